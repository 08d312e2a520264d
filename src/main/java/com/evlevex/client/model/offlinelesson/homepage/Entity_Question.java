package com.evlevex.client.model.offlinelesson.homepage;

/**
 * Frequently asked question of the offline-lesson home page, with its answer.
 */
public class Entity_Question {
    /**
     * Both are null when the reply leaves them out.
     */
    private String question;
    private String answer;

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
}
