/*
 * Drives contactless (PICC) cards on top of CardManager. The card-type entry points first check
 * that the type is a PICC type, then delegate to the inherited activate, detect, remove, exchange
 * and ioCtrl calls. active parses the packed activation reply into a PiccCardInfo, and the APDU
 * methods wrap raw commands in CmdAPDU objects and unwrap ResAPDU results. Timeout and retry
 * values set beforehand are packed into one control byte for the generic exchanges, while the
 * Mifare and MIFARE Plus helpers pass a fixed control of 0x20 and ignore those settings.
 */
package com.sunmi.api;

import android.text.TextUtils;
import android.util.Log;

import com.sunmi.api.bean.ActiveCtrl;
import com.sunmi.api.bean.CmdAPDU;
import com.sunmi.api.bean.ResAPDU;
import com.sunmi.api.exception.CardException;
import com.sunmi.api.utils.ApduUtil;
import com.sunmi.api.utils.ByteUtil;
import com.sunmi.api.utils.CardUtils;
import com.sunmi.api.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * PICC card reader
 */
public class PICCManager extends CardManager {

    private static final String TAG = "PICCManager";

    /**
     * When set, its control code is passed to activeExtension in active; when null, 0 is passed.
     */
    private ActiveCtrl mActiveCtrl;
    /**
     * Recomputed from mCount and mTime just before each generic exchange, so setter changes apply
     * to the next call.
     */
    private int mExchangeDataCtrl = 0;
    private byte mTime = 0;
    private byte mCount = 0;

    public static PICCManager getInstance() {
        return getInstance(PICCManager.class);
    }

    /**
     * 设置APDU透传命令超时等待时间
     * @param timeoutUint100MS 超时时间
     */
    public void setTimeout(byte timeoutUint100MS) {
        // Only stored here; it is read when the control byte is built for the next exchange.
        mTime = timeoutUint100MS;
    }

    /**
     * 设置APDU透传命令重试次数
     * @param maxRetry 重试次数
     */
    public void setRetryCount(byte maxRetry) {
        mCount = maxRetry;
    }

    /**
     * 激活PICC卡
     *
     */
    public PiccCardInfo active(String cardType) throws CardException {
        // Non-PICC types are refused before any hardware call.
        if (!CardUtils.isPICCCard(cardType)) {
            throw new CardException(CardException.CARD_TYPE_ERROR);
        }
        byte[] res;
        if (mActiveCtrl != null) {
            res = super.activeExtension(cardType, mActiveCtrl.getCtrlCode());
        } else {
            res = super.activeExtension(cardType, 0);
        }

        int pos;
        PiccCardInfo cardInfo;
        // The reply starts with a UID length byte and the UID; for non-Felica cards it goes on
        // with SAK, an ATS length and ATS, a category byte, an ATQA length and ATQA. For example
        // 04 A1 B2 C3 D4 20 00 gives a UID from A1 B2 C3 D4, SAK 0x20 and, because the ATS length
        // is zero, category 0x42.
        if (res != null) {
            cardInfo = new PiccCardInfo();
            pos = 0;
            int uidLenData = res[pos] & 0xFF;
            pos++;
            String uid = ByteUtil.bytes2HexString(res, pos, uidLenData);
            pos += uidLenData;

            // Felica replies are not parsed past the UID: IDm is characters 2 to 18 of the UID
            // string and PMm characters 18 to 34, and a shorter UID returns an info with both left
            // null.
            if ("Felica".equals(cardType)) {
                if (uid.length() >= 34) {
                    cardInfo.setIDm(uid.substring(2, 18));
                    cardInfo.setPMm(uid.substring(18, 34));
                }
                return cardInfo;
            }

            int sak = res[pos] & 0xFF;
            pos++;
            int atsLen = res[pos] & 0xFF;
            pos++;
            // With no ATS the category is fixed at 0x42 and nothing after the ATS length is read.
            if (atsLen == 0) { // 无ATS数据，直接返回
                cardInfo.setCardCategory(0x42);
                cardInfo.setUID(uid);
                cardInfo.setSAK(sak);
                return cardInfo;
            } else {
                cardInfo.setUID(uid);
                cardInfo.setSAK(sak);
                // If the reply is shorter than the announced ATS, the info comes back with only
                // UID and SAK; if the ATS fits but no byte follows it, the whole result is null.
                if (res.length >= (pos + atsLen)) {
                    cardInfo.setATS(ByteUtil.bytes2HexString(res, pos, atsLen));
                    Log.d(TAG, "卡片激活,ats:" + ByteUtil.bytes2HexString(res, pos, atsLen));
                    pos += atsLen;
                    if (res.length < (pos + 1)) {
                        Log.d(TAG, "解析ATQA数据失败,data:" + ByteUtil.bytes2HexString(res));
                        return null;
                    }
                } else {
                    return cardInfo;
                }
            }
            // The category byte and ATQA length follow the ATS; a zero ATQA length leaves ATQA
            // null.
            int cardCategory = res[pos] & 0xFF;
            cardInfo.setCardCategory(cardCategory);
            pos++;
            int lenAtqaData = res[pos] & 0xFF;
            pos++;
            if (lenAtqaData > 0) {
                // atqa
                byte[] atqaData = Arrays.copyOfRange(res, pos, pos + lenAtqaData);
                cardInfo.setATQA(atqaData);
                Log.d(TAG, "卡片激活,atqa:" + ByteUtil.bytes2HexString(atqaData));
            }
            return cardInfo;
        }
        return null;
    }

    @Override
    public int detect(String cardType) throws CardException {
        if (!CardUtils.isPICCCard(cardType)) {
            throw new CardException(CardException.CARD_TYPE_ERROR);
        }
        return super.detect(cardType);
    }

    @Override
    public void remove(String cardType) throws CardException {
        if (!CardUtils.isPICCCard(cardType)) {
            throw new CardException(CardException.CARD_TYPE_ERROR);
        }
        super.remove(cardType);
    }

    /**
     * PICC 卡多条指令数据交换
     *
     * @param cmdAPDUs 发送接口的指令结构体
     * @return 返回结构体列表
     */
    public ArrayList<ResAPDU> multiApdusExchange(String cardType, ArrayList<CmdAPDU> cmdAPDUs) throws CardException {
        if (!CardUtils.isPICCCard(cardType)) {
            throw new CardException(CardException.CARD_TYPE_ERROR);
        }
        // The retry count fills the high four bits and the timeout the low four; for example count
        // 3 and timeout 5 give 0x35. Both are bytes, so a value above 15 or below 0 spills into
        // the other nibble (a timeout of -1 makes the byte 0xFF); the mask keeps only eight bits.
        mExchangeDataCtrl = 0x00FF & ((mCount << 4) | mTime);
        return super.exchangeExtension(cardType, mExchangeDataCtrl, cmdAPDUs);
    }

    /**
     * APDU透传
     *
     * @param cmdAPDU 发送接口的指令结构体
     * @return 返回结构体
     */
    public ResAPDU apduExchange(String cardType, CmdAPDU cmdAPDU) throws CardException {
        if (!CardUtils.isPICCCard(cardType)) {
            throw new CardException(CardException.CARD_TYPE_ERROR);
        }
        mExchangeDataCtrl = 0x00FF & ((mCount << 4) | mTime);
        return super.exchangeOneApdu(cardType, mExchangeDataCtrl, cmdAPDU);
    }

    /**
     * APDU透传
     *
     * @param sendBuff 发送接口的指令字节数组
     * @return 返回字节数组
     */
    public byte[] transmitApdu(String cardType, byte[] sendBuff) throws CardException {
        if (!CardUtils.isPICCCard(cardType)) {
            throw new CardException(CardException.CARD_TYPE_ERROR);
        }
        // Afterwards the buffer is read as a two-byte big-endian length followed by data from
        // offset 2.
        byte[] rsp = new byte[2000];
        // 为指令添加nisoAPDU头
        mExchangeDataCtrl = 0x00FF & ((mCount << 4) | mTime);
        // "Mifare" commands come from a Mifare-specific builder; every other PICC type is wrapped
        // as a "NISO" APDU.
        if (cardType.equals("Mifare")) {
            CmdAPDU cmdApdu = ApduUtil.createMifareNISOApdu(sendBuff);
            ResAPDU resApdu = exchangeOneApdu(cardType, mExchangeDataCtrl, cmdApdu);
            ApduUtil.resApduToOutBuffer(true, true, true, resApdu, rsp);
        } else {
            CmdAPDU cmdApdu = ApduUtil.createNISOApdu("NISO", sendBuff);
            ResAPDU resApdu = exchangeOneApdu(cardType, mExchangeDataCtrl, cmdApdu);
            ApduUtil.resApduToOutBuffer(true, true, true, resApdu, rsp);
        }

        // For example a buffer starting 00 03 gives length 3 and a 5-byte result: "SCCL0" copies
        // the 3 data bytes plus the 2 bytes after them, while other types copy only the 3 data
        // bytes and leave the last two bytes zero.
        int recvLen = ByteUtil.unsignedShort2IntBE(rsp, 0);
        byte[] recvBuff = new byte[recvLen + 2];
        if ("SCCL0".equals(cardType)) {
            System.arraycopy(rsp, 2, recvBuff, 0, recvLen + 2);
        } else {
            System.arraycopy(rsp, 2, recvBuff, 0, recvLen);
        }
        return recvBuff;
    }

    /**
     * APDU透传
     *
     * @param sendList 多条发送接口指令字符串列表
     * @return 字符串列表
     */
    public ArrayList<String> transmitMultiApdus(String cardType, ArrayList<String> sendList) throws CardException {
        if (!CardUtils.isPICCCard(cardType)) {
            throw new CardException(CardException.CARD_TYPE_ERROR);
        }
        // All commands go out in one exchangeExtension call; an empty list still makes that call
        // and returns an empty list.
        int apduNum = sendList.size();
        ArrayList<String> recAPDU = new ArrayList<>();
        ArrayList<CmdAPDU> cmdAPDUs = new ArrayList<>();

        for (int i = 0; i < apduNum; i++) {
            // Each string is converted from hex and wrapped as a "NISO" APDU, keeping list order.
            CmdAPDU cmdApdu = ApduUtil.createNISOApdu("NISO", ByteUtil.hexString2Bytes(sendList.get(i)));
            cmdAPDUs.add(cmdApdu);
        }

        mExchangeDataCtrl = 0x00FF & ((mCount << 4) | mTime);
        ArrayList<ResAPDU> resAPDUs = exchangeExtension(cardType, mExchangeDataCtrl, cmdAPDUs);

        // 组装接收到的APDU
        if ("SCCL0".equals(cardType)) {
            // Results are read by index up to the input count, so the reply list must hold one
            // ResAPDU per command. For "SCCL0" each hex string ends with the two status bytes;
            // other types return only the output data.
            for (int i = 0; i < apduNum; i++) {
                ResAPDU resApdu = resAPDUs.get(i);
                recAPDU.add(ByteUtil.bytes2HexString(resApdu.getOutdata()) +
                        ByteUtil.bytes2HexString(resApdu.getSwa()) +
                        ByteUtil.bytes2HexString(resApdu.getSwb()));
            }
        } else {
            for (int i = 0; i < apduNum; i++) {
                recAPDU.add(ByteUtil.bytes2HexString(resAPDUs.get(i).getOutdata()));
            }
        }
        return recAPDU;
    }

    @Override
    public byte[] ioCtrl(String cardType, int ctrlCode, byte[] inData) throws CardException {
        if (!CardUtils.isPICCCard(cardType)) {
            throw new CardException(CardException.CARD_TYPE_ERROR);
        }
        // Only the type check is added; ctrlCode and data pass through unchanged.
        return super.ioCtrl(cardType, ctrlCode, inData);
    }

    // mifareCmd

    /**
     * Verify key
     *
     * @param uid    Card uid
     * @param type   Main keyType,0: typeA; 1: typeB
     * @param block  The absolute address
     * @param keyBuf Key
     */
    public void mifareAuth(String uid, int type, int block, byte[] keyBuf)
            throws CardException {
        // Type 0 selects key A and 1 key B; any other type, a negative block, an empty UID or an
        // empty key is refused before the card is touched.
        if (type < 0 || type > 1 || block < 0 ||
                TextUtils.isEmpty(uid) || CollectionUtil.isEmpty(keyBuf)) {
            throw new CardException(CardException.INVALID_PARAMS);
        }
        byte[] uidBytes = ByteUtil.hexString2Bytes(uid);
        // Only the last four UID bytes are used; for example a seven-byte UID 04 11 22 33 44 55 66
        // becomes 33 44 55 66.
        if (uidBytes.length > 4) {
            uidBytes = Arrays.copyOfRange(uidBytes, uidBytes.length - 4, uidBytes.length);
        }
        CmdAPDU cmdAPDU = ApduUtil.m1AuthCommand(uidBytes, type == 0 ? 'A' : 'B', block, keyBuf);
        // Card type "Mifare" and control 0x20 are passed directly, so setTimeout and setRetryCount
        // do not affect the Mifare helpers; the response is not inspected here.
        exchangeOneApdu("Mifare", 0x20, cmdAPDU);
    }


    /**
     * Read the specified block data
     *
     * @param block The absolute address to read the data
     */
    public byte[] mifareReadBlock(int block) throws CardException {
        if (block < 0) {
            throw new CardException(CardException.INVALID_PARAMS);
        }
        CmdAPDU apdu = ApduUtil.m1ReadBlockCommand(block);
        ResAPDU resApdu = exchangeOneApdu("Mifare", 0x20, apdu);
        // The output is trimmed to the reported length; a null ResAPDU gives null.
        return resApdu != null ?
                Arrays.copyOf(resApdu.getOutdata(), resApdu.getOutlen()) :
                null;
    }

    /**
     * Write the specified block data
     *
     * @param block The absolute address to write the data
     * @param data  The data to be written
     */
    public void mifareWriteBlock(int block, byte[] data) throws CardException {
        // Only a negative block or an empty data array is refused; the data length is passed on as
        // given.
        if (block < 0 || CollectionUtil.isEmpty(data)) {
            throw new CardException(CardException.INVALID_PARAMS);
        }
        CmdAPDU cmdAPDU = ApduUtil.m1WriteBlockCommand(block, data);
        exchangeOneApdu("Mifare", 0x20, cmdAPDU);
    }

    /**
     * Increment the value of a block
     *
     * @param block The absolute address to be incremented
     * @param data  increment data
     */
    public void mifareIncValue(int block, byte[] data) throws CardException {
        if (block < 0 || CollectionUtil.isEmpty(data)) {
            throw new CardException(CardException.INVALID_PARAMS);
        }
        // Increment, decrement, transfer and restore each send one ApduUtil-built command for the
        // given block and do not use the response.
        CmdAPDU cmdAPDU = ApduUtil.m1OpCodeInc(block, data);
        exchangeOneApdu("Mifare", 0x20, cmdAPDU);
    }

    /**
     * Decrement the value of a block
     *
     * @param block The absolute address to be decremented
     * @param data  decrement data
     */
    public void mifareDecValue(int block, byte[] data) throws CardException {
        if (block < 0 || CollectionUtil.isEmpty(data)) {
            throw new CardException(CardException.INVALID_PARAMS);
        }
        CmdAPDU cmdAPDU = ApduUtil.m1OpCodeDec(block, data);
        exchangeOneApdu("Mifare", 0x20, cmdAPDU);
    }

    /**
     * Transferring a block to a card
     *
     * @param block The absolute address of the destination block
     */
    public void mifareTransfer(int block) throws CardException {
        if (block < 0) {
            throw new CardException(CardException.INVALID_PARAMS);
        }
        CmdAPDU cmdAPDU = ApduUtil.m1OpCodeTransfer(block);
        exchangeOneApdu("Mifare", 0x20, cmdAPDU);
    }

    /**
     * Copy one block to a buffer block
     *
     * @param block The absolute address of the source block
     */
    public void mifareRestore(int block) throws CardException {
        if (block < 0) {
            throw new CardException(CardException.INVALID_PARAMS);
        }
        CmdAPDU cmdAPDU = ApduUtil.m1OpCodeRestore(block);
        exchangeOneApdu("Mifare", 0x20, cmdAPDU);
    }

    /**
     * MIFARE Plus Read Block
     *
     * @param blockNumb the address of block
     * @param randomA   the key
     */
    public byte[] mifarePlusReadBlock(int blockNumb, byte[] randomA) throws CardException {
        if (blockNumb < 0 || CollectionUtil.isEmpty(randomA)) {
            throw new CardException(CardException.INVALID_PARAMS);
        }
        // MIFARE Plus commands use card type "MPLUS" with the same fixed control 0x20.
        ResAPDU resApdu = exchangeOneApdu("MPLUS", 0x20,
                ApduUtil.assembleM1PlusReadBlockApdu(blockNumb, randomA));
        return resApdu != null ?
                Arrays.copyOf(resApdu.getOutdata(), resApdu.getOutlen()) :
                null;
    }

    /**
     * MIFARE Plus Write Block
     *
     * @param blockNumb the address of block
     * @param oldKey    the key
     * @param blockData the block data
     */
    public void mifarePlusWriteBlock(int blockNumb, byte[] oldKey, byte[] blockData) throws CardException {
        if (blockNumb < 0 || CollectionUtil.isEmpty(oldKey) || CollectionUtil.isEmpty(blockData)) {
            throw new CardException(CardException.INVALID_PARAMS);
        }
        exchangeOneApdu("MPLUS", 0x20,
                ApduUtil.assembleM1PlusWriteBlockApdu(blockNumb, oldKey, blockData));
    }

    /**
     * MIFARE Plus Change Block Key
     *
     * @param blockNumb the address of block
     * @param oldKey    the old key
     * @param newKey    the new key
     */
    public byte[] mifarePlusChangeBlockKey(int blockNumb, byte[] oldKey, byte[] newKey) throws CardException {
        if (blockNumb < 0 || CollectionUtil.isEmpty(oldKey) || CollectionUtil.isEmpty(newKey)) {
            throw new CardException(CardException.INVALID_PARAMS);
        }
        ResAPDU resApdu = exchangeOneApdu("MPLUS", 0x20,
                ApduUtil.assembleM1PlusChangeBlockKeyApdu(blockNumb, oldKey, newKey));
        // Returns the response data trimmed to its reported length, or null when no ResAPDU comes
        // back.
        return resApdu != null ?
                Arrays.copyOf(resApdu.getOutdata(), resApdu.getOutlen()) :
                null;
    }


    /**
     * 激活PICC卡片信息类
     */
    public static class PiccCardInfo {

        /**
         * Filled by active: Felica cards get only IDm and PMm, others get UID and SAK plus ATS,
         * category and ATQA when the reply carries them; unset fields stay null or 0.
         */
        private String mATS;
        private int mSAK;
        private String mUID;
        private byte[] mATQA;
        private int mCardCategory;
        private String IDm; // Felica IDm number
        private String PMm; // Felica PMm number

        public void setATS(String ats) {
            this.mATS = ats;
        }

        public void setSAK(int sak) {
            this.mSAK = sak;
        }

        public void setUID(String uid) {
            this.mUID = uid;
        }

        public void setATQA(byte[] atqa) {
            // Stores the array as given; active passes a fresh copy cut from the reply.
            this.mATQA = atqa;
        }

        public void setCardCategory(int cardCategory) {
            this.mCardCategory = cardCategory;
        }

        public void setIDm(String IDm) {
            this.IDm = IDm;
        }

        public void setPMm(String PMm) {
            this.PMm = PMm;
        }

        public String getATS() {
            return mATS;
        }

        public int getSAK() {
            return mSAK;
        }

        public String getUid() {
            return mUID;
        }

        public byte[] getATQA() {
            return mATQA;
        }

        public int getCardCategory() {
            return mCardCategory;
        }

        public String getIDm() {
            return IDm;
        }

        public String getPMm() {
            return PMm;
        }

    }

}
