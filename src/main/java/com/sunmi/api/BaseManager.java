package com.sunmi.api;

import com.sunmi.api.utils.SystemPropertiesUtil;

public abstract class BaseManager {

    private static final String TAG = BaseManager.class.getSimpleName();

    static {
        // Runs once, when the first manager class is initialized, so the libraries are present
        // before any native method is called.
        System.loadLibrary("sunmiapijni");
        // The extension device library is only present when the property is set
        if(SystemPropertiesUtil.getInt("ro.sunmi.extdev",0) == 1) {
            System.loadLibrary("smextdevjni");
        }
    }

    /**
     * The unchecked cast relies on SingletonManager returning an instance of objClass.
     */
    protected static <T extends BaseManager> T getInstance(Class<T> objClass){
        return (T) SingletonManager.getObjectInstance(objClass);
    }
}
