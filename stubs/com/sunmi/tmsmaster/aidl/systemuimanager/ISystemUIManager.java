// Stand-in for the Sunmi TMS system UI manager interface (a remote service of the terminal, not served by any registry): the calls its proxy in sunmi.paylib.proxy forwards.
package com.sunmi.tmsmaster.aidl.systemuimanager;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Unlike AIDL-generated interfaces, it has no nested Stub or asInterface(IBinder), so instances
 * come only from in-process code such as StandInService.create.
 */
public interface ISystemUIManager extends IInterface {
    void enableStatusBar(boolean flag) throws RemoteException;

    void enableNavigationBar(byte flag) throws RemoteException;

    void enableLockScreen(boolean flag) throws RemoteException;

    void enableNotification(String packageName, boolean flag) throws RemoteException;

    void enablePoweLockScreen(boolean flag) throws RemoteException;

    void setScreenBrightness(boolean automatic, int value) throws RemoteException;

    void showBatteryPercent(boolean show) throws RemoteException;

    void showStatusBar(boolean show) throws RemoteException;

    boolean isNavigationBarEnabled() throws RemoteException;

    boolean isNavigationKeyEnabled(int type) throws RemoteException;

    void resetStatusBar() throws RemoteException;

    boolean isStatusBarEnabled() throws RemoteException;

    boolean isStatusBarVisible() throws RemoteException;

    boolean isNavigationBarVisible() throws RemoteException;

    boolean setAPNVisible(boolean isVisible) throws RemoteException;

    boolean setNavigationBarButtonLocation(int location1, int location2, int location3) throws RemoteException;

    boolean setSettingsUiInstallWifiCertificate(int state) throws RemoteException;

    int getSettingsUiInstallWifiCertificate() throws RemoteException;

    boolean setStatusBarAndQsPanelVisible(boolean isEnable1, boolean isEnable2) throws RemoteException;

    boolean getStatusBarAndQsPanelVisible(int type) throws RemoteException;
}
