/*
 * Holds a study material's id, title and url as strings; the id can be set but not read back.
 */
package com.online.psacademy.customItem;

public class StudyMaterialItem {
    String id, title, url;

    public StudyMaterialItem() {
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
