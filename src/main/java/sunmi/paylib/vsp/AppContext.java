package sunmi.paylib.vsp;

import android.content.Context;

/** The application context of the library, set once by the app that uses it. */
public final class AppContext {
    private static final AppContext INSTANCE = new AppContext();
    private Context context;

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
