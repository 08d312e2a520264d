// Stand-in for the Cling UPnP library (not served; the TV device and its network are not rebuilt): one service a device offers (by its type).
package org.fourthline.cling.model.meta;

public class Service {
    private final String serviceType;
    private Device device;

    public Service(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public Device getDevice() {
        return device;
    }

    void setDevice(Device device) {
        this.device = device;
    }
}
