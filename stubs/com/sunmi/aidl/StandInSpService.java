// Stand-in for the Sunmi SP service (a system service of the terminal, not rebuilt): it logs what
// the PIN pad's screen is told under the tag "SunmiSp". Register it with the service manager under
// com.sunmi.api.MiscSettings.SP_SERVICE.
package com.sunmi.aidl;

import android.os.Bundle;
import android.util.Log;

public class StandInSpService extends ISunmiSpManager.Stub {
    @Override
    public void setRemainTime(int time) {
        Log.i("SunmiSp", "remainTime " + time);
    }

    @Override
    public void setTextConfig(Bundle config) {
        for (String key : config.keySet()) Log.i("SunmiSp", "text " + key + "=" + config.getString(key));
    }
}
