package com.sunmi.api;

import com.sunmi.api.bean.CmdAPDU;
import com.sunmi.api.bean.ResAPDU;
import com.sunmi.api.exception.CardException;
import com.sunmi.api.utils.ByteUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * CardManager
 */

public class CardManager extends BaseManager {

    /**
     * The control code that the card managers pass to the APDU exchange.
     */
    public static final int DEF_DATA_EX_CTR_CODE = 32;

    /**
     * @param dev    device type
     * @param code   series of control output code
     * @param outdata i/o data send to device
     * @return .
     */
    public byte[] ioCtrl(String dev, int code, byte[] outdata) throws CardException {

        int ret = 0;
        int[] inlen = new int[1];
        // Reply buffer of 2048 bytes. The result is trimmed to the length the native call writes
        // into inlen.
        byte[] indata = new byte[1024 * 2];

        try {
            ret = nativeIoCtrl(ByteUtil.string2SPBytes(dev), code, outdata.length, outdata, inlen, indata);

        } catch (UnsatisfiedLinkError exception) {

            throw new CardException(CardException.NO_SUPPORT_ERROR);
        }

        if (ret != 0) {

            throw new CardException(ret);
        }

        return Arrays.copyOf(indata, inlen[0]);
    }

    /**
     * 检测是否有卡
     *
     * @param dev device type
     * @return device state
     */
    public int detect(String dev) throws CardException {

        try {

            // Returns the native poll state unchanged. No value is treated as an error here.
            return nativePoll(ByteUtil.string2SPBytes(dev));

        } catch (UnsatisfiedLinkError exception) {

            throw new CardException(CardException.NO_SUPPORT_ERROR);
        }
    }

    /**
     * 从读卡槽中移除卡片.
     *
     * @param dev device type
     */
    public void remove(String dev) throws CardException {

        int nRet = 0;

        try {

            nRet = nativeRemoval(ByteUtil.string2SPBytes(dev));

        } catch (UnsatisfiedLinkError exception) {

            throw new CardException(CardException.NO_SUPPORT_ERROR);
        }

        if (nRet != 0) {

            throw new CardException(nRet);
        }
    }

    /**
     * IC卡通信，增强
     *
     * @param dev          device type
     * @param ctrlCode     control output code
     * @param cmdApduList  command apdu list
     * @return .
     */
    public ArrayList<ResAPDU> exchangeExtension(String dev, int ctrlCode,
                                                ArrayList<CmdAPDU> cmdApduList) throws CardException {

        // Packs all commands into parallel arrays. cmdPbBuf holds 4 header bytes per command, the
        // short arrays hold each command's Lc and Le, and dta holds all data bytes back to back.
        int apdu_num = cmdApduList.size();
        byte[] cmdPbBuf = new byte[apdu_num * 4];
        short[] cmdDataLenBuf = new short[apdu_num];
        short[] cmdExpectLenBuf = new short[apdu_num];
        short[] respondAPDUOutLen = new short[apdu_num];
        int apduSum = 0;
        int apduBufCursor = 0;
        int dataBufCursor = 0;

        for (int i = 0; i < apdu_num; i++) {

            CmdAPDU tmp = cmdApduList.get(i);

            // Only the first 4 bytes of each command are copied, which is the APDU header.
            // getCommand must hold at least 4 bytes.
            System.arraycopy(tmp.getCommand(), 0, cmdPbBuf, apduBufCursor, 4);

            cmdDataLenBuf[i] = tmp.getDataLen();
            cmdExpectLenBuf[i] = tmp.getExpLen();

            apduBufCursor = apduBufCursor + 4;
            // Example: two commands with data lengths 3 and 5 give apduSum 8, and the second
            // command's data starts at offset 3.
            apduSum = apduSum + cmdDataLenBuf[i];

            // maximum response size per APDU
            respondAPDUOutLen[i] = 1920;
        }

        byte[] dta = new byte[apduSum];

        for (int i = 0; i < apdu_num; i++) {

            if (cmdDataLenBuf[i] > 0) {

                byte[] data = cmdApduList.get(i).getData();
                // Copies at most the declared length. If getData is shorter, the rest of its slot
                // stays zero, because the cursor still moves by the full declared length.
                int L = Math.min(data.length, cmdDataLenBuf[i]);
                System.arraycopy(cmdApduList.get(i).getData(), 0, dta, dataBufCursor, L);
                dataBufCursor = dataBufCursor + cmdDataLenBuf[i];
            }
        }

        short[] respondAPDULen = new short[apdu_num];
        byte[] respondAPDUOutSwa = new byte[apdu_num];
        byte[] respondAPDUOutSwb = new byte[apdu_num];
        // Room for 1920 bytes per response, matching the size set in respondAPDUOutLen.
        byte[] respondAPDUOutData = new byte[apdu_num * 1920];

        int nRet = 0;

        try {

            // The command count is sent as a byte, so it keeps its value only up to 127 commands.
            nRet = nativeExchangeExtension(ByteUtil.string2SPBytes(dev),
                    ctrlCode, (byte) apdu_num, cmdPbBuf, cmdDataLenBuf, cmdExpectLenBuf, dta,
                    respondAPDUOutLen, respondAPDULen, respondAPDUOutData, respondAPDUOutSwa, respondAPDUOutSwb);

            // Only a negative result fails. Zero and positive results both go on to parse the
            // responses.
            if (nRet < 0) {

                throw new CardException(nRet);
            }

            ArrayList<ResAPDU> resAPDUList = new ArrayList<>();

            int index = 0;

            // Responses come packed back to back by their actual length. With lengths 10 and 4,
            // the second response starts at offset 10.
            for (int j = 0; j < apdu_num; j++) {

                ResAPDU resAPDU = new ResAPDU();

                resAPDU.setSwb(respondAPDUOutSwb[j]);
                resAPDU.setSwa(respondAPDUOutSwa[j]);
                resAPDU.setOutlen(respondAPDULen[j]);

                byte[] response_data = new byte[respondAPDULen[j]];

                System.arraycopy(respondAPDUOutData, index, response_data, 0, respondAPDULen[j]);
                index += respondAPDULen[j];
                resAPDU.setOutdata(response_data);

                resAPDUList.add(resAPDU);
            }

            return resAPDUList;

        } catch (UnsatisfiedLinkError exception) {

            // Only link errors are mapped here. The CardException thrown above passes through
            // unchanged.
            throw new CardException(CardException.NO_SUPPORT_ERROR);
        }
    }

    /**
     * IC卡激活，增强
     * ATR get or active rsp for ic card
     *
     * @param dev  device type
     * @param code code
     * @return .
     */
    public byte[] activeExtension(String dev, int code) throws CardException {

        // Fixed 256-byte ATR buffer. The actual length is not returned, so callers always get all
        // 256 bytes.
        byte[] atr = new byte[256];

        try {
            int ret = nativeActiveExtension(ByteUtil.string2SPBytes(dev), code, atr, atr.length);

            if (ret != 0) {
                throw new CardException(ret);
            }

        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {

            throw new CardException(CardException.NO_SUPPORT_ERROR);
        }

        return atr;
    }

    /**
     * 发送一包apdu
     *
     * @param dev      device type
     * @param code     code
     * @param cmdApdu  command for apdu
     * @return .
     */
    protected ResAPDU exchangeOneApdu(String dev, int code, CmdAPDU cmdApdu) throws CardException {

        // Wraps a single command in a list and returns the first and only response. The error is
        // rethrown with only its code kept.
        ArrayList<CmdAPDU> cmdAPDUS = new ArrayList<CmdAPDU>();

        cmdAPDUS.add(cmdApdu);

        try {

            return exchangeExtension(dev, code, cmdAPDUS).get(0);
            
        } catch (CardException exception) {

            throw new CardException(exception.getErrorCode());
        }
    }

    /*---------- JNI  NATIVE API ----------*/

    /**
     * JNI -- 检测是否有卡
     *
     * @param dev device name
     * @return device state
     */
    private static native int nativePoll(byte[] dev);

    /**
     * @param dev     device type
     * @param ctr     series of control code
     * @param cmdLen  cmd Length
     * @param cmdData cmd data
     * @param outlen  ret Length
     * @param outdata ret Data
     * @return 0:success,! 0 :failed
     */
    private static native int nativeIoCtrl(byte[] dev, int ctr, int cmdLen, byte[] cmdData, int[] outlen, byte[] outdata);

    /**
     * 从读卡槽中移除卡片.
     *
     * @param dev device type
     * @return 0:success,! 0 :failed
     */
    private static native int nativeRemoval(byte[] dev);

    /**
     * IC卡通信
     *
     * @param dev     device type
     * @param cmd     apdu 指令
     * @param lc      使用的数据长度
     * @param inData  数据
     * @param le      预计输出长度
     * @param outLen  输出长度
     * @param outData 输出数据
     * @param outSWA  s1 byte
     * @param outSWB  s2 byte
     * @return .
     */
    private static native int nativeExchange(byte[] dev, byte[] cmd, short lc, byte[] inData,
                                             short le, short[] outLen, byte[] outData, byte[] outSWA, byte[] outSWB);

    /**
     * IC卡通信，增强
     *
     * @param dev        device type
     * @param ctr        series of control code
     * @param apduNum    apdu     的个数
     * @param apduCmd    apdu      指令
     * @param apduLc     使用的数据长度
     * @param apduLe     预计输出长度
     * @param inData     所有输入数据
     * @param outSize    每个应答的最大长度
     * @param outLen     每个应答的实际长度
     * @param apduOutData  所有输出数据
     * @param apduOutSwa s1 byte
     * @param apduOutSwb s2 byte
     * @return .
     */
    private static native int nativeExchangeExtension(byte[] dev, int ctr, byte apduNum, byte[] apduCmd,
                                                      short[] apduLc, short[] apduLe, byte[] inData, short[] outSize, short[] outLen, byte[] apduOutData,
                                                      byte[] apduOutSwa, byte[] apduOutSwb);

    /**
     * IC卡激活
     *
     * @param dev   device type
     * @param atr   atr apdu
     * @param atrLen atr Apdu Length
     * @return 0:success,! 0 :failed
     */
    private static native int nativeActive(byte[] dev, byte[] atr, int atrLen);

    /**
     * IC卡激活，增强
     *
     * @param dev    device type
     * @param ctrl    device state
     * @param outData atr Apdu
     * @param outLen  atr Apdu Length
     * @return 0:success,! 0 :failed
     */
    private static native int nativeActiveExtension(byte[] dev, int ctrl, byte[] outData, int outLen);
}
