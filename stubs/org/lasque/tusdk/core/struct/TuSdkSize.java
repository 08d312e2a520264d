// Stand-in for the TuSDK beauty-filter renderer (not served; a renderer, not rebuilt): a width and height.
package org.lasque.tusdk.core.struct;

public class TuSdkSize {
    public int width;
    public int height;

    public TuSdkSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
