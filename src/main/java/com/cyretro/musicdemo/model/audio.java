/*
 * Abstract, serializable description of a playable audio item that subclasses fill in: identity
 * and parent ids, display text, playback and background URLs, a free flag and an opaque tag
 * object.
 */
package com.cyretro.musicdemo.model;

import java.io.Serializable;

public abstract class audio implements Serializable {
    public abstract String getArticle();

    public abstract String getAudioAlias();

    public abstract String getAudioUrl();

    public abstract String getAudioTime();

    public abstract String getAudioName();

    public abstract String getId();

    public abstract String getCurriculumName();

    public abstract int getParentId();

    public abstract String getBgUrl();

    public abstract int getFree();

    public abstract Object tag();

}
