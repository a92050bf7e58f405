package com.sunmi.api.utils;

import com.sunmi.api.bean.CmdAPDU;
import com.sunmi.api.bean.ResAPDU;
import com.sunmi.api.exception.CardException;
import java.nio.charset.StandardCharsets;

/**
 * Builds the commands the card reader exchanges and lays out its answers.
 *
 * <p>Contact cards take ISO 7816-4 APDUs. Contactless frames that are not ISO 14443-4 go as a
 * "NISO" command whose data is the raw frame (MIFARE Classic: 60/61 auth, 30 read, A0 write,
 * C1 increment, C0 decrement, B0 transfer, C2 restore; MIFARE Plus: 33 read, A3 write, A1 key
 * change). Memory cards go as reader commands with class FF: B0 read, D0 write, 20 verify PIN,
 * D2 change PIN, B1 read error counter, D1 write protection memory, B2 read protection status,
 * and for CTx512B: B0 read block, D6 update block, 88 signature, B3 read from a block on.
 */
public final class ApduUtil {

    private static final byte CLA_READER = (byte) 0xFF;

    private ApduUtil() {
    }

    private static CmdAPDU apdu(byte[] command, byte[] data, int expLen) {
        CmdAPDU c = new CmdAPDU();
        c.setCommand(command);
        byte[] d = data == null ? new byte[0] : data;
        c.setData(d);
        c.setDataLen((short) d.length);
        c.setExpLen((short) expLen);
        return c;
    }

    private static CmdAPDU reader(int ins, int p1, int p2, byte[] data, int expLen) {
        return apdu(new byte[] {CLA_READER, (byte) ins, (byte) p1, (byte) p2}, data, expLen);
    }

    private static byte[] concat(byte[] head, byte[]... rest) {
        byte[][] all = new byte[rest.length + 1][];
        all[0] = head;
        System.arraycopy(rest, 0, all, 1, rest.length);
        return ByteUtil.concatByteArrays(all);
    }

    /**
     * An ISO 7816-4 APDU (CLA INS P1 P2 [Lc data] [Le]) split into its parts; Le 0 means 256.
     *
     * @throws CardException -20003 for fewer than 4 bytes, or an Lc that runs past the end
     */
    public static CmdAPDU convertContactTransmitBytes(byte[] apdu) throws CardException {
        if (apdu == null || apdu.length < 4) {
            throw new CardException(CardException.INVALID_PARAMS);
        }
        byte[] command = new byte[] {apdu[0], apdu[1], apdu[2], apdu[3]};
        if (apdu.length == 4) {
            return apdu(command, null, 0);
        }
        int p5 = apdu[4] & 0xFF;
        if (apdu.length == 5) {
            return apdu(command, null, p5 == 0 ? 256 : p5);
        }
        if (5 + p5 > apdu.length) {
            throw new CardException(CardException.INVALID_PARAMS);
        }
        byte[] data = new byte[p5];
        System.arraycopy(apdu, 5, data, 0, p5);
        int le = 0;
        if (apdu.length > 5 + p5) {
            le = (apdu[5 + p5] & 0xFF) == 0 ? 256 : apdu[5 + p5] & 0xFF;
        }
        return apdu(command, data, le);
    }

    /**
     * Writes the answer into out: the data length (2 bytes, big-endian), the data, then SW1 SW2,
     * each part only when asked for. Returns the number of bytes written.
     */
    public static int resApduToOutBuffer(boolean withLength, boolean withData, boolean withStatus, ResAPDU res, byte[] out) {
        int len = res.getOutlen();
        int pos = 0;
        if (withLength) {
            out[pos++] = (byte) (len >> 8);
            out[pos++] = (byte) len;
        }
        if (withData) {
            System.arraycopy(res.getOutdata(), 0, out, pos, len);
            pos += len;
        }
        if (withStatus) {
            out[pos++] = res.getSwa();
            out[pos++] = res.getSwb();
        }
        return pos;
    }

    /** A raw (non ISO 14443-4) contactless frame; command is the 4-character kind, "NISO". */
    public static CmdAPDU createNISOApdu(String command, byte[] frame) {
        return apdu(command.getBytes(StandardCharsets.US_ASCII), frame, 0);
    }

    /** A raw MIFARE frame, sent as a NISO command. */
    public static CmdAPDU createMifareNISOApdu(byte[] frame) {
        return createNISOApdu("NISO", frame);
    }

    private static CmdAPDU mifare(int op, int block, byte[] data) {
        return createMifareNISOApdu(concat(new byte[] {(byte) op, (byte) block}, data == null ? new byte[0] : data));
    }

    /** MIFARE Classic authentication with key A (60) or B (61): op, block, 6-byte key, 4-byte UID. */
    public static CmdAPDU m1AuthCommand(byte[] uid, char keyType, int block, byte[] key) {
        return mifare(keyType == 'B' ? 0x61 : 0x60, block, concat(key, uid));
    }

    public static CmdAPDU m1ReadBlockCommand(int block) {
        return mifare(0x30, block, null);
    }

    public static CmdAPDU m1WriteBlockCommand(int block, byte[] data) {
        return mifare(0xA0, block, data);
    }

    public static CmdAPDU m1OpCodeInc(int block, byte[] value) {
        return mifare(0xC1, block, value);
    }

    public static CmdAPDU m1OpCodeDec(int block, byte[] value) {
        return mifare(0xC0, block, value);
    }

    public static CmdAPDU m1OpCodeTransfer(int block) {
        return mifare(0xB0, block, null);
    }

    public static CmdAPDU m1OpCodeRestore(int block) {
        return mifare(0xC2, block, null);
    }

    private static CmdAPDU mifarePlus(int op, int block, byte[]... data) {
        return createMifareNISOApdu(concat(new byte[] {(byte) op, (byte) block, (byte) (block >> 8)}, data));
    }

    public static CmdAPDU assembleM1PlusReadBlockApdu(int block, byte[] randomA) {
        return mifarePlus(0x33, block, randomA);
    }

    public static CmdAPDU assembleM1PlusWriteBlockApdu(int block, byte[] key, byte[] data) {
        return mifarePlus(0xA3, block, key, data);
    }

    public static CmdAPDU assembleM1PlusChangeBlockKeyApdu(int block, byte[] oldKey, byte[] newKey) {
        return mifarePlus(0xA1, block, oldKey, newKey);
    }

    // SLE 4442/4428 and AT24Cxx: the address is P1 (high byte) P2 (low byte).

    public static CmdAPDU assembleSLEReadDataApdu(int address, int length) {
        return reader(0xB0, address >> 8, address, null, length);
    }

    public static CmdAPDU assembleSLEWriteDataApdu(int address, byte[] data) {
        return reader(0xD0, address >> 8, address, data, 0);
    }

    public static CmdAPDU assembleSLEVerifyKeyApdu(byte[] key) {
        return reader(0x20, 0, 0, key, 0);
    }

    public static CmdAPDU assembleSLEChangeKeyApdu(byte[] newKey) {
        return reader(0xD2, 0, 1, newKey, 0);
    }

    public static CmdAPDU assembleSLEReadErrorCounterApdu() {
        return reader(0xB1, 0, 0, null, 4);
    }

    public static CmdAPDU assembleSLEWriteProtectionMemoryApdu(int address, int length) {
        return reader(0xD1, address >> 8, address, null, length);
    }

    public static CmdAPDU assembleSLEReadMemoryProtectionStatusApdu(int address, int length) {
        return reader(0xB2, address >> 8, address, null, length);
    }

    // AT88SC1608: P1 is the zone, P2 the offset, or the read/write flag for PINs.

    public static CmdAPDU assembleAT88SCVerifyKeyApdu(byte[] pin, int rwFlag, int zone) {
        return reader(0x20, zone, rwFlag, pin, 0);
    }

    public static CmdAPDU assembleAT88SCChangeKeyApdu(byte[] newPin, int rwFlag, int zone) {
        return reader(0xD2, zone, rwFlag, newPin, 0);
    }

    public static CmdAPDU assembleAT88SCReadDataApdu(int offset, int length, int zone) {
        return reader(0xB0, zone, offset, null, length);
    }

    public static CmdAPDU assembleAT88SCWriteDataApdu(int offset, int zone, byte[] data) {
        return reader(0xD0, zone, offset, data, 0);
    }

    public static CmdAPDU assembleAT88SCReadErrorCounterApdu(int rwFlag, int zone) {
        return reader(0xB1, zone, rwFlag, null, 1);
    }

    // CTx512B: P2 is the block.

    public static CmdAPDU assembleCTX512ReadBlockApdu(int block) {
        return reader(0xB0, 0, block, null, 2);
    }

    public static CmdAPDU assembleCTX512UpdateBlockApdu(int block, byte[] data) {
        return reader(0xD6, 0, block, data, 0);
    }

    public static CmdAPDU assembleCTX512GetSignatureApdu(int block, byte[] data) {
        return reader(0x88, 0, block, data, 4);
    }

    public static CmdAPDU assembleCTX512ReadMultiBlockApdu(int startBlock) {
        return reader(0xB3, 0, startBlock, null, 0);
    }
}
