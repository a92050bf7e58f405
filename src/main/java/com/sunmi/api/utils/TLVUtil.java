package com.sunmi.api.utils;

import com.sunmi.api.bean.TLV;
import java.util.ArrayList;
import java.util.List;

/** Parses BER-TLV lists, as the native layer fills its buffers with them. */
public final class TLVUtil {

    private TLVUtil() {
    }

    /**
     * The entries of buf, in order. A tag takes one byte, or more when its low five bits are all
     * set (and then while bit 8 of the next byte is set). A length below 0x80 is the length
     * itself; 0x81..0x80+maxLengthBytes give the number of big-endian length bytes that follow.
     * Parsing stops at a zero tag byte (the zero-filled rest of the buffer), at the end of buf,
     * or at an entry that would run past it.
     */
    public static List<TLV> buildTLVList(byte[] buf, int maxLengthBytes) {
        List<TLV> list = new ArrayList<>();
        int i = 0;
        while (i < buf.length && buf[i] != 0) {
            int tagStart = i;
            if ((buf[i++] & 0x1F) == 0x1F) {
                while (i < buf.length && (buf[i] & 0x80) != 0) {
                    i++;
                }
                i++;
            }
            if (i >= buf.length) {
                break;
            }
            String tag = ByteUtil.bytes2HexString(buf, tagStart, i - tagStart);
            int len = buf[i++] & 0xFF;
            if (len > 0x80 && len - 0x80 <= maxLengthBytes) {
                int n = len - 0x80;
                if (i + n > buf.length) {
                    break;
                }
                len = 0;
                for (int k = 0; k < n; k++) {
                    len = (len << 8) | (buf[i++] & 0xFF);
                }
            } else if (len >= 0x80) {
                break;
            }
            if (len < 0 || i + len > buf.length) {
                break;
            }
            list.add(new TLV(tag, len, ByteUtil.bytes2HexString(buf, i, len)));
            i += len;
        }
        return list;
    }
}
