// Stand-in for the TuSDK beauty-filter renderer (not served; a renderer, not rebuilt): which camera the frames come from.
package org.lasque.tusdk.core.utils.hardware;

public class CameraConfigs {
    public enum CameraFacing {
        Front, Back
    }
}
