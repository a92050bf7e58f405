package com.sunmi.api

import android.os.Binder
import android.os.Parcel
import com.sunmi.api.bean.AlgSymmetricMode
import com.sunmi.api.bean.KeyBlockInfo
import com.sunmi.api.bean.KeyInfo
import com.sunmi.api.bean.KeyTLV
import com.sunmi.api.bean.PinPadConfig
import com.sunmi.api.bean.PrinterConfig
import com.sunmi.api.bean.ResAPDU
import com.sunmi.api.exception.CardException
import com.sunmi.api.exception.LcdException
import com.sunmi.api.exception.PedException
import com.sunmi.api.exception.PrinterException
import com.sunmi.api.utils.ApduUtil
import com.sunmi.api.utils.ByteUtil.bytes2HexString
import com.sunmi.api.utils.ByteUtil.hexString2Bytes
import com.sunmi.api.utils.ByteUtil
import com.sunmi.api.utils.SecurityUtils
import com.sunmi.api.utils.TLVUtil
import com.sunmi.tmsmaster.aidl.settingsconfig.ISettingsConfig
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Java logic of the device API; the device library is Robolectric's stand-in (natives answer 0). */
@RunWith(RobolectricTestRunner::class)
class SunmiApiTest {

    @Test
    fun dukptInitialKeysMatchTheX924Vectors() {
        // X9.24-1: TDES BDK and initial KSN
        assertEquals("6AC292FAA1315B4D858AB3A3D7D5933A",
            bytes2HexString(SecurityUtils.getIPEKFromBDK(hexString2Bytes("0123456789ABCDEFFEDCBA9876543210"), hexString2Bytes("FFFF9876543210E00000"))))
        // X9.24-3: AES-128 BDK and initial key ID, through PedManager with AES_keylen 0 (128 bits)
        val aes = KeyInfo.Builder().key_type(7).key_algtype(2).keydata(hexString2Bytes("FEDCBA9876543210F1F1F1F1F1F1F1F1"))
            .iksn(hexString2Bytes("123456789012345600000000")).build()
        // dukptSavePlainKey writes the derived initial key back into the KeyInfo it was given, so
        // the check reads it from aes.keyData.
        PedManager.getInstance().dukptSavePlainKey(20002.toShort(), aes, 0)
        assertEquals("12039ED1BF24F48B019FA0D14389EC6A", bytes2HexString(aes.keyData))
    }

    @Test
    fun beanEncoders() {
        // A round trip through the fixed 56-byte buffer; the timeout sits at offset 39 as an
        // unsigned little-endian int, so 60000 is stored there as 60 EA 00 00.
        val cfg = PinPadConfig().apply { pinKeyIndex = 3; maxInput = 12; timeout = 60000; pinblockFormat = 1 }
        val buf = cfg.serialToBuffer()
        assertEquals(56, buf.size)
        assertEquals(60000, ByteUtil.unsignedInt2IntLE(buf, 39))
        val back = PinPadConfig().apply { serialFromBuffer(buf) }
        assertEquals(listOf(3, 12, 60000, 1), listOf(back.pinKeyIndex, back.maxInput, back.timeout, back.pinblockFormat))

        // Tag and length are 2-byte little-endian fields ahead of the value: tag 0x1234 gives 34
        // 12, length 3 gives 03 00, then 07 08 09.
        val tlv = KeyTLV.Builder().tag(0x1234).len(3).value(byteArrayOf(7, 8, 9)).build()
        assertEquals("34120300070809", bytes2HexString(tlv.toBytes()))

        // The first 12 bytes read as version 2 in four little-endian bytes, depend_index 5 and
        // keyblocklen 4 in two each, then the four key-block bytes; only that prefix is compared.
        val block = KeyBlockInfo.Builder().version(2).depend_index(5).keyblocklen(4).keyblock(byteArrayOf(1, 2, 3, 4)).build().encode()
        assertEquals("020000000500" + "0400" + "01020304", bytes2HexString(block, 0, 12))
    }

    @Test
    fun apdusAreBuiltAndAnswersLaidOut() {
        // A case 4 command: header 00A40400, Lc 02, data A0B1 and a trailing Le of 00, which ISO
        // 7816-4 reads as 256.
        val case4 = ApduUtil.convertContactTransmitBytes(hexString2Bytes("00A4040002A0B100"))
        assertEquals("00A40400", bytes2HexString(case4.command))
        assertEquals("A0B1", bytes2HexString(case4.data))
        assertEquals(256, case4.expLen.toInt())
        // A five-byte command carries no data, and its last byte, 0x10, is taken as Le, giving 16.
        assertEquals(16, ApduUtil.convertContactTransmitBytes(hexString2Bytes("00B0000010")).expLen.toInt())
        // a short APDU is refused with the library's bad-argument code, as ICCManager declares
        val short = assertThrows(CardException::class.java) { ICCManager.getInstance().transmitApdu("SCC0", hexString2Bytes("00A4040005A0")) }
        assertEquals(-20003, short.errorCode)

        val res = ResAPDU().apply { outlen = 2; outdata = byteArrayOf(0x6F, 0x10); swa = 0x90.toByte(); swb = 0 }
        val out = ByteArray(8)
        // With all three flags set, the answer is laid out as a big-endian 2-byte length, the
        // data, then SW1 SW2: 00 02, 6F 10, 90 00, and the return value is that count of 6 bytes.
        assertEquals(6, ApduUtil.resApduToOutBuffer(true, true, true, res, out))
        assertEquals("00026F109000", bytes2HexString(out, 0, 6))

        // The address 0x102 is expected in P1 P2 as 01 02 after FF B0; the length 8 is not among
        // the command bytes.
        assertEquals("FFB00102", bytes2HexString(ApduUtil.assembleSLEReadDataApdu(0x102, 8).command))
        assertEquals("NISO", String(ApduUtil.m1ReadBlockCommand(4).command))
        assertEquals("3004", bytes2HexString(ApduUtil.m1ReadBlockCommand(4).data))
        // through the IC card manager: an empty answer with an empty status word
        assertEquals("0000", bytes2HexString(ICCManager.getInstance().transmitApdu("SCC0", hexString2Bytes("0084000008"))))
    }

    @Test
    fun tlvListsStopAtTheZeroFilledTail() {
        // The first element has the two-byte tag 9F01, since the low five bits of 9F are all set,
        // and length 02; the second has tag 5A and the long-form length 82 00 03, whose next two
        // bytes give 3; the zero bytes after them end the list.
        val buf = hexString2Bytes("9F0102AABB" + "5A820003010203" + "0000000000")
        val list = TLVUtil.buildTLVList(buf, 4)
        assertEquals(listOf("9F01" to "AABB", "5A" to "010203"), list.map { it.tag to it.value })
        assertEquals(emptyList<Any>(), TLVUtil.buildTLVList(ByteArray(64), 4))
    }

    @Test
    fun hexAndByteConversions() {
        assertArrayEquals(byteArrayOf(0x1B, 0x40, -1), hexString2Bytes("1b 40FF"))
        // odd-length hex has a leading 0, as an RSA exponent "10001" (65537); a sign is not a digit
        assertArrayEquals(byteArrayOf(1, 0, 1), hexString2Bytes("10001"))
        assertThrows(NumberFormatException::class.java) { hexString2Bytes("+1") }
        assertEquals("0A", ByteUtil.bytes2HexString(10.toByte()))
        // The SP form of a string ends with a zero byte, and reading one stops at the first zero,
        // so the 0x39 after it is dropped.
        assertArrayEquals(byteArrayOf(0x41, 0x42, 0), ByteUtil.string2SPBytes("AB"))
        assertEquals("576", ByteUtil.spBytes2String(byteArrayOf(0x35, 0x37, 0x36, 0, 0x39)))
        assertEquals("", ByteUtil.spBytes2String(null))
        // 0x12345678 little-endian is 78 56 34 12, while FF 01 read as an unsigned big-endian
        // short is 65281 rather than a negative value.
        assertEquals("78563412", bytes2HexString(ByteUtil.int2BytesLE(0x12345678)))
        assertEquals("0102", bytes2HexString(ByteUtil.short2BytesBE(0x0102)))
        assertEquals(0xFF01, ByteUtil.unsignedShort2IntBE(byteArrayOf(-1, 1), 0))
    }

    @Test
    fun badArgumentsAreRefusedWithTheirCodes() {
        fun printerOpen(width: Int, labelMode: Int) = runCatching {
            PrinterManager.getInstance().open(PrinterConfig().apply { autoCutWidth = width; setLabelMode(labelMode) })
        }.exceptionOrNull()?.let { (it as PrinterException).errorCode } ?: 0
        // Cut widths 0 and 101 are refused and 50 accepted; at width 50, label mode 3 passes and 4
        // is refused with the same -20003.
        assertEquals(-20003, printerOpen(0, 0))
        assertEquals(-20003, printerOpen(101, 0))
        assertEquals(0, printerOpen(50, 3))
        assertEquals(-20003, printerOpen(50, 4))
        val e = assertThrows(PedException::class.java) { PedManager.getInstance().dukptSavePlainKey(5, KeyInfo(), 0) }
        assertEquals(-3004, e.errorCode)
        // an AES base key of 8 bytes derives no key; a text that does not decode is refused
        val badBdk = KeyInfo.Builder().key_type(7).key_algtype(2).keydata(ByteArray(8)).iksn(ByteArray(12)).build()
        assertEquals(-4000, assertThrows(PedException::class.java) { PedManager.getInstance().dukptSavePlainKey(20002.toShort(), badBdk, 0) }.errorCode)
        assertEquals(-2, assertThrows(LcdException::class.java) { LcdManager.getInstance().lcdPrint(0, "50%") }.errorCode)
        val mode = AlgSymmetricMode.Builder().key_type(2).data_mode(1).iv(ByteArray(8) { 1 }).build()
        assertEquals(2, mode.keyType)
        assertEquals(8, mode.iv.size)
    }

    /**
     * Asking for 8 bytes gives an array as long as what was received, not 8, so with nothing
     * received it is empty.
     */
    @Test
    fun uartAnswersAreCutToWhatArrived() {
        // the device library's stand-in receives nothing
        assertEquals(0, UartManager.getInstance().recvs(0, 8, 100).size)
    }

    @Test
    fun settingsConfigCarriesACallAndItsAnswerAcrossABinder() {
        val service = object : ISettingsConfig.Stub() {
            var dim = 0
            override fun setScreenWaitDimTime(waitTime: Int): Boolean { dim = waitTime; return true }
            override fun getScreenWaitDimTime() = dim
            override fun setScreenDimBrightnessPercent(percent: Int) = false
            override fun getScreenDimBrightnessPercent() = 0
            override fun enableDarkMode(enable: Boolean) = false
            override fun getDarkModeStatus() = false
            override fun enableNightMode(enable: Boolean) = false
            override fun getNightModeStatus() = false
            override fun setNightModeType(type: Int) = false
            override fun setNightModeTime(a: Int, b: Int, c: Int, d: Int) = false
            override fun setNightModeColorTempPercent(p: Int) = false
            override fun enableSystemMotion(enable: Boolean) = false
        }
        // a binder from another process: no local interface, so the client gets the Proxy
        val remote = object : Binder() {
            // Each transaction goes to the stub's onTransact with its parcels, so arguments and
            // results pass through the generated marshalling; the proxy supplies a reply parcel
            // for these calls, which the !! relies on.
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int) = service.onTransact(code, data, reply!!, flags)
        }
        val client = ISettingsConfig.Stub.asInterface(remote)
        assertTrue(client !== service)
        assertTrue(client.setScreenWaitDimTime(30))
        // 30 travels in the data parcel, is kept by the service, and returns in the getter's reply
        // parcel.
        assertEquals(30, client.screenWaitDimTime)
    }
}
