package com.evlevex.client.model.userCenter.sign;

/**
 * Day of the sign-in week: its label, the points it gives, and whether the user signed in that day
 * (is_sign 1).
 */
public class Entity_SignIntegral {
    private String day;
    private int score;
    /**
     * Only 1 means signed. A day's score is listed whether or not it has been earned.
     */
    private int is_sign;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }
}
