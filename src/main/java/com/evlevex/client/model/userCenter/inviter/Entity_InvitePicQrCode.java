package com.evlevex.client.model.userCenter.inviter;

/**
 * Reply with the invite QR image of a poster.
 */
public class Entity_InvitePicQrCode {
    /**
     * The only field: the reply carries nothing but the image.
     */
    private String invite_img;

    public String getInvite_img() {
        return invite_img;
    }

    public void setInvite_img(String invite_img) {
        this.invite_img = invite_img;
    }
}
