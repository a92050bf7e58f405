/*
 * Restricts the inherited card operations to contact IC card slots and adds APDU exchange helpers
 * on top of them. Each card method first rejects any slot that CardUtils.isICCCard does not
 * accept, then delegates to CardManager. Caller settings are held in fields. The activation
 * control object is used by active. The auto-response flag and retry count are packed into one
 * control byte by apduExchange, multiApdusExchange and transmitMultiApdus before each exchange.
 * transmitApdu reuses the packed byte as last stored without recomputing it.
 */
package com.sunmi.api;

import com.sunmi.api.bean.ActiveCtrl;
import com.sunmi.api.bean.CmdAPDU;
import com.sunmi.api.bean.ResAPDU;
import com.sunmi.api.exception.CardException;
import com.sunmi.api.utils.ApduUtil;
import com.sunmi.api.utils.ByteUtil;
import com.sunmi.api.utils.CardUtils;

import java.util.ArrayList;

public class ICCManager extends CardManager {
    private static final String TAG = "ICCManager";

    /**
     * Stays null until setActiveCtrlCode is called, and active then sends control code 0.
     */
    private ActiveCtrl mActiveCtrl;
    /**
     * Packed control value: auto-response shifted left by 6, OR-ed with the retry count shifted
     * left by 4, masked to 8 bits. For example, autoResp 1 and count 3 give 64 | 48 = 112.
     */
    private int mExchangeDataCtrl = 0;
    private byte mCount = (byte) 0;
    private byte mAutoResp = (byte) 0;

    public static ICCManager getInstance() {
        return getInstance(ICCManager.class);
    }

    /**
     * 设置激活控制代码(可以不设置, 默认控制码为0)
     *
     * @param ctrl 激活控制代码
     */
    public void setActiveCtrlCode(ActiveCtrl ctrl) {
        this.mActiveCtrl = ctrl;
    }

    /**
     * 获取激活控制代码
     *
     * @return 激活控制代码, 未设置时为 null
     */
    public ActiveCtrl getActiveCtrlCode() {
        return mActiveCtrl;
    }

    /**
     * 自动回复、默认为0.
     *
     * @param autoresp
     *         自动回复标志
     */
    public void setAutoResp(byte autoresp) {
        this.mAutoResp = autoresp;
    }

    /**
     * 设置最大传输次数.
     *
     * @param count
     *         最大传输次数
     */
    public void setRetryCount(byte count) {
        this.mCount = count;
    }

    /**
     * 激活接触式IC卡
     *
     * @param slotName {@link com.sunmi.api.utils.CardUtils.CardType}
     *
     * @throws CardException
     */
    public byte[] active(String slotName) throws CardException {
        if (!CardUtils.isICCCard(slotName)) {
            throw new CardException(CardException.CARD_TYPE_ERROR);
        }
        if (mActiveCtrl != null)
            return super.activeExtension(slotName, mActiveCtrl.getCtrlCode());
        else
            return super.activeExtension(slotName, 0);
    }


    /**
     * 检测卡是否在位
     *
     * @param slotName {@link com.sunmi.api.utils.CardUtils.CardType}
     *
     * @return 状态 {@link com.sunmi.api.utils.CardUtils.CardState}
     * @throws CardException 异常返回
     */
    @Override
    public int detect(String slotName) throws CardException {
        if (!CardUtils.isICCCard(slotName))
            throw new CardException(CardException.CARD_TYPE_ERROR);
        return super.detect(slotName);
    }

    /**
     * 下电
     *
     * @throws CardException
     */
    @Override
    public void remove(String slotName) throws CardException {
        if (!CardUtils.isICCCard(slotName))
            throw new CardException(CardException.CARD_TYPE_ERROR);
        super.remove(slotName);
    }

    /**
     * 传入APDU指令和P1P2P3参数，通过该接口方法发送给卡片
     *
     * @param slotName 卡槽
     * @param cmdAPDU
     *         参考{@link com.sunmi.api.bean.CmdAPDU}
     *
     * @return 卡片响应
     */
    public ResAPDU apduExchange(String slotName, CmdAPDU cmdAPDU) throws CardException {

        if (!CardUtils.isICCCard(slotName))
            throw new CardException(CardException.CARD_TYPE_ERROR);

        // Recomputed on every exchange, so setter changes take effect on the next call.
        this.mExchangeDataCtrl = (int) (this.mAutoResp << 6 | this.mCount << 4) & 255;
        System.out.println("this.mExchangeDataCtrl : " + this.mExchangeDataCtrl);

        return super.exchangeOneApdu(slotName, this.mExchangeDataCtrl, cmdAPDU);

    }

    /**
     * 传入多条CmdAPDU结构体对象数组, 返回多条ResAPDU结构体对象数组
     * @param slotName 卡槽
     * @param cmdAPDUs 指令列表
     * @return 响应列表
     */
    public ArrayList<ResAPDU> multiApdusExchange(String slotName, ArrayList<CmdAPDU> cmdAPDUs) throws CardException {
        if (!CardUtils.isICCCard(slotName))
            throw new CardException(CardException.CARD_TYPE_ERROR);

        this.mExchangeDataCtrl = (int) (this.mAutoResp << 6 | this.mCount << 4) & 255;

        return exchangeExtension(slotName, this.mExchangeDataCtrl, cmdAPDUs);
    }


    /**
     * 执行接触式IC卡指令
     *
     * @param slotName {@link com.sunmi.api.utils.CardUtils.CardType}
     * @param sendBuff
     *         APDU命令, 例如 00C00000XX
     *
     * @return 返回IC卡数据
     *
     * @throws CardException 异常返回
     */
    public byte[] transmitApdu(String slotName, byte[] sendBuff) throws CardException {
        if (!CardUtils.isICCCard(slotName))
            throw new CardException(CardException.CARD_TYPE_ERROR);
        // resApduToOutBuffer writes a length-prefixed response into this 2000-byte buffer. A
        // reported length above 1996 would make the copy below throw.
        byte[] outData = new byte[2000];
        //发送接口
        ResAPDU resapdu = exchangeOneApdu(slotName, this.mExchangeDataCtrl, ApduUtil.convertContactTransmitBytes(sendBuff));
        ApduUtil.resApduToOutBuffer(true, true, true, resapdu, outData);

        // 2-byte big-endian length, then data followed by the 2 status bytes
        int len = ByteUtil.unsignedShort2IntBE(outData, 0);

        // For example, a prefix of 00 03 gives len 3, so 5 bytes (data plus status) are copied
        // starting at offset 2.
        byte[] recvBuff = new byte[len + 2];
        System.arraycopy(outData, 2, recvBuff, 0, len + 2);

        return recvBuff;

    }

    /**
     * 执行接触式IC卡指令
     *
     * @param slotName 卡槽
     * @param sendBuff
     *         APDU命令的hex字符串列表
     *
     * @return 返回IC卡数据
     *
     * @throws CardException 异常返回
     */
    public ArrayList<String> transmitMultiApdus(String slotName, ArrayList<String> sendBuff) throws CardException {
        if (!CardUtils.isICCCard(slotName))
            throw new CardException(CardException.CARD_TYPE_ERROR);
        int count = sendBuff.size();

        ArrayList<String> list = new ArrayList<>();

        ArrayList<CmdAPDU> cmdApduList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            byte[] datatemp = ByteUtil.hexString2Bytes(sendBuff.get(i));
            cmdApduList.add(ApduUtil.convertContactTransmitBytes(datatemp));
        }

        this.mExchangeDataCtrl = (int) (this.mAutoResp << 6 | this.mCount << 4) & 255;
        ArrayList<ResAPDU> resapduslist = exchangeExtension(slotName, this.mExchangeDataCtrl, cmdApduList);

        // Responses are read by position, so the returned list must have at least count entries,
        // or get(i) throws IndexOutOfBoundsException.
        for (int i = 0; i < count; i++) {
            list.add(ByteUtil.bytes2HexString(resapduslist.get(i).getOutdata()));
        }


        return list;
    }

}
