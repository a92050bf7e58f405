// Stand-in for the Sunmi pay service's EMV interface (a remote service of the terminal, not served by any registry): the calls its proxy in sunmi.paylib.proxy forwards.
package com.sunmi.pay.hardware.aidlv2.emv;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.sunmi.pay.hardware.aidlv2.bean.AidV2;
import com.sunmi.pay.hardware.aidlv2.bean.CapkV2;
import com.sunmi.pay.hardware.aidlv2.bean.DrlV2;
import com.sunmi.pay.hardware.aidlv2.bean.EMVTransDataV2;
import com.sunmi.pay.hardware.aidlv2.bean.EmvTermParamV2;
import com.sunmi.pay.hardware.aidlv2.bean.RevocListV2;
import com.sunmi.pay.hardware.aidlv2.emv.EMVListenerV2;
import java.util.List;

/**
 * Unlike an AIDL-generated interface, this one has no nested Stub with asInterface, so a service
 * IBinder cannot be turned into it here.
 */
public interface EMVOptV2 extends IInterface {
    int addAid(AidV2 aidV2) throws RemoteException;

    int deleteAid(String value) throws RemoteException;

    int addCapk(CapkV2 capkV2) throws RemoteException;

    int deleteCapk(String value, String tag9F22Value) throws RemoteException;

    int setTerminalParam(EmvTermParamV2 emvTermParamV2) throws RemoteException;

    int checkAidAndCapk() throws RemoteException;

    int initEmvProcess() throws RemoteException;

    void transactProcess(EMVTransDataV2 emvTransDataV2, EMVListenerV2 emvListenerV2) throws RemoteException;

    int getTlv(int cardType, String tag, byte[] outData) throws RemoteException;

    int getTlvList(int cardType, String[] tagList, byte[] outData) throws RemoteException;

    void setTlv(int cardType, String tag, String value) throws RemoteException;

    void setTlvList(int cardType, String[] tagList, String[] tlvDataList) throws RemoteException;

    void importAppSelect(int selectIndex) throws RemoteException;

    void importAppFinalSelectStatus(int status) throws RemoteException;

    void importPinInputStatus(int pinType, int status) throws RemoteException;

    void importSignatureStatus(int status) throws RemoteException;

    void importCertStatus(int status) throws RemoteException;

    void importCardNoStatus(int status) throws RemoteException;

    int importOnlineProcStatus(int status, String[] resultData, String[] onlineTags, byte[] dataOut) throws RemoteException;

    int readTransLog(int recordIndex, List<String> logData) throws RemoteException;

    void abortTransactProcess() throws RemoteException;

    void importDataExchangeStatus(int status) throws RemoteException;

    void transactProcessEx(Bundle bundle, EMVListenerV2 emvListenerV2) throws RemoteException;

    int queryECBalance(Bundle bundle) throws RemoteException;

    int addDrlLimitSet(DrlV2 drlV2) throws RemoteException;

    int deleteDrlLimitSet(String programId) throws RemoteException;

    void setTermParamEx(Bundle bundle) throws RemoteException;

    int queryAidCapkList(int type, List<String> list) throws RemoteException;

    int transactPreProcess() throws RemoteException;

    int addRevocList(RevocListV2 revocListV2) throws RemoteException;

    int deleteRevocList(RevocListV2 revocListV2) throws RemoteException;

    int sysSetTime(long timestamp) throws RemoteException;

    int sysGetTime(byte[] dataOut) throws RemoteException;

    int clearData(int type) throws RemoteException;

    int setAccountDataSecParam(Bundle bundle) throws RemoteException;

    int getAccountSecData(int opcode, String[] tagList, Bundle bundleOut) throws RemoteException;

    void importTermRiskManagementStatus(int status) throws RemoteException;
}
