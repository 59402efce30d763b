/*
 * Describes one video by id, title, thumbnail URL, episode number, duration and a click flag, and
 * turns the duration, read as milliseconds, into a minutes:seconds label.
 */
package com.lorrovo.videostatus.Model;

public class VideoData {
    /**
     * Package-private, unlike the other fields, and defaults to false.
     */
    boolean iscurrentclick;
    private int duration = 0;
    private int episodeNo = 0;
    private String thumbUrl = "";
    private String title = "";
    private String videoId = "";

    public boolean isIscurrentclick() {
        return iscurrentclick;
    }

    public void setIscurrentclick(boolean iscurrentclick) {
        this.iscurrentclick = iscurrentclick;
    }

    /**
     * Pads values below 10 with a leading zero, so 7 becomes "07" while 12 stays "12".
     */
    private String formatNumber(int number){
        return number > 9 ? String.valueOf(number) : "0" + number;
    }

    public int getDuration() {
        return duration;
    }

    public String getDurationTime() {
        // Example: 125000 ms gives 125000/1000/60 = 2 minutes and 125 % 60 = 5 seconds, shown as
        // "02:05"; minutes are never folded into hours, so 3900000 ms shows as "65:00".
        return formatNumber(duration/1000/60) + ":" + formatNumber((duration/1000) % 60);
    }

    public int getEpisodeNo() {
        return episodeNo;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEpisodeNo(int episodeNo) {
        this.episodeNo = episodeNo;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
