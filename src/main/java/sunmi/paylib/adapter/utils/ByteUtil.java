package sunmi.paylib.adapter.utils;

public final class ByteUtil {

    private ByteUtil() {
    }

    /** Two upper-case hex digits per byte; "null" for null. */
    public static String bytes2HexStr(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
