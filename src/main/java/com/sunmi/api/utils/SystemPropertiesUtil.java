package com.sunmi.api.utils;

import android.os.SystemProperties;

/**
 * Reads Android system properties. It runs in BaseManager's static initialiser, so it never
 * throws: where the property can't be read, the default is returned.
 */
public final class SystemPropertiesUtil {

    private SystemPropertiesUtil() {
    }

    public static int getInt(String key, int def) {
        try {
            return SystemProperties.getInt(key, def);
        } catch (Throwable t) {
            return def;
        }
    }
}
