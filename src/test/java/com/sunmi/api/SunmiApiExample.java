package com.sunmi.api;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import com.sunmi.aidl.ISunmiSpManager;
import com.sunmi.aidl.StandInSpService;
import com.sunmi.api.bean.KeyInfo;
import com.sunmi.api.bean.PinPadTextConfig;
import com.sunmi.api.bean.PrinterStatus;
import com.sunmi.api.utils.ByteUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowServiceManager;

/**
 * A caller of the Sunmi device API, on a simulated terminal whose device library (sunmiapijni) is
 * Robolectric's stand-in: every native call answers 0 (done) and fills nothing.
 *   mvn -B test -Dtest=SunmiApiExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SunmiApiExample {

    @Test
    public void run() throws Exception {
        PrinterManager printer = PrinterManager.getInstance();
        printer.open(null);
        Bitmap logo = Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(logo);
        canvas.drawColor(Color.WHITE);
        canvas.drawRect(10, 10, 190, 50, new Paint());
        System.out.println("printBitmap (200x60, scaled to 384 dots): " + printer.printBitmap(logo));
        PrinterStatus status = printer.getPrinterStatus();
        System.out.println("printer status: paper=" + status.getPaper() + " cut=" + status.getCut() + " temp=" + status.getTemp()
                + " state=" + status.getState());
        printer.close();

        // a TDES BDK of the X9.24 examples, saved as a DUKPT key: the IPEK is derived here
        KeyInfo key = new KeyInfo.Builder().key_type((short) 7).key_algtype((byte) 1)
                .keydata(ByteUtil.hexString2Bytes("0123456789ABCDEFFEDCBA9876543210"))
                .iksn(ByteUtil.hexString2Bytes("FFFF9876543210E00000")).build();
        PedManager.getInstance().dukptSavePlainKey((short) 20001, key, 0);
        System.out.println("dukptSavePlainKey 20001: IPEK " + ByteUtil.bytes2HexString(key.getKeyData())
                + " KCV " + ByteUtil.bytes2HexString(key.getKcv()));

        byte[] answer = ICCManager.getInstance().transmitApdu("SCC0", ByteUtil.hexString2Bytes("00A404000E315041592E5359532E4444463031"));
        System.out.println("ICC SELECT 1PAY.SYS.DDF01 -> " + ByteUtil.bytes2HexString(answer));

        // the terminal's SP service, registered as the system does, takes the PIN pad's screen texts
        ShadowServiceManager.addBinderService(MiscSettings.SP_SERVICE, ISunmiSpManager.class, new StandInSpService());
        PinPadTextConfig texts = new PinPadTextConfig();
        texts.setConfirm("OK");
        texts.setInputPin("Digite a senha");
        PinPadManager.getInstance().setPinPadText(texts);
        PinPadManager.getInstance().setRemainTime(30);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SunmiSp")) {
            System.out.println("SP service: " + item.msg);
        }
    }
}
