/*
 * Holds two URL strings, app_agreement_url and agreement_url, each stored and returned unchanged.
 * Both are null until their setter runs.
 */
package com.evlevex.client.model.other;

public class Entity_Agreement {

    private String app_agreement_url;

    private String agreement_url;

    public String getApp_agreement_url() {
        return app_agreement_url;
    }

    public void setApp_agreement_url(String app_agreement_url) {
        this.app_agreement_url = app_agreement_url;
    }

    public String getAgreement_url() {
        return agreement_url;
    }

    public void setAgreement_url(String agreement_url) {
        this.agreement_url = agreement_url;
    }
}
