package com.evlevex.client.model.offlinelessonnew;

/**
 * Reply to buying a lesson package. type 1 is a single lesson; cash_nums is the cash added, and the
 * assistant's WeChat is given by erweima_number and the QR image.
 */
public class Entity_BuyComboSuccess {
    /**
     * This is 0 when the reply omits type, which is not the single-lesson value 1.
     */
    private int type;
    private String title;
    private String desc;
    /**
     * This is the cash amount as text. Parse it before any arithmetic.
     */
    private String cash_nums;
    /**
     * Either of the two may be null. Show the QR image and the WeChat id only when each is
     * present.
     */
    private String erweima_img_url;
    private String erweima_number;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCash_nums() {
        return cash_nums;
    }

    public void setCash_nums(String cash_nums) {
        this.cash_nums = cash_nums;
    }

    public String getErweima_img_url() {
        return erweima_img_url;
    }

    public void setErweima_img_url(String erweima_img_url) {
        this.erweima_img_url = erweima_img_url;
    }

    public String getErweima_number() {
        return erweima_number;
    }

    public void setErweima_number(String erweima_number) {
        this.erweima_number = erweima_number;
    }
}
