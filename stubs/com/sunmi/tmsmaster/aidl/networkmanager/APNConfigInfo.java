// Stand-in for the Sunmi TMS APN configuration (not served by any registry): its name.
package com.sunmi.tmsmaster.aidl.networkmanager;

public class APNConfigInfo {
    private final String name;

    public APNConfigInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
