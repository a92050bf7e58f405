/*
 * Wraps an IDeviceManager and forwards each call to it with the same arguments, returning its
 * result and letting any RemoteException propagate. The only call it alters is setSystemLanguage,
 * which can replace a short language code with a matching entry from the supported-language list
 * read through SunmiPayKernel before forwarding. Apart from the wrapped manager, the proxy holds
 * no state of its own.
 */
package sunmi.paylib.proxy;

import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import com.sunmi.tmsmaster.aidl.devicemanager.IDeviceManager;
import com.sunmi.tmsmaster.aidl.devicemanager.listener.OnResetAppsListener;

import java.util.List;

import sunmi.paylib.SunmiPayKernel;

public class DeviceManagerProxy implements IDeviceManager {
    /**
     * Target of every forwarded call; it is final and set only by the constructor, which does not
     * check for null, so a null manager fails on the first call.
     */
    private final IDeviceManager manager;

    public DeviceManagerProxy(IDeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public IBinder asBinder() {
        // Returns the wrapped manager's binder rather than one of its own, so anything that
        // marshals this proxy through its binder hands over the underlying manager, and calls made
        // through it skip the language mapping below.
        return manager.asBinder();
    }

    @Override
    public void setSystemTime(int second, int minute, int hour, int day, int month, int year) throws RemoteException {
        manager.setSystemTime(second, minute, hour, day, month, year);
    }

    @Override
    public void powerReboot() throws RemoteException {
        manager.powerReboot();
    }

    @Override
    public void shutdown() throws RemoteException {
        manager.shutdown();
    }

    @Override
    public void setTimeZone(String timeZoneId) throws RemoteException {
        manager.setTimeZone(timeZoneId);
    }

    @Override
    public void factoryReset() throws RemoteException {
        manager.factoryReset();
    }

    @Override
    public void resetApps(OnResetAppsListener listener) throws RemoteException {
        // The listener is passed through as given, without a wrapper, so its callbacks reach the
        // caller directly.
        manager.resetApps(listener);
    }

    @Override
    public void toSleep() throws RemoteException {
        manager.toSleep();
    }

    @Override
    public void toWakeUp() throws RemoteException {
        manager.toWakeUp();
    }

    @Override
    public boolean switchDeviceEnable(boolean deviceEnable) throws RemoteException {
        return manager.switchDeviceEnable(deviceEnable);
    }

    @Override
    public boolean switchBTModuleEnable(boolean btEnable) throws RemoteException {
        return manager.switchBTModuleEnable(btEnable);
    }

    @Override
    public boolean isBTModuleEnabled() throws RemoteException {
        return manager.isBTModuleEnabled();
    }

    @Override
    public boolean setBrightness(int brightness) throws RemoteException {
        return manager.setBrightness(brightness);
    }

    @Override
    public boolean setScreenTimeout(int milliseconds) throws RemoteException {
        // The timeout is forwarded unchanged; setScreenSaverTime below returns an int where this
        // returns a boolean, and each one just relays the wrapped result.
        return manager.setScreenTimeout(milliseconds);
    }

    @Override
    public boolean setSystemLanguage(String language) throws RemoteException {
        // The mapping applies only above N_MR1, meaning API 26 and up, and only to values of two
        // or three characters, such as a bare two-letter code. Longer values and older releases go
        // straight to the final call.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 && language.length() >= 2 && language.length() < 4) {
            // The supported list comes from the mSunmiCustomApi field of the SunmiPayKernel
            // singleton, so that field must already be set when this branch runs; a null list
            // skips the mapping.
            List<String> sl = SunmiPayKernel.getInstance().mSunmiCustomApi.getSupportLanguage();
            if (sl != null) {
                // Only the first two characters are matched, so "en" and "enG" both become the
                // prefix "en".
                String languageUS = language.substring(0, 2);
                // Entries are scanned in list order and the first one starting with the prefix
                // wins; for example "en" against ["zh-CN", "en-US", "en-GB"] forwards "en-US", and
                // later entries are not checked.
                for (int i = 0; i < sl.size(); i++) {
                    if (sl.get(i).startsWith(languageUS)) {
                        return manager.setSystemLanguage(sl.get(i));
                    }
                }
            }
        }
        // Reached when the version or length test fails, when the list is null, or when no entry
        // matches, for example "fr" against a list with no "fr" entry; the value is then forwarded
        // as given. On API 26 and up a null language throws at the length check, while older
        // releases pass it straight through.
        return manager.setSystemLanguage(language);
    }

    @Override
    public boolean enableAutoTime(boolean enable) throws RemoteException {
        return manager.enableAutoTime(enable);
    }

    @Override
    public boolean enableAutoTimeZone(boolean enable) throws RemoteException {
        return manager.enableAutoTimeZone(enable);
    }

    @Override
    public void enableKeyEvent(boolean enable) throws RemoteException {
        manager.enableKeyEvent(enable);
    }

    @Override
    public void enableLocation(boolean enable) throws RemoteException {
        manager.enableLocation(enable);
    }

    @Override
    public void set24Hour(boolean hour) throws RemoteException {
        manager.set24Hour(hour);
    }

    @Override
    public void enablePowerKey(boolean enabled) throws RemoteException {
        manager.enablePowerKey(enabled);
    }

    @Override
    public boolean isPowerKeyEnabled() throws RemoteException {
        return manager.isPowerKeyEnabled();
    }

    @Override
    public void enableShortPressPowerKey(boolean shortPressPowerKey) throws RemoteException {
        manager.enableShortPressPowerKey(shortPressPowerKey);
    }

    @Override
    public void setBootAnimation(String pathName) throws RemoteException {
        manager.setBootAnimation(pathName);
    }

    @Override
    public void enableUsbPermissionDialog(boolean enable) throws RemoteException {
        manager.enableUsbPermissionDialog(enable);
    }

    @Override
    public int getScreenTimeout() throws RemoteException {
        return manager.getScreenTimeout();
    }

    @Override
    public int setScreenSaverTime(int milliseconds) throws RemoteException {
        return manager.setScreenSaverTime(milliseconds);
    }

    @Override
    public void setAutoTimeType(int type) throws RemoteException {
        manager.setAutoTimeType(type);
    }

    @Override
    public boolean setBatteryWorkMode(int batteryWorkMode) throws RemoteException {
        return manager.setBatteryWorkMode(batteryWorkMode);
    }

    @Override
    public int getBatteryWorkMode() throws RemoteException {
        return manager.getBatteryWorkMode();
    }

    @Override
    public boolean enableQSPanelIcon(String iconName, boolean enabled) throws RemoteException {
        return manager.enableQSPanelIcon(iconName, enabled);
    }

    @Override
    public boolean setDeviceOwner(String packageName, String className) throws RemoteException {
        return manager.setDeviceOwner(packageName, className);
    }

    @Override
    public boolean setAirplaneMode(boolean airplaneMode) throws RemoteException {
        return manager.setAirplaneMode(airplaneMode);
    }

    @Override
    public boolean clearDeviceOwner() throws RemoteException {
        return manager.clearDeviceOwner();
    }

    @Override
    public boolean enableBootOrShutdownRegularly(int bootOrShutdown, int hour, int minutes, int enable)
            throws RemoteException {
        return manager.enableBootOrShutdownRegularly(bootOrShutdown, hour, minutes, enable);
    }

    @Override
    public boolean disableBootOrShutdownRegularly(int bootOrShutdown) throws RemoteException {
        return manager.disableBootOrShutdownRegularly(bootOrShutdown);
    }

    @Override
    public boolean disableNitzTimeZone(boolean disable) throws RemoteException {
        return manager.disableNitzTimeZone(disable);
    }

    @Override
    public boolean enableTalkback(boolean enable) throws RemoteException {
        return manager.enableTalkback(enable);
    }

    @Override
    public boolean isDeviceEnabled() throws RemoteException {
        return manager.isDeviceEnabled();
    }

    @Override
    public String exeTopCmd(int type) throws RemoteException {
        // The command result string comes back from the wrapped manager unaltered.
        return manager.exeTopCmd(type);
    }

}
