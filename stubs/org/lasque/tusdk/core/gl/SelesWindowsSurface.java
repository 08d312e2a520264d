// Stand-in for the TuSDK beauty-filter renderer (not served; a renderer, not rebuilt): a drawing surface bound to a window.
// The stand-in draws nothing and holds no surface.
package org.lasque.tusdk.core.gl;

public class SelesWindowsSurface {
    public void release() {
    }
}
