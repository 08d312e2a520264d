/*
 * Exposes a downloader's tag and save path to listener callbacks.
 */
package com.bradatec.AFiyFrame.utils.downUtil;

public interface IDownLoader {
    Object getTag();
    String getLoadPath();
}
