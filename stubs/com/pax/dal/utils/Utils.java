// Stand-in for the PAX device API (not served by any registry): whether messages are shown in Chinese.
package com.pax.dal.utils;

import java.util.Locale;

public class Utils {
    public static boolean isZh() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }
}
