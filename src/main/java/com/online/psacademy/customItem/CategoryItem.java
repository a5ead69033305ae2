/*
 * Holds a category's id, name and status together with a practice id and practicesubject, all as
 * unchecked strings set after the no-argument constructor.
 */
package com.online.psacademy.customItem;

public class CategoryItem {
    String categoryId, categoryName, categoryStatus, practiceId, practicesubject;

    public CategoryItem() {
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * categoryStatus is only written; no getter reads it back, so its value cannot be read through
     * this class.
     */
    public void setCategoryStatus(String categoryStatus) {
        this.categoryStatus = categoryStatus;
    }

    public String getPracticeId() {
        return practiceId;
    }

    public void setPracticeId(String practiceId) {
        this.practiceId = practiceId;
    }

    public String getPracticesubject() {
        return practicesubject;
    }

    public void setPracticesubject(String practicesubject) {
        this.practicesubject = practicesubject;
    }
}
