/*
 * Holds a video's id, title and embedData as strings with plain accessors; embedData is kept
 * exactly as set, with no parsing or validation.
 */
package com.online.psacademy.customItem;

public class VideoItem {
    String id, title, embedData;

    public VideoItem() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEmbedData() {
        return embedData;
    }

    public void setEmbedData(String embedData) {
        this.embedData = embedData;
    }
}
