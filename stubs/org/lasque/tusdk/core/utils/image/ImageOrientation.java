// Stand-in for the TuSDK beauty-filter renderer (not served; a renderer, not rebuilt): how a frame is turned or mirrored.
package org.lasque.tusdk.core.utils.image;

public enum ImageOrientation {
    Up, Down, Left, Right, UpMirrored, DownMirrored, LeftMirrored, RightMirrored
}
