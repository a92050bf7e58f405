package sunmi.paylib.adapter.spiped

import android.app.sunmi.SunmiCustomerManager
import androidx.test.core.app.ApplicationProvider
import com.sunmi.pay.hardware.aidl.AidlErrorCode
import com.sunmi.pay.hardware.aidlv2.emv.EMVListenerV2
import com.sunmi.pay.hardware.aidlv2.pinpad.PinPadOptV2
import com.sunmi.pay.hardware.aidlv2.security.SecurityOptV2
import com.sunmi.standin.StandInService
import com.sunmi.tmsmaster.aidl.devicemanager.IDeviceManager
import com.sunmi.tmsmaster.aidl.networkmanager.APNConfigInfo
import com.sunmi.tmsmaster.aidl.networkmanager.INetworkManager
import com.sunmi.tmsmaster.aidl.networkmanager.IUnifiedCallback
import com.sunmi.tmsmaster.aidl.systemmanager.ISystemManager
import java.lang.reflect.Proxy
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import sunmi.paylib.SunmiPayKernel
import sunmi.paylib.adapter.bean.EDUKPTPinModeSP
import sunmi.paylib.adapter.bean.EPedMacModeSP
import sunmi.paylib.adapter.exception.SPCommManagerException
import sunmi.paylib.adapter.exception.SPPedException
import sunmi.paylib.proxy.DeviceManagerProxy
import sunmi.paylib.proxy.EMVListenerV2Proxy
import sunmi.paylib.proxy.NetworkManagerProxy
import sunmi.paylib.proxy.PinPadOptV2Proxy
import sunmi.paylib.proxy.SystemManagerProxy

@RunWith(RobolectricTestRunner::class)
class PayLibTest {
    private fun calls() = ShadowLog.getLogsForTag("PayService").map { it.msg }

    @Before
    fun services() {
        SunmiPayKernel.getInstance().mSecurityOptV2 = StandInService.create(SecurityOptV2::class.java)
        ShadowLog.clear()
    }

    /**
     * Runs the block, which must throw SPPedException, and returns its codeError.
     */
    private fun code(block: () -> Unit) = (assertThrows(SPPedException::class.java) { block() }).codeError

    @Test
    fun pinBlockFormatsAndPanTrimming() {
        val pin = PinBlockImp.getInstance()
        // Expected mapping: 0x00 to 0, 0x01 to 1, 0x03 to 4 and 0x14 to 7.
        assertEquals(listOf(0, 1, 4, 7), listOf(0x00, 0x01, 0x03, 0x14).map { pin.processPinBlockFormat(it.toByte()) })
        assertEquals(AidlErrorCode.ERROR_PARAM.code, code { pin.processPinBlockFormat(0x02) })
        // 0x20.. leave the KSN alone, 0x00.. advance it first
        assertEquals(4, pin.processDPKPTPinBlockFormat(0x23, 9))
        assertEquals(emptyList<String>(), calls())
        // 0x02 is accepted here as 2 after a KSN advance on key 9, while processPinBlockFormat
        // refuses 0x02.
        assertEquals(2, pin.processDPKPTPinBlockFormat(0x02, 9))
        assertEquals(listOf("SecurityOptV2.dukptIncreaseKSN[9]"), calls())
        assertEquals(0, PinBlockImp.processDPKPTPinBlockFormat(9, EDUKPTPinModeSP.ISO9564_0))
        assertEquals(7, PinBlockImp.processDPKPTPinBlockFormat(0x24.toByte()))

        val pan = "4761739001010119".toByteArray()
        // Format 0x00 keeps the last 12 of the PAN's 16 digits, dropping 4761; 0x01 passes it
        // whole, and 0x02 refuses 15 bytes.
        assertEquals("739001010119", String(pin.processPinBlockDataIn(0x00, pan)))
        assertEquals(String(pan), String(pin.processPinBlockDataIn(0x01, pan)))
        assertEquals(AidlErrorCode.ERROR_PARAM.code, code { pin.processPinBlockDataIn(0x02, ByteArray(15)) })
        assertEquals("739001010119", String(PinBlockImp.processPinBlockDataIn(EDUKPTPinModeSP.ISO9564_0_INC, pan)))
        assertEquals(String(pan), String(PinBlockImp.processPinBlockDataIn(EDUKPTPinModeSP.HKEPS, pan)))
    }

    @Test
    fun anInterruptedPinEntryLeavesTheNextOneWorking() {
        SunmiPayKernel.getInstance().mPinPadOptV2 = PinPadOptV2Proxy(StandInService.create(PinPadOptV2::class.java))
        val pan = "4761739001010119".toByteArray()
        Thread.currentThread().interrupt()
        assertEquals(AidlErrorCode.ERROR_INPUT_PIN.code, code { PinBlockImp.getInstance().synchronizeGetDukptPin(1, "4,6", 0, pan, 30000) })
        // Clears the interrupt flag in case the first call left it set; otherwise the sleep below
        // would throw InterruptedException at once.
        Thread.interrupted()
        Thread.sleep(300)
        assertEquals(8, PinBlockImp.getInstance().synchronizeGetDukptPin(1, "4,6", 0, pan, 30000).resultSP.size)
    }

    @Test
    fun macModesAndPadding() {
        val mac = MacCalcImp.getInstance()
        // Expected lengths: MODE_00 and MODE_02 give 8 bytes, MODE_05 gives 32, and the integer
        // mode 2 with no data gives 20.
        assertEquals(8, mac.calcMac(1, ByteArray(15) { 1 }, EPedMacModeSP.MODE_00).size)
        assertEquals(32, mac.calcMac(1, ByteArray(8), EPedMacModeSP.MODE_05).size)
        assertEquals(8, mac.calcMac(1, ByteArray(8), EPedMacModeSP.MODE_02).size)
        assertEquals(20, mac.calcMac(1, ByteArray(0), 2).size)
        // key index, key type and MAC type sent to the security module
        val sent = calls().map { it.substringAfter("calcMacEx[").split(", ").take(3) }
        // Each mode maps to its own MAC type code; only MODE_02 sends key type 8 instead of 0.
        assertEquals(listOf(listOf("1", "0", "30001"), listOf("1", "0", "3007"), listOf("1", "8", "3001"), listOf("1", "0", "3006")), sent)
        // 15 bytes are padded to 16 with zeros; no data pads to 8
        assertEquals("[1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0]", Regex("\\[[^\\[\\]]*]").findAll(calls()[0]).toList()[0].value)
        assertEquals("[0, 0, 0, 0, 0, 0, 0, 0]", Regex("\\[[^\\[\\]]*]").findAll(calls()[3]).toList()[0].value)
    }

    @Test
    fun cardNumbersAreMaskedInTheLogOnly() {
        val seen = ArrayList<String>()
        // The dynamic proxy records each card number passed to onConfirmCardNo and returns null,
        // which suits these void callbacks.
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EMVListenerV2::class.java)) { _, m, a ->
            if (m.name == "onConfirmCardNo") seen += a[0] as String; null
        } as EMVListenerV2
        val proxy = EMVListenerV2Proxy(listener)
        proxy.onConfirmCardNo("4761739001010119")
        proxy.onConfirmCardNo("1234567890")
        assertEquals(listOf("4761739001010119", "1234567890"), seen)
        // The 16-digit number keeps its first 6 and last 4 digits; the 10-digit one becomes four
        // stars, while the listener saw both in full.
        assertEquals(listOf("onConfirmCardNo: cardNo=476173******0119", "onConfirmCardNo: cardNo=****"),
            ShadowLog.getLogsForTag("PayLib").map { it.msg })
    }

    @Test
    fun languageLookupApnReplaceAndLogcatPath() {
        SunmiPayKernel.getInstance().mSunmiCustomApi = object : SunmiCustomerManager(ApplicationProvider.getApplicationContext()) {
            override fun getSupportLanguage() = listOf("en_US", "pt_BR", "pt_PT")
        }
        val device = DeviceManagerProxy(StandInService.create(IDeviceManager::class.java))
        device.setSystemLanguage("pt")
        device.setSystemLanguage("e")
        device.setSystemLanguage("de_DE")
        // pt resolves to pt_BR, the first supported entry for that language in list order; e is
        // passed on unchanged although en_US starts with it, and so is the unsupported de_DE.
        assertEquals(listOf("[pt_BR]", "[e]", "[de_DE]"), calls().map { it.substringAfter("setSystemLanguage") })

        ShadowLog.clear()
        NetworkManagerProxy(StandInService.create(INetworkManager::class.java)).addAPN(APNConfigInfo("vivo"))
        // An APN of the same name is removed first, so removeAPN is the first logged call and
        // addAPN the second.
        assertEquals("INetworkManager.removeAPN[vivo]", calls()[0])
        assertEquals(true, calls()[1].startsWith("INetworkManager.addAPN["))

        val paths = ArrayBlockingQueue<String>(2)
        val callback = object : IUnifiedCallback.Stub() { override fun onCall(result: String) { paths.add(result) } }
        SystemManagerProxy(StandInService.create(ISystemManager::class.java)).getLogcatPath(callback)
        // poll gives null after 5 seconds without an answer, failing the check instead of hanging
        // the test.
        assertEquals("/sdcard/logcat.txt", paths.poll(5, TimeUnit.SECONDS))
        // an answer that is not the nested JSON gives ""
        val broken = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISystemManager::class.java)) { _, m, a ->
            if (m.name == "getLogcatPath") (a[0] as IUnifiedCallback).onCall("{\"message\":{}}"); null
        } as ISystemManager
        SystemManagerProxy(broken).getLogcatPath(callback)
        assertEquals("", paths.poll(5, TimeUnit.SECONDS))
    }

    @Test
    fun exceptionsCarryTheirCodes() {
        // An AidlErrorCode gives its code, here -5; an int code is kept as given.
        assertEquals(-5, SPPedException(AidlErrorCode.ERROR_INPUT_CANCEL).codeError)
        assertEquals(-1003, SPPedException(-1003).codeError)
        assertEquals(7, SPCommManagerException(7).codeError)
    }
}
