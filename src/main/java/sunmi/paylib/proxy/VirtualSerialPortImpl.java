/*
 * Provides the virtual serial port as a single in-process object. It hands open, write and close
 * to the SPKernel singleton and turns each outcome into a status code: 0 when the kernel call
 * returns normally and -1 when it throws.
 */
package sunmi.paylib.proxy;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.sunmi.pay.hardware.aidlv2.comm.VSPListener;
import com.sunmi.pay.hardware.aidlv2.comm.VirtualSerialPort;

import sunmi.paylib.vsp.SPKernel;

public class VirtualSerialPortImpl implements VirtualSerialPort {

    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * way to reach it.
     */
    private static final VirtualSerialPortImpl INSTANCE = new VirtualSerialPortImpl();

    private VirtualSerialPortImpl() {
    }

    public static VirtualSerialPortImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public int open(Bundle parameters, VSPListener listener) throws RemoteException {
        try {
            SPKernel kernel = SPKernel.getInstance();
            // The parameters and listener go to SPKernel.init as given. Any exception is printed
            // and reported as -1, not rethrown.
            kernel.init(parameters, listener);
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public int write(byte[] data) throws RemoteException {
        try {
            SPKernel kernel = SPKernel.getInstance();
            kernel.send(data);
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public int close() throws RemoteException {
        try {
            SPKernel kernel = SPKernel.getInstance();
            kernel.close();
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public IBinder asBinder() {
        // No binder stands behind this object, so null is returned.
        return null;
    }

}
