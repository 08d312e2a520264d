package com.evlevex.client.model.other;

/**
 * Country calling code (code, without "+") with the country name.
 */
public class Entity_Prefix {
    /**
     * Prepend "+" when showing or dialing, so code "86" becomes "+86".
     */
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
