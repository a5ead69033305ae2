/*
 * Holds one answered question for a result view: an int resultId and string fields for the
 * question, point, response, coreectAnswer, status, five option texts and a solution. All values
 * are stored as given, with no parsing or comparison between them.
 */
package com.online.psacademy.customItem;

public class ResultItem {
    /**
     * resultId is the only int; resultPoint and the other values stay strings, so any numeric use
     * needs parsing by the reader.
     */
    int resultId;
    String resultQuestion, resultPoint, resultresponse, coreectAnswer, resultStatus, optionA, optionB, optionC, optionD, optionE, solution;

    public ResultItem() {
    }

    public int getResultId() {
        return resultId;
    }

    public void setResultId(int resultId) {
        this.resultId = resultId;
    }

    public String getResultQuestion() {
        return resultQuestion;
    }

    public void setResultQuestion(String resultQuestion) {
        this.resultQuestion = resultQuestion;
    }

    public String getResultPoint() {
        return resultPoint;
    }

    public void setResultPoint(String resultPoint) {
        this.resultPoint = resultPoint;
    }

    public String getResultresponse() {
        return resultresponse;
    }

    public void setResultresponse(String resultresponse) {
        this.resultresponse = resultresponse;
    }

    public String getCoreectAnswer() {
        return coreectAnswer;
    }

    public void setCoreectAnswer(String coreectAnswer) {
        this.coreectAnswer = coreectAnswer;
    }

    /**
     * resultStatus has a setter but no getter, so it cannot be read back through this class.
     */
    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    /**
     * optionA to optionE are five separate strings, not an array, so each has its own accessor
     * pair.
     */
    public String getOptionA() {
        return optionA;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    public String getOptionE() {
        return optionE;
    }

    public void setOptionE(String optionE) {
        this.optionE = optionE;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }
}
