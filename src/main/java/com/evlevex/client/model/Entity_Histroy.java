/*
 * Holds one String field, dashi, and one int field, picture. They are set either through the
 * two-argument constructor or through the setters. The no-argument constructor leaves dashi null
 * and picture at 0.
 */
package com.evlevex.client.model;

public class Entity_Histroy {
    private int picture;

    private String dashi;

    public void setPicture(int picture) {
        this.picture = picture;
    }

    public void setDashi(String dashi) {
        this.dashi = dashi;
    }

    public int getPicture() {

        return picture;
    }

    public String getDashi() {
        return dashi;
    }

    public Entity_Histroy(String dashi,int picture){
        this.dashi=dashi;
        this.picture=picture;
    }

    public Entity_Histroy(){

    }
}
