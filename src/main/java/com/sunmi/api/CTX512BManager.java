/*
 * Drives a CTX512 card through the generic CardManager: activation, presence detection, removal,
 * and block read, write, signature and multi-block read commands. Every operation passes the
 * device name "CTX512". Block commands build a CmdAPDU with ApduUtil and send it as a single
 * exchange on DEF_DATA_EX_CTR_CODE, and response data is copied out at the length the exchange
 * reported.
 */
package com.sunmi.api;

import com.sunmi.api.bean.ResAPDU;
import com.sunmi.api.exception.CardException;
import com.sunmi.api.utils.ApduUtil;
import com.sunmi.api.utils.CollectionUtil;

import java.util.Arrays;

/**
 * handling the CTX512B Card.
 */

public class CTX512BManager extends CardManager {

    private static final String TAG = "CTX512BManager";

    public static CTX512BManager getInstance() {
        return getInstance(CTX512BManager.class);
    }

    /**
     * IC卡激活
     *
     * @return 卡应答数据
     */
    public byte[] active() throws CardException {

        // Uses control code 0 and returns the whole 256-byte buffer filled by activeExtension,
        // without trimming it to the answer's length.
        return super.activeExtension("CTX512", 0);
    }

    /**
     * 检测是否有卡.
     *
     * @return .
     */
    public int detect() throws CardException {

        return super.detect("CTX512");
    }

    /**
     * 从读卡槽中移除卡片.
     */
    public void remove() throws CardException {

        super.remove("CTX512");
    }

    /**
     * 读块
     *
     * @param block  block by number
     * @return .
     * @throws CardException
     */
    public byte[] readBlock(int block) throws CardException {

        // Negative block numbers fail before any card traffic. No upper bound is checked here.
        if (block < 0) {

            throw new CardException(CardException.INVALID_PARAMS);
        }

        byte[] inData = null;

        try {

            // exchangeOneApdu wraps the APDU in a one-element list and returns the first response.
            // Copying outlen bytes, for example 16, yields just the response data, since the
            // status bytes are held separately in swa and swb.
            ResAPDU resAPDU = exchangeOneApdu("CTX512", DEF_DATA_EX_CTR_CODE,
                    ApduUtil.assembleCTX512ReadBlockApdu(block));

            if (resAPDU != null) {

                inData = Arrays.copyOf(resAPDU.getOutdata(), resAPDU.getOutlen());
            }

        } catch (CardException exception) {

            // Rethrows as a new CardException that carries only the original error code.
            throw new CardException(exception.getErrorCode());
        }

        return inData;
    }

    /**
     * 写块
     *
     * @param block by number
     * @param data  block data
     */
    public void writeBlock(int block, byte[] data) throws CardException {

        // Delegates unchanged to updateBlock, so both names send the same command.
        updateBlock(block, data);
    }

    /**
     * 写块
     *
     * @param block by number
     * @param data  block data
     */
    public void updateBlock(int block, byte[] data) throws CardException {

        if (block < 0 || CollectionUtil.isEmpty(data)) {

            throw new CardException(CardException.INVALID_PARAMS);
        }

        try {

            // The response is discarded, and failure is reported only through a CardException from
            // the exchange.
            exchangeOneApdu("CTX512", DEF_DATA_EX_CTR_CODE,
                    ApduUtil.assembleCTX512UpdateBlockApdu(block, data));

        } catch (CardException exception) {

            throw new CardException(exception.getErrorCode());
        }
    }

    /**
     * 获取签名.
     *
     * @param block block by number
     * @param data  random data
     * @return .
     */
    public byte[] getSignature(int block, byte[] data) throws CardException {

        if (block < 0 || CollectionUtil.isEmpty(data)) {

            throw new CardException(CardException.INVALID_PARAMS);
        }

        byte[] inData = null;

        try {
            ResAPDU resAPDU = exchangeOneApdu("CTX512", DEF_DATA_EX_CTR_CODE,
                    ApduUtil.assembleCTX512GetSignatureApdu(block, data));

            if (resAPDU != null) {

                inData = Arrays.copyOf(resAPDU.getOutdata(), resAPDU.getOutlen());
            }

        } catch (CardException exception) {

            throw new CardException(exception.getErrorCode());
        }

        return inData;
    }

    /**
     * 连续读，从传入的块开始
     *
     * @param startBlock start block
     * @return .
     */
    public byte[] multiReadBlock(int startBlock) throws CardException {

        if (startBlock < 0) {

            throw new CardException(CardException.INVALID_PARAMS);
        }

        byte[] inData = null;

        try {
            // Only the start block is sent. The result holds as many bytes as outlen reports for
            // the single response.
            ResAPDU resAPDU = exchangeOneApdu("CTX512", DEF_DATA_EX_CTR_CODE,
                    ApduUtil.assembleCTX512ReadMultiBlockApdu(startBlock));

            if (resAPDU != null) {

                inData = Arrays.copyOf(resAPDU.getOutdata(), resAPDU.getOutlen());
            }

        } catch (CardException exception) {

            throw new CardException(exception.getErrorCode());
        }

        return inData;
    }
}
