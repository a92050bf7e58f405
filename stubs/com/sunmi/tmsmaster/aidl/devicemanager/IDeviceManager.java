// Stand-in for the Sunmi TMS device manager interface (a remote service of the terminal, not served by any registry): the calls its proxy in sunmi.paylib.proxy forwards.
package com.sunmi.tmsmaster.aidl.devicemanager;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.sunmi.tmsmaster.aidl.devicemanager.listener.OnResetAppsListener;
import java.util.List;

/**
 * Declares the methods and nothing more. An AIDL-generated interface also nests a Stub class whose
 * asInterface(IBinder) turns a bound service's binder into this type. This stub has no such class,
 * so an instance here comes only from code in this process, such as StandInService.create.
 */
public interface IDeviceManager extends IInterface {
    void setSystemTime(int second, int minute, int hour, int day, int month, int year) throws RemoteException;

    void powerReboot() throws RemoteException;

    void shutdown() throws RemoteException;

    void setTimeZone(String timeZoneId) throws RemoteException;

    void factoryReset() throws RemoteException;

    void resetApps(OnResetAppsListener listener) throws RemoteException;

    void toSleep() throws RemoteException;

    void toWakeUp() throws RemoteException;

    boolean switchDeviceEnable(boolean deviceEnable) throws RemoteException;

    boolean switchBTModuleEnable(boolean btEnable) throws RemoteException;

    boolean isBTModuleEnabled() throws RemoteException;

    boolean setBrightness(int brightness) throws RemoteException;

    boolean setScreenTimeout(int milliseconds) throws RemoteException;

    boolean setSystemLanguage(String language) throws RemoteException;

    boolean enableAutoTime(boolean enable) throws RemoteException;

    boolean enableAutoTimeZone(boolean enable) throws RemoteException;

    void enableKeyEvent(boolean enable) throws RemoteException;

    void enableLocation(boolean enable) throws RemoteException;

    void set24Hour(boolean hour) throws RemoteException;

    void enablePowerKey(boolean enabled) throws RemoteException;

    boolean isPowerKeyEnabled() throws RemoteException;

    void enableShortPressPowerKey(boolean shortPressPowerKey) throws RemoteException;

    void setBootAnimation(String pathName) throws RemoteException;

    void enableUsbPermissionDialog(boolean enable) throws RemoteException;

    int getScreenTimeout() throws RemoteException;

    int setScreenSaverTime(int milliseconds) throws RemoteException;

    void setAutoTimeType(int type) throws RemoteException;

    boolean setBatteryWorkMode(int batteryWorkMode) throws RemoteException;

    int getBatteryWorkMode() throws RemoteException;

    boolean enableQSPanelIcon(String iconName, boolean enabled) throws RemoteException;

    boolean setDeviceOwner(String packageName, String className) throws RemoteException;

    boolean setAirplaneMode(boolean airplaneMode) throws RemoteException;

    boolean clearDeviceOwner() throws RemoteException;

    boolean enableBootOrShutdownRegularly(int bootOrShutdown, int hour, int minutes, int enable) throws RemoteException;

    boolean disableBootOrShutdownRegularly(int bootOrShutdown) throws RemoteException;

    boolean disableNitzTimeZone(boolean disable) throws RemoteException;

    boolean enableTalkback(boolean enable) throws RemoteException;

    boolean isDeviceEnabled() throws RemoteException;

    String exeTopCmd(int type) throws RemoteException;
}
