/*
 * Holds a subcategory's id, name, status and section-fixed value as strings, filled through
 * setters.
 */
package com.online.psacademy.customItem;

public class SubCategoryItem {
    String subCategoryId, subCategoryName, subCategoryStatus, subCategoryIsSectionFixed;

    public SubCategoryItem() {
    }

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(String subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    /**
     * subCategoryStatus and subCategoryIsSectionFixed are write-only here: they have setters but
     * no getters, so their values cannot be read through this class.
     */
    public void setSubCategoryStatus(String subCategoryStatus) {
        this.subCategoryStatus = subCategoryStatus;
    }

    public void setSubCategoryIsSectionFixed(String subCategoryIsSectionFixed) {
        this.subCategoryIsSectionFixed = subCategoryIsSectionFixed;
    }
}
