// Stand-in for the Sunmi pay service's security interface (a remote service of the terminal, not
// served by any registry): the key, data and MAC calls the adapters make, and the DUKPT KSN reads.
package com.sunmi.pay.hardware.aidlv2.security;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface SecurityOptV2 extends IInterface {
    int dataDecryptDukptEx(int keySelect, int keyIndex, byte[] dataIn, int mode, byte[] iv, byte[] dataOut) throws RemoteException;

    int dataEncryptDukptEx(int keySelect, int keyIndex, byte[] dataIn, int mode, byte[] iv, byte[] dataOut) throws RemoteException;

    int dataDecrypt(int keyIndex, byte[] dataIn, int mode, byte[] iv, byte[] dataOut) throws RemoteException;

    int dataEncrypt(int keyIndex, byte[] dataIn, int mode, byte[] iv, byte[] dataOut) throws RemoteException;

    int calcMacDukptExtended(Bundle params, byte[] dataOut) throws RemoteException;

    int calcMacEx(int keyIndex, int keyType, int macType, byte[] iv, byte[] dataIn, byte[] dataOut) throws RemoteException;

    /** The KSN of the last DUKPT operation. */
    int dukptLastKSN(byte[] ksnOut) throws RemoteException;

    /** The current KSN of a DUKPT key: keySystem 0 for TDES (10 bytes), 1 for AES (12 bytes). */
    int dukptCurrentKSN(int keySystem, int keyIndex, byte[] ksnOut) throws RemoteException;

    int dukptIncreaseKSN(int keyIndex) throws RemoteException;
}
