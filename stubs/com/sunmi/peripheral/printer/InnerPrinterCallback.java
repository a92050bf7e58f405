// Stand-in for the Sunmi printer library (not served by any registry): the binding callback that
// InnerPrinterManager hands the printer service to.
package com.sunmi.peripheral.printer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public abstract class InnerPrinterCallback implements ServiceConnection {
    protected abstract void onConnected(SunmiPrinterService service);

    protected abstract void onDisconnected();

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // the stand-in manager connects directly, with no binder in between
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        onDisconnected();
    }
}
