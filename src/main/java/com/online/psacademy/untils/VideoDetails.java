/*
 * A plain mutable holder for one video's id, name, description and URL, filled through setters and
 * read through getters. Each field starts null after the no-argument constructor, and no setter
 * checks its value.
 */
package com.online.psacademy.untils;

public class VideoDetails {
    String videoId, videoName, videoDesc, URL;

    public VideoDetails() {
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }
}
