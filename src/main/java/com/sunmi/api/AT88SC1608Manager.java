package com.sunmi.api;

import com.sunmi.api.bean.ResAPDU;
import com.sunmi.api.exception.CardException;
import com.sunmi.api.utils.ApduUtil;
import com.sunmi.api.utils.CollectionUtil;

import java.util.Arrays;

/**
 * Every operation goes to the fixed slot "1608". Unlike AT24CxxManager, no card-type check runs
 * before the exchange.
 */
public class AT88SC1608Manager extends CardManager {

    private static final String TAG = AT88SC1608Manager.class.getSimpleName();
    private static final String SLOT_1608 = "1608";

    public static AT88SC1608Manager getInstance() {
        return getInstance(AT88SC1608Manager.class);
    }

    /**
     * Activate Card
     *
     * @return Card reply data
     * @throws CardException
     */
    public byte[] active() throws CardException {
        return super.activeExtension(SLOT_1608, 0);
    }

    /**
     * Detect if Card is on account
     *
     * @return 0 - No cards
     * 1 - non contact card
     * 2 - contact card
     * @throws CardException
     */
    public int detect() throws CardException {
        return super.detect(SLOT_1608);
    }

    /**
     * Deactivate Card
     *
     * @throws CardException
     */
    public void remove() throws CardException {
        super.remove(SLOT_1608);
    }

    /**
     * Verify PIN
     * @param pin    PIN bytes
     * @param rwFlag 0 read,1 write
     * @param zoneNo Valid 0~7
     * @throws CardException
     */
    public void verifyPin(byte[] pin, int rwFlag, int zoneNo) throws CardException {
        // rwFlag must be 0 or 1 and zoneNo 0 to 7. A null or empty PIN fails with -20003 before
        // the card is touched.
        if (CollectionUtil.isEmpty(pin) || rwFlag < 0 || rwFlag > 1 || zoneNo < 0 || zoneNo > 7) {
            throw new CardException(CardException.INVALID_PARAMS);
        }
        try {
            exchangeOneApdu(SLOT_1608, 32, ApduUtil.assembleAT88SCVerifyKeyApdu(pin, rwFlag, zoneNo));
        } catch (CardException e) {
            // Only the code survives the rethrow. The message and cause of the caught exception
            // are lost.
            throw new CardException(e.getErrorCode());
        }
    }

    /**
     * Change PIN
     * @param newPin PIN bytes
     * @param rwFlag 0 read,1 write
     * @param zoneNo Valid 0~7
     * @throws CardException
     */
    public void changePin(byte[] newPin, int rwFlag, int zoneNo) throws CardException {
        // Same ranges as verifyPin: eight zones, each with a read and a write PIN.
        if (CollectionUtil.isEmpty(newPin) || rwFlag < 0 || rwFlag > 1 || zoneNo < 0 || zoneNo > 7) {
            throw new CardException(CardException.INVALID_PARAMS);
        }
        try {
            exchangeOneApdu(SLOT_1608, 32, ApduUtil.assembleAT88SCChangeKeyApdu(newPin, rwFlag, zoneNo));
        } catch (CardException e) {
            throw new CardException(e.getErrorCode());
        }
    }

    /**
     * Read Card
     * @param offset       offset
     * @param readLength   length to read
     * @param zone         0 or 1
     * @return Card reply data
     * @throws CardException
     */
    public byte[] read(int offset, int readLength, int zone) throws CardException {
        // Only data zones 0 and 1 are accepted here, unlike the eight PIN zones.
        if (offset < 0 || readLength < 0 || zone < 0 || zone > 1) {
            throw new CardException(CardException.INVALID_PARAMS);
        }
        try {
            ResAPDU resApdu = exchangeOneApdu(SLOT_1608, 32, ApduUtil.assembleAT88SCReadDataApdu(offset, readLength, zone));
            if (resApdu != null) {
                return Arrays.copyOf(resApdu.getOutdata(), resApdu.getOutlen());
            }
        } catch (CardException e) {
            throw new CardException(e.getErrorCode());
        }
        // null means the exchange returned no reply.
        return null;
    }

    /**
     * Write Card
     * @param offset          Offset
     * @param writeData       Data to write, at most 252 bytes
     * @param zone            0 or 1
     * @throws CardException
     */
    public void write(int offset, byte[] writeData, int zone) throws CardException {
        // The write limit here is 252 bytes, one less than the AT24Cxx write.
        if (offset < 0 || zone < 0 || zone > 1 || CollectionUtil.isEmpty(writeData) || writeData.length > 252) {
            throw new CardException(CardException.INVALID_PARAMS);
        }
        try {
            // ApduUtil takes the zone before the data, while this method takes the data before the
            // zone.
            exchangeOneApdu(SLOT_1608, 32, ApduUtil.assembleAT88SCWriteDataApdu(offset, zone, writeData));
        } catch (CardException e) {
            throw new CardException(e.getErrorCode());
        }
    }

    /**
     * Get PIN counter
     * @param rwFlag  0 or 1
     * @param zoneNo  Valid 0~7
     * @return first byte of the card reply, or -1 when there is no reply
     * @throws CardException
     */
    public int getPinCount(int rwFlag, int zoneNo) throws CardException {
        if (rwFlag < 0 || rwFlag > 1 || zoneNo < 0 || zoneNo > 7) {
            throw new CardException(CardException.INVALID_PARAMS);
        }
        try {
            ResAPDU resApdu = exchangeOneApdu(SLOT_1608, 32, ApduUtil.assembleAT88SCReadErrorCounterApdu(rwFlag, zoneNo));
            if (resApdu != null) {
                // Masking with 0xFF yields 0 to 255, so a counter byte above 127 never comes back
                // negative and -1 stays free to mean no reply.
                return resApdu.getOutdata()[0] & 0xFF;
            }
        } catch (CardException e) {
            throw new CardException(e.getErrorCode());
        }
        return -1;
    }
}
