/*
 * Holds one points change as four plain fields behind getters and setters, with no checks or
 * computation.
 */
package com.evlevex.client.model.userCenter.integral;

/**
 * One change of the user's points: score is the amount (above 0 earned), score_intro its text.
 */
public class Entity_Integral {
    private String title;
    /**
     * Signed int, so zero or a negative value fits. By the note above, only a value above 0 counts
     * as earned: 5 is earned, while 0 and -5 are not.
     */
    private int score;
    private String score_intro;
    /**
     * Time as text; nothing here parses it.
     */
    private String create_time_exp;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getScore_intro() {
        return score_intro;
    }

    public void setScore_intro(String score_intro) {
        this.score_intro = score_intro;
    }

    public String getCreate_time_exp() {
        return create_time_exp;
    }

    public void setCreate_time_exp(String create_time_exp) {
        this.create_time_exp = create_time_exp;
    }
}
