/*
 * Entity carrying one selected language, English or China. The setter returns this so calls can be
 * chained, and the no-argument constructor leaves the language null.
 */
package com.bradatec.AFiyFrame.entity.other;

import com.bradatec.AFiyFrame.base.entity.MyBaseEntity;

public class LanguageInfo extends MyBaseEntity {

    private Language language;

    public enum Language {
        English, China;
    }


    public Language getLanguage() {
        return language;
    }

    public LanguageInfo setLanguage(Language language) {
        this.language = language;
        return this;
    }

    public LanguageInfo(Language language) {
        this.language = language;
    }

    public LanguageInfo() {
    }
}
