package com.sunmi.api;

import com.sunmi.api.bean.ResAPDU;
import com.sunmi.api.exception.CardException;
import com.sunmi.api.utils.ApduUtil;
import com.sunmi.api.utils.CardUtils;
import com.sunmi.api.utils.CollectionUtil;

import java.util.Arrays;

/**
 * Every public method first checks the slot with CardUtils.isAT24CxxCard. Any other card type
 * fails with -13000 before the card is touched.
 */
public class AT24CxxManager extends CardManager {

    private static final String TAG = AT24CxxManager.class.getSimpleName();

    public static AT24CxxManager getInstance() {
        return getInstance(AT24CxxManager.class);
    }

    /**
     * Activate Card
     * @param slot
     * @return Card reply data
     * @throws CardException
     */
    public byte[] active(String slot) throws CardException {
        if(!CardUtils.isAT24CxxCard(slot)) {
            throw new CardException(CardException.CARD_TYPE_ERROR);
        }
        return super.activeExtension(slot,0);
    }

    /**
     * Detect if Card is on account
     * @param slot
     * @return 0 - No cards
     * 1 - non contact card
     * 2 - contact card
     * @throws CardException
     */
    @Override
    public int detect(String slot) throws CardException {
        if(!CardUtils.isAT24CxxCard(slot)) {
            throw new CardException(CardException.CARD_TYPE_ERROR);
        }
        return super.detect(slot);
    }

    /**
     * Deactivate Card
     * @param slot
     * @throws CardException
     */
    @Override
    public void remove(String slot) throws CardException {
        if(!CardUtils.isAT24CxxCard(slot)) {
            throw new CardException(CardException.CARD_TYPE_ERROR);
        }
        super.remove(slot);
    }

    /**
     * Read Card
     * @param slot
     * @param offset       offset
     * @param readLength   length to read
     * @return Card reply data
     * @throws CardException
     */
    public byte[] read(String slot, int offset, int readLength) throws CardException {
        if(!CardUtils.isAT24CxxCard(slot)) {
            throw new CardException(CardException.CARD_TYPE_ERROR);
        }
        // A negative offset or length fails with -20003 before any exchange. A zero length passes.
        if (offset < 0 || readLength < 0) {
            throw new CardException(CardException.INVALID_PARAMS);
        }
        try {
            // The reply is trimmed to its reported length, so trailing bytes of the data buffer
            // are dropped.
            ResAPDU resApdu = exchangeOneApdu(slot,32, ApduUtil.assembleSLEReadDataApdu(offset,readLength));
            if(resApdu != null){
                return Arrays.copyOf(resApdu.getOutdata(),resApdu.getOutlen());
            }
        } catch (CardException e) {
            // The rethrow keeps only the error code. The original message and stack are dropped.
            throw new CardException(e.getErrorCode());
        }
        // Returns null when the exchange gives no reply, which is distinct from an empty array.
        return null;
    }

    /**
     * Write Card
     * @param slot
     * @param offset          Offset
     * @param writeData       Data to write, at most 253 bytes
     * @throws CardException
     */
    public void write(String slot, int offset, byte[] writeData) throws CardException {
        if(!CardUtils.isAT24CxxCard(slot)) {
            throw new CardException(CardException.CARD_TYPE_ERROR);
        }
        // Null or empty data fails with -20003, as does data over 253 bytes, the limit given in
        // the method comment.
        if (offset < 0 || CollectionUtil.isEmpty(writeData) || writeData.length > 253 ) {
            throw new CardException(CardException.INVALID_PARAMS);
        }
        try {
            exchangeOneApdu(slot,32,ApduUtil.assembleSLEWriteDataApdu(offset,writeData));
        } catch (CardException e) {
            throw new CardException(e.getErrorCode());
        }
    }
}
