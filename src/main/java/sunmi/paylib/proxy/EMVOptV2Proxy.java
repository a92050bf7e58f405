/*
 * Wraps an EMVOptV2 and forwards each call to it unchanged, writing debug lines under the "PayLib"
 * tag through LogUtil around the forwarded call. Methods that return an int log their name and
 * chosen inputs before the call and the return code after it; void methods log only before the
 * call. The transaction starters transactProcess and transactProcessEx wrap the caller's listener
 * in an EMVListenerV2Proxy, so the service's callbacks are logged too, with card numbers masked.
 * If the wrapped call throws RemoteException, the exception propagates and the "ret" line is not
 * written.
 */
package sunmi.paylib.proxy;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.sunmi.pay.hardware.aidlv2.bean.AidV2;
import com.sunmi.pay.hardware.aidlv2.bean.CapkV2;
import com.sunmi.pay.hardware.aidlv2.bean.DrlV2;
import com.sunmi.pay.hardware.aidlv2.bean.EMVTransDataV2;
import com.sunmi.pay.hardware.aidlv2.bean.EmvTermParamV2;
import com.sunmi.pay.hardware.aidlv2.bean.RevocListV2;
import com.sunmi.pay.hardware.aidlv2.emv.EMVListenerV2;
import com.sunmi.pay.hardware.aidlv2.emv.EMVOptV2;

import java.util.List;

import sunmi.paylib.LogUtil;

public class EMVOptV2Proxy implements EMVOptV2 {
    private static final String TAG = "PayLib";
    /**
     * Target of every call; it is final and set only in the constructor, with no null check.
     */
    private final EMVOptV2 optV2;

    public EMVOptV2Proxy(EMVOptV2 optV2) {
        this.optV2 = optV2;
    }

    @Override
    public IBinder asBinder() {
        // Hands out the wrapped object's binder, so anything that marshals this proxy through
        // asBinder reaches the underlying service directly and bypasses this logging and the
        // listener wrapping.
        return optV2.asBinder();
    }

    @Override
    public int addAid(AidV2 aidV2) throws RemoteException {
        // The bean is logged through its toString, so what appears depends on that class; the same
        // holds for the CAPK, terminal parameter, DRL and revocation-list beans below.
        LogUtil.d(TAG, "addAid aid: " + aidV2);
        int result = optV2.addAid(aidV2);
        LogUtil.d(TAG, "addAid ret: " + result);
        return result;
    }

    @Override
    public int deleteAid(String value) throws RemoteException {
        LogUtil.d(TAG, "deleteAid tag9F06Value: " + value);
        int result = optV2.deleteAid(value);
        LogUtil.d(TAG, "deleteAid ret: " + result);
        return result;
    }

    @Override
    public int addCapk(CapkV2 capkV2) throws RemoteException {
        LogUtil.d(TAG, "addCapk capk: " + capkV2);
        int result = optV2.addCapk(capkV2);
        LogUtil.d(TAG, "addCapk ret: " + result);
        return result;
    }

    @Override
    public int deleteCapk(String value, String tag9F22Value) throws RemoteException {
        LogUtil.d(TAG, "deleteCapk tag9F06Value: " + value + ", tag9F22Value: " + tag9F22Value);
        int result = optV2.deleteCapk(value, tag9F22Value);
        LogUtil.d(TAG, "deleteCapk ret: " + result);
        return result;
    }

    @Override
    public int setTerminalParam(EmvTermParamV2 emvTermParamV2) throws RemoteException {
        LogUtil.d(TAG, "setTerminalParam param: " + emvTermParamV2);
        int result = optV2.setTerminalParam(emvTermParamV2);
        LogUtil.d(TAG, "setTerminalParam ret: " + result);
        return result;
    }

    @Override
    public int checkAidAndCapk() throws RemoteException {
        LogUtil.d(TAG, "checkAidAndCapk");
        int result = optV2.checkAidAndCapk();
        LogUtil.d(TAG, "checkAidAndCapk ret: " + result);
        return result;
    }

    @Override
    public int initEmvProcess() throws RemoteException {
        LogUtil.d(TAG, "initEmvProcess");
        int result = optV2.initEmvProcess();
        LogUtil.d(TAG, "initEmvProcess ret: " + result);
        return result;
    }

    @Override
    public void transactProcess(EMVTransDataV2 emvTransDataV2, EMVListenerV2 emvListenerV2) throws RemoteException {
        LogUtil.d(TAG, "transactProcess transData: " + emvTransDataV2);
        // A fresh EMVListenerV2Proxy is created for each transaction, so this run's callbacks are
        // logged and then passed to the given listener; the call returns nothing, so only the
        // request is logged.
        optV2.transactProcess(emvTransDataV2, new EMVListenerV2Proxy(emvListenerV2));
    }

    @Override
    public int getTlv(int cardType, String tag, byte[] outData) throws RemoteException {
        LogUtil.d(TAG, "getTlv opCode: " + cardType + ", tag: " + tag);
        // outData is written by the wrapped call; only the return code is logged, never the buffer
        // contents.
        int result = optV2.getTlv(cardType, tag, outData);
        LogUtil.d(TAG, "getTlv ret: " + result);
        return result;
    }

    @Override
    public int getTlvList(int cardType, String[] tagList, byte[] outData) throws RemoteException {
        LogUtil.d(TAG, "getTlvList opCode: " + cardType);
        // The tag list itself is not logged, only the card type and the result.
        int result = optV2.getTlvList(cardType, tagList, outData);
        LogUtil.d(TAG, "getTlvList ret: " + result);
        return result;
    }

    @Override
    public void setTlv(int cardType, String tag, String value) throws RemoteException {
        // Only the value's length is logged, 0 when it is null, so the TLV value never reaches the
        // log; a 12-character value logs "valueLength: 12".
        LogUtil.d(TAG, "setTlv opCode: " + cardType + ", tag: " + tag + ", valueLength: " + (value == null ? 0 : value.length()));
        optV2.setTlv(cardType, tag, value);
    }

    @Override
    public void setTlvList(int cardType, String[] tagList, String[] tlvDataList) throws RemoteException {
        LogUtil.d(TAG, "setTlvList opCode: " + cardType);
        // Neither array is logged here, only the card type.
        optV2.setTlvList(cardType, tagList, tlvDataList);
    }

    @Override
    public void importAppSelect(int selectIndex) throws RemoteException {
        LogUtil.d(TAG, "importAppSelect index: " + selectIndex);
        optV2.importAppSelect(selectIndex);
    }

    @Override
    public void importAppFinalSelectStatus(int status) throws RemoteException {
        LogUtil.d(TAG, "importAppFinalSelectStatus status: " + status);
        optV2.importAppFinalSelectStatus(status);
    }

    @Override
    public void importPinInputStatus(int pinType, int status) throws RemoteException {
        LogUtil.d(TAG, "importPinInputStatus pinType: " + pinType + ", inputResult: " + status);
        optV2.importPinInputStatus(pinType, status);
    }

    @Override
    public void importSignatureStatus(int status) throws RemoteException {
        LogUtil.d(TAG, "importSignatureStatus status: " + status);
        optV2.importSignatureStatus(status);
    }

    @Override
    public void importCertStatus(int status) throws RemoteException {
        LogUtil.d(TAG, "importCertStatus status: " + status);
        optV2.importCertStatus(status);
    }

    @Override
    public void importCardNoStatus(int status) throws RemoteException {
        LogUtil.d(TAG, "importCardNoStatus status: " + status);
        optV2.importCardNoStatus(status);
    }

    @Override
    public int importOnlineProcStatus(int status, String[] resultData, String[] onlineTags, byte[] dataOut) throws RemoteException {
        LogUtil.d(TAG, "importOnlineProcStatus status: " + status);
        // resultData and onlineTags go to the service as given, and dataOut is written by it; the
        // log shows only the status and the return code.
        int result = optV2.importOnlineProcStatus(status, resultData, onlineTags, dataOut);
        LogUtil.d(TAG, "importOnlineProcStatus ret: " + result);
        return result;
    }

    @Override
    public int readTransLog(int recordIndex, List<String> logData) throws RemoteException {
        LogUtil.d(TAG, "readTransLog type: " + recordIndex);
        // logData is handed to the wrapped call as given; the proxy logs only the index and the
        // return code.
        int result = optV2.readTransLog(recordIndex, logData);
        LogUtil.d(TAG, "readTransLog ret: " + result);
        return result;
    }

    @Override
    public void abortTransactProcess() throws RemoteException {
        LogUtil.d(TAG, "abortTransactProcess");
        // The abort is forwarded at once, with no check on whether a transaction is running.
        optV2.abortTransactProcess();
    }

    @Override
    public void importDataExchangeStatus(int status) throws RemoteException {
        LogUtil.d(TAG, "importDataExchangeStatus status: " + status);
        optV2.importDataExchangeStatus(status);
    }

    @Override
    public void transactProcessEx(Bundle bundle, EMVListenerV2 emvListenerV2) throws RemoteException {
        LogUtil.d(TAG, "transactProcessEx transData: " + bundle);
        // Uses the same listener wrapping as transactProcess; the input Bundle is logged through
        // Bundle's toString.
        optV2.transactProcessEx(bundle, new EMVListenerV2Proxy(emvListenerV2));
    }

    @Override
    public int queryECBalance(Bundle bundle) throws RemoteException {
        LogUtil.d(TAG, "queryECBalance");
        // The Bundle passed in is not logged, unlike the one in transactProcessEx.
        int result = optV2.queryECBalance(bundle);
        LogUtil.d(TAG, "queryECBalance ret: " + result);
        return result;
    }

    @Override
    public int addDrlLimitSet(DrlV2 drlV2) throws RemoteException {
        LogUtil.d(TAG, "addDrlLimitSet drl: " + drlV2);
        int result = optV2.addDrlLimitSet(drlV2);
        LogUtil.d(TAG, "addDrlLimitSet ret: " + result);
        return result;
    }

    @Override
    public int deleteDrlLimitSet(String programId) throws RemoteException {
        LogUtil.d(TAG, "deleteDrlLimitSet programId: " + programId);
        int result = optV2.deleteDrlLimitSet(programId);
        LogUtil.d(TAG, "deleteDrlLimitSet ret: " + result);
        return result;
    }

    @Override
    public void setTermParamEx(Bundle bundle) throws RemoteException {
        LogUtil.d(TAG, "setTermParamEx: " + bundle);
        // This call returns nothing, so the bundle is logged before forwarding and there is no
        // return code to log.
        optV2.setTermParamEx(bundle);
    }

    @Override
    public int queryAidCapkList(int type, List<String> list) throws RemoteException {
        LogUtil.d(TAG, "queryAidCapkList type: " + type);
        // The list goes to the wrapped call as given; only the type and the return code are
        // logged.
        int result = optV2.queryAidCapkList(type, list);
        LogUtil.d(TAG, "queryAidCapkList ret: " + result);
        return result;
    }

    @Override
    public int transactPreProcess() throws RemoteException {
        LogUtil.d(TAG, "transactPreProcess");
        // Takes no input, so only the method name and the return code are logged.
        int result = optV2.transactPreProcess();
        LogUtil.d(TAG, "transactPreProcess ret: " + result);
        return result;
    }

    @Override
    public int addRevocList(RevocListV2 revocListV2) throws RemoteException {
        LogUtil.d(TAG, "addRevocList revocList: " + revocListV2);
        int result = optV2.addRevocList(revocListV2);
        LogUtil.d(TAG, "addRevocList ret: " + result);
        return result;
    }

    @Override
    public int deleteRevocList(RevocListV2 revocListV2) throws RemoteException {
        LogUtil.d(TAG, "deleteRevocList revocList: " + revocListV2);
        int result = optV2.deleteRevocList(revocListV2);
        LogUtil.d(TAG, "deleteRevocList ret: " + result);
        return result;
    }

    @Override
    public int sysSetTime(long timestamp) throws RemoteException {
        LogUtil.d(TAG, "sysSetTime timestamp: " + timestamp);
        int result = optV2.sysSetTime(timestamp);
        LogUtil.d(TAG, "sysSetTime ret: " + result);
        return result;
    }

    @Override
    public int sysGetTime(byte[] dataOut) throws RemoteException {
        LogUtil.d(TAG, "sysGetTime");
        // dataOut is written by the wrapped call, and its bytes are not logged.
        int result = optV2.sysGetTime(dataOut);
        LogUtil.d(TAG, "sysGetTime ret: " + result);
        return result;
    }

    @Override
    public int clearData(int type) throws RemoteException {
        LogUtil.d(TAG, "clearData opCode: " + type);
        // The type is forwarded as given; no value is checked or mapped here.
        int result = optV2.clearData(type);
        LogUtil.d(TAG, "clearData ret: " + result);
        return result;
    }

    @Override
    public int setAccountDataSecParam(Bundle bundle) throws RemoteException {
        LogUtil.d(TAG, "setAccountDataSecParam: " + bundle);
        // The parameter bundle is logged whole through toString before the call.
        int result = optV2.setAccountDataSecParam(bundle);
        LogUtil.d(TAG, "setAccountDataSecParam ret: " + result);
        return result;
    }

    @Override
    public int getAccountSecData(int opcode, String[] tagList, Bundle bundleOut) throws RemoteException {
        LogUtil.d(TAG, "getAccountSecData opCode: " + opcode);
        // bundleOut goes to the wrapped call and its contents are not logged afterwards; only the
        // opcode and the return code appear.
        int result = optV2.getAccountSecData(opcode, tagList, bundleOut);
        LogUtil.d(TAG, "getAccountSecData ret: " + result);
        return result;
    }

    @Override
    public void importTermRiskManagementStatus(int status) throws RemoteException {
        LogUtil.d(TAG, "importTermRiskManagementStatus status: " + status);
        // Like the other import...Status calls, the status is logged and forwarded, with no return
        // value to record.
        optV2.importTermRiskManagementStatus(status);
    }

}
