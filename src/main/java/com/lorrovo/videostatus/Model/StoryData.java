/*
 * Mutable record for a story: an integer id, a title and a description, each exposed through a
 * getter and setter; strings start empty and the id starts at 0.
 */
package com.lorrovo.videostatus.Model;

public class StoryData {
    private String description ="";
    private int storyId = 0;
    private String title = "";

    public String getDescription() {
        return description;
    }

    public int getStoryId() {
        return storyId;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStoryId(int storyId) {
        this.storyId = storyId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
