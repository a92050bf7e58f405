package sunmi.paylib.adapter.spiped;

import android.app.sunmi.SunmiCustomerManager;
import android.content.Context;
import android.provider.Settings;
import androidx.test.core.app.ApplicationProvider;
import com.pax.dal.exceptions.AGeneralException;
import com.pax.dal.exceptions.WLTaxDevException;
import com.sunmi.pay.hardware.aidlv2.bean.EMVTransDataV2;
import com.sunmi.pay.hardware.aidlv2.emv.EMVListenerV2;
import com.sunmi.pay.hardware.aidlv2.emv.EMVOptV2;
import com.sunmi.pay.hardware.aidlv2.pinpad.PinPadOptV2;
import com.sunmi.pay.hardware.aidlv2.security.SecurityOptV2;
import com.sunmi.standin.StandInService;
import com.sunmi.tmsmaster.aidl.devicemanager.IDeviceManager;
import com.sunmi.tmsmaster.aidl.networkmanager.APNConfigInfo;
import com.sunmi.tmsmaster.aidl.networkmanager.INetworkManager;
import com.sunmi.tmsmaster.aidl.networkmanager.IUnifiedCallback;
import com.sunmi.tmsmaster.aidl.systemmanager.ISystemManager;
import com.sunmi.tmsmaster.aidl.systemuimanager.ISystemUIManager;
import java.util.concurrent.ArrayBlockingQueue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import sunmi.paylib.SunmiPayKernel;
import sunmi.paylib.adapter.bean.EPedMacModeSP;
import sunmi.paylib.adapter.bean.SPDUKPTResult;
import sunmi.paylib.adapter.utils.ByteUtil;
import sunmi.paylib.proxy.DeviceManagerProxy;
import sunmi.paylib.proxy.EMVOptV2Proxy;
import sunmi.paylib.proxy.NetworkManagerProxy;
import sunmi.paylib.proxy.PinPadOptV2Proxy;
import sunmi.paylib.proxy.SystemManagerProxy;
import sunmi.paylib.proxy.SystemUIManagerProxy;
import sunmi.paylib.vsp.AppContext;

/**
 * A caller of the Sunmi pay adapter, with the terminal's services as stand-ins (com.sunmi.standin):
 *   mvn -B test -Dtest=PayLibExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class PayLibExample {

    @Test
    public void run() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        AppContext.getInstance().setContext(context);
        SunmiPayKernel kernel = SunmiPayKernel.getInstance();
        kernel.mPinPadOptV2 = new PinPadOptV2Proxy(StandInService.create(PinPadOptV2.class));
        kernel.mSecurityOptV2 = StandInService.create(SecurityOptV2.class);
        kernel.mSunmiCustomApi = new SunmiCustomerManager(context);

        byte[] pan = "4761739001010119".getBytes();
        // The result carries the PIN block and the KSN used, both printed as hex.
        SPDUKPTResult pin = PinBlockImp.getInstance().synchronizeGetDukptPin((byte) 1, "4,6", 0, pan, 30000);
        System.out.println("DUKPT PIN block: " + ByteUtil.bytes2HexStr(pin.getResultSP()) + " KSN " + ByteUtil.bytes2HexStr(pin.getKsnSP()));
        byte[] data = "0200 000100 986".getBytes();
        // The message is 15 bytes long; PayLibTest shows mode 00 padding such data with zeros to
        // 16 and answering an 8-byte MAC.
        System.out.println("MAC (mode 00): " + ByteUtil.bytes2HexStr(MacCalcImp.getInstance().calcMac((byte) 1, data, EPedMacModeSP.MODE_00)));
        SPDUKPTResult enc = KeyOperationImp.getInstance().encryptDUKPT(1, 0, 0, null, data);
        System.out.println("DUKPT encrypt: " + ByteUtil.bytes2HexStr(enc.getResultSP()) + " KSN " + ByteUtil.bytes2HexStr(enc.getKsnSP()));

        // Callbacks may arrive on another thread, so answers go into a blocking queue that the
        // test thread drains with take; a capacity of 4 exceeds the two answers collected.
        ArrayBlockingQueue<String> answers = new ArrayBlockingQueue<>(4);
        // Only onTransResult records anything; every other step of the EMV flow is answered with
        // no action.
        new EMVOptV2Proxy(StandInService.create(EMVOptV2.class)).transactProcess(new EMVTransDataV2(), new EMVListenerV2.Stub() {
            @Override public void onWaitAppSelect(java.util.List<com.sunmi.pay.hardware.aidlv2.bean.EMVCandidateV2> l, boolean b) { }
            @Override public void onAppFinalSelect(String s) { }
            @Override public void onConfirmCardNo(String s) { }
            @Override public void onRequestShowPinPad(int a, int b) { }
            @Override public void onRequestSignature() { }
            @Override public void onCertVerify(int a, String s) { }
            @Override public void onOnlineProc() { }
            @Override public void onCardDataExchangeComplete() { }
            @Override public void onTransResult(int code, String msg) { answers.add("EMV transaction result: " + code + " " + msg); }
            @Override public void onConfirmationCodeVerified() { }
            @Override public void onRequestDataExchange(String s) { }
            @Override public void onTermRiskManagement() { }
        });
        // take has no timeout, so this waits for as long as the transaction result takes to
        // arrive.
        System.out.println(answers.take());
        System.out.println("device manager setSystemLanguage(pt): "
                + new DeviceManagerProxy(StandInService.create(IDeviceManager.class)).setSystemLanguage("pt"));
        System.out.println("network manager addAPN(vivo): "
                + new NetworkManagerProxy(StandInService.create(INetworkManager.class)).addAPN(new APNConfigInfo("vivo")));
        // The logcat path comes back only through the callback, so the second take waits for it.
        new SystemManagerProxy(StandInService.create(ISystemManager.class)).getLogcatPath(new IUnifiedCallback.Stub() {
            @Override public void onCall(String path) { answers.add("system manager logcat path: " + path); }
        });
        System.out.println(answers.take());
        // the terminal's setting of hidden navigation keys: the back key (type 2) is hidden
        Settings.Global.putInt(context.getContentResolver(), "sunmi_hide_navbar_flag", 0x200000);
        // Asks about key type 1, not the back key that the setting above hides.
        System.out.println("system UI manager isNavigationKeyEnabled(1): "
                + new SystemUIManagerProxy(StandInService.create(ISystemUIManager.class)).isNavigationKeyEnabled(1));

        // the PAX device API's error types carry their module, code and message
        AGeneralException paxError = new WLTaxDevException(-6, "Tax device busy");
        // The error is read through the getters of its base type, AGeneralException.
        System.out.println("PAX error: module=" + paxError.getErrModule() + " code=" + paxError.getErrCode() + " message=" + paxError.getErrMsg());
    }
}
