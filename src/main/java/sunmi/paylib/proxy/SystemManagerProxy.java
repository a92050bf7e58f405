/*
 * Wraps a remote ISystemManager and forwards system update, OTA, Google app switches, location,
 * app usage and app lock calls to it unchanged. getLogcatPath is the one method that transforms
 * data: it installs its own callback on the service, pulls the log path out of the service's JSON
 * reply and passes only that path to the caller's callback. asBinder returns the wrapped service's
 * binder.
 */
package sunmi.paylib.proxy;

import android.app.usage.UsageStats;
import android.os.IBinder;
import android.os.RemoteException;

import com.sunmi.tmsmaster.aidl.networkmanager.IUnifiedCallback;
import com.sunmi.tmsmaster.aidl.systemmanager.AppUsageInfo;
import com.sunmi.tmsmaster.aidl.systemmanager.ISystemManager;
import com.sunmi.tmsmaster.aidl.systemmanager.listener.OnSystemUpdateListener;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SystemManagerProxy implements ISystemManager {

    /**
     * Set once in the constructor; every call is delegated to it.
     */
    private final ISystemManager manager;

    public SystemManagerProxy(ISystemManager manager) {
        this.manager = manager;
    }

    @Override
    public void updateSystem(String systemPath, OnSystemUpdateListener onSystemUpdateListener) throws RemoteException {
        manager.updateSystem(systemPath, onSystemUpdateListener);
    }

    @Override
    public void enableGoogleMobileServices(boolean flag) throws RemoteException {
        manager.enableGoogleMobileServices(flag);
    }

    @Override
    public Map getBatteryUsageOfEachApp() throws RemoteException {
        return manager.getBatteryUsageOfEachApp();
    }

    @Override
    public List<UsageStats> queryAppUsageStats(int intervalType, long beginTime, long endTime) throws RemoteException {
        return manager.queryAppUsageStats(intervalType, beginTime, endTime);
    }

    @Override
    public void enableSystemOTA(boolean enabled) throws RemoteException {
        manager.enableSystemOTA(enabled);
    }

    @Override
    public boolean isSystemOTAEnable() throws RemoteException {
        return manager.isSystemOTAEnable();
    }

    @Override
    public void enableGPSLocation(boolean enabled) throws RemoteException {
        manager.enableGPSLocation(enabled);
    }

    @Override
    public void setGooglePlayEnabled(boolean enabled) throws RemoteException {
        manager.setGooglePlayEnabled(enabled);
    }

    @Override
    public void setGoogleMapEnabled(boolean enabled) throws RemoteException {
        manager.setGoogleMapEnabled(enabled);
    }

    @Override
    public void setGMSEnabled(boolean enabled) throws RemoteException {
        manager.setGMSEnabled(enabled);
    }

    @Override
    public void setGmailEnabled(boolean enabled) throws RemoteException {
        manager.setGmailEnabled(enabled);
    }

    @Override
    public Map getGmsAppEnabled() throws RemoteException {
        return manager.getGmsAppEnabled();
    }

    @Override
    public void setSettingsNeedPassword(String name, String password) throws RemoteException {
        manager.setSettingsNeedPassword(name, password);
    }

    /**
     * The caller's callback is not handed to the service. An anonymous IUnifiedCallback.Stub takes
     * its place and rewrites the reply, so the caller receives a bare path string instead of the
     * service's JSON.
     */
    @Override
    public void getLogcatPath(final IUnifiedCallback callback) throws RemoteException {
        manager.getLogcatPath(new IUnifiedCallback.Stub() {
            @Override
            public void onCall(String result) throws RemoteException {
                try {
                    // The reply is parsed in two stages because message.data is itself a JSON
                    // string, not a nested object. For example, a reply of
                    // {"message":{"data":"{\"path\":\"/sdcard/log\"}"}} gives the data
                    // {"path":"/sdcard/log"} and then the path /sdcard/log.
                    String data = new JSONObject(result).getJSONObject("message").getString("data");
                    String path = new JSONObject(data).getString("path");
                    callback.onCall(path);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onCall("");
                }
            }
        });
    }


    @Override
    public boolean enableCommonAppLock(boolean enable) throws RemoteException {
        return manager.enableCommonAppLock(enable);
    }

    @Override
    public boolean isCommonAppLockEnabled() throws RemoteException {
        return manager.isCommonAppLockEnabled();
    }


    /**
     * Unlike getLogcatPath, this passes the service's reply to the caller's callback unchanged.
     */
    @Override
    public void packSyslog(IUnifiedCallback iUnifiedCallback) throws RemoteException {
        manager.packSyslog(iUnifiedCallback);
    }


    @Override
    public boolean setLocationMode(int mode) throws RemoteException {
        return manager.setLocationMode(mode);
    }

    @Override
    public int getLocationMode() throws RemoteException {
        return manager.getLocationMode();
    }

    @Override
    public AppUsageInfo getAppUsageStatistics(String pacakgeName, long startTimeMillis, long endTimeMillis) throws RemoteException {
        return manager.getAppUsageStatistics(pacakgeName, startTimeMillis, endTimeMillis);
    }

    @Override
    public List<AppUsageInfo> getAllAppUsageStatistics(long startTimeMillis, long endTimeMillis) throws RemoteException {
        return manager.getAllAppUsageStatistics(startTimeMillis, endTimeMillis);
    }

    @Override
    public IBinder asBinder() {
        return manager.asBinder();
    }
}
