/*
 * Holds one entry of a user's practice-test history as plain strings: where the test sits
 * (category, sub-category, test, subject), when it was taken, the rank, and the score details. It
 * is a mutable bean: each field has a getter and setter with no validation or conversion. The
 * six-argument constructor fills only the descriptive fields, so the ids and score fields stay
 * null until their setters are called.
 */
package com.online.psacademy.customItem;

public class PracticeHistoryItem {
    /**
     * Fields have no access modifier, so classes in this package can read or write them directly
     * without going through the accessors.
     */
    String date;
    String category;
    String subCategory;
    String test;
    String subject;
    String rank;
    String practiceId;

    /**
     * Counts, scores and the pass status are all kept as strings, so any numeric check, such as
     * comparing the user score with the pass score, needs the caller to parse them first.
     */
    String totalQuestion,fullScore,userScrore,passScore,passStatus,negativeMark,practiceExamId;

    public String getPracticeExamId() {
        return practiceExamId;
    }

    public void setPracticeExamId(String practiceExamId) {
        this.practiceExamId = practiceExamId;
    }

    public String getNegativeMark() {
        return negativeMark;
    }

    public void setNegativeMark(String negativeMark) {
        this.negativeMark = negativeMark;
    }

    public String getTotalQuestion() {
        return totalQuestion;
    }

    public void setTotalQuestion(String totalQuestion) {
        this.totalQuestion = totalQuestion;
    }

    public String getFullScore() {
        return fullScore;
    }

    public void setFullScore(String fullScore) {
        this.fullScore = fullScore;
    }

    public String getUserScrore() {
        return userScrore;
    }

    public void setUserScrore(String userScrore) {
        this.userScrore = userScrore;
    }

    public String getPassScore() {
        return passScore;
    }

    public void setPassScore(String passScore) {
        this.passScore = passScore;
    }

    public String getPassStatus() {
        return passStatus;
    }

    public void setPassStatus(String passStatus) {
        this.passStatus = passStatus;
    }

    public String getPracticeId() {
        return practiceId;
    }

    public void setPracticeId(String practiceId) {
        this.practiceId = practiceId;
    }

    /**
     * Leaves every field null, for callers that fill the item through setters.
     */
    public PracticeHistoryItem() {
    }

    /**
     * Sets only the six descriptive fields; practiceId, practiceExamId and every score field
     * remain null.
     */
    public PracticeHistoryItem(String date, String category, String subCategory, String test, String subject, String rank) {
        this.date = date;
        this.category = category;
        this.subCategory = subCategory;
        this.test = test;
        this.subject = subject;
        this.rank = rank;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public String getTest() {
        return test;
    }

    public void setTest(String test) {
        this.test = test;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
