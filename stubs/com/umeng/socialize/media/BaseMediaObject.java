// Stand-in for the Umeng share/sign-in SDK (not served): what every shared medium carries (address, title, thumb, text).
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
    protected String url;
    protected String title;
    protected String description;
    protected UMImage thumb;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    /** True when the medium names something to share. */
    public boolean hasContent() {
        return url != null && url.length() > 0;
    }
}
