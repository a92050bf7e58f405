// Stand-in for the Sunmi pay service's virtual serial port interface (a remote service of the terminal, not served by any registry): the calls its proxy in sunmi.paylib.proxy forwards.
package com.sunmi.pay.hardware.aidlv2.comm;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.sunmi.pay.hardware.aidlv2.comm.VSPListener;

public interface VirtualSerialPort extends IInterface {
    int open(Bundle parameters, VSPListener listener) throws RemoteException;

    int write(byte[] data) throws RemoteException;

    int close() throws RemoteException;
}
