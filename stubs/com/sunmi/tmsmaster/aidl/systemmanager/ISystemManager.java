// Stand-in for the Sunmi TMS system manager interface (a remote service of the terminal, not served by any registry): the calls its proxy in sunmi.paylib.proxy forwards.
package com.sunmi.tmsmaster.aidl.systemmanager;

import android.app.usage.UsageStats;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.sunmi.tmsmaster.aidl.networkmanager.IUnifiedCallback;
import com.sunmi.tmsmaster.aidl.systemmanager.AppUsageInfo;
import com.sunmi.tmsmaster.aidl.systemmanager.listener.OnSystemUpdateListener;
import java.util.List;
import java.util.Map;

/**
 * Lacks the nested Stub and asInterface(IBinder) that an AIDL-generated interface carries, so an
 * ISystemManager here comes only from an in-process implementation such as StandInService.create.
 */
public interface ISystemManager extends IInterface {
    void updateSystem(String systemPath, OnSystemUpdateListener onSystemUpdateListener) throws RemoteException;

    void enableGoogleMobileServices(boolean flag) throws RemoteException;

    Map getBatteryUsageOfEachApp() throws RemoteException;

    List<UsageStats> queryAppUsageStats(int intervalType, long beginTime, long endTime) throws RemoteException;

    void enableSystemOTA(boolean enabled) throws RemoteException;

    boolean isSystemOTAEnable() throws RemoteException;

    void enableGPSLocation(boolean enabled) throws RemoteException;

    void setGooglePlayEnabled(boolean enabled) throws RemoteException;

    void setGoogleMapEnabled(boolean enabled) throws RemoteException;

    void setGMSEnabled(boolean enabled) throws RemoteException;

    void setGmailEnabled(boolean enabled) throws RemoteException;

    Map getGmsAppEnabled() throws RemoteException;

    void setSettingsNeedPassword(String name, String password) throws RemoteException;

    void getLogcatPath(final IUnifiedCallback callback) throws RemoteException;

    boolean enableCommonAppLock(boolean enable) throws RemoteException;

    boolean isCommonAppLockEnabled() throws RemoteException;

    void packSyslog(IUnifiedCallback iUnifiedCallback) throws RemoteException;

    boolean setLocationMode(int mode) throws RemoteException;

    int getLocationMode() throws RemoteException;

    AppUsageInfo getAppUsageStatistics(String pacakgeName, long startTimeMillis, long endTimeMillis) throws RemoteException;

    List<AppUsageInfo> getAllAppUsageStatistics(long startTimeMillis, long endTimeMillis) throws RemoteException;
}
