// Stand-in for the Umeng share/sign-in SDK (not served): a video address to share.
package com.umeng.socialize.media;

public class UMVideo extends BaseMediaObject {
    public UMVideo(String url) {
        this.url = url;
    }
}
