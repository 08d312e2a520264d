/*
 * Holds a book's purchase description: a nested Entity_BookInfo and two description strings, all
 * kept exactly as set, with no defaults or fallbacks.
 */
package com.evlevex.client.model.teacher;

public class Entity_BookDesc {


    /**
     * May be null if it is never set; callers must check before reading from it.
     */
    protected Entity_BookInfo buy_intro;

    public Entity_BookInfo getBuy_intro() {
        return buy_intro;
    }

    public void setBuy_intro(Entity_BookInfo buy_intro) {
        this.buy_intro = buy_intro;
    }

    private String buy_desc;

    private String buy_desc_s;

    public String getBuy_desc() {
        return buy_desc;
    }

    public void setBuy_desc(String buy_desc) {
        this.buy_desc = buy_desc;
    }

    public String getBuy_desc_s() {
        return buy_desc_s;
    }

    public void setBuy_desc_s(String buy_desc_s) {
        this.buy_desc_s = buy_desc_s;
    }
}
