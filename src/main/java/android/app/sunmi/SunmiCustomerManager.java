/*
 * Answers a wide set of device-control calls with fixed results and touches no device state. Each
 * method does one of four things: nothing, return a literal, build a new empty list or map, or
 * hand back its own argument, as computeInGeenkPermissionListAdj does. No field is written after
 * construction, and no method reads what another was given. Calls therefore need no order, and a
 * value passed to a setter never shows up in the matching getter. Several list and object getters
 * return null while others return empty collections, so callers must handle both.
 */
package android.app.sunmi;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * defined Sunmi Customer operator interface
 */
public class SunmiCustomerManager {

    /**
     * Holds the simple name of the runtime class, computed once per instance at construction, so a
     * subclass instance carries its own class name rather than this one.
     */
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Accepts a Context but keeps nothing from it, so a null context is accepted and no later call
     * depends on which context was passed.
     */
    public SunmiCustomerManager(Context context) {
    }

/************************************* Public ***************************************************************/


    public String getVersionCode() {
        // The same literal comes back on every call; it is not read from the platform, so it
        // cannot differ between devices.
        return "3.0.36";
    }

    public boolean isOsPlatformSupported() {
        // Always false, so a caller that gates the other calls on this check will skip them.
        return false;
    }


    /************************************* Configuration ***************************************************************/

    /**
     * set Global Proxy
     * @param proxy  ip:port
     * @return true success false fail
     */
    public boolean setGlobalProxy(String proxy) {
        // The proxy text is never parsed, so a well-formed host:port value and an empty string
        // both give false, and no proxy is set.
        return false;
    }

    /**
     * set Lock Screen
     * @param isLock true：lock screen  false：unlock screen
     * @return true success false fail
     */
    public boolean setLockScreen(boolean isLock) {
        // Both true and false for isLock produce false, so the result cannot tell a lock request
        // from an unlock request.
        return false;
    }


    /************************************* Permanent Permission ***************************************************************/

    /**
     * allow to dynamically request permissions
     * @param permission  permission
     * @return true success false fail
     */
    public boolean allowDynamicPermission(String permission) {
        // The permission name is not checked. A null, an unknown or a real permission string all
        // yield false, and nothing is recorded for checkDynamicPermission to find.
        return false;
    }

    /**
     * Check that permissions are allowed to be requested
     * @param permission  permission
     * @return true allow, false forbidden
     */
    public boolean checkDynamicPermission(String permission) {
        // Since allowDynamicPermission records nothing, this stays false even right after allowing
        // the same permission.
        return false;
    }

    /************************************* Certificate ***************************************************************/

    /**
     * Install certificate
     * @param alias        alias
     * @param certificate  base64 cert
     * @return true success false fail
     */
    public boolean installApplicationCertificate(String alias, String certificate) {
        // Neither the alias nor the base64 text is decoded or validated, so malformed certificate
        // data fails the same way as well-formed data.
        return false;
    }

    /**
     * Uninstall application certificate
     * @param alias  alias
     * @return true success false fail
     */
    public boolean uninstallApplicationCertificate(String alias) {
        // installApplicationCertificate stores nothing, so removal by any alias, even one just
        // installed, reports false.
        return false;
    }
    /************************************* HAL Control ***************************************************************/

    /**
     * get Cpu Usage
     * @return cpu usage float format
     */
    public String getCpuUsage() {
        // Returns null, not an empty or numeric string. Passing the result to Float.parseFloat
        // throws a NullPointerException, so callers need a null check first.
        return null;
    }

    /**
     * get Cpu Temperature
     * @return temperature float format
     */
    public String getCpuTemperature() {
        // Gives the same null result as getCpuUsage and needs the same null check before any
        // numeric parse.
        return null;
    }

    /**
     * The uid argument is ignored, and the result is null for every uid.
     */
    public String getAdbEnableReslut(String uid){
        return null;
    }

    /**
     * setLMKPackage and removeLMKPackage both report false and keep no package set, so adding and
     * then removing the same name leaves nothing to observe.
     */
    public boolean setLMKPackage(String packageName) {
        return false;
    }

    public boolean removeLMKPackage(String packageName) {
        return false;
    }


    /**
     * Mode and slot are not range-checked. Any pair, negative values included, returns normally
     * with no effect.
     */
    public void setPreferredNetworkMode(int mode, int slot) {

    }

    /**
     * Null for every slot, unlike the empty lists that many getters further down return.
     */
    public String getSupportNetworkType(int slot) {
        return null;
    }

    /**
     * False for both on and off. isAirplaneModeEnabled below answers true regardless, so the two
     * never agree.
     */
    public boolean setAirplaneMode(boolean on) {
        return false;
    }

    public void setDataRoamingEnabled(int slot, boolean enabled) {

    }

    /**
     * Returns without effect, and getProhibitUninstallList still reports null afterwards, whatever
     * packages were passed here.
     */
    public void prohibitUninstall(String packageName, boolean isProhibit) {

    }

    public String getProhibitUninstallList() {
        return null;
    }

    public void showBatteryPercent(boolean isShow) {
    }

    /**
     * These void setters return at once with no effect, so a brightness of -5 or 1000 is accepted
     * as silently as an ordinary level.
     */
    public void setBrightness(int value) {
    }

    public void enablePhoneCall(boolean isEnabled) {
    }

    /**
     * Null rather than a package name, so string comparisons on the result should put the literal
     * first or check for null.
     */
    public String getForegroundPackage() {
        return null;
    }

    public void forgetSavedWifi() {

    }

    /**
     * Always -1, which lies outside any zero-based slot index, so using it to index a per-slot
     * array throws ArrayIndexOutOfBoundsException.
     */
    public int getCurrentNetworkSlotId() {
        return -1;
    }


    /**
     * Null, not an empty list, so iterating the result with a for-each loop throws
     * NullPointerException.
     */
    public List<String> getUndeletableAppList() {
        return null;
    }

    /**
     * switchDeviceEnable and isDeviceEnabled both answer false, so enabling the device never makes
     * the check return true.
     */
    public boolean switchDeviceEnable(boolean isEnabled) {
        return false;
    }

    public boolean isDeviceEnabled() {
        return false;
    }

    /**
     * Package and activity names are not looked up, so a nonexistent pair and a real one both
     * yield false.
     */
    public boolean setLauncherApp(String packageName, String activityName) {
        return false;
    }

    /**
     * Null map, so calling size() or get() on the result throws NullPointerException.
     */
    public Map<String, String> getBatteryUsageOfEachApp() {
        return null;
    }

    /**
     * This overload takes a byte, and the one further down takes a boolean. Both do nothing, so
     * the choice of overload has no visible effect.
     */
    public void enableNavigationBar(byte enabled) {
    }

    public void controlStatusBarDisplay(boolean expand) {
    }

    public void controlNavigationBarDisplay(int inOrOut) {
    }

    /**
     * False for every app name, null included.
     */
    public boolean isInGeenkWhiteList(String appName) {
        return false;
    }

    /**
     * adj comes back unchanged, so an adj of 900 yields 900 for any appName, null included.
     */
    public int computeInGeenkPermissionListAdj(int adj, String appName) {
        return adj;
    }

    public boolean switchPortableHotspot(boolean open) {
        return false;
    }

    /**
     * deny, clearDenial and clearAllDenial keep no list, so getDenialList below returns null even
     * after a deny call.
     */
    public boolean deny(String addr) {
        return false;
    }

    public boolean clearDenial(String addr) {
        return false;
    }

    public boolean clearAllDenial() {
        return false;
    }

    public List<String> getDenialList() {
        return null;
    }

    /**
     * addToWhiteList records nothing, so getWhiteList stays null afterwards, and
     * removeFromWhiteList reports false even for an address just added.
     */
    public boolean addToWhiteList(String addr) {
        return false;
    }

    public boolean removeFromWhiteList(String addr) {
        return false;
    }

    public List<String> getWhiteList() {
        return null;
    }

    public boolean clearDnsCache() {
        return false;
    }

    /**
     * switchBTModuleEnable(true) followed by isBTModuleEnabled still yields false.
     */
    public boolean switchBTModuleEnable(boolean enable) {
        return false;
    }

    public boolean isBTModuleEnabled() {
        return false;
    }

    /**
     * The timeout is neither range-checked nor kept, so getScreenTimeout keeps returning -1 after
     * setting, say, 30000.
     */
    public boolean setScreenTimeout(int time) {
        return false;
    }

    /**
     * The language string is not parsed. An empty string and a well-formed tag both give false,
     * and the list overload below behaves the same.
     */
    public boolean setSystemLanguage(String str) {
        return false;
    }

    public boolean setSystemLanguageList(List<String> list) {
        return false;
    }

    /**
     * The warning level arrives as text and is never converted to a number, so non-numeric input
     * raises no exception.
     */
    public boolean setDataWarningPolicy(String warningLevel_Gb) {
        return false;
    }

    public boolean setBrightnessEx(int brightness) {
        return false;
    }

    /**
     * A null blacklist is accepted, since the list is never iterated.
     */
    public boolean setWifiBlacklist(List<String> blacklist) {
        return false;
    }

    public boolean persistWifiConfig(boolean persistConfig) {
        return false;
    }

    public boolean setDataAutoSwitch(boolean isSetData) {
        return false;
    }

    /**
     * This Map overload and the String overload further down both discard their input, so
     * getAppWhiteList returns null whichever one was called.
     */
    public void setAppWhiteList(Map<String, String> values) {
    }

    /**
     * openUsbMTP and getUsbMTPAccess both answer false, as does the ADB pair below, so a state
     * change cannot be confirmed through them.
     */
    public boolean openUsbMTP(boolean openorclose) {
        return false;
    }

    public boolean getUsbMTPAccess() {
        return false;
    }

    public boolean openUsbADB(boolean openorclose) {
        return false;
    }

    public boolean getUsbADBAccess() {
        return false;
    }

    /**
     * These three setters have no effect. isStatusBarEnabled and isNavigationBarEnabled still
     * report true after a call with false.
     */
    public void setStatusBarEnable(boolean enable) {
    }

    public void setNavigationBarEnable(boolean enable) {
    }

    public void setHardwareKeyEnable(boolean enable) {
    }

    /**
     * The certificate path is never opened, so a missing file gets the same false as an existing
     * one.
     */
    public boolean installSystemCA(String certpath) {
        return false;
    }

    /**
     * showStatusBar(false) has no effect, and isStatusBarVisible keeps answering true.
     */
    public void showStatusBar(boolean show) {

    }

    public void showNavigationBar(boolean show) {

    }

    public void setLocationEnabled(boolean locationEnabled) {

    }

    /**
     * Changes nothing; get24HourFormat further down answers true for either argument.
     */
    public void set24Hour(boolean is24Hour) {

    }

    /**
     * Neither flag is read, so all four combinations behave the same.
     */
    public void enablePowerKeyEvent(boolean power1Key2, boolean shortOrLong) {

    }

    public boolean isPowerKeyEnabled() {
        return false;
    }

    /**
     * enableSystemOTA(true) does not make isSystemOTAEnable return true.
     */
    public void enableSystemOTA(boolean enable) {

    }

    public boolean isSystemOTAEnable() {
        return false;
    }

    public void enableUsbPermissionDialog(boolean enable) {

    }

    /**
     * -1 comes back whether or not setScreenTimeout was called. It is not a usable duration, so
     * callers must not feed it straight into a timer.
     */
    public int getScreenTimeout() {
        return -1;
    }

    public void resetNetworkSettings() {

    }

    public void resetStatusBar() {

    }

    /**
     * These five checks answer true whatever the enable and show setters above were given, and
     * isNavigationKeyEnabled does so for any keyCode.
     */
    public boolean isStatusBarEnabled() {
        return true;
    }

    public boolean isNavigationBarEnabled() {
        return true;
    }

    public boolean isNavigationKeyEnabled(int keyCode) {
        return true;
    }

    public boolean isStatusBarVisible() {
        return true;
    }

    public boolean isNavigationBarVisible() {
        return true;
    }

    /**
     * Both report false for either argument, while isAutoTimeEnabled and isAutoTimeZoneEnabled
     * further down answer true.
     */
    public boolean enableAutoTime(boolean enable) {
        return false;
    }

    public boolean enableAutoTimeZone(boolean enable) {
        return false;
    }

    /**
     * Deprecated. Like uninstallSystemCAByPath, it reports true without removing any certificate.
     */
    @Deprecated
    public boolean uninstallSystemCA() {
        return true;
    }

    /**
     * Reports true even for a path that does not exist, since the path is never opened.
     */
    public boolean uninstallSystemCAByPath(String path) {
        return true;
    }

    /**
     * The binder is not registered anywhere, so no later lookup by this name can find it.
     */
    public void addService(String name, IBinder service) {

    }

    public void setChargeLimit(boolean chargeLimit) {
    }

    public void disablePosMenu(String setting) {
    }

    public void enableShutdownConfirm(boolean enabled) {
    }

    public boolean isVolumeKeyEnabled() {
        return false;
    }

    public void turnOffWifiHotspot() {

    }

    /**
     * The pre-shared key and security type are not validated. A short key or an unknown type
     * returns as quietly as valid values, and isWifiHotspotEnable stays false.
     */
    public void turnOnWifiHotspot(String ssid, String pre_shll_key, int security_type) {
    }

    public boolean isWifiHotspotEnable() {
        return false;
    }

    /**
     * The logo path is not read, so existing and missing files both give false; setCustomBootLogo
     * below behaves the same.
     */
    public boolean setBootLogo(String logoPath) {
        return false;
    }

    public void enableWifiDHCP(boolean enable) {
    }

    public NTPServerParam getNTPServerParam() {
        return null;
    }

    /**
     * Keeps nothing, so getNTPServerParam returns null even right after a non-null value is set.
     */
    public void setNTPServerParam(NTPServerParam param) {
    }

    /**
     * Accepts a null list, since it is never iterated.
     */
    public void removeRecentTasks(List<String> packageNames) {
    }

    public void setSettingsNeedPassword(String s, String s1) {
    }

    /**
     * None of the six arguments is checked, so a prefixLength of 40 returns as quietly as 24.
     */
    public void setWifiStaticIp(String ip, String gateway, int prefixLength, String dns1, String dns2, boolean singleNetWork) {
    }

    public void setSearchAllWifi(boolean enable) {
    }

    /**
     * Answers -1 both before and after resetPrinterTotalLength, so a reset cannot be confirmed
     * through it.
     */
    public int getPrinterTotalLength() {
        return -1;
    }

    public void resetPrinterTotalLength() {
    }

    public void setHeaderQsPanelVisible(boolean enable) {

    }

    /**
     * The DNS name list is not kept, so setDnsWhiteName followed by clearDnsWhiteNameList leaves
     * nothing to observe.
     */
    public void setDnsWhiteName(String dnsServerName) {
    }

    public void clearDnsWhiteNameList() {
    }

    public void setDnsWhiteNameEnable(boolean enable) {
    }

    public void setDefaultDataSubIdSP(int defaultSubId) {
    }

    public void showNavigationBarBackButton(boolean show) {
    }

    public void showNavigationBarHomeButton(boolean show) {
    }

    public void showNavigationBarRecentsButton(boolean show) {
    }

    public void showNotificationPanel(boolean show) {
    }

    /**
     * Stores no flag, so resetApp behaves the same whatever flag was set before it.
     */
    public void setResetAppFlag(boolean resetAppFlag) {
    }

    public void resetApp() {
    }

    /**
     * The back, home and recents enable setters do nothing, and each matching check answers false,
     * the opposite of isNavigationBarEnabled's constant true.
     */
    public void enableNavigationBarBackButton(boolean enable) {
    }

    public boolean isNavigationBarBackButtonEnabled() {
        return false;
    }

    public void enableNavigationBarHomeButton(boolean enable) {
    }

    public boolean isNavigationBarHomeButtonEnabled() {
        return false;
    }

    public void enableNavigationBarRecentsButton(boolean enable) {
    }

    public boolean isNavigationBarRecentsButtonEnabled() {
        return false;
    }

    public void enableStatusBar(boolean enable) {
    }

    public void enableNotificationPanel(boolean enable) {
    }

    public void enableBluetooth(boolean enable) {

    }

    public void setAppWhiteList(String str) {

    }

    /**
     * Null, not the string handed to setAppWhiteList(String).
     */
    public String getAppWhiteList() {
        return null;
    }

    public void setSimcardDataEnabled(int defaultSubId, boolean enabled) {

    }
    public void setWifiSleepPolicy(int policy){

    }

    public void showWifiHotspotSettings() {

    }

    public void disableWifiHotspotAndHideSettings() {

    }

    /**
     * maxNum is not applied, so a zero or negative limit gives the same null as a positive one.
     */
    public List<String> getRunningPackageNames(int maxNum) {
        return null;
    }


    /**
     * Null for every slot, and the slot argument is not range-checked.
     */
    public List<SunmiOperatorInfo> getCellNetworkScanResults(int slot1) {
        return null;
    }

    public boolean getDataRoamingEnabled(int slot) {
        return false;
    }


    /**
     * A null array rather than an empty one, so reading its length throws NullPointerException.
     */
    public int[] getSubId(int slot) {
        return null;
    }


    /**
     * Answers false, consistent with getPhoneCount below answering 0.
     */
    public boolean isDualSim() {
        return false;
    }


    /**
     * The milliseconds are not range-checked. A negative time gets the same false as a valid one,
     * and getSystemTime stays 0.
     */
    public boolean setSystemTime(long milliSeconds) {
        return false;
    }


    public void setAutoTimeType(int type) {
    }


    /**
     * enable power button
     */
    public void enablePowerButton(boolean enablePowerButton) {

    }


    /**
     * get power button status
     *
     * @return
     */
    public boolean getPowerButtonStatus() {
        // False regardless of the last argument passed to enablePowerButton.
        return false;
    }

    public void enableAdb(boolean enableAdb) {

    }

    /**
     * Answers false, while enableAdbWithResult below answers true, so an enable that looks
     * successful is not reflected here.
     */
    public boolean getAdbStatus() {
        return false;
    }

    /**
     * An empty string, not null, for any key. Callers can call isEmpty() without a null check but
     * cannot tell a missing key from an empty value.
     */
    public String getSystemProperty(String key) {
        return "";
    }

    /**
     * Values are not stored, so getSystemProperty on the same key still yields an empty string.
     */
    public void setSystemProperty(String key, String value) {

    }

    public void updateLocale(String language, String country) {

    }

/************************************* Permanent Permission ***************************************************************/

    public void addToPowerManagerWhitelist(String packageName) {

    }

    /**
     * The permission array may be null or empty, since it is never iterated; revokeAppPermission
     * below behaves the same.
     */
    public void grantAppPermission(String packageName, String[] permissions) {

    }

    public void revokeAppPermission(String packageName, String[] permissions) {

    }


    /**
     * verify CRP file
     * @param crpPath crp file path
     */
    public int verifyCrp(String crpPath) {
        // verifyCrp, installCrp and getCrpType all return -1 for any path, including null.
        return -1;
    }

    public int installCrp(String crpPath) {
        return -1;
    }

    public int getCrpType(String crpPath) {
        return -1;
    }

    /**
     * Null for any type, so passing getCrpType's result in here yields null.
     */
    public String getCrpVersion(int crpType) {
        return null;
    }

    public boolean switch24HoursReboot(boolean on) {
        return false;
    }

    public boolean updateAPCfg(String cfgPath) {
        return false;
    }

    /**
     * All five usage counters return -1, below any real count of zero or more, so summing them
     * gives -5 rather than a total.
     */
    public int getFrontCameraOpenCount() {
        return -1;
    }

    public int getRearCameraOpenCount() {
        return -1;
    }

    public int getSwippingCardTimes() {
        return -1;
    }

    public int getDipInsertTimes() {
        return -1;
    }

    public int getNFCCardReadTimes() {
        return -1;
    }

    /**
     * setDeviceOwner and clearDeviceOwner both report false, and the three names are not
     * validated.
     */
    public boolean setDeviceOwner(String ownerName, String packageName, String className) {
        return false;
    }

    public boolean clearDeviceOwner() {
        return false;
    }

    public void setCustomKeyFunction(String action, String keyCode, String keyFunction) {

    }

    public void switchWeakWiFi(boolean on) {
    }

    public void switchSecurityBt(boolean on) {
    }

    /**
     * Keeps no state that later app queries would read.
     */
    public void switchAppEnable(String packageName, boolean enabled) {
    }

    public boolean isSupportISOCertificate() {
        return false;
    }

    /**
     * The interval and time bounds are not checked, so a beginTime later than endTime gives the
     * same null as a valid range.
     */
    public List<MyUsageStats> queryUsageStats(int interval, long beginTime, long endTime) {
        return null;
    }

    /**
     * A null list, so there is nothing to validate setSystemLanguage input against.
     */
    public List<String> getSupportLanguage() {
        return null;
    }

    public void setGmsAppEnabled(String packageName, boolean enable) {

    }

    public boolean getGmsAppStatus(String packageName) {
        return false;
    }

    /**
     * verifyArp and installArp return -100 for any path, a different constant from the -1 the Crp
     * methods use, so error checks written for one family do not carry over.
     */
    public int verifyArp(String arpPath) {
        return -100;
    }

    public int installArp(String arpPath) {
        return -100;
    }

    public String getArpVersion() {
        return null;
    }

    /**
     * Null for every slot.
     */
    public String getFullIccid(int slot) {
        return null;
    }

    public void sendTextMessage(String address, String textMessage) {
    }

    public List<String> queryMessages() {
        return null;
    }

    public List<String> queryCallLogs() {
        return null;
    }

    /**
     * The ContentProviderOperation list is not applied, so no content provider is touched;
     * insertContacts below behaves the same.
     */
    public void insertCallLogs(List<ContentProviderOperation> operations) {
    }

    /**
     * queryMessages, queryCallLogs and queryContacts return null, not empty lists, so inserting
     * contacts and then querying them still gives null.
     */
    public List<String> queryContacts() {
        return null;
    }

    public void insertContacts(List<ContentProviderOperation> operations) {
    }

    public void deleteAllContacts() {
    }

    public boolean clearKeyguardPwdAndResetZPattern() {
        return false;
    }

    public void enableNavigationBar(boolean enable) {
    }

    public void enableLockDevice(boolean enable) {
    }

    /**
     * enableCaptivePortalDetection(true) still leaves isCaptivePortalDetectionEnabled at false.
     */
    public boolean enableCaptivePortalDetection(boolean enable) {
        return false;
    }

    public boolean isCaptivePortalDetectionEnabled() {
        return false;
    }

    /**
     * writeHost stores nothing, so readHost returns null rather than the entry just written, and
     * deleteHost reports false for it.
     */
    public List<String> readHost() {
        return null;
    }

    public boolean writeHost(String address, String hostName) {
        return false;
    }

    public boolean deleteHost(String address, String hostName) {
        return false;
    }

    /**
     * Every state is rejected with false, and getUsbTaxControlState stays -1.
     */
    public boolean setUsbTaxControlState(int state) {
        return false;
    }

    public int getUsbTaxControlState() {
        return -1;
    }

    public void addMessage(String text) {

    }

    /**
     * Neither PendingIntent is ever sent, so a caller waiting for the send or delivery result is
     * never notified.
     */
    public void sendTextMessageWithCallBack(String address, String textMessage, PendingIntent sendeIntent, PendingIntent deliverIntent) {

    }

    public void allowAlertWindowPermission(String packageName) {

    }

    /**
     * Answers false, while isEthernetEnabled below answers true.
     */
    public boolean enableEthernet(boolean enable) {
        return false;
    }

    /**
     * Empty strings, not null, so the model and manufacturer can be concatenated without a null
     * check but carry no data.
     */
    public String getDeviceModel() {
        return "";
    }

    public String getDeviceManufacturer() {
        return "";
    }

    /**
     * enableAirplaneMode reports false while isAirplaneModeEnabled reports true; enableMobileData
     * below reports false as well.
     */
    public boolean enableAirplaneMode(boolean enable) {
        return false;
    }

    public boolean enableMobileData(boolean enable) {
        return false;
    }

    /**
     * The mode is not kept. getBatteryWorkMode answers 0, unlike the -1 used by most battery
     * getters below.
     */
    public boolean setBatteryWorkMode(int mBatteryWorkModeValue) {
        return false;
    }


    public int getBatteryWorkMode() {
        return 0;
    }


    /**
     * -1 for every device, so passing it to a date formatter gives a time just before the epoch
     * rather than a product date.
     */
    public long getBatteryProductDate() {
        return -1;
    }


    /**
     * Health, cycle count and level all return -1, while serial number and model return empty
     * strings, so negatives and emptiness must be checked separately.
     */
    public int getBatteryHealth() {
        return -1;
    }


    public String getBatterySerialNumber() {
        return "";
    }


    public int getBatteryCycleCount() {
        return -1;
    }


    public int getBatteryLevel() {
        return -1;
    }


    public String getBatteryModel() {
        return "";
    }


    /**
     * Answers false, but isWifiEnabled further down answers true, so the two disagree after any
     * call.
     */
    public boolean enableWifi(boolean b) {
        return false;
    }

    /**
     * forbiddenWifiApi and isWifiApiForbidden both answer false, as does the Bluetooth pair below.
     */
    public boolean forbiddenWifiApi(boolean b) {
        return false;
    }


    public boolean isWifiApiForbidden() {
        return false;
    }


    public boolean forbiddenBluetoothApi(boolean forbidden) {
        return false;
    }


    public boolean isBluetoothApiForbidden() {
        return false;
    }


    /**
     * Each of the nine log toggles reports true for both true and false, so the result cannot
     * confirm which way logging was switched.
     */
    public boolean enableKioskModeLog(boolean enable) {
        return true;
    }


    public boolean enableAppLockLog(boolean enable) {
        return true;
    }


    public boolean enableAppManagerLog(boolean enable) {
        return true;
    }


    public boolean enableDeviceInfoLog(boolean enable) {
        return true;
    }


    public boolean enableDeviceManagerLog(boolean enable) {
        return true;
    }


    public boolean enableSettingsUiLog(boolean enable) {
        return true;
    }


    public boolean enableSettingsConfigLog(boolean enable) {
        return true;
    }


    public boolean enableSystemUiLog(boolean enable) {
        return true;
    }


    public boolean enableNetworkManagerLog(boolean enable) {
        return true;
    }


    /**
     * Builds a new HashMap on every call, so the result is never null, and changes a caller makes
     * to it do not reach later calls.
     */
    public Map<String, List<String>> getDeviceAppList() {
        Map<String, List<String>> map = new HashMap<>();
        return map;
    }

    /**
     * Install and uninstall do nothing, so a package path that does not exist raises no exception.
     */
    public void silentInstallPackage(String packagePath) {
    }


    public void silentUninstallPackage(String appPackageName, boolean keepData) {
    }

    public void uninstallPackage(String packageName) {
    }


    /**
     * A new ArrayList on each call, so adding to it changes nothing the next call sees.
     */
    public List<String> getUninstallPackageList() {
        List<String> list = new ArrayList<>();
        return list;
    }


    /**
     * disablePackage and hidePackage report true, yet getHidePackageList stays empty, so a success
     * here is not reflected in the list.
     */
    public boolean disablePackage(String packageName, boolean disable) {
        return true;
    }


    public boolean hidePackage(String packageName, boolean hide) {
        return true;
    }


    public List<String> getHidePackageList() {
        List<String> list = new ArrayList<>();
        return list;
    }


    /**
     * The type is not range-checked. Enabling returns false, and the status getter answers -1
     * whatever type was given.
     */
    public boolean enableLauncherIconWhiteListOrBlackList(int type) {
        return false;
    }


    public int getLauncherIconWhiteListOrBlackListStatus() {
        return -1;
    }


    /**
     * For both the white and black launcher icon lists, add and remove report false and both
     * getters return new empty lists.
     */
    public boolean addPackageToLauncherIconWhiteList(List<String> packageNames) {
        return false;
    }


    public boolean removePackageFromLauncherIconWhiteList(List<String> packageNames) {
        return false;
    }


    public List<String> getLauncherIconWhiteList() {
        List<String> list = new ArrayList<>();
        return list;
    }


    public boolean addPackageToLauncherIconBlackList(List<String> packageNames) {
        return false;
    }


    public boolean removePackageFromLauncherIconBlackList(List<String> packageNames) {
        return false;
    }


    public List<String> getLauncherIconBlackList() {
        List<String> list = new ArrayList<>();
        return list;
    }


    /**
     * enableAutoStartApp(false) still leaves isAutoStartAppEnabled at true.
     */
    public boolean enableAutoStartApp(boolean enable) {
        return true;
    }


    public boolean isAutoStartAppEnabled() {
        return true;
    }


    /**
     * Reports false even for an installed package, since nothing is launched.
     */
    public boolean startApp(String packageName) {
        return false;
    }


    /**
     * Reports true, but getAutoStartApp returns an empty string, not the package just set.
     */
    public boolean setAutoStartApp(String packageName) {
        return true;
    }


    public String getAutoStartApp() {
        return "";
    }


    public boolean clearAutoStartApp() {
        return true;
    }


    /**
     * Reports true for either argument, and the matching getter below answers true as well.
     */
    public boolean enableVerifySunmiSignature(boolean enable) {
        return true;
    }


    public boolean getVerifySunmiSignatureEnabled() {
        return true;
    }


    /**
     * Takes an int rather than a boolean. Any value gives false, and getDowngradeInstallStatus
     * stays 0.
     */
    public boolean enableDowngradeInstall(int enable) {
        return false;
    }


    public int getDowngradeInstallStatus() {
        return 0;
    }


    /**
     * Whitelist edits report true, while getDowngradeInstallWhiteList returns a new empty list, so
     * added names never appear.
     */
    public boolean addPackageToDowngradeInstallWhiteList(List<String> packageNames) {
        return true;
    }

    public boolean removePackageFromDowngradeInstallWhiteList(List<String> packageNames) {
        return true;
    }
    public List<String> getDowngradeInstallWhiteList() {
        List<String> list = new ArrayList<>();
        return list;
    }

    public boolean enableAppMarketWhiteList(boolean enable) {
        return true;
    }


    public boolean isAppMarketWhiteListEnabled() {
        return true;
    }


    /**
     * App market whitelist edits report true for any list, null included, and the getter returns a
     * new empty list.
     */
    public boolean addPackageToAppMarketWhiteList(List<String> packageNames) {
        return true;
    }


    public boolean removePackageFromAppMarketWhiteList(List<String> packageNames) {
        return true;
    }


    public List<String> getAppMarketWhiteList() {
        List<String> list = new ArrayList<>();
        return list;
    }


    /**
     * As with the launcher icon switch, enabling returns false and the status stays -1.
     */
    public boolean enableInstallPkgWhiteOrBlackList(int type) {
        return false;
    }


    public int getInstallPkgWhiteOrBlackListStatus() {
        return -1;
    }


    /**
     * Install package white and black list edits report true for any list, null included, since
     * the list is never iterated.
     */
    public boolean addPackageToInstallPackageWhiteList(List<String> packageNames) {
        return true;
    }


    public boolean removePackageFromInstallPackageWhiteList(List<String> packageNames) {
        return true;
    }


    public List<String> getInstallPackageWhiteList() {
        List<String> list = new ArrayList<>();
        return list;
    }


    public boolean addPackageToInstallPackageBlackList(List<String> packageNames) {
        return true;
    }


    public boolean removePackageFromInstallPackageBlackList(List<String> packageNames) {
        return true;
    }


    public List<String> getInstallPackageBlackList() {
        List<String> list = new ArrayList<>();
        return list;
    }


    /**
     * Answers false with a status of -1, while the boolean setForbiddenUninstallPackage below
     * answers true and isUninstallPackageForbidden answers true.
     */
    public boolean setForbiddenUninstallPackageStatus(int type) {
        return false;
    }


    public int getForbiddenUninstallPackageStatus() {
        return -1;
    }

    public boolean setForbiddenUninstallPackage(boolean forbidden) {
        return true;
    }

    public boolean isUninstallPackageForbidden() {
        return true;
    }

    public boolean enableUninstallPackageBlacklist(boolean enable) {
        return true;
    }

    public boolean isUninstallPackageBlacklistEnabled() {
        return true;
    }

    public boolean addPackageToUninstallPackageBlacklist(List<String> list) {
        return true;
    }

    public boolean removePackageFromUninstallPackageBlacklist(List<String> list) {
        return true;
    }

    public List<String> getUninstallPackageBlacklist() {
        List<String> list = new ArrayList<>();
        return list;
    }

    public boolean allowInstallUnknowSourcePackageList(boolean allow) {
        return true;
    }

    public boolean isInstallUnknowSourcePackageListAllowed() {
        return true;
    }

    /**
     * Edits report true, while getAllowInstallUnknowSourcePackageList returns a new empty list.
     */
    public boolean addPackageToAllowInstallUnknowSourcePackageList(List<String> list) {
        return true;
    }

    public boolean removePackageFromAllowInstallUnknowSourcePackageList(List<String> list) {
        return true;
    }

    public List<String> getAllowInstallUnknowSourcePackageList() {
        List<String> list = new ArrayList<>();
        return list;
    }

    /**
     * Reports true, but getPreferredLauncher returns an empty string and getAllLaunchers returns
     * an empty list.
     */
    public boolean setPreferredLauncher(String packageName) {
        return true;
    }

    public String getPreferredLauncher() {
        return "";
    }

    public List<String> getAllLaunchers() {
        List<String> list = new ArrayList<>();
        return list;
    }

    public boolean enableOptimizeBatteryPackageWhiteList(boolean enable) {
        return true;
    }

    public boolean isOptimizeBatteryPackageWhiteListEnabled() {
        return true;
    }

    public boolean addPackageToOptimizeBatteryPackageWhiteList(List<String> list) {
        return true;
    }

    /**
     * Reports true for any list, yet getOptimizeBatteryPackageWhiteList still returns an empty
     * list.
     */
    public boolean removePkgFromOptimizeBatteryPkgWhiteList(List<String> list) {
        return true;
    }

    public List<String> getOptimizeBatteryPackageWhiteList() {
        List<String> list = new ArrayList<>();
        return list;
    }


    public boolean enableAppKeepAlive(boolean enable) {
        return true;
    }


    public boolean getAppKeepAliveEnabled() {
        return true;
    }


    public boolean addPackageToKeepAlivePackageList(List<String> packageNames) {
        return true;
    }


    /**
     * Any level is accepted with true, negative included, yet getPackageKeepAliveLevel returns 0
     * for every package.
     */
    public boolean addPackageToKeepAlivePackageListWithLevel(String packageName, int level) {
        return true;
    }


    public boolean removePackageFromKeepAlivePackageList(String packageName) {
        return true;
    }


    public List<String> getKeepAlivePackageList() {
        List<String> list = new ArrayList<>();
        return list;
    }


    public int getPackageKeepAliveLevel(String packageName) {
        return 0;
    }


    public boolean removeAllRecentTasks() {
        return true;
    }


    /**
     * The notification whitelist switch and its check both answer true, and edits report true
     * while the getter stays empty.
     */
    public boolean enableNotificationWhiteList(boolean enable) {
        return true;
    }


    public boolean isNotificationWhiteListEnabled() {
        return true;
    }


    public boolean addPackageToNotificationWhiteList(List<String> packageNames) {
        return true;
    }


    public boolean removePackageFromNotificationWhiteList(List<String> packageNames) {
        return true;
    }


    public List<String> getNotificationWhiteList() {
        List<String> list = new ArrayList<>();
        return list;
    }


    /**
     * The app info blacklist follows the same pattern: true for the switch, the check and the
     * edits, and a new empty list from the getter.
     */
    public boolean enableAppInfoBlackList(boolean enable) {
        return true;
    }


    public boolean isAppInfoBlackListEnabled() {
        return true;
    }


    public boolean addPackageToAppInfoBlackList(List<String> packageNames) {
        return true;
    }


    public boolean removePackageFromAppInfoBlackList(List<String> packageNames) {
        return true;
    }


    public List<String> getAppInfoBlackList() {
        List<String> list = new ArrayList<>();
        return list;
    }


    /**
     * The auto-grant group is mixed. Enabling, checking, adding and removing a package answer
     * false, while the per-permission add and remove answer true.
     */
    public boolean enableAutoGrantPermissionWhiteList(boolean isToEnable) {
        return false;
    }

    public boolean isAutoGrantPermissionWhiteListEnabled() {
        return false;
    }

    public boolean addPackageToAutoGrantWhiteList(String packageNames) {
        return false;
    }


    public boolean addPackagePermissionToAutoGrantWhiteList(String packageNames, List<String> permission) {
        return true;
    }

    public boolean removePkgFromAutoGrantWhiteList(String packageNames) {
        return false;
    }

    public boolean removePkgPermissionFromAutoGrantWhiteList(String packageNames, List<String> permission) {
        return true;
    }

    public List<String> getAutoGrantPackageWhiteList() {
        List<String> list = new ArrayList<>();
        return list;
    }


    /**
     * An empty list for any package, including one just passed to
     * addPackagePermissionToAutoGrantWhiteList.
     */
    public List<String> getPackageAutoGrantPermission(String packageNames) {
        List<String> list = new ArrayList<>();
        return list;
    }


    public boolean enablePackagePermissionWhiteList(boolean enable) {
        return true;
    }

    public boolean isPackagePermissionWhiteListEnabled() {
        return true;
    }

    /**
     * Any permission list is accepted with true, yet getAppPermissionWhiteList returns a new empty
     * list.
     */
    public boolean setAppPermissionWhiteList(List<String> permission) {
        return true;
    }

    public List<String> getAppPermissionWhiteList() {
        List<String> list = new ArrayList<>();
        return list;
    }

    public boolean addPackageToPackageWhiteListForPermission(List<String> packageNames) {
        return true;
    }


    public boolean removePkgFromPkgWhiteListForPermission(List<String> packageNames) {
        return true;
    }


    public List<String> getPackageWhiteListForPermission() {
        List<String> list = new ArrayList<>();
        return list;
    }


    public boolean setLocationEnabledWithResult(boolean enabled) {
        return true;
    }

    public boolean isLocationInfoEnabled() {
        return true;
    }


    public boolean forbiddenLocationInfoApi(boolean forbidden) {
        return true;
    }


    /**
     * All location and NFC methods here answer true, so both features read as enabled and
     * forbidden at the same time.
     */
    public boolean isLocationInfoApiForbidden() {
        return true;
    }


    public boolean enableNfc(boolean enable) {
        return true;
    }


    public boolean isNfcEnabled() {
        return true;
    }


    public boolean forbiddenNfcApi(boolean forbidden) {
        return true;
    }


    public boolean isNfcApiForbidden() {
        return true;
    }


    /**
     * The mode is not validated, so setDefaultUsbMode(5) reports true and getDefaultUsbMode then
     * reads 0; the current-mode pair behaves the same.
     */
    public boolean setDefaultUsbMode(long defaultMode) {
        return true;
    }


    public long getDefaultUsbMode() {
        return 0;
    }


    public boolean setCurrentUsbMode(long defaultMode) {
        return true;
    }


    public long getCurrentUsbMode() {
        return 0;
    }


    public boolean hideUsbModeNotification(boolean hidden) {
        return true;
    }


    public boolean isUsbModeNotificationHidden() {
        return true;
    }


    /**
     * Reports true, but the enable, check, add and remove methods below report false, and the
     * getter returns an empty list.
     */
    public boolean setGrantUsbPermissionPackageWhiteList(List<String> packageNamesList) {
        return true;
    }


    public boolean enableGrantUsbPermissionPkgWhiteList(boolean enable) {
        return false;
    }


    public boolean isGrantUsbPermissionPkgWhiteListEnabled() {
        return false;
    }


    public boolean addPkgToUsbPermissionPkgWhiteList(List<String> packageNamesList) {
        return false;
    }


    public boolean removePkgFromUsbPermissionPkgWhiteList(List<String> packageNamesList) {
        return false;
    }


    public List<String> getGrantUsbPermissionPkgWhiteList() {
        List<String> list = new ArrayList<>();
        return list;
    }


    /**
     * disableOtg, isOtgDisabled and the SD card pair all answer true for any argument.
     */
    public boolean disableOtg(boolean disable) {
        return true;
    }


    public boolean isOtgDisabled() {
        return true;
    }


    public boolean disableInsertSdcard(boolean disable) {
        return true;
    }


    public boolean getInsertSdcardDisabled() {
        return true;
    }


    /**
     * The copy and delete helpers report true without touching the file system. A missing source,
     * an existing target with overWrite false, or a null path all succeed.
     */
    public boolean copyFolder(String src, String des, boolean overWrite) {
        return true;
    }


    public boolean copyFile(String src, String des, boolean overWrite) {
        return true;
    }


    public boolean deleteFile(String filePath) {
        return true;
    }

    /**
     * forbiddenCamera(false) leaves isCameraForbidden at true.
     */
    public boolean forbiddenCamera(boolean forbidden) {
        return true;
    }

    public boolean isCameraForbidden() {
        return true;
    }

    public boolean addPackageToCameraUsageWhiteList(List<String> packageNames) {
        return true;
    }


    public boolean removePackageFromCameraUsageWhiteList(List<String> packageNames) {
        return true;
    }


    public List<String> getCameraUsageWhiteList() {
        List<String> list = new ArrayList<>();
        return list;
    }


    /**
     * The camera id getters below all return empty lists, so they supply no id for the restriction
     * and whitelist calls.
     */
    public boolean enableRestrictedCameraId(boolean enable) {
        return true;
    }


    public boolean getRestrictedCameraIdEnabled() {
        return true;
    }


    public List<String> getCameraIds() {
        List<String> list = new ArrayList<>();
        return list;
    }


    public List<String> getFrontCameraIds() {
        List<String> list = new ArrayList<>();
        return list;
    }


    public List<String> getBackCameraIds() {
        List<String> list = new ArrayList<>();
        return list;
    }


    public List<String> getPlatformCameraPackages() {
        List<String> list = new ArrayList<>();
        return list;
    }


    /**
     * Restricting a camera id reports false, unlike the per-id package whitelist calls below,
     * which report true.
     */
    public boolean addCameraIdToRestrictedList(List<String> cameraIds) {
        return false;
    }


    public boolean removeCameraIdFromRestrictedList(List<String> cameraIds) {
        return false;
    }


    public List<String> getCameraIdRestrictedList() {
        List<String> list = new ArrayList<>();
        return list;
    }


    /**
     * The cameraId is not looked up, so an id absent from getCameraIds is accepted with true.
     */
    public boolean addPackageToCameraIdWhiteList(String cameraId, List<String> packageNames) {
        return true;
    }


    public boolean removePackageFromCameraIdWhiteList(String cameraId, List<String> packageNames) {
        return true;
    }


    public List<String> getCameraIdWhiteList(String cameraId) {
        List<String> list = new ArrayList<>();

        return list;
    }


    /**
     * The four adb-related toggle and check pairs here all answer true for any argument.
     */
    public boolean enableSunmiAdbAssistant(boolean enable) {
        return true;
    }


    public boolean isSunmiAdbAssistantEnable() {
        return true;
    }


    public boolean enableChannelAdbDebug(boolean enable) {
        return true;
    }


    public boolean isChannelDebugEnabled() {
        return true;
    }


    public boolean enableDefaultGrantAdbPermissionDialog(boolean enable) {
        return true;
    }


    public boolean isDefaultGrantAdbPermissionDialogEnabled() {
        return true;
    }


    public boolean enableAdbCmdWhiteList(boolean enable) {
        return true;
    }


    public boolean isAdbCmdWhiteListEnabled() {
        return true;
    }


    /**
     * setAdbCmdWhiteList and its Prop variant report true, but both getters return new empty
     * lists, so a round trip loses the commands.
     */
    public boolean setAdbCmdWhiteList(List<String> adbWhiteList) {
        return true;
    }


    public List<String> getAdbCmdWhiteList() {
        List<String> list = new ArrayList<>();
        return list;
    }


    public boolean setAdbCmdWhiteListProp(List<String> adbWhiteList) {
        return true;
    }


    public List<String> getAdbCmdWhiteListProp() {
        List<String> adbWhiteList = new ArrayList<>();
        return adbWhiteList;
    }


    /**
     * Any orientation int is accepted with true, and getLockScreenOrientation answers 0, not the
     * value passed.
     */
    public boolean lockScreenOrientation(int ori) {
        return true;
    }


    public int getLockScreenOrientation() {
        return 0;
    }


    public boolean enableBatterySaver(boolean enable) {
        return true;
    }


    public boolean isBatterySaverEnabled() {
        return true;
    }


    /**
     * Reports true, and isScreenshotDisabled answers true for either argument.
     */
    public boolean disableScreenshot(boolean disable) {
        return true;
    }


    public boolean isScreenshotDisabled() {
        return true;
    }


    /**
     * Reports true, but getAdbStatus above answers false; the wireless debugging pair below both
     * answer false.
     */
    public boolean enableAdbWithResult(boolean enable) {
        return true;
    }

    public boolean enableWirelessDebugging(boolean enable) {
        return false;
    }

    public boolean getWirelessDebuggingStatus() {
        return false;
    }

    /**
     * Enabling and forbidding developer mode both report true, and both checks answer true, so the
     * mode reads as enabled and forbidden at once.
     */
    public boolean enableDeveloperMode(boolean enable) {
        return true;
    }


    public boolean isDeveloperModeEnabled() {
        return true;
    }


    public boolean forbiddenDeveloperMode(boolean forbidden) {
        return true;
    }


    public boolean isDeveloperModeForbidden() {
        return true;
    }


    /**
     * Reports true and its check answers true, while the int status setter below answers false and
     * its getter answers -1.
     */
    public boolean disableSoftInputMethod(boolean disable) {
        return true;
    }


    public boolean isSoftInputMethodDisabled() {
        return true;
    }


    public boolean setSoftInputMethodStatus(int status) {
        return false;
    }


    public int getSoftInputMethodStatus() {
        return -1;
    }


    public boolean enableAutoRotation(boolean enable) {
        return true;
    }


    public boolean isAutoRotationEnabled() {
        return true;
    }


    public boolean isAirplaneModeEnabled() {
        return true;
    }


    /**
     * Any mode is rejected with false, and getRingerMode answers -1.
     */
    public boolean setRingerMode(int mode) {
        return false;
    }


    public int getRingerMode() {
        return -1;
    }


    /**
     * False for any type, and getHiddenApiStatus answers -1.
     */
    public boolean setHiddenApiStatus(int type) {
        return false;
    }


    public int getHiddenApiStatus() {
        return -1;
    }

    //apn
    public boolean addApn(List<String> apnConfigurations) {
        // The APN configuration strings are not parsed, so an empty list and a malformed entry
        // both report true.
        return true;
    }

    public boolean setPreferApn(String iccid) {
        return true;
    }

    public String queryPreferApn() {
        return "";
    }

    public boolean deleteApn(String iccid) {
        return true;
    }

    public boolean updateApn(String iccid) {
        return true;
    }

    /**
     * A new empty list even for an iccid just given to setPreferApn; queryPreferApn returns an
     * empty string.
     */
    public List<String> queryApn(String iccid) {
        List<String> apnSettings = new ArrayList<>();
        return apnSettings;
    }

    /**
     * Neither the default XML nor the one at xmlPath is read, so a missing file still reports
     * true.
     */
    public boolean updateApnConfigXml() {
        return true;
    }

    public boolean updateApnConfigXmlFromPath(String xmlPath) {
        return true;
    }

    /**
     * isEthernetEnabled, isBluetoothEnabled and isWifiEnabled answer true whatever the enable
     * calls above did, though those report false for Wi-Fi and Ethernet.
     */
    public boolean isEthernetEnabled() {
        return true;
    }

    public boolean enableBluetoothWithResult(boolean enable) {
        return true;
    }

    public boolean isBluetoothEnabled() {
        return true;
    }

    public boolean isWifiEnabled() {
        return true;
    }

    /**
     * The callback is never invoked, so a caller that waits on it to continue waits indefinitely;
     * the same holds for the three Wi-Fi calls that follow.
     */
    public void addWifiSsid(String ssid, String psw, int encryptType, ISunmiRemoteCallback callBack) {
    }

    public void addWifiSsidByWifiConfiguration(SunmiWifiConfigurationBean wifiConfigurationBean, ISunmiRemoteCallback callBack) {
    }

    public void connectWifiSsid(String ssid, ISunmiRemoteCallback callBack) {
    }

    public void removeWifiSsid(String SSID, ISunmiRemoteCallback callBack) {
    }

    /**
     * Reports true, but getWiFiCountryCode returns an empty string, not the code just set.
     */
    public boolean setWiFiCountryCode(String countryCode) {
        return true;
    }

    public String getWiFiCountryCode() {
        return "";
    }

    /**
     * The SSID whitelist switch, its check and the edits all answer true, while
     * getWifiSsidWhiteList returns a new empty list.
     */
    public boolean enableWifiSsidWhiteList(boolean enabled) {
        return true;
    }

    public boolean isWifiSsidWhiteListEnabled() {
        return true;
    }

    public boolean addSsidToWifiSsidWhiteList(List<String> ssidList) {
        return true;
    }

    public boolean removeSsidFromWifiSsidWhiteList(List<String> ssidList) {
        return true;
    }

    public List<String> getWifiSsidWhiteList() {
        List<String> ssidList = new ArrayList<>();
        return ssidList;
    }

    /**
     * Both answer true, while isWifiHotspotEnable above answers false, so the two checks disagree.
     */
    public boolean enableWifiHotspot(boolean enabled) {
        return true;
    }

    public boolean isWifiHotspotEnabled() {
        return true;
    }

    public boolean resetNetworkSettingsWithResult() {
        return true;
    }

    /**
     * Captive portal server edits report true, and both server getters return new empty lists.
     */
    public boolean addCaptivePortalServerList(List<String> serverList) {
        return true;
    }

    public boolean removeCaptivePortalServerList(List<String> serverList) {
        return true;
    }

    public List<String> getCaptivePortalServerList() {
        List<String> serverList = new ArrayList<>();
        return serverList;
    }

    public List<String> getCaptivePortalServerDomainList() {
        List<String> serverList = new ArrayList<>();
        return serverList;
    }

    /**
     * Answers false, while addNtpServers below answers true; getCustomNtpServer and getNtpServers
     * return empty results either way.
     */
    public boolean setCustomNtpServer(String server) {
        return false;
    }

    public String getCustomNtpServer() {
        return "";
    }

    public boolean addNtpServers(List<String> netServerList) {
        return true;
    }

    public boolean removeNtpServers(List<String> netServerList) {
        return true;
    }

    public List<String> getNtpServers() {
        List<String> serverList = new ArrayList<>();
        return serverList;
    }

    /**
     * An empty server name, and both statistics below answer 0, so any ratio built from them is 0.
     */
    public String getBestNtpServer() {
        return "";
    }

    public int getNtpSuccessRate() {
        return 0;
    }

    public int getNtpTodaySuccessTimes() {
        return 0;
    }

    /**
     * setNtpRetryTimes and setNtpRetryInterval report true, but setNtpRetryMillis reports false,
     * and none of the values is range-checked.
     */
    public boolean setNtpRetryTimes(int Times) {
        return true;
    }

    public boolean setNtpRetryInterval(long Interval) {
        return true;
    }

    public boolean setNtpRetryMillis(long Times) {
        return false;
    }

    /**
     * Reports 0 phones, though getSimCardEnabled answers true for any slot, so loops bounded by
     * this count never run.
     */
    public int getPhoneCount() {
        return 0;
    }

    /**
     * The all-SIM enable and forbid calls report false, while the per-slot enableSimCard and
     * getSimCardEnabled report true.
     */
    public boolean enableAllSimCard(boolean enable) {
        return false;
    }

    public boolean getAllSimCardEnabled() {
        return false;
    }

    public boolean enableSimCard(int slot, boolean enable) {
        return true;
    }

    public boolean getSimCardEnabled(int slot) {
        return true;
    }

    public boolean forbiddenAllSimCard(boolean enable) {
        return false;
    }

    public boolean isAllSimCardForbidden() {
        return false;
    }

    public boolean enableAllSimDataRoaming(boolean enabes) {
        return false;
    }

    public boolean getEnableAllSimDataRoamingState() {
        return false;
    }

    /**
     * 0 for every slot, not the -1 that getCurrentNetworkSlotId above returns.
     */
    public int getCurrentSubIdBySlotId(int slot) {
        return 0;
    }

    public boolean enableDataRoaming(int simId, boolean enable) {
        return true;
    }

    public boolean getEnableDataRoamingState(int simId) {
        return true;
    }

    public boolean forbiddenAllSimDataRoaming(boolean enable) {
        return false;
    }

    public boolean isAllSimDataRoamingForbidden() {
        return false;
    }

    /**
     * True with or without a simId, while the all-SIM mobile data and roaming methods answer
     * false.
     */
    public boolean getEnableMobileDataState() {
        return true;
    }

    public boolean enableAllSimMobileData(boolean enable) {
        return false;
    }

    public boolean getEnableAllSimMobileDataState() {
        return false;
    }

    public boolean setDefaultDataBySubId(int simId) {
        return false;
    }

    public boolean enableMobileData(int simId, boolean enable) {
        return true;
    }

    public boolean getEnableMobileDataState(int simId) {
        return true;
    }


    public boolean forbiddenAllSimMobileData(boolean enable) {
        return false;
    }

    public boolean isAllSimMobileDataForbidden() {
        return false;
    }

    /**
     * The type is not checked. Enabling reports true, the status getter answers 0, and each IP and
     * website getter builds a new empty list.
     */
    public boolean enableIpWhiteOrBlackList(int type) {
        return true;
    }

    public int getIpWhiteOrBlackListStatus() {
        return 0;
    }

    public List<String> getIpWhiteList() {
        return new ArrayList<>();
    }

    public List<String> getIpBlackList() {
        return new ArrayList<>();
    }

    public boolean enableWebsiteWhiteOrBlackList(int type) {
        return true;
    }

    public int getWebsiteWhiteOrBlackListStatus() {
        return 0;
    }

    public List<String> getWebsiteWhiteList() {
        return new ArrayList<>();
    }

    public List<String> getWebsiteBlackList() {
        return new ArrayList<>();
    }

    /**
     * Add, remove and clear calls report true, even a clear on a list that was never filled, and
     * the getters above stay empty.
     */
    public boolean addIpToWhiteList(List<String> ipList) {
        return true;
    }

    public boolean removeIpFromWhiteList(List<String> ipList) {
        return true;
    }

    public boolean clearIpWhiteList() {
        return true;
    }

    public boolean addIpToBlackList(List<String> ipList) {
        return true;
    }

    public boolean removeIpFromBlackList(List<String> ipList) {
        return true;
    }

    public boolean clearIpBlackList() {
        return true;
    }

    public boolean addWebsiteToWhiteList(List<String> websiteList) {
        return true;
    }

    public boolean removeWebsiteFromWhiteList(List<String> websiteList) {
        return true;
    }

    public boolean clearWebsiteWhiteList() {
        return true;
    }

    public boolean addWebsiteToBlackList(List<String> websiteList) {
        return true;
    }

    public boolean removeWebsiteFromBlackList(List<String> websiteList) {
        return true;
    }

    public boolean clearWebsiteBlackList() {
        return true;
    }

    public List<String> getAgpsWebsiteList() {
        return new ArrayList<>();
    }

    public List<String> getLocationSdkWebsiteList() {
        return new ArrayList<>();
    }

    /**
     * setWifiBand and setWifiBandAndChannels report false, getWifiBand answers -1, and
     * getWifiChannels returns null, not an empty list.
     */
    public boolean setWifiBand(int wifiBand) {
        return false;
    }

    public int getWifiBand() {
        return -1;
    }

    public boolean setWifiBandAndChannels(int wifiBand, List<String> channels) {
        return false;
    }

    public List<String> getWifiChannels() {
        return null;
    }


    /**
     * Each Wi-Fi mode, roaming, energy saving and speed priority setter answers false, and its
     * getter answers -1; the band argument to the roaming setters is not read.
     */
    public boolean setWifiMode(int wifimode){
        return false;
    }

    public int getWifiMode(){
        return -1;
    }

    public boolean setWifiRoamingThreshold(int band,int threshold){
        return false;
    }

    public int getWifiRoamingThreshold(){
        return -1;
    }

    public boolean setWifiRoamingSensitivity(int band,int Sensitivity){
        return false;
    }

    public int getWifiRoamingSensitivity(){
        return -1;
    }

    public boolean setWifiEnergySavingMode(int WifiEnergySavingMode){
        return false;
    }

    public int getWifiEnergySavingMode(){
        return -1;
    }

    public boolean setWifiSpeedPriorityLevel(int PriorityLevel){
        return false;
    }

    public int getWifiSpeedPriorityLevel(){
        return -1;
    }



    /**
     *  disable the call function
     * @param b
     * @return
     */
    public boolean disableCallFunction(boolean b) {
        // False for either value of b, and isCallFunctionDisabled answers false too.
        return false;
    }

    /**
     *  is Call Function Disabled
     * @return
     */
    public boolean isCallFunctionDisabled() {
        return false;
    }

    /**
     *  disable the sms function
     * @param b
     * @return
     */
    public boolean disableSmsFunction(boolean b) {
        // The sms pair mirrors the call pair: both answer false for any input.
        return false;
    }

    /**
     *  is  Sms Function Disabled
     * @return
     */
    public boolean isSmsFunctionDisabled() {
        return false;
    }
    /**
     *  restrict the app mobile data
     *
     * @param b
     * @param pkg
     * @return
     */
    public boolean setAppRestrictMobile(boolean b, String pkg) {
        // The package name is not validated, and the app restrict getters below stay empty after a
        // call; the wlan setter behaves the same.
        return false;
    }
    /**
     *  restrict the app wlan data
     * @param b
     * @param pkg
     * @return
     */
    public boolean setAppRestrictWlan(boolean b, String pkg) {
        return false;
    }
    /**
     *  get  the app mobile restrict list
     * @return
     */
    public List<String> getAppRestrictMobile() {
        // A new empty list on each call, never null.
        return new ArrayList<>();
    }
    /**
     *  get the app wlan restrict list
     * @return
     */
    public List<String> getAppRestrictWlan() {
        return new ArrayList<>();
    }
    /**
     *  get package restrict status
     * @param pkg
     * @return
     */
    public int getPackageRestrictStatus(String pkg) {
        // 0 for every package, including one just passed to the restrict setters above.
        return 0;
    }

    /**
     *  disable the flash light
     *
     * @param disabled
     * @return
     */
    public boolean disableFlashLight(boolean disabled) {
        return true;
    }
    /**
     *  hide the flash light
     * @param hide
     * @return
     */
    public boolean hideFlashLight(boolean hide) {
        return true;
    }
    /**
     *  hide the navigation bar
     * @param hided
     * @return
     */
    public boolean hideNavigationBar(boolean hided) {
        // hideNavigationBar reports true, yet isNavigationBarHidden answers false, so a hide
        // followed by the check reads as not hidden.
        return true;
    }
    /**
     *  is navigation bar hidden
     * @return
     */
    public boolean isNavigationBarHidden() {
        return false;
    }
    /**
     *  hide the navigation home bar
     * @param hided
     * @return
     */
    public boolean hideNavigationBarHome(boolean hided) {
        // The home, back and recent buttons show the same mismatch: each hide reports true, and
        // each check answers false.
        return true;
    }
    /**
     *   is navigation bar home hidden
     * @return
     */
    public boolean isNavigationBarHomeHidden() {
        return false;
    }
    /**
     *  hide the navigation back bar
     * @param hided
     * @return
     */
    public boolean hideNavigationBarBack(boolean hided) {
        return true;
    }
    /**
     *  is navigation bar back hidden
     * @return
     */
    public boolean isNavigationBarBackHidden() {
        return false;
    }
    /**
     *   hide the navigation recent bar
     * @param hided
     * @return
     */
    public boolean hideNavigationBarRecent(boolean hided) {
        return true;
    }
    /**
     *  is navigation barrecent hidden
     * @return
     */
    public boolean isNavigationBarRecentHidden() {
        return false;
    }
    /**
     *  is disable navigation barhome
     * @param disabled
     * @return
     */
    public boolean disableNavigationBarHome(boolean disabled) {
        // The disable setters and their checks all answer true, so every button reads as disabled
        // even after a call with false.
        return true;
    }
    /**
     *  is navigation barhome disabled
     * @return
     */
    public boolean isNavigationBarHomeDisabled() {
        return true;
    }
    /**
     *  disable navigation bar home long press
     * @param disabled
     * @return
     */
    public boolean disableNavigationBarHomeLongPress(boolean disabled) {
        return true;
    }
    /**
     *  is navigation barhome long press disabled
     * @return
     */
    public boolean isNavigationBarHomeLongPressDisabled() {
        return true;
    }
    /**
     *    disable navigation bar back
     * @param disabled
     * @return
     */
    public boolean disableNavigationBarBack(boolean disabled) {
        return true;
    }
    /**
     *    ns navigation bar back disabled
     * @return
     */
    public boolean isNavigationBarBackDisabled() {
        return true;
    }
    /**
     *    disable navigation bar recent
     * @param disabled
     * @return
     */
    public boolean disableNavigationBarRecent(boolean disabled) {
        return true;
    }
    /**
     *    is navigation bar recent disabled
     * @return
     */
    public boolean isNavigationBarRecentDisabled() {
        return true;
    }
    /**
     *    hide the status bar
     * @param hided
     * @return
     */
    public boolean hideStatusBar(boolean hided) {
        // Reports true, and getHideStatusBarState answers true for either argument; the auto-hide
        // and panel pairs behave the same.
        return true;
    }
    /**
     *    get hide status bar state
     * @return
     */
    public boolean getHideStatusBarState() {
        return true;
    }
    /**
     *    auto hide the status bar
     * @param enabled
     * @return
     */
    public boolean autoHideStatusBar(boolean enabled) {
        return true;
    }
    /**
     *    get auto hide status bar state
     * @return
     */
    public boolean getAutoHideStatusBarState() {
        return true;
    }
    /**
     *    disable the status bar pannel
     * @param disabled
     * @return
     */
    public boolean disableStatusBarPanel(boolean disabled) {
        return true;
    }
    /**
     *    is status bar pannel disabled
     * @return
     */
    public boolean isStatusBarPanelDisabled() {
        return true;
    }
    /**
     *    hid the system ui for freestyle
     * @param flag
     * @param hided
     * @return
     */
    public boolean hideSystemUiForFreestyle(int flag, boolean hided) {
        // The flag int is neither decoded nor range-checked, and the result is true for any pair.
        return true;
    }

    /**
     *  hidd the navigation bar
     * @param hided
     * @return
     */
    public boolean hideNavigationBarForKiosk(boolean hided){return true;}
    /**
     *  is navigation bar hidden
     * @return
     */
    public boolean isNavigationBarHiddenForKiosk(){return false;}
    /**
     *   hid the navigation home bar
     * @param hided
     * @return
     */
    public boolean hideNavigationBarHomeForKiosk(boolean hided){return true;}
    /**
     *    hid the navigation back bar
     * @param hided
     * @return
     */
    public boolean hideNavigationBarBackForKiosk(boolean hided){return true;}
    /**
     *    hid the navigation recent bar
     * @param hided
     * @return
     */
    public boolean hideNavigationBarRecentForKiosk(boolean hided){return true;}
    /**
     *    is disable navigation bar home
     * @param disabled
     * @return
     */
    public boolean disableNavigationBarHomeForKiosk(boolean disabled){return true;}
    /**
     *    is navigation barhome disabled
     * @return
     */
    public boolean isNavigationBarHomeDisabledForKiosk(){return true;}
    /**
     *    disable navigation bar home long press
     * @param disabled
     * @return
     */
    public boolean disableNavigationBarHomeLongPressForKiosk(boolean disabled){return true;}
    /**
     *    is navigation barhome long press disabled
     * @return
     */
    public boolean isNavigationBarHomeLongPressDisabledForKiosk(){return true;}
    /**
     *    disable navigation bar back
     * @param disabled
     * @return
     */
    public boolean disableNavigationBarBackForKiosk(boolean disabled){return true;}
    /**
     *   isnavigation bar back disabled
     * @return
     */
    public boolean isNavigationBarBackDisabledForKiosk(){return true;}
    /**
     *   disable navigation bar recent
     * @param disabled
     * @return
     */
    public boolean disableNavigationBarRecentForKiosk(boolean disabled){return true;}
    /**
     *   is navigation bar recent disabled
     * @return
     */
    public boolean isNavigationBarRecentDisabledForKiosk(){return true;}
    /**
     *   hide the status bar
     * @param hided
     * @return
     */
    public boolean hideStatusBarForKiosk(boolean hided){return true;}
    /**
     *   is status bar hidden
     * @return
     */
    public boolean isStatusBarHiddenForKiosk(){return false;}
    /**
     *   get hide status bar state
     * @return
     */
    public boolean getHideStatusBarForKioskState(){return true;}
    /**
     *   auto hide the status bar
     * @param enabled
     * @return
     */
    public boolean autoHideStatusBarForKiosk(boolean enabled){return true;}
    /**
     *  get auto hide status bar state
     * @return
     */
    public boolean getAutoHideStatusBarForKioskState(){return true;}
    /**
     *  disable the status bar pannel
     * @param disabled
     * @return
     */
    public boolean disableStatusBarPanelForKiosk(boolean disabled){return true;}
    /**
     *  is status bar pannel disabled
     * @return
     */
    public boolean isStatusBarPanelDisabledForKiosk(){return true;}
    /**
     *   hid the system ui for freestyle
     * @param flag
     * @param hided
     * @return
     */
    public boolean hideSystemUiForFreestyleForKiosk(int flag, boolean hided){return true;}
    /**
     *  hide the status bar icon
     * @param iconName
     * @param hided
     * @return
     */
    public boolean hideStatusBarIcon(String iconName, boolean hided){return true;}
    /**
     * clear the status bar iconhide
     * @return
     */
    public boolean clearStatusBarIconHide(){return true;}
    /**
     *  set the systemui quick setting display
     * @param id
     * @param value
     * @return
     */
    public boolean setSystemUiQuickSettingDisplay(String id, int value){return true;}
    /**
     *   get  the systemui quick setting display
     * @param id
     * @return
     */
    public int getSystemUiQuickSettingDisplay(String id){return 0;}
    /**
     *   set  the systemui area display
     * @param id
     * @param value
     * @return
     */
    public boolean setSystemUiAreaDisplay(String id, int value){return true;}
    /**
     *get  the systemui area display
     * @param id
     * @return
     */
    public int getSystemUiAreaDisplay(String id){return 0;}

    /**
     * This form and the password form below both report false. getSettingsItemDisplay answers 0
     * for any id, and the password getter returns an empty string.
     */
    public boolean setSettingsItemDisplay(String id, int value){return false;}
    /**
     *  the settings item display
     * @param id
     * @param value
     * @param currentPwd
     * @return
     */
    public boolean setSettingsItemDisplay(String id, int value, String currentPwd){return false;}
    /**
     * get the settings item display
     * @param id
     * @return
     */
    public int getSettingsItemDisplay(String id){return 0;}
    /**
     * set the settings item password
     * @param newPwd
     * @return
     */
    public boolean setSettingsItemPassword(String newPwd){return false;}
    /**
     * get the settings item password
     * @return
     */
    public String getSettingsItemPassword(){return "";}


    /**
     * Reports true for any mode and subscription, but getPreferredNetworkMode answers 0, not the
     * mode just set.
     */
    public boolean setPreferredNetworkModeWithResult(int preferredNetworkMode, int subscriptionId) {
        return true;
    }


    public int getPreferredNetworkMode(int subId) {
        return 0;
    }


    /**
     * Automatic selection does nothing, manual selection reports false for any operator, and
     * getNetworkSelectionMode answers -1.
     */
    public void setNetworkSelectionModeAutomatic() {
    }


    public boolean setNetworkSelectionModeManual(String operatorNumeric, boolean persistSelection) {
        return false;
    }


    public int getNetworkSelectionMode() {
        return -1;
    }


    /**
     * The listener is never called, so a caller waiting on it for the outcome gets no answer,
     * while getTetheringState answers true for any type.
     */
    public void startTethering(int type, ISunmiRemoteCallback listener) {
    }


    public void stopTethering(int type) {
    }


    public boolean getTetheringState(int type) {
        return true;
    }



    public boolean enableDefaultPrinterService(boolean enable) {
        return true;
    }


    public boolean isDefaultPrinterServiceEnabled() {
        return true;
    }


    public boolean enableNotificationHistory(boolean enable) {
        return true;
    }


    public boolean isNotificationHistoryEnabled() {
        return true;
    }


    public boolean enableBubbleNotification(boolean enabled) {
        return true;
    }


    public boolean isBubbleNotificationEnabled() {
        return true;
    }


    /**
     * Reports true, and isNotificationsEnabledForPackage answers true for any pkg, null included.
     */
    public boolean setNotificationsEnabledForPackage(String pkg, boolean enabled) {
        return true;
    }


    public boolean isNotificationsEnabledForPackage(String pkg) {
        return true;
    }


    /**
     * Unlike the per-package enable pair, the badge setter and getter both answer false.
     */
    public boolean setShowNotificationBadgeForPackage(String pkg, boolean visible) {
        return false;
    }


    public boolean getNotificationBadgeStatusForPackage(String pkg) {
        return false;
    }


    /**
     * Any type reports true, and getShowOnLockScreenNotificationType answers 0.
     */
    public boolean setShowOnLockScreenNotification(int type) {
        return true;
    }


    public int getShowOnLockScreenNotificationType() {
        return 0;
    }


    /**
     * The silent icon, snooze, assistant reply and badging pairs below all answer true for both
     * setter and getter, whatever was passed.
     */
    public boolean setHideSilentStatusIcons(boolean hide) {
        return true;
    }


    public boolean getHideSilentStatusIconsState() {
        return true;
    }


    public boolean setShowNotificationSnooze(boolean showNotificationSnooze) {
        return true;
    }


    public boolean getShowNotificationSnoozeState() {
        return true;
    }


    public boolean enableAssistantAdjustmentReplies(boolean isAllow) {
        return true;
    }


    public boolean isAssistantAdjustmentRepliesEnabled() {
        return true;
    }


    public boolean enableBadgingNotification(boolean isAllow) {
        return true;
    }


    public boolean isBadgingNotificationEnabled() {
        return true;
    }



    /**
     * The zen mode setters report true for any index, type or status, and the getters answer 0 or
     * true, never the value set.
     */
    public boolean setZenMode(int index) {
        return true;
    }


    public int getZenModeState() {
        return 0;
    }


    public boolean setZenModeSoundVibrationSettings(int type, boolean enable) {
        return true;
    }


    public boolean getZenModeSoundVibrationSettings(int type) {
        return true;
    }


    public boolean setZenDuration(int mode) {
        return true;
    }


    public int getZenDurationTypeOrTime() {
        return 0;
    }


    public boolean setZenRuleNotificationsSettings(int status) {
        return true;
    }


    public int getZenRuleNotificationsSettings() {
        return 0;
    }

    /**
     * setScreenBrightness(200) reports true, but getScreenBrightness then answers 0.
     */
    public boolean setScreenBrightness(int value) {
        return true;
    }


    public int getScreenBrightness() {
        return 0;
    }


    public boolean enableAdaptiveBrightness(boolean isOpen) {
        return true;
    }


    public boolean isAdaptiveBrightnessEnabled() {
        return true;
    }


    /**
     * setFontSize and setDisplaySize report true while their getters answer 0. The ByType variants
     * report false while their getters answer -1.
     */
    public boolean setFontSize(float value) {
        return true;
    }


    public boolean setFontSizeByType(int value) {
        return false;
    }


    public int getFontSizeByType() {
        return -1;
    }


    /**
     * 0f, so multiplying any size by this value gives 0.
     */
    public float getFontSize() {
        return 0f;
    }


    public boolean setDisplaySize(int value) {
        return true;
    }


    public boolean setDisplaySizeByType(int value) {
        return false;
    }


    public int getDisplaySizeByType() {
        return -1;
    }


    public int getDisplaySize() {
        return 0;
    }


    /**
     * The percent is not clamped, so 150 and -10 both report true, and getStreamVolume answers 0
     * for every type.
     */
    public boolean setStreamVolume(int type, int percent) {
        return true;
    }


    public int getStreamVolume(int type) {
        return 0;
    }


    public boolean setVibrateForCalls(int status) {
        return true;
    }


    public int getVibrateForCallsType() {
        return 0;
    }


    /**
     * Neither the ringtone name nor the path is looked up. Both setters report false, and
     * getDefaultRingtone answers an empty string.
     */
    public boolean setDefaultRingtoneByName(int type, String name) {
        return false;
    }


    public boolean setDefaultRingtoneByPath(int type, String path) {
        return false;
    }


    public String getDefaultRingtone(int type) {
        return "";
    }


    /**
     * The Wi-Fi and Bluetooth scan-always setters and checks all answer true regardless of
     * argument.
     */
    public boolean enableWifiScanAlways(boolean enable) {
        return true;
    }


    public boolean isWifiScanAlwaysEnabled() {
        return true;
    }


    public boolean enableBluetoothScanAlways(boolean enable) {
        return true;
    }


    public boolean isBluetoothScanAlwaysEnabled() {
        return true;
    }


    /**
     * The password is neither stored nor checked for length, and any type reports false.
     */
    public boolean setLockScreenPasswordByType(int type, String password) {
        return false;
    }

    /**
     * Reports true, but getLanguage returns an empty string, not the language just set.
     */
    public boolean setLanguage(String language, String country) {
        return true;
    }


    public String getLanguage() {
        return "";
    }


    /**
     * Reports true and getDefaultInputMethod is empty. getInputMethodsEnabled is an empty list,
     * though getInputMethodEnabledByPackageName answers true for any package.
     */
    public boolean setDefaultInputMethod(String packageName) {
        return true;
    }


    public String getDefaultInputMethod() {
        return "";
    }


    public boolean enableInputMethod(String packageName, boolean enable) {
        return true;
    }


    public boolean getInputMethodEnabledByPackageName(String packageName) {
        return true;
    }


    public List<String> getInputMethodsEnabled() {
        return new ArrayList<>();
    }


    public boolean enableShowVirtualKeyboard(boolean enable) {
        return true;
    }


    public boolean isShowVirtualKeyboardEnabled() {
        return true;
    }


    public boolean isAutoTimeEnabled() {
        return true;
    }


    /**
     * Date parts are not validated, so month 13 or day 0 still reports true; getSystemDate and
     * getSystemTime answer 0L.
     */
    public boolean setSystemDate(int year, int month, int day) {
        return true;
    }


    public long getSystemDate() {
        return 0L;
    }


    public long getSystemTime() {
        return 0L;
    }


    public boolean isAutoTimeZoneEnabled() {
        return true;
    }


    /**
     * The id is not checked against known time zone ids, and getTimeZone returns an empty string.
     */
    public boolean setTimeZone(String timeZoneId) {
        return true;
    }


    public String getTimeZone() {
        return "";
    }


    /**
     * The 24-hour setters report true, and both getters answer true for either argument.
     */
    public boolean setAuto24HourFormatByLocal(boolean enable) {
        return true;
    }


    public boolean getAuto24HourFormatByLocal() {
        return true;
    }


    public boolean set24HourWithResult(boolean is24Hour) {
        return true;
    }


    public boolean get24HourFormat() {
        return true;
    }


    public boolean hideUserGuidePhoneNumber(boolean isHide) {
        return true;
    }

    public boolean setDisplayCompanyName(String companyName) {
        return true;
    }

    public boolean setDownloadPathForRemoteControl(String path) {
        return true;
    }

    /**
     * Setting and clearing the custom boot logo report false, while setCustomBootAnimation reports
     * true for any path.
     */
    public boolean setCustomBootLogo(String bootLogoPath) {
        return false;
    }

    public boolean clearCustomBootLogo() {
        return false;
    }

    public boolean setCustomBootAnimation(String bootAnimationPath) {
        return true;
    }


    /**
     * The serial number and both MAC addresses are empty strings, so used as identifiers they
     * would make every device look the same.
     */
    public String getDeviceSerialNumber() {
        return "";
    }


    public String getDeviceMacAddress() {
        return "";
    }


    public String getDeviceBluetoothMacAddress() {
        return "";
    }


    /**
     * All three config paths are empty strings rather than null.
     */
    public String getSmConfigPath() {
        return "";
    }


    public String getSmConfigCommonPath() {
        return "";
    }


    public String getSmConfigDataPath() {
        return "";
    }


    /**
     * The kiosk function and mode checks answer true, yet getKioskAppList is empty, so the device
     * reads as in kiosk mode with no kiosk app.
     */
    public boolean enableKioskFunction(boolean enable) {
        return true;
    }


    public boolean isKioskFunctionEnabled() {
        return true;
    }


    public boolean getKioskModeStatus() {
        return true;
    }


    public boolean addAppToKioskList(List<String> packageNames) {
        return true;
    }


    public boolean removeAppFromKioskList(List<String> packageNames) {
        return true;
    }


    public List<String> getKioskAppList() {
        List<String> packageList = new ArrayList<>();
        return packageList;
    }


    /**
     * The cloud and lock kiosk lists reject additions and removals with false and return new empty
     * lists.
     */
    public boolean addAppToCloudKioskList(List<String> packageNames) {
        return false;
    }


    public boolean removeAppFromCloudKioskList(List<String> packageNames) {
        return false;
    }


    public List<String> getCloudKioskAppList() {
        List<String> packageList = new ArrayList<>();
        return packageList;
    }


    public boolean addAppToLockKioskList(List<String> packageNames) {
        return false;
    }


    public boolean removeAppFromLockKioskList(List<String> packageNames) {
        return false;
    }


    public List<String> getLockKioskAppList() {
        List<String> packageList = new ArrayList<>();
        return packageList;
    }


    /**
     * True for any package, null included, even one absent from every kiosk list.
     */
    public boolean isKioskApp(String packageName) {
        return true;
    }


    public boolean disableLockScreenForKiosk(boolean disable) {
        return true;
    }


    public boolean isLockScreenDisabledForKiosk() {
        return true;
    }

    public boolean allowSmallScreenActivityForKiosk(boolean allow) {
        return true;
    }


    public boolean isSmallScreenActivityAllowedForKiosk() {
        return true;
    }

    public boolean limitSingleAppForKiosk(boolean enable) {
        return true;
    }

    public boolean isSingleAppLimitedForKiosk() {
        return true;
    }

    public boolean enableKioskDynamicPwd(boolean enable) {
        return true;
    }


    public boolean isKioskDynamicPwdEnabled() {
        return true;
    }


    /**
     * Neither the type nor the password is checked, so a null password reports true.
     */
    public boolean setKioskPwdByType(int type, String psw) {
        return true;
    }


    /**
     * The retry count and wait time setters report true for any value, negative included, and
     * their getters answer 0.
     */
    public boolean setRetryNumForExitKiosk(int num) {
        return true;
    }


    public int getRetryNumForExitKiosk() {
        return 0;
    }


    public boolean setWaitTimeForExitKiosk(int time) {
        return true;
    }


    public int getWaitTimeForExitKiosk() {
        return 0;
    }


    public boolean enableCommonAppLock(boolean enable) {
        return true;
    }


    public boolean isCommonAppLockEnabled() {
        return true;
    }


    /**
     * The type and password are unused, and adding reports false, yet isCommonAppLock answers true
     * for every package.
     */
    public boolean addAppToCommonAppLockList(List<String> packageNames, int type , String psw) {
        return false;
    }


    public boolean removeAppFromCommonAppLockList(List<String> packageNames) {
        return false;
    }


    public List<String> getCommonAppLockList() {
        List<String> list = new ArrayList<>();
        return list;
    }


    public boolean isCommonAppLock(String packageName) {
        return true;
    }


    public boolean enableCustomizedAppLock(boolean enable) {
        return true;
    }


    public boolean isCustomizedAppLockEnabled() {
        return true;
    }


    public boolean addAppToCustomizedAppLockList(String packageName) {
        return true;
    }

    public boolean removeAppFromCustomizedAppLockList(String packageName) {
        return true;
    }

    public List<String> getCustomizedAppLockList() {
        List<String> list = new ArrayList<>();
        return list;
    }

    public boolean isCustomizedAppLock(String packageName) {
        return true;
    }

    public boolean initPasswordForCustomizedAppLock(String newPwd) {
        return true;
    }


    /**
     * currentPwd is never compared, so a wrong current password still reports true; the other
     * customized app lock edits also report true.
     */
    public boolean modifyPasswordForCustomizedAppLock(String currentPwd, String newPwd) {
        return true;
    }

    public boolean setWaitTimeForAppLock(int second) {
        return true;
    }

    public int getWaitTimeForAppLock() {
        return 0;
    }

    public boolean setRetryNumForExitAppLock(int num) {
        return false;
    }


    public int getRetryNumForExitAppLock() {
        return -1;
    }

    /**
     * The uninstall app lock group answers false for every setter and check and -1 for every int
     * getter, so no package is reported as locked.
     */
    public boolean setUninstallAppLockType(int type) {
        return false;
    }


    public int getUninstallAppLockType() {
        return -1;
    }


    public boolean addAppToUninstallAppLockList(String packageName) {
        return false;
    }


    public boolean removeAppFromUninstallAppLockList(String packageName) {
        return false;
    }


    public List<String> getUninstallAppLockList() {
        List<String> list = new ArrayList<>();
        return list;
    }


    public boolean isUninstallAppLock(String packageName) {
        return false;
    }


    public boolean initPasswordForUninstallAppLock(String newPwd) {
        return false;
    }

    public boolean modifyPasswordForUninstallAppLock(String currentPwd, String newPwd) {
        return false;
    }


    public boolean setWaitTimeForUninstallAppLock(int second) {
        return false;
    }


    public int getWaitTimeForUninstallAppLock() {
        return -1;
    }

    /**
     * The config bytes and type are not read, so a null array returns -1 like any other.
     */
    public int setSecCfgPci(byte[] config, int type) {
        return -1;
    }

    /**
     * Null, not an empty string.
     */
    public String getSecCfgPci() {
        return null;
    }

    /**
     * The NFC controller setter reports false, the controller getter answers -1,
     * hasExtNfcController answers false, and getNfcWaterMarkLocation returns null.
     */
    public boolean setCurNfcController(int nfcControllerFlag) {
        return false;
    }

    public int getCurNfcController() {
        return -1;
    }

    public boolean hasExtNfcController() {
        return false;
    }

    public boolean saveExtNfcConfigOnHost(String nfcConfig) {
        return false;
    }

    /**
     * The alpha is not clamped, so 2.5f gets the same false as 0.5f.
     */
    public boolean setNfcWaterMarkAlpha(float alpha) {
        return false;
    }

    public String getNfcWaterMarkLocation() {
        return null;
    }

    public boolean setAndroidVersionCompatFlag(boolean compact) {
        return false;
    }

    public boolean getAndroidVersionCompatFlag() {
        return false;
    }

    /**
     * Both TCP/UDP and ping setters report false for either argument.
     */
    public boolean setTcpUdpEnabled(boolean enable) {
        return false;
    }

    public boolean setPingEnabled(boolean enable) {
        return false;
    }

    /**
     * The callback is not kept. Unregistering one that was never registered has the same effect as
     * unregistering one that was, and no notification ever arrives.
     */
    public void registerObserver(ISunmiRemoteCallback callback, int type) {

    }

    public void unregisterObserver(ISunmiRemoteCallback callback, int type) {

    }

    /**
     * Button positions are not validated, so duplicates such as 1, 1, 1 report false just as
     * distinct values do.
     */
    public boolean setNavigationBarButtonLocation(int left, int center, int right) {
        return false;
    }

    /**
     * An empty string for every item, and getDeviceHardwareSupported answers false for every key.
     */
    public String getDeviceHardwareConfig(String item) {
        return "";
    }

    public boolean getDeviceHardwareSupported(String key) {
        return false;
    }

    /**
     * The raw bytes and password are not parsed, so a null byte array reports false rather than
     * throwing.
     */
    public boolean installWlanCertificate(String alias,byte[] rawData,String password) {
        return false;
    }

    public boolean showStreamVolumeDialog(int streamType) {
        return false;
    }

    public boolean enableHideNavigationBarPackageWhiteList(boolean enable) {
        return false;
    }


    public boolean getHideNavigationBarPackageWhiteListStatus() {
        return false;
    }


    /**
     * Reports false, and getHideNavigationBarPackageWhiteList returns a single empty string, not a
     * list.
     */
    public boolean addPkgToHideNavigationBarPkgWhiteList(String packageName) {
        return false;
    }


    public String getHideNavigationBarPackageWhiteList() {
        return "";
    }


    public boolean clearHideNavigationBarPackageWhiteList() {
        return false;
    }

    /**
     * The capacity bounds are not compared, so a minimum above the maximum gets the same false as
     * a valid pair.
     */
    public boolean setSmartChargeLimit(int minFactoryCapacity, int maxFactoryCapacity) {
        return false;
    }

    public boolean openSmartCharge(boolean open) {
        return false;
    }

    /**
     * The callback is never called, so no logcat path is delivered.
     */
    public void getLogcatPath(ISunmiRemoteCallback calllback) {

    }

    public boolean isDebug() {
        return false;
    }

    public List<String> getSystemPackageList() {
        List<String> packageList = new ArrayList<>();
        return packageList;
    }

    /**
     * Neither this call nor deleteApplicationCacheFiles touches app data or invokes its callback.
     */
    public void clearApplicationUserData(String packageName, ISunmiRemoteCallback callback) {
    }

    public void deleteApplicationCacheFiles(String packageName, ISunmiRemoteCallback callback) {
    }

    /**
     * hour and minutes are not range-checked, so 25 and 61 report false just as 8 and 30 do.
     */
    public boolean enableBootOrShutdownRegularly(int type, int hour,int minutes,int repeat) {
        return false;
    }

    public boolean disableBootOrShutdownRegularly(int type) {
        return false;
    }

    public boolean setDefaultNetworkType(int networktype){
        return false;
    }

    public boolean setNvWithKey(String key,String value){
        return false;
    }

    /**
     * clear is ignored, and the answer is false whether or not a flag would be cleared.
     */
    public boolean getReportAbnormalPowerDownFlag(boolean clear){
        return false;
    }

    public boolean enableReportAbnormalPowerDown(boolean enabled){
        return false;
    }

    public boolean isReportAbnormalPowerDownEnabled(){
        return  false;
    }

    public boolean enableTalkback(boolean enable){
        return false;
    }

    /**
     * The progress flag has no effect; both variants answer -1, like verifyCrp and installCrp
     * above.
     */
    public int verifyCrpWithProgessPrompt(String crpPath,boolean progress){
        return -1;
    }

    public int installCrpWithProgessPrompt(String crpFilePath,boolean progress){
        return -1;
    }

    public boolean disableNitzTimeZone(boolean disable){
        return false;
    }

    /**
     * None of the addressing arguments is checked, and apply does not change the false result.
     */
    public boolean setEthernetStaticIp(boolean enabled,String ipAddress,String gateway,int ipPrefixLength,String dns1,String dns2,boolean apply){
        return false;
    }

    public boolean enableAutoPowerMode(boolean enabled){
        return false;
    }

    /**
     * Answers true even though enableAutoPowerMode reports false for either argument.
     */
    public boolean getAutoPowerMode(){
        return true;
    }

    /**
     * The color int is not decoded, and openRgbLed and closeRgbLed both report false.
     */
    public boolean openRgbLed(int color){
        return false;
    }

    public boolean closeRgbLed(){
        return false;
    }

    /**
     * Null rather than a stats object, so reading from it throws NullPointerException; the time
     * range is not checked.
     */
    public SunmiAppNetworkStats getAppNetworkStats(String packageName,long startTime, long endTime){
        return null;
    }

    /**
     * exeTopCmd and getDeviceTemperature both return null for any count or sensor id.
     */
    public String exeTopCmd(int nr){
        return null;
    }

    public String getDeviceTemperature(int ntcId){
        return null;
    }

    /**
     * None of the debugging allow, deny or clear calls keeps a key or bssid, so alwaysAllow has no
     * lasting effect.
     */
    public void allowDebugging(boolean alwaysAllow, String publicKey){

    }

    public void denyDebugging() {
    }

    public void clearDebuggingKeys(){

    }

    public void allowWirelessDebugging(boolean alwaysAllow, String bssid){

    }

    public void denyWirelessDebugging(){

    }

    /**
     * Null for any package and flag, and getRunningAppProcesses below also returns null, so
     * callers iterating either must check first.
     */
    public PackageInfo getPackageInfo(String packageName, int flag){
        return null;
    }

    public List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(){
        return null;
    }

    /**
     * The callback is never invoked, so no summary is delivered for any template or time range.
     */
    public void querySummaryForDevice(int networkTemplate, String subscriberId,
                                      long start, long end,ISunmiRemoteCallback callback){

    }

    public String getKernelVersion(){
        return "";
    }

    /**
     * The screen saver picture and enable calls report false, setScreenSaverTime keeps nothing,
     * and getScreenSaverTime answers -1.
     */
    public boolean setScreenSaverPicture(String path){
        return false;
    }

    public boolean enableScreenSaver(boolean enable) {
        return false;
    }

    public void setScreenSaverTime(int time){

    }

    public int getScreenSaverTime(){
        return -1;
    }


    /**
     * Abstract but with no abstract methods, so it can be created only through a subclass,
     * anonymous or named, which may override either callback, both or neither. The default bodies
     * do nothing when tethering starts or fails.
     */
    public static abstract class OnStartTetheringCallback {
        /**
         * Called when tethering has been successfully started.
         */
        public void onTetheringStarted() {}

        /**
         * Called when starting tethering failed.
         */
        public void onTetheringFailed() {}
    }
}
