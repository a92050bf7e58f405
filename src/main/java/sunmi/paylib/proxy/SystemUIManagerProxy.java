/*
 * Wraps a remote ISystemUIManager and forwards status bar, navigation bar, lock screen,
 * brightness, notification and settings UI calls to it. isNavigationKeyEnabled is the exception:
 * it never reaches the service and instead reads a global system setting through the app-wide
 * context held by AppContext. asBinder returns the wrapped service's binder.
 */
package sunmi.paylib.proxy;

import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;

import com.sunmi.tmsmaster.aidl.systemuimanager.ISystemUIManager;

import sunmi.paylib.vsp.AppContext;

public class SystemUIManagerProxy implements ISystemUIManager {

    /**
     * Set once in the constructor and used by every method except isNavigationKeyEnabled.
     */
    private final ISystemUIManager manager;

    public SystemUIManagerProxy(ISystemUIManager manager) {
        this.manager = manager;
    }

    @Override
    public void enableStatusBar(boolean flag) throws RemoteException {
        manager.enableStatusBar(flag);
    }

    @Override
    public void enableNavigationBar(byte flag) throws RemoteException {
        // The flag is a byte rather than a boolean and is passed on unchanged; the service decides
        // what its values mean.
        manager.enableNavigationBar(flag);
    }

    @Override
    public void enableLockScreen(boolean flag) throws RemoteException {
        manager.enableLockScreen(flag);
    }

    @Override
    public void enableNotification(String packageName, boolean flag) throws RemoteException {
        manager.enableNotification(packageName,flag);
    }

    @Override
    public void enablePoweLockScreen(boolean flag) throws RemoteException {
        manager.enablePoweLockScreen(flag);
    }

    @Override
    public void setScreenBrightness(boolean automatic, int value) throws RemoteException {
        manager.setScreenBrightness(automatic,value);
    }

    @Override
    public void showBatteryPercent(boolean show) throws RemoteException {
        manager.showBatteryPercent(show);
    }

    @Override
    public void showStatusBar(boolean show) throws RemoteException {
        manager.showStatusBar(show);
    }

    @Override
    public boolean isNavigationBarEnabled() throws RemoteException {
        return manager.isNavigationBarEnabled();
    }

    /**
     * Answers locally from the setting sunmi_hide_navbar_flag and needs AppContext to already hold
     * a Context. Only types 1, 2 and 3 are recognised, each tested against its own bit; any other
     * type, or a setting that is not present, gives false. For example, with a flag of 0x400000,
     * type 1 gives false while types 2 and 3 give true; with a flag of 0, all three give true.
     */
    @Override
    public boolean isNavigationKeyEnabled(int type) throws RemoteException {
        try {
            // Each navigation key is enabled when its bit in the system setting is clear
            int hide_navkey_flag = Settings.Global.getInt(
                    AppContext.getInstance().getContext().getContentResolver(), "sunmi_hide_navbar_flag");
            switch (type){
                case 1:
                    return (hide_navkey_flag & 0x400000) == 0;
                case 2:
                    return (hide_navkey_flag & 0x200000) == 0;
                case 3:
                    return (hide_navkey_flag & 0x1000000) == 0;
                default:
                    break;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void resetStatusBar() throws RemoteException {
        manager.resetStatusBar();
    }

    @Override
    public boolean isStatusBarEnabled() throws RemoteException {
        return  manager.isStatusBarEnabled();
    }

    @Override
    public boolean isStatusBarVisible() throws RemoteException {
        return manager.isStatusBarVisible();
    }

    @Override
    public boolean isNavigationBarVisible() throws RemoteException {
        return manager.isNavigationBarVisible();
    }

    @Override
    public boolean setAPNVisible(boolean isVisible) throws RemoteException {
       return manager.setAPNVisible(isVisible);
    }

    @Override
    public boolean setNavigationBarButtonLocation(int location1, int location2, int location3) throws RemoteException {
       return manager.setNavigationBarButtonLocation(location1,location2,location3);
    }

    @Override
    public boolean setSettingsUiInstallWifiCertificate(int state) throws RemoteException {
       return manager.setSettingsUiInstallWifiCertificate(state);
    }

    @Override
    public int getSettingsUiInstallWifiCertificate() throws RemoteException {
        return manager.getSettingsUiInstallWifiCertificate();
    }


    @Override
    public boolean setStatusBarAndQsPanelVisible(boolean isEnable1, boolean isEnable2) throws RemoteException {
        return manager.setStatusBarAndQsPanelVisible(isEnable1,isEnable2);
    }

    @Override
    public boolean getStatusBarAndQsPanelVisible(int type) throws RemoteException {
        return manager.getStatusBarAndQsPanelVisible(type);
    }


    @Override
    public IBinder asBinder() {
        return manager.asBinder();
    }
}
