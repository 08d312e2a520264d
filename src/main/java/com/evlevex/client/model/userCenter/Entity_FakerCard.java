package com.evlevex.client.model.userCenter;

/**
 * Reply to paying for a gift membership card: the card image.
 */
public class Entity_FakerCard {
    /**
     * This is null when the reply leaves it out. Check it before loading the card.
     */
    private String img_url;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
