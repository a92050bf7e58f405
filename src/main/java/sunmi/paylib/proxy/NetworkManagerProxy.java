/*
 * Wraps a remote INetworkManager and forwards each network call to it: mobile data, APNs, Wi-Fi,
 * traffic statistics, IP deny and allow lists, DNS allow lists, per-app network restrictions and
 * website block lists. Nearly every method passes its arguments straight through and returns the
 * remote result unchanged, so a RemoteException from the service reaches the caller as is. The one
 * call that adds behaviour is addAPN, which removes an APN of the same name before adding the new
 * one. asBinder hands out the wrapped service's binder, so this object presents the same binder
 * identity as the service it wraps.
 */
package sunmi.paylib.proxy;

import android.os.IBinder;
import android.os.RemoteException;

import com.sunmi.tmsmaster.aidl.networkmanager.APNConfigInfo;
import com.sunmi.tmsmaster.aidl.networkmanager.ApnModel;
import com.sunmi.tmsmaster.aidl.networkmanager.INetworkManager;
import com.sunmi.tmsmaster.aidl.networkmanager.IUnifiedCallback;

import java.util.List;
import java.util.Map;

/**
 * It implements the interface directly instead of extending a Stub, so it is a plain in-process
 * wrapper and does not act as a binder of its own.
 */
public class NetworkManagerProxy implements INetworkManager {

    /**
     * The service that every call is delegated to. It is set once in the constructor and never
     * replaced, so all calls reach the same remote instance.
     */
    private final INetworkManager manager;

    /**
     * No null check is made here, so a null manager only fails at the first delegated call, with a
     * NullPointerException.
     */
    public NetworkManagerProxy(INetworkManager manager) {
        this.manager = manager;
    }

    @Override
    public void enableMobileNetwork(int cardIndex, boolean enable) throws RemoteException {
        manager.enableMobileNetwork(cardIndex, enable);
    }

    @Override
    public boolean checkAPN(String apnInfo) throws RemoteException {
        return manager.checkAPN(apnInfo);
    }

    @Override
    public boolean setAPN(int apnId) throws RemoteException {
        return manager.setAPN(apnId);
    }

    /**
     * The add is done in two remote calls. First any APN whose name equals apnConfigInfo.getName()
     * is removed, then the new entry is added. The removal's boolean result is ignored, so a name
     * that is not yet present just gives a failed removal and the add still goes ahead. The
     * returned value reflects only addAPN. A null apnConfigInfo throws NullPointerException before
     * either call. The two calls are not atomic, so if addAPN fails after a successful removal,
     * the old entry is gone.
     */
    @Override
    public boolean addAPN(APNConfigInfo apnConfigInfo) throws RemoteException {
        manager.removeAPN(apnConfigInfo.getName());
        return manager.addAPN(apnConfigInfo);
    }

    /**
     * All four query arguments are passed on unchanged. The list comes back as one String whose
     * format the service decides, unlike getApnList, which returns ApnModel objects.
     */
    @Override
    public String getAPNList(String[] projection, String selection, String[] selectionArgs, String sortOrder) throws RemoteException {
        return manager.getAPNList(projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public String getCurrentAPN(int sim) throws RemoteException {
        return manager.getCurrentAPN(sim);
    }

    @Override
    public List<ApnModel> getApnList() throws RemoteException {
        return manager.getApnList();
    }

    @Override
    public void forgetSavedWifi() throws RemoteException {
        manager.forgetSavedWifi();
    }

    @Override
    public int getActiveSimCardCount() throws RemoteException {
        return manager.getActiveSimCardCount();
    }

    @Override
    public String getApnList_V2(int cardIndex) throws RemoteException {
        return manager.getApnList_V2(cardIndex);
    }

    @Override
    public long getTrafficTotal(int networkType, long startTime, long endTime) throws RemoteException {
        return manager.getTrafficTotal(networkType, startTime, endTime);
    }

    /**
     * The raw Map is returned as the service produced it. Its key and value types are not fixed by
     * this signature, so callers must cast.
     */
    @Override
    public Map getTrafficOfEachApp(int networkType, long startTime, long endTime) throws RemoteException {
        return manager.getTrafficOfEachApp(networkType, startTime, endTime);
    }

    @Override
    public int getCurrentNetworkSlot() throws RemoteException {
        return manager.getCurrentNetworkSlot();
    }

    @Override
    public boolean switchPortableHotspot(boolean enable) throws RemoteException {
        return manager.switchPortableHotspot(enable);
    }

    @Override
    public boolean deny(String ipaddress) throws RemoteException {
        return manager.deny(ipaddress);
    }

    @Override
    public boolean clearDenial(String ipaddress) throws RemoteException {
        return manager.clearDenial(ipaddress);
    }

    @Override
    public boolean clearAllDenial() throws RemoteException {
        return manager.clearAllDenial();
    }

    @Override
    public List<String> getDenialList() throws RemoteException {
        return manager.getDenialList();
    }

    @Override
    public boolean addToWhiteList(String ipAddress) throws RemoteException {
        return manager.addToWhiteList(ipAddress);
    }

    @Override
    public boolean removeFromWhiteList(String ipAddress) throws RemoteException {
        return manager.removeFromWhiteList(ipAddress);
    }

    @Override
    public List<String> getWhiteList() throws RemoteException {
        return manager.getWhiteList();
    }

    @Override
    public boolean clearDnsCache() throws RemoteException {
        return manager.clearDnsCache();
    }

    @Override
    public boolean setDataWarningPolicy(String value) throws RemoteException {
        return manager.setDataWarningPolicy(value);
    }

    @Override
    public void resetNetworkSettings() throws RemoteException {
        manager.resetNetworkSettings();
    }

    @Override
    public boolean removeAPN(String apnName) throws RemoteException {
        return manager.removeAPN(apnName);
    }

    @Override
    public boolean updateAPN(APNConfigInfo apnConfigInfo) throws RemoteException {
        return manager.updateAPN(apnConfigInfo);
    }

    @Override
    public void setDnsWhiteName(String dnsServerName) throws RemoteException {
        manager.setDnsWhiteName(dnsServerName);
    }

    @Override
    public void clearDnsWhiteNameList() throws RemoteException {
        manager.clearDnsWhiteNameList();
    }

    @Override
    public void setDnsWhiteNameEnable(boolean enable) throws RemoteException {
        manager.setDnsWhiteNameEnable(enable);
    }

    @Override
    public boolean installWlanCertificate(String name, byte[] data, String password) throws RemoteException {
        return manager.installWlanCertificate(name, data, password);
    }

    @Override
    public boolean enableWifi(boolean enable) throws RemoteException {
        return manager.enableWifi(enable);
    }

    @Override
    public boolean setAppRestrictMobile(boolean restrict, String packageName) throws RemoteException {
        return manager.setAppRestrictMobile(restrict, packageName);
    }

    @Override
    public boolean setAppRestrictWlan(boolean restrict, String packageName) throws RemoteException {
        return manager.setAppRestrictWlan(restrict, packageName);
    }

    @Override
    public List<String> getAppRestrictMobile() throws RemoteException {
        return manager.getAppRestrictMobile();
    }

    @Override
    public List<String> getAppRestrictWlan() throws RemoteException {
        return manager.getAppRestrictWlan();
    }

    @Override
    public int getPackageRestrictStatus(String packageName) throws RemoteException {
        return manager.getPackageRestrictStatus(packageName);
    }

    /**
     * Adding, connecting and removing Wi-Fi networks report their outcome through the given
     * IUnifiedCallback, not through a return value. The callback is passed on unwrapped.
     */
    @Override
    public void addWifiSsid(String ssid, String password, int type, IUnifiedCallback iUnifiedCallback) throws RemoteException {
        manager.addWifiSsid(ssid, password, type, iUnifiedCallback);
    }

    @Override
    public void connectWifiSsid(String ssid, IUnifiedCallback iUnifiedCallback) throws RemoteException {
        manager.connectWifiSsid(ssid, iUnifiedCallback);
    }

    @Override
    public void removeWifiSsid(String ssid, IUnifiedCallback iUnifiedCallback) throws RemoteException {
        manager.removeWifiSsid(ssid, iUnifiedCallback);
    }

    @Override
    public boolean enableWebsiteWhiteOrBlackList(int type) throws RemoteException {
        return manager.enableWebsiteWhiteOrBlackList(type);
    }

    @Override
    public int getWebsiteWhiteOrBlackListStatus() throws RemoteException {
        return manager.getWebsiteWhiteOrBlackListStatus();
    }

    @Override
    public boolean addWebsiteToBlackList(List<String> list) throws RemoteException {
        return manager.addWebsiteToBlackList(list);
    }

    @Override
    public List<String> getWebsiteBlackList() throws RemoteException {
        return manager.getWebsiteBlackList();
    }

    @Override
    public boolean removeWebsiteFromBlackList(List<String> list) throws RemoteException {
        return manager.removeWebsiteFromBlackList(list);
    }

    @Override
    public boolean clearWebsiteBlackList() throws RemoteException {
        return manager.clearWebsiteBlackList();
    }


    /**
     * Returns the wrapped service's binder rather than one of its own, so comparing or linking to
     * this binder targets the remote service directly.
     */
    @Override
    public IBinder asBinder() {
        return manager.asBinder();
    }

}
