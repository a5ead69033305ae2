/*
 * Holds an exam's id, name, type, language and terms-and-conditions text, each a string with a
 * plain getter and setter and no checking or parsing.
 */
package com.online.psacademy.customItem;

public class MainExamItem {
    /**
     * examType and examLanguage keep whatever strings the caller supplies; no set of allowed
     * values is enforced.
     */
    String examId, examName, examType, examLanguage, examTermAndConditions;

    public MainExamItem() {
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getExamType() {
        return examType;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public String getExamLanguage() {
        return examLanguage;
    }

    public void setExamLanguage(String examLanguage) {
        this.examLanguage = examLanguage;
    }

    public String getExamTermAndConditions() {
        return examTermAndConditions;
    }

    public void setExamTermAndConditions(String examTermAndConditions) {
        this.examTermAndConditions = examTermAndConditions;
    }
}
