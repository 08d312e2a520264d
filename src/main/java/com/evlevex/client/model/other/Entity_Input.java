/*
 * Pairs an input text with a tag string. The only constructor takes both, so every instance is
 * built with the two values, which the setters can later replace.
 */
package com.evlevex.client.model.other;

public class Entity_Input {
    protected String inputInfo;
    protected String tag;

    public String getInputInfo() {
        return inputInfo;
    }

    public void setInputInfo(String inputInfo) {
        this.inputInfo = inputInfo;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Entity_Input(String inputInfo, String tag) {
        this.inputInfo = inputInfo;
        this.tag = tag;
    }
}
