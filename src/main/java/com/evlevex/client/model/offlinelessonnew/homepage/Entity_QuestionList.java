package com.evlevex.client.model.offlinelessonnew.homepage;

/**
 * Frequently asked question with its answer; expand is the app's open state of the answer.
 */
public class Entity_QuestionList {
    private String question;
    private String answer;
    /**
     * This defaults to false, so every answer starts closed until the app sets it.
     */
    private boolean expand;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
