/*
 * Maps a key index to a target slot by adding 100, so 5 becomes 105.
 */
package sunmi.paylib.adapter.spiped;

public class Keymapping {

    private final static String TAG = "Keymapping";

    static int targetIndex(byte index) {
        return index + 100;
    }
}
