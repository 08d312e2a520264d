// Stand-in for the DLNA casting helpers of the "AndroidUPnPDemo" code (not served; TV devices are not rebuilt): a device the search found.
package com.zane.androidupnpdemo.entity;

public interface IDevice {
}
