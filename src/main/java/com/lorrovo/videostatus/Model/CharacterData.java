/*
 * Mutable holder for one character record: an integer id, a name and a description, each read and
 * written through plain accessors, with strings starting empty and the id at 0.
 */
package com.lorrovo.videostatus.Model;

public class CharacterData {
    private int characterId = 0;
    private String description ="";
    private String name ="";

    public int getCharacterId() {
        return characterId;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public void setCharacterId(int characterId) {
        this.characterId = characterId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }
}
