// Stand-in for the remote services of a Sunmi terminal (the pay service's EMV, PIN pad and security
// interfaces and the TMS device, network, system and system UI managers), which are not rebuilt.
// create(type) gives a plain service of that interface: it logs each call under the tag
// "PayService" and answers 0, true, "" or an empty list or map. A listener passed to it is called
// back on another thread: a PIN pad's user "enters" 1234 (ISO 9564 PIN field 04 12 34 FF ...), an
// EMV transaction ends with result 0, and a TMS callback gets a logcat path.
package com.sunmi.standin;

import android.os.IInterface;
import android.util.Log;
import com.sunmi.pay.hardware.aidlv2.emv.EMVListenerV2;
import com.sunmi.pay.hardware.aidlv2.pinpad.PinPadListenerV2;
import com.sunmi.tmsmaster.aidl.networkmanager.IUnifiedCallback;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StandInService {
    private static final byte[] PIN_FIELD = {0x04, 0x12, 0x34, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};

    private StandInService() {
    }

    public static <T extends IInterface> T create(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            Log.i("PayService", type.getSimpleName() + "." + method.getName() + (args == null ? "()" : Arrays.deepToString(args)));
            for (Object arg : args == null ? new Object[0] : args) callBack(arg);
            Class<?> r = method.getReturnType();
            if (method.getName().equals("getPinBlock")) {
                byte[] out = (byte[]) args[1];
                System.arraycopy(PIN_FIELD, 0, out, 0, Math.min(out.length, PIN_FIELD.length));
                return Math.min(out.length, PIN_FIELD.length);
            }
            if (r == int.class) return 0;
            if (r == long.class) return 0L;
            if (r == boolean.class) return true;
            if (r == String.class) return "";
            if (r == List.class) return new ArrayList<>();
            if (r == Map.class) return new HashMap<>();
            return null;
        }));
    }

    private interface Call {
        void run() throws Exception;
    }

    private static void later(Call call) {
        new Thread(() -> {
            try {
                call.run();
            } catch (Exception e) {
                Log.e("PayService", "call back failed", e);
            }
        }).start();
    }

    private static void callBack(Object arg) {
        if (arg instanceof PinPadListenerV2) {
            PinPadListenerV2 l = (PinPadListenerV2) arg;
            later(() -> {
                l.onPinLength(4);
                l.onConfirm(0, PIN_FIELD.clone());
            });
        } else if (arg instanceof EMVListenerV2) {
            later(() -> ((EMVListenerV2) arg).onTransResult(0, "approved"));
        } else if (arg instanceof IUnifiedCallback) {
            later(() -> ((IUnifiedCallback) arg).onCall("{\"message\":{\"data\":\"{\\\"path\\\":\\\"/sdcard/logcat.txt\\\"}\"}}"));
        }
    }
}
