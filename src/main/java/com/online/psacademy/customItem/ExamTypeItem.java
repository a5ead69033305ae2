/*
 * Holds an exam type's id and name as strings; only the name can be read back.
 */
package com.online.psacademy.customItem;

public class ExamTypeItem {
    String examTypeId, examTypeName;

    public ExamTypeItem() {
    }

    public void setExamTypeId(String examTypeId) {
        this.examTypeId = examTypeId;
    }

    public String getExamTypeName() {
        return examTypeName;
    }

    public void setExamTypeName(String examTypeName) {
        this.examTypeName = examTypeName;
    }
}
