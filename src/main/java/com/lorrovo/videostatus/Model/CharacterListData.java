/*
 * Pairs a header string with a list of CharacterData entries; both start empty rather than null.
 */
package com.lorrovo.videostatus.Model;

import java.util.ArrayList;

public class CharacterListData {
    private ArrayList<CharacterData> characterList = new ArrayList<>();
    private String header = "";

    public ArrayList<CharacterData> getCharacterList() {
        return characterList;
    }

    public String getHeader() {
        return header;
    }

    /**
     * Keeps the passed list itself rather than a copy, so later edits by either side are shared.
     */
    public void setCharacterList(ArrayList<CharacterData> characterList) {
        this.characterList = characterList;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
