/*
 * Pairs a question's name with a count id and a counter, all strings, exposed both as public
 * fields and through matching accessors.
 */
package com.online.psacademy.customItem;

public class QuestionPlate {
    /**
     * Public fields, so direct writes skip the setters entirely.
     */
    public String questionName;
    public String countId;
    public String questionCounter;

    public String getCountId() {
        return countId;
    }

    public void setCountId(String countId) {
        this.countId = countId;
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public String getQuestionCounter() {
        return questionCounter;
    }

    public void setQuestionCounter(String questionCounter) {
        this.questionCounter = questionCounter;
    }

    /**
     * This constructor leaves questionCounter null.
     */
    public QuestionPlate(String countId,String questionName) {
        this.countId=countId;
        this.questionName = questionName;
    }

    public QuestionPlate(){}
}
