/*
 * Wraps native calls for power control, wake-up sources, authorization requests and confirmation,
 * certificate key storage and tamper state. It also reads two system parameters through
 * BaseSystemManager. Each wrapper validates its arguments and maps a missing native link to
 * NO_SUPPORT_ERROR. A failing native result becomes an SeException carrying that code; some
 * methods treat any non-zero result as failure, others only negative ones. Fixed-size buffers are
 * allocated here and filled by the native side: 512 bytes for auth data and public keys, and 256
 * for private keys and certificate data.
 */
package com.sunmi.api;

import android.text.TextUtils;
import android.util.Log;

import com.sunmi.api.bean.AuthInfo;
import com.sunmi.api.exception.BaseSysException;
import com.sunmi.api.exception.SeException;

public class SeManager extends BaseManager{

	/**
	 * Power commands; powerManager accepts only the range PM_SLEEP to PM_WAKEUP, that is 1 to 4.
	 */
	public static final int PM_SLEEP = 0x01;
	public static final int PM_REBOOT = 0x02;
	public static final int PM_SHUTDOWN = 0x03;
	public static final int PM_WAKEUP = 0x04;

	/**
	 * Wake sources; setWakeup accepts only 1 to 3, the values of these three.
	 */
	public static final int IC_CARD_WAKE = 1;
	public static final int MGR_CARD_WAKE = 2;
	public static final int KEY_STROKE_WAKE = 3;

	public static final int AUTH_SWITCH_DEBUG = 1;
	public static final int AUTH_CLS_TEMPER =2;
	public static final int AUTH_REWRITE_SN = 3;
	public static final int AUTH_DELET_APPCERT=4;
	private final static String TAG = "SeManager";
	public static SeManager getInstance() {
		return getInstance(SeManager.class);
	}
	
	public SeManager() {

	}

	public void setWakeup(int src,int action,Object arg0) throws SeException {
		if (src < 1 || src > 3) {
			throw new SeException(SeException.INVALID_PARAMS);
		}
		// Action must be 0 or 1. arg0 is not passed on, and the native call always receives null.
		if(!(action == 0 || action == 1)){
			throw new SeException(SeException.INVALID_PARAMS);
		}
		
		int res;
		try {
			res = nativeSetWakeup(src,action,null);
		} catch (UnsatisfiedLinkError e) {
			throw new SeException(SeException.NO_SUPPORT_ERROR);
		}
		if (res != 0) {
			throw new SeException(res);
		}
	}

	public void powerManager(int cmd, Object arg0) throws SeException {
		if (cmd < PM_SLEEP || cmd > PM_WAKEUP) {
			throw new SeException(SeException.INVALID_PARAMS);
		}
		int res;
		try {
			// arg0 is ignored here as well. Only negative results fail, so positive ones count as
			// success.
			res = nativePowerManage(cmd, null);
		} catch (UnsatisfiedLinkError e) {
			throw new SeException(SeException.NO_SUPPORT_ERROR);
		}
		if (res < 0) {
			throw new SeException(res);
		}
	}
	
	public byte[] requestAuth(int authType, int random, String codeSN)throws SeException {
		if (TextUtils.isEmpty(codeSN)) {
			throw new SeException(SeException.INVALID_PARAMS);
		}
		// The native side writes into this fixed 512-byte buffer, and all 512 bytes are returned
		// whatever was written.
		byte[] data = new byte[512];
		int res;
		try {
			// getBytes encodes codeSN with the platform default charset, and authType and random
			// go through unchecked.
			res = nativeRequestAuth(authType, random, codeSN.getBytes(), data);
		} catch (UnsatisfiedLinkError e) {
			throw new SeException(SeException.NO_SUPPORT_ERROR);
		}
		if (res < 0) {
			throw new SeException(res);
		}
		return data;
	}
	
	public void confirmAuth(byte[] seckey) throws SeException {
		// The key must be exactly 512 bytes, the size requestAuth returns; any other length fails
		// before the native call.
		if (seckey == null || seckey.length != 512) {
			throw new SeException(SeException.INVALID_PARAMS);
		}
		int res;
		try {
			res = nativeConfirmAuth(seckey);
		} catch (UnsatisfiedLinkError e) {
			throw new SeException(SeException.NO_SUPPORT_ERROR);
		}
		if (res != 0) {
			throw new SeException(res);
		}
	}

	public void storeCertKey(byte[] puk, byte[] pvk) throws SeException {
		// Sizes are fixed: 512 bytes for puk and 256 for pvk.
		if (puk == null || pvk == null || puk.length != 512 || pvk.length != 256) {
			throw new SeException(SeException.INVALID_PARAMS);
		}
		int res;
		try {
			res = nativeStoreCertKey(puk, pvk);
		} catch (UnsatisfiedLinkError e) {
			throw new SeException(SeException.NO_SUPPORT_ERROR);
		}
		if (res != 0) {
			throw new SeException(res);
		}
	}

	public byte[] getCertPuk() throws SeException {
		byte[] puk = new byte[512];
		int res;
		try {
			res = nativeGetCertPuk(puk);
		} catch (UnsatisfiedLinkError e) {
			throw new SeException(SeException.NO_SUPPORT_ERROR);
		}
		if (res != 0) {
			throw new SeException(res);
		}
		return puk;
	}

	public byte[] getCertData(byte[] sdk) throws SeException {
		// Input and output are both 256 bytes.
		if (sdk == null || sdk.length != 256) {
			throw new SeException(SeException.INVALID_PARAMS);
		}
		byte[] scrt = new byte[256];
		int res;
		try {
			res = nativeGetCertData(sdk, scrt);
		} catch (UnsatisfiedLinkError e) {
			throw new SeException(SeException.NO_SUPPORT_ERROR);
		}
		if (res != 0) {
			throw new SeException(res);
		}
		return scrt;
	}
	
	public AuthInfo getAuthInfo() throws SeException {
		// One-element arrays and a 5-byte reserved array act as out parameters, and their values
		// are copied into an AuthInfo through its builder.
		int secStatus[] = new int[1];
		byte debugStatus[] = new byte[1];
		byte fwDebugStatus[] = new byte[1];
		byte secLevel[] = new byte[1];
		byte reserver[] = new byte[5];
		int res;
		try {
			res = nativeGetAuthInfo(secStatus,debugStatus,fwDebugStatus,secLevel,reserver);
		} catch (UnsatisfiedLinkError e) {
			throw new SeException(SeException.NO_SUPPORT_ERROR);
		}
		if (res != 0) {
			throw new SeException(res);
		}
		AuthInfo.Builder infoBuilder = new AuthInfo.Builder();
		infoBuilder.SecStatus(secStatus[0]);
		infoBuilder.APPDebugStatus(debugStatus[0]);
		infoBuilder.FWDebugStatus(fwDebugStatus[0]);
		infoBuilder.Seclevel(secLevel[0]);
		infoBuilder.reserved(reserver);
		AuthInfo info = infoBuilder.build();
		return info;
	}

	public int sysTamperClear() throws SeException {
		int res;
		try {
			res = nativeSysTamperClear();
		} catch (UnsatisfiedLinkError e) {
			throw new SeException(SeException.NO_SUPPORT_ERROR);
		}
		// Only -1015 becomes an exception; every other result, negative ones included, is returned
		// for the caller to judge.
		if (res == -1015) {
			throw new SeException(SeException.NO_SUPPORT_ERROR);
		}
		return res;
	}

	public int getSecStatus() throws SeException {
		int status = -1;
		String strSecStatus = null;
		// A new BaseSystemManager is created on each call to read the parameter.
		BaseSystemManager mBaseSystemManager = new BaseSystemManager();
		try {
		strSecStatus = mBaseSystemManager.getParam("SecStatus");
		// The value is parsed as hex into a long and then cut to int, so values up to FFFFFFFF
		// fit; for example, FFFFFFFE gives -2. An empty or null value leaves -1, and non-hex text
		// lands in the generic catch as NO_SUPPORT_ERROR.
		if(!TextUtils.isEmpty(strSecStatus))
		status = (int)Long.parseLong(strSecStatus, 16);
		} catch (UnsatisfiedLinkError e) {
					throw new SeException(SeException.NO_SUPPORT_ERROR);
		} catch (BaseSysException e) {
					throw new SeException(e.getErrorCode());
		} catch (Exception e) {
					throw new SeException(SeException.NO_SUPPORT_ERROR);
		}
		return status;
	}
	
	public String getTamperLog() throws SeException {
		String logStr = "";
		BaseSystemManager mBaseSystemManager = new BaseSystemManager();
		try {
			logStr = mBaseSystemManager.getParam("TamperLog");
			Log.w(TAG, "++tamperLog ====" + logStr);

			if (logStr != null) {
				return logStr;
			} else {
				return "";
			}

		} catch (UnsatisfiedLinkError e) {
					throw new SeException(SeException.NO_SUPPORT_ERROR);
		} catch (BaseSysException e) {
			// A BaseSysException with code 0 is treated as an empty log rather than an error.
			if(e.getErrorCode()!=0){
					throw new SeException(e.getErrorCode());
			}else{
				return "";
			}
		} catch (Exception e) {
					throw new SeException(SeException.NO_SUPPORT_ERROR);
		}
	}  
	
	/**
	 * mode and res0 go to the native call unchecked, and only negative results fail.
	 */
	public void setWorkMode(int mode,int res0) throws SeException {
		
		int res;
		try {
			res = nativeBaseSetWorkMode(mode, res0);
		} catch (UnsatisfiedLinkError e) {
			throw new SeException(SeException.NO_SUPPORT_ERROR);
		}
		if (res < 0) {
			throw new SeException(res);
		}

	}


	private static native int nativeSetWakeup(int src,int action,byte[] res0);

	private static native int nativePowerManage(int cmd, byte[] res0);

	private static native int nativeRequestAuth(int code, int random, byte[] codeSN, byte[] puk);

	private static native int nativeConfirmAuth(byte[] seckey);

	private static native int nativeStoreCertKey(byte[] puk, byte[] pvk);

	private static native int nativeGetCertPuk(byte[] puk);

	private static native int nativeGetCertData(byte[] sdk, byte[] scrt);

	private static native int nativeGetAuthInfo(int[] secStatus, byte[] debugStatus,byte[]fwDebugStatus,byte[]secLevel, byte[] reserver);

	private static native int nativeSysTamperClear();
	
	private static native int nativeBaseSetWorkMode(int mode,int res);


}
