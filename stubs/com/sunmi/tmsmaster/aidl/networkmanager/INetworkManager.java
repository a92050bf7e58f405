// Stand-in for the Sunmi TMS network manager interface (a remote service of the terminal, not served by any registry): the calls its proxy in sunmi.paylib.proxy forwards.
package com.sunmi.tmsmaster.aidl.networkmanager;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.sunmi.tmsmaster.aidl.networkmanager.APNConfigInfo;
import com.sunmi.tmsmaster.aidl.networkmanager.ApnModel;
import com.sunmi.tmsmaster.aidl.networkmanager.IUnifiedCallback;
import java.util.List;
import java.util.Map;

/**
 * Holds the method declarations alone. A real AIDL interface of this shape also carries a nested
 * Stub with asInterface(IBinder), which wraps the bound service's binder. That class is not in
 * this stub, so callers get an INetworkManager only from an in-process implementation, such as
 * StandInService.create(INetworkManager.class).
 */
public interface INetworkManager extends IInterface {
    void enableMobileNetwork(int cardIndex, boolean enable) throws RemoteException;

    boolean checkAPN(String apnInfo) throws RemoteException;

    boolean setAPN(int apnId) throws RemoteException;

    boolean addAPN(APNConfigInfo apnConfigInfo) throws RemoteException;

    String getAPNList(String[] projection, String selection, String[] selectionArgs, String sortOrder) throws RemoteException;

    String getCurrentAPN(int sim) throws RemoteException;

    List<ApnModel> getApnList() throws RemoteException;

    void forgetSavedWifi() throws RemoteException;

    int getActiveSimCardCount() throws RemoteException;

    String getApnList_V2(int cardIndex) throws RemoteException;

    long getTrafficTotal(int networkType, long startTime, long endTime) throws RemoteException;

    Map getTrafficOfEachApp(int networkType, long startTime, long endTime) throws RemoteException;

    int getCurrentNetworkSlot() throws RemoteException;

    boolean switchPortableHotspot(boolean enable) throws RemoteException;

    boolean deny(String ipaddress) throws RemoteException;

    boolean clearDenial(String ipaddress) throws RemoteException;

    boolean clearAllDenial() throws RemoteException;

    List<String> getDenialList() throws RemoteException;

    boolean addToWhiteList(String ipAddress) throws RemoteException;

    boolean removeFromWhiteList(String ipAddress) throws RemoteException;

    List<String> getWhiteList() throws RemoteException;

    boolean clearDnsCache() throws RemoteException;

    boolean setDataWarningPolicy(String value) throws RemoteException;

    void resetNetworkSettings() throws RemoteException;

    boolean removeAPN(String apnName) throws RemoteException;

    boolean updateAPN(APNConfigInfo apnConfigInfo) throws RemoteException;

    void setDnsWhiteName(String dnsServerName) throws RemoteException;

    void clearDnsWhiteNameList() throws RemoteException;

    void setDnsWhiteNameEnable(boolean enable) throws RemoteException;

    boolean installWlanCertificate(String name, byte[] data, String password) throws RemoteException;

    boolean enableWifi(boolean enable) throws RemoteException;

    boolean setAppRestrictMobile(boolean restrict, String packageName) throws RemoteException;

    boolean setAppRestrictWlan(boolean restrict, String packageName) throws RemoteException;

    List<String> getAppRestrictMobile() throws RemoteException;

    List<String> getAppRestrictWlan() throws RemoteException;

    int getPackageRestrictStatus(String packageName) throws RemoteException;

    void addWifiSsid(String ssid, String password, int type, IUnifiedCallback iUnifiedCallback) throws RemoteException;

    void connectWifiSsid(String ssid, IUnifiedCallback iUnifiedCallback) throws RemoteException;

    void removeWifiSsid(String ssid, IUnifiedCallback iUnifiedCallback) throws RemoteException;

    boolean enableWebsiteWhiteOrBlackList(int type) throws RemoteException;

    int getWebsiteWhiteOrBlackListStatus() throws RemoteException;

    boolean addWebsiteToBlackList(List<String> list) throws RemoteException;

    List<String> getWebsiteBlackList() throws RemoteException;

    boolean removeWebsiteFromBlackList(List<String> list) throws RemoteException;

    boolean clearWebsiteBlackList() throws RemoteException;
}
