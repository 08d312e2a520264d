// Stand-in for the Cling UPnP library (not served; the TV device and its network are not rebuilt): a device on the network with its
// details and services.
package org.fourthline.cling.model.meta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Device {
    private final String udn;
    private final DeviceDetails details;
    private final List<Service> services = new ArrayList<>();

    public Device(String udn, DeviceDetails details, List<Service> services) {
        this.udn = udn;
        this.details = details;
        for (Service service : services) {
            service.setDevice(this);
            this.services.add(service);
        }
    }

    public String getUdn() {
        return udn;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    public List<Service> getServices() {
        return Collections.unmodifiableList(services);
    }

    /** The device's service of this type, or null. */
    public Service findService(String serviceType) {
        for (Service service : services) {
            if (service.getServiceType().equals(serviceType)) {
                return service;
            }
        }
        return null;
    }
}
