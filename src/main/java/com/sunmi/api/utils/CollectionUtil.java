package com.sunmi.api.utils;

public final class CollectionUtil {

    private CollectionUtil() {
    }

    /** True for null or an empty array. */
    public static boolean isEmpty(byte[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(short[] array) {
        return array == null || array.length == 0;
    }
}
