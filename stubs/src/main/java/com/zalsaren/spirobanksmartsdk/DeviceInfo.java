// Stand-in for the device maker's SDK: no Bluetooth on this machine. A test plays the radio and
// the device by calling the callbacks the app registered.
package com.zalsaren.spirobanksmartsdk;

/**
 * One advertised device. Two infos with the same address are the same device, so repeated
 * advertisements compare equal.
 */
public class DeviceInfo {

    private final String name;
    private final String advertisementDataName;
    private final String address;
    private final AtsStandard atsStandard;

    public DeviceInfo(String name, String advertisementDataName, String address, AtsStandard atsStandard) {
        this.name = name;
        this.advertisementDataName = advertisementDataName;
        this.address = address;
        this.atsStandard = atsStandard;
    }

    public String getName() {
        return name;
    }

    public String getAdvertisementDataName() {
        return advertisementDataName;
    }

    public String getAddress() {
        return address;
    }

    public AtsStandard getAtsStandard() {
        return atsStandard;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DeviceInfo && address.equals(((DeviceInfo) o).address);
    }

    @Override
    public int hashCode() {
        return address.hashCode();
    }

    /**
     * The title of the device in a list: the product label and the advertisement name, e.g.
     * "SMART ONE SO-004-000123".
     */
    @Override
    public String toString() {
        return "SMART ONE " + advertisementDataName;
    }
}
