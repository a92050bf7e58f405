package sunmi.paylib;

import android.util.Log;

/** The pay library's log, on Android's log. */
public final class LogUtil {

    private LogUtil() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
