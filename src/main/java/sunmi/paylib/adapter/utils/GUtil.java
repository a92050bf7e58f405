/*
 * Builds a text dump of a Bundle with one "Key:<key>-----Value:<value>" entry per key, each
 * starting on a new line, writing byte arrays as hex through ByteUtil and all other values through
 * String.format.
 */
package sunmi.paylib.adapter.utils;

import android.os.Bundle;

import java.util.Iterator;
import java.util.Set;

public class GUtil {

    private static final String TAG = "GUtil";

    /**
     * 打印bundle中的所有数据
     */
    public static String printBundle(Bundle bundle) {
        // A null bundle throws here; an empty bundle yields an empty string.
        Set<String> keys = bundle.keySet();
        Iterator<String> it = keys.iterator();
        StringBuilder sb = new StringBuilder();
        while(it.hasNext()){
            String key = it.next();
            Object value = bundle.get(key);
            sb.append("\nKey:").append(key).append("-----").append("Value:");
            if (value instanceof byte[]) {
                sb.append(ByteUtil.bytes2HexStr((byte[]) value));
            } else {
                sb.append(String.format("%s",value));
            }
        }
        return sb.toString();
    }
}
