/*
 * Reads magnetic stripe cards through two static native calls, one that resets the reader and one
 * that reads all three tracks at once. readCard gives native code three 256-byte buffers with
 * one-element length arrays, then turns the returned status word into a TrackInfo holding each
 * track's text, a per-track error code and the swipe direction. open and close do nothing, so no
 * call order is needed before reset or readCard.
 */
package com.sunmi.api;

import android.util.Log;

import com.sunmi.api.bean.TrackInfo;
import com.sunmi.api.exception.MagException;

import java.nio.charset.StandardCharsets;

/**
 * 磁条卡阅读器,提供对磁条卡的复位和读取操作
 */
public class MagManager extends BaseManager {

    private static final String TAG = "MagManager";

    public static MagManager getInstance() {
        Log.i(TAG, "new MagManager");
        return getInstance(MagManager.class);
    }

    public void open() throws MagException {
        // 无需打开操作
    }

    public void close() throws MagException {
        // 无需关闭操作
    }

    public void reset() throws MagException {
        int ret;
        try {
            ret = nativeReset();
        } catch (UnsatisfiedLinkError error) {
            throw new MagException(MagException.NO_SUPPORT_ERROR);
        }
        // Zero is thrown as well as negative codes; only a positive result counts as success.
        if (ret <= 0) {
            throw new MagException(ret);
        }
    }

    public TrackInfo readCard() throws MagException {
        TrackInfo trackInfo = new TrackInfo();
        byte[] track1 = new byte[256];
        byte[] track2 = new byte[256];
        byte[] track3 = new byte[256];
        // Each length array carries the capacity, 256, into the native call and the number of
        // bytes read back out, so it is set before the call and read after it.
        int[] track1Len = new int[1];
        track1Len[0] = 256;
        int[] track2Len = new int[1];
        track2Len[0] = 256;
        int[] track3Len = new int[1];
        track3Len[0] = 256;
        int code;
        try {
            code = nativeRead(track1Len, track1, track2Len, track2, track3Len, track3);
        } catch (UnsatisfiedLinkError error) {
            throw new MagException(MagException.NO_SUPPORT_ERROR);
        }
        Log.e(TAG, "读取磁条卡数据code:" + code);
        if (code < 0) {
            throw new MagException(code);
        }
        // A zero status means nothing was read, and the method returns null rather than an empty
        // TrackInfo.
        if (code == 0) {
            return null;
        }
        Log.w(TAG, "track1Len = " + track1Len[0] +
                " track2Len = " + track2Len[0] +
                " track3Len = " + track3Len[0]);

        if (track1Len[0] > 0) {
            String str = new String(track1, 0, track1Len[0], StandardCharsets.US_ASCII);
            trackInfo.setTrack1(str);
            Log.w(TAG, "track1=" + str);
        }
        // Per-track status bits, shifted by 0, 1 and 2 for tracks 1 to 3: 0x100 parity error (-2),
        // 0x10000 LRC error (-3), 0x1000000 no data (-1). The checks run in that order and each
        // overwrites the last, so no-data wins over LRC, which wins over parity; for example
        // 0x00010100 leaves track 1 at -3.
        if ((code & 0x00000100) != 0) {
            trackInfo.setTrack1ErrorCode(-2);
            Log.e(TAG, "1磁道数据奇偶校验错误");
        }
        if ((code & 0x00010000) != 0) {
            trackInfo.setTrack1ErrorCode(-3);
            Log.e(TAG, "1磁道数据LRC校验错误");
        }
        if ((code & 0x01000000) != 0) {
            trackInfo.setTrack1ErrorCode(-1);
            Log.e(TAG, "1磁道无数据");
        }
        if (track2Len[0] > 0) {
            String str = new String(track2, 0, track2Len[0], StandardCharsets.US_ASCII);
            trackInfo.setTrack2(str);
            Log.e(TAG, "track2:" + str);
        }
        if ((code & 0x00000200) != 0) {
            trackInfo.setTrack2ErrorCode(-2);
            Log.e(TAG, "2磁道数据奇偶校验错误");
        }
        if ((code & 0x00020000) != 0) {
            trackInfo.setTrack2ErrorCode(-3);
            Log.e(TAG, "2磁道数据LRC校验错误");
        }
        if ((code & 0x02000000) != 0) {
            trackInfo.setTrack2ErrorCode(-1);
            Log.e(TAG, "2磁道无数据");
        }
        if (track3Len[0] > 0) {
            String str = new String(track3, 0, track3Len[0], StandardCharsets.US_ASCII);
            trackInfo.setTrack3(str);
            Log.i(TAG, "track3:" + str);
        }
        if ((code & 0x00000400) != 0) {
            trackInfo.setTrack3ErrorCode(-2);
            Log.e(TAG, "3磁道数据奇偶校验错误");
        }
        if ((code & 0x00040000) != 0) {
            trackInfo.setTrack3ErrorCode(-3);
            Log.e(TAG, "3磁道数据LRC校验错误");
        }
        if ((code & 0x04000000) != 0) {
            trackInfo.setTrack3ErrorCode(-1);
            Log.e(TAG, "3磁道无数据");
        }
        // Bit 28 says a direction is reported and bit 29 gives it; for example 0x30000000 yields
        // direction 1, and with bit 28 clear the direction is never set.
        if ((code & 0x10000000) != 0) {
            int direct = (code >> 29) & 1;
            trackInfo.setSwipeDirection(direct);
        }
        return trackInfo;
    }

    private static native int nativeReset();

    private static native int nativeRead(int[] track1Len, byte[] track1Data,
                                         int[] track2Len, byte[] track2Data,
                                         int[] track3Len, byte[] track3Data);

}
