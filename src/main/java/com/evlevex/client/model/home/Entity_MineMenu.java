/*
 * Holds the text of one menu row: a title and an optional right-hand title.
 */
package com.evlevex.client.model.home;

public class Entity_MineMenu {
    protected String title;
    protected String rightTitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Entity_MineMenu(String title,String rightTitle) {
        this.title = title;
        this.rightTitle=rightTitle;
    }
    /**
     * This constructor leaves rightTitle null; only the two-argument constructor sets it.
     */
    public Entity_MineMenu(String title) {
        this.title = title;

    }
}
