/*
 * Carries one question with up to five option texts, the user's selections and typed answer, and
 * three public colour flags. getAnswerType maps the type string to 1, 2 or 3, and getAnswerString
 * uses that to decide whether optionStatus or textAnswer becomes the stored answer, serialised
 * with org.json.
 */
package com.online.psacademy.customItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PlateItem: one exam question and the state of its question-number plate
 */
public class PlateItem {
    /**
     * Public flags read and written directly, with no accessors; nothing here keeps them exclusive
     * of one another.
     */
    public boolean isBlue, isGreen, isOrange;

    String id, questionName, mQuestionIndex, mQuestionParagraph, mQuestionNumber, typeOfQuestion;
    String optionOne, optionTwo, optionThree, optionFour, optionFive;
    int questionId;
    /**
     * One slot per option, index 0 for optionOne through 4 for optionFive; an index outside 0 to 4
     * throws ArrayIndexOutOfBoundsException in both accessors.
     */
    boolean[] optionStatus = new boolean[5];
    /**
     * Starts empty rather than null, so a typed question with no input stores an empty answer
     * string.
     */
    String textAnswer = "";

    public PlateItem() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public String getmQuestionIndex() {
        return mQuestionIndex;
    }

    public void setmQuestionIndex(String mQuestionIndex) {
        this.mQuestionIndex = mQuestionIndex;
    }

    public String getmQuestionParagraph() {
        return mQuestionParagraph;
    }

    public void setmQuestionParagraph(String mQuestionParagraph) {
        this.mQuestionParagraph = mQuestionParagraph;
    }

    public void setmQuestionNumber(String mQuestionNumber) {
        this.mQuestionNumber = mQuestionNumber;
    }

    public String getOptionOne() {
        return optionOne;
    }

    public void setOptionOne(String optionOne) {
        this.optionOne = optionOne;
    }

    public String getOptionTwo() {
        return optionTwo;
    }

    public void setOptionTwo(String optionTwo) {
        this.optionTwo = optionTwo;
    }

    public String getOptionThree() {
        return optionThree;
    }

    public void setOptionThree(String optionThree) {
        this.optionThree = optionThree;
    }

    public String getOptionFour() {
        return optionFour;
    }

    public void setOptionFour(String optionFour) {
        this.optionFour = optionFour;
    }

    public String getOptionFive() {
        return optionFive;
    }

    public void setOptionFive(String optionFive) {
        this.optionFive = optionFive;
    }

    public void setTypeOfQuestion(String typeOfQuestion) {
        this.typeOfQuestion = typeOfQuestion;
    }

    /**
     * 1 = single choice, 2 = multiple choice, 3 = typed answer (from "typeofquestion")
     */
    public int getAnswerType() {
        // Constant-first equals keeps a null typeOfQuestion from throwing; null and any value
        // other than "2" or "3" fall to 1.
        if ("2".equals(typeOfQuestion)) {
            return 2;
        } else if ("3".equals(typeOfQuestion)) {
            return 3;
        }
        return 1;
    }

    public boolean getOptionStatus(int index) {
        return optionStatus[index];
    }

    public void setOptionStatus(int index, boolean status) {
        optionStatus[index] = status;
    }

    public void setTextAnswer(String textAnswer) {
        this.textAnswer = textAnswer;
    }

    /**
     * The answer as stored in service_table: {"type":answerType,"answer":...}, where the answer is
     * the chosen option number (single choice, "0" for none), the chosen option numbers joined
     * by "|" (multiple choice) or the typed text
     */
    public String getAnswerString() {
        int type = getAnswerType();
        String answer;
        if (type == 3) {
            answer = textAnswer;
        } else {
            StringBuilder selected = new StringBuilder();
            for (int i = 0; i < optionStatus.length; i++) {
                if (optionStatus[i]) {
                    if (selected.length() > 0) {
                        selected.append("|");
                    }
                    selected.append(i + 1);
                    // Single choice keeps only the lowest selected slot: with slots 1 and 3 set
                    // the answer is "2".
                    if (type == 1) {
                        break;
                    }
                }
            }
            // Example: multiple choice with slots 0 and 2 set gives "1|3", and with nothing set an
            // empty string, while single choice with nothing set gives "0".
            answer = (type == 1 && selected.length() == 0) ? "0" : selected.toString();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("answer", answer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
