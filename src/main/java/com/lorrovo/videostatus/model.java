package com.lorrovo.videostatus;

/**
 * One category (title, image, playlist id) or one video of a category (title, video id, image and
 * the category's name); iscurrentclick marks the video that is playing.
 */
public class model {
    private String title;
    private int img;
    private String playlistid;
    private String video_id;
    private String name;
    /**
     * False until set; neither constructor marks a video as playing.
     */
    private boolean iscurrentclick;

    /**
     * Category form: video_id and name stay null.
     */
    public model(String title, int img, String playlistid) {
        this.title = title;
        this.img = img;
        this.playlistid = playlistid;
    }

    /**
     * Video form: playlistid stays null, and name holds the category's title.
     */
    public model(String title, String video_id, int img, String name) {
        this.title = title;
        this.video_id = video_id;
        this.img = img;
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public int getImg() {
        return img;
    }

    public String getPlaylistid() {
        return playlistid;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getName() {
        return name;
    }

    public boolean isIscurrentclick() {
        return iscurrentclick;
    }

    public void setIscurrentclick(boolean iscurrentclick) {
        this.iscurrentclick = iscurrentclick;
    }
}
