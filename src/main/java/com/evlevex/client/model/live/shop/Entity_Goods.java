/*
 * Data holder for one live-room goods item, filled from the server reply through the setters;
 * callers branch on type and position_type to choose how the item is shown and what a tap opens.
 */
package com.evlevex.client.model.live.shop;

/**
 * Goods offered in a live room. type 1 is a physical product (desc is its title), 2 an offline lesson,
 * 3 an online course; position_type 1 marks a goods that opens its own detail page instead of an
 * order.
 */
public class Entity_Goods {
    private String id;
    private String name;
    private String desc;
    private String cover_img;
    private String master_name;
    /**
     * Price is kept as text, so any arithmetic on it needs a parse first.
     */
    private String price;
    /**
     * Values other than 1, 2 and 3 have no meaning given here; the field reads 0 until it is set.
     */
    private int type;
    private int position_type;
    /**
     * A text id kept apart from id; it stays null unless set.
     */
    private String offline_lessons_goods_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public String getMaster_name() {
        return master_name;
    }

    public void setMaster_name(String master_name) {
        this.master_name = master_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition_type() {
        return position_type;
    }

    public void setPosition_type(int position_type) {
        this.position_type = position_type;
    }

    public String getOffline_lessons_goods_id() {
        return offline_lessons_goods_id;
    }

    public void setOffline_lessons_goods_id(String offline_lessons_goods_id) {
        this.offline_lessons_goods_id = offline_lessons_goods_id;
    }
}
