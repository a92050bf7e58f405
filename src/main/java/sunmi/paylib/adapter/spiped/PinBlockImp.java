/*
 * Gets PIN blocks from the SunmiPayKernel pin pad in two ways. In interactive entry, the
 * synchronize methods build a parameter Bundle, start the pad with a listener, and block on a
 * two-party CyclicBarrier until a callback records the outcome in inputState and mPinBlock. In
 * direct mode, getPinBlock fills a fixed-size buffer. Mode bytes or EDUKPTPinModeSP values are
 * turned into the pad's pinblockFormat number and the pan data to send, and some DUKPT modes
 * advance the KSN through PedUtil first. Failures surface as SPPedException carrying an
 * AidlErrorCode or the pad's own code.
 */
package sunmi.paylib.adapter.spiped;

import android.os.Bundle;
import android.os.RemoteException;

import com.sunmi.pay.hardware.aidl.AidlErrorCode;
import com.sunmi.pay.hardware.aidlv2.pinpad.PinPadListenerV2;

import java.util.Arrays;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;

import sunmi.paylib.LogUtil;
import sunmi.paylib.SunmiPayKernel;
import sunmi.paylib.adapter.bean.EDUKPTPinModeSP;
import sunmi.paylib.adapter.bean.SPDUKPTResult;
import sunmi.paylib.adapter.exception.SPPedException;
import sunmi.paylib.adapter.utils.ByteUtil;
import sunmi.paylib.adapter.utils.GUtil;

public class PinBlockImp {
    private static final String TAG = "PinBlockImp";

    private PinBlockImp() {
    }

    /**
     * Returns the instance held by Singleton.getObjectInstance; the private constructor leaves
     * this as the way other code obtains a PinBlockImp.
     */
    public static PinBlockImp getInstance() {
        return Singleton.getObjectInstance(PinBlockImp.class);
    }

    /**
     * Logs a copy of the bundle with its "pan" entry removed, so the PAN data stays out of the log
     * while the bundle handed to the pad still carries it.
     */
    private static String describeBundle(Bundle bundle) {
        Bundle copy = new Bundle(bundle);
        copy.remove("pan");
        return GUtil.printBundle(copy);
    }

    /**
     * PIN block from the latest onConfirm, written by the listener callback before it reaches the
     * barrier and read by the caller only after its own await returns.
     */
    private byte[] mPinBlock;

    /**
     * Runs interactive PIN entry with keySystem 1 and algorithmType 2, blocking the calling thread
     * until the pad confirms, cancels or reports an error. It then returns the block together with
     * the DES KSN of keyIndex, read after entry.
     */
    SPDUKPTResult synchronizeGetDukptPin(byte keyIndex, String expPinLen, int pinBlockFormat, byte[] dataIn, int timeoutMs) throws SPPedException {
        LogUtil.e(TAG, "keyIndex:" + keyIndex + "  expPinLen:" + expPinLen + "  pinBlockFormat:" + pinBlockFormat + "  timeoutMs:" + timeoutMs);

        try {
            // expPinLen is read as a comma list whose first and last items give the min and max
            // input length: "4,6,12" gives 4 and 12, and "6" gives 6 and 6. A null expPinLen
            // throws from split, and no catch here handles that.
            String[] expLenStr = expPinLen.split(",");
            int min = 0;
            int max = 6;
            if (expLenStr.length > 0) {
                try {
                    min = Integer.parseInt(expLenStr[0]);
                    max = Integer.parseInt(expLenStr[expLenStr.length - 1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Bundle bundle = new Bundle();
            bundle.putInt("pinPadType", 0);
            bundle.putInt("pinType", 0);
            // isOrderNumKey is read from SPIPed on every call, so a change there takes effect on
            // the next entry.
            bundle.putInt("isOrderNumKey", SPIPed.getInstance().isOrderNumKey);
            bundle.putByteArray("pan", dataIn);
            bundle.putInt("pinKeyIndex", keyIndex);
            bundle.putInt("minInput", min);
            bundle.putInt("maxInput", max);
            bundle.putInt("timeout", timeoutMs);
            bundle.putInt("keySystem", 1);
            bundle.putInt("algorithmType", 2);
            bundle.putInt("pinblockFormat", pinBlockFormat);

            LogUtil.e(TAG, describeBundle(bundle));

            // The result does not come back from this call; it arrives through one of the
            // callbacks below, and the code that follows waits for it at the barrier.
            SunmiPayKernel.getInstance().mPinPadOptV2.initPinPadEx(bundle, new PinPadListenerV2.Stub() {
                @Override
                public void onPinLength(int length) throws RemoteException {
                    LogUtil.e(TAG, "length：" + length);
                }

                @Override
                public void onConfirm(int type, byte[] pinBlock) throws RemoteException {
                    LogUtil.e(TAG, "onConfirm");
                    // Each ending callback writes its state before its await, so the caller sees
                    // the written values once its own await returns; 0 marks a confirmed entry.
                    inputState = 0;
                    mPinBlock = PedUtil.processPinBlock(pinBlock);
                    try {
                        // With two parties, this await returns only once the caller is also
                        // waiting, so the callback is held here until the caller reaches the
                        // barrier.
                        cyclicBarrier.await();
                    } catch (BrokenBarrierException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel() throws RemoteException {
                    LogUtil.e(TAG, "onCancel");
                    // A cancel is stored as the ERROR_INPUT_CANCEL code and later thrown as the
                    // exception code.
                    inputState = AidlErrorCode.ERROR_INPUT_CANCEL.getCode();

                    try {
                        cyclicBarrier.await();
                    } catch (BrokenBarrierException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int errorCode) throws RemoteException {
                    LogUtil.e(TAG, "onError:" + errorCode);
                    // The pad's error code is kept unchanged and becomes the SPPedException code
                    // after the barrier.
                    inputState = errorCode;

                    try {
                        cyclicBarrier.await();
                    } catch (BrokenBarrierException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });

            try {
                // This wait has no time limit of its own; timeoutMs reaches only the pad, through
                // the bundle.
                cyclicBarrier.await();
            } catch (BrokenBarrierException | InterruptedException e) {
                e.printStackTrace();
                // An interrupted or broken wait is reported as ERROR_INPUT_PIN rather than the
                // device state. The barrier is reset so that later requests can wait again.
                cyclicBarrier.reset();
                throw new SPPedException(AidlErrorCode.ERROR_INPUT_PIN);
            }

            // Any non-zero state, whether a cancel or a pad error, is thrown; mPinBlock is used
            // only when onConfirm set the state to 0.
            if (inputState != 0) {
                throw new SPPedException(inputState);
            }
            SPDUKPTResult spdukptResult = new SPDUKPTResult();
            spdukptResult.setResultSP(mPinBlock);
            // The KSN is read after entry, so it is the one current once the pad has produced the
            // block.
            spdukptResult.setKsnSP(PedUtil.getCurrentDesKsn(keyIndex));
            return spdukptResult;
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new SPPedException(AidlErrorCode.ERROR_REMOTE);
        }
    }

    /**
     * Same flow as synchronizeGetDukptPin, but with keySystem 0, returning only the block; note
     * that dataIn comes before pinBlockFormat in this signature.
     */
    byte[] synchronizeGetMKSKPin(byte keyIndex, String expPinLen, byte[] dataIn, int pinBlockFormat, int timeoutMs) throws SPPedException {
        LogUtil.e(TAG, "keyIndex:" + keyIndex + "  expPinLen:" + expPinLen + "  pinBlockFormat:" + pinBlockFormat + "  timeoutMs:" + timeoutMs);

        try {
            String[] expLenStr = expPinLen.split(",");
            int min = 0;
            int max = 6;
            if (expLenStr.length > 0) {
                try {
                    min = Integer.parseInt(expLenStr[0]);
                    max = Integer.parseInt(expLenStr[expLenStr.length - 1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Bundle bundle = new Bundle();
            bundle.putInt("pinPadType", 0);
            bundle.putInt("pinType", 0);
            bundle.putInt("isOrderNumKey", SPIPed.getInstance().isOrderNumKey);
            bundle.putByteArray("pan", dataIn);
            bundle.putInt("pinKeyIndex", keyIndex);
            bundle.putInt("minInput", min);
            bundle.putInt("maxInput", max);
            bundle.putInt("timeout", timeoutMs);
            bundle.putInt("keySystem", 0);
            bundle.putInt("algorithmType", 2);
            bundle.putInt("pinblockFormat", pinBlockFormat);

            LogUtil.e(TAG, describeBundle(bundle));

            SunmiPayKernel.getInstance().mPinPadOptV2.initPinPadEx(bundle, new PinPadListenerV2.Stub() {
                @Override
                public void onPinLength(int length) throws RemoteException {
                    LogUtil.e(TAG, "length：" + length);
                }

                @Override
                public void onConfirm(int type, byte[] pinBlock) throws RemoteException {
                    LogUtil.e(TAG, "onConfirm");
                    inputState = 0;
                    mPinBlock = PedUtil.processPinBlock(pinBlock);
                    try {
                        cyclicBarrier.await();
                    } catch (BrokenBarrierException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel() throws RemoteException {
                    LogUtil.e(TAG, "onCancel");
                    inputState = AidlErrorCode.ERROR_INPUT_CANCEL.getCode();

                    try {
                        cyclicBarrier.await();
                    } catch (BrokenBarrierException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int errorCode) throws RemoteException {
                    LogUtil.e(TAG, "onError:" + errorCode);
                    inputState = errorCode;

                    try {
                        cyclicBarrier.await();
                    } catch (BrokenBarrierException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });

            try {
                cyclicBarrier.await();
            } catch (BrokenBarrierException | InterruptedException e) {
                e.printStackTrace();
                cyclicBarrier.reset();
                throw new SPPedException(AidlErrorCode.ERROR_INPUT_PIN);
            }

            if (inputState != 0) {
                throw new SPPedException(inputState);
            }

            return mPinBlock;
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new SPPedException(AidlErrorCode.ERROR_REMOTE);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            throw new SPPedException(AidlErrorCode.ERROR_PARAM);
        }
    }

    /**
     * Outcome of the latest interactive entry: 0 after onConfirm, the cancel code after onCancel,
     * and the pad's code after onError. It holds -1 until any callback runs.
     */
    private int inputState = -1;
    /**
     * The two parties are the thread inside a synchronize method and the listener callback. Both
     * synchronize methods share this one barrier, so only one interactive entry may wait at a
     * time.
     */
    private final CyclicBarrier cyclicBarrier = new CyclicBarrier(2);

    /**
     * Maps getPinBlock mode bytes to pinblockFormat: 0x00 to 0, 0x01 to 1, 0x03 to 4 and 0x14 to
     * 7. Any other byte, 0x02 included, throws ERROR_PARAM.
     */
    int processPinBlockFormat(byte mode) throws SPPedException {
        int pinBlockFormat;
        switch (mode) {
            case (byte) 0x00:
                pinBlockFormat = 0;
                break;
            case (byte) 0x03:
                pinBlockFormat = 4;
                break;
            case (byte) 0x14:
                pinBlockFormat = 7;
                break;
            case (byte) 0x01:
                pinBlockFormat = 1;
                break;
            default:
                throw new SPPedException(AidlErrorCode.ERROR_PARAM);
        }

        return pinBlockFormat;
    }

    /**
     * Bytes 0x20 to 0x23 give formats 0, 1, 2 and 4 with the KSN untouched, while 0x00 to 0x03
     * give the same four formats after PedUtil.dukptIncreaseKSN(index). For example, 0x21 and 0x01
     * both give 1, but only 0x01 advances the KSN, and it does so before the pad is called.
     */
    int processDPKPTPinBlockFormat(byte mode, int index) throws SPPedException {
        int pinBlockFormat;
        switch (mode) {
            case (byte) 0x20:
                pinBlockFormat = 0;
                break;
            case (byte) 0x21:
                pinBlockFormat = 1;
                break;
            case (byte) 0x22:
                pinBlockFormat = 2;
                break;
            case (byte) 0x23:
                pinBlockFormat = 4;
                break;
            case (byte) 0x03:
                PedUtil.dukptIncreaseKSN(index);
                pinBlockFormat = 4;
                break;
            case (byte) 0x02:
                PedUtil.dukptIncreaseKSN(index);
                pinBlockFormat = 2;
                break;
            case (byte) 0x01:
                PedUtil.dukptIncreaseKSN(index);
                pinBlockFormat = 1;
                break;
            case (byte) 0x00:
                PedUtil.dukptIncreaseKSN(index);
                pinBlockFormat = 0;
                break;
            default:
                throw new SPPedException(AidlErrorCode.ERROR_PARAM);
        }

        return pinBlockFormat;
    }

    /**
     * Enum form of the byte mapping above: each _INC constant advances the KSN of index first, and
     * its plain twin gives the same format without doing so.
     */
    static int processDPKPTPinBlockFormat(int index, EDUKPTPinModeSP mode) throws SPPedException {
        int pinBlockFormat;
        switch (mode) {
            case HKEPS_INC:
                PedUtil.dukptIncreaseKSN(index);
                pinBlockFormat = 4;
                break;
            case ISO9564_2_INC:
                PedUtil.dukptIncreaseKSN(index);
                pinBlockFormat = 2;
                break;
            case ISO9564_1_INC:
                PedUtil.dukptIncreaseKSN(index);
                pinBlockFormat = 1;
                break;
            case ISO9564_0_INC:
                PedUtil.dukptIncreaseKSN(index);
                pinBlockFormat = 0;
                break;
            case HKEPS:
                pinBlockFormat = 4;
                break;
            case ISO9564_2:
                pinBlockFormat = 2;
                break;
            case ISO9564_1:
                pinBlockFormat = 1;
                break;
            case ISO9564_0:
                pinBlockFormat = 0;
                break;
            default:
                throw new SPPedException(AidlErrorCode.ERROR_PARAM);
        }

        return pinBlockFormat;
    }

    /**
     * Only 0x24 is accepted, giving format 7; getAesDUKPTPinBlock uses this overload.
     */
    static int processDPKPTPinBlockFormat(byte mode) throws SPPedException {
        int pinBlockFormat;
        switch (mode) {
            case (byte) 0x24:
                pinBlockFormat = 7;
                break;
            default:
                throw new SPPedException(AidlErrorCode.ERROR_PARAM);
        }

        return pinBlockFormat;
    }

    // Modes 0x00 and 0x02 drop the first four bytes of the PAN data; other modes pass it through.
    byte[] processPinBlockDataIn(byte mode, byte[] dataIn) throws SPPedException {
        if (mode != (byte) 0x00 && mode != (byte) 0x02) {
            return dataIn;
        }
        // Only the trimmed modes need at least 16 bytes; for example, 16 bytes in give bytes 4 to
        // 15, a 12-byte result.
        if (dataIn.length < 16) {
            throw new SPPedException(AidlErrorCode.ERROR_PARAM);
        }
        return Arrays.copyOfRange(dataIn, 4, dataIn.length);
    }

    /**
     * Unlike the byte form, there is no length check here: only the ISO9564_0 modes trim the first
     * four bytes, and data shorter than four bytes makes copyOfRange throw rather than
     * SPPedException.
     */
    static byte[] processPinBlockDataIn(EDUKPTPinModeSP mode, byte[] dataIn){
        switch (mode){
            case HKEPS:
            case HKEPS_INC:
            case ISO9564_1_INC:
            case ISO9564_2_INC:
            case ISO9564_1:
            case ISO9564_2:
                return dataIn;
            case ISO9564_0_INC:
            case ISO9564_0:
                return Arrays.copyOfRange(dataIn, 4, dataIn.length);
            default:
                return dataIn;

        }
    }
    // synchronize get pinBlock
    byte[] getPinBlock(byte keyIndex, byte[] dataIn, byte mode) throws SPPedException {
        LogUtil.e(TAG, "keyIndex:" + keyIndex + "  mode:" + mode);

        // Uses keySystem 0 and algorithmType 1 with no listener. The pan data is trimmed before
        // the format is mapped, so mode 0x02 with 16 or more bytes passes the trim and then fails
        // in processPinBlockFormat with ERROR_PARAM.
        Bundle bundle = new Bundle();
        bundle.putInt("keySystem", 0);
        bundle.putInt("pinKeyIndex", keyIndex);
        bundle.putInt("algorithmType", 1);
        bundle.putByteArray("pan", processPinBlockDataIn(mode, dataIn));
        bundle.putInt("pinblockFormat", processPinBlockFormat(mode));

        byte[] outData = new byte[16];
        try {
            LogUtil.e(TAG, describeBundle(bundle));
            // ret is taken as the count of bytes written to outData, or as a negative pad code
            // thrown unchanged; for example, ret 8 returns the first 8 of the 16 buffer bytes.
            int ret = SunmiPayKernel.getInstance().mPinPadOptV2.getPinBlock(bundle, outData);
            LogUtil.e(TAG, "getPinBlock result:" + ret);
            if (ret < 0) {
                throw new SPPedException(ret);
            }
            return Arrays.copyOf(outData, ret);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new SPPedException(AidlErrorCode.ERROR_REMOTE);
        }
    }

    /**
     * AES DUKPT path: only mode 0x24 passes, the pan data goes in untrimmed, and the returned KSN
     * is the AES one for groupIndex, read after the block is made.
     */
    SPDUKPTResult getAesDUKPTPinBlock(byte groupIndex, byte[] dataIn, byte mode) throws SPPedException {
        LogUtil.e(TAG, "groupIndex:" + groupIndex + "  mode:" + mode);

        Bundle bundle = new Bundle();
        bundle.putInt("keySystem", 1);
        bundle.putInt("pinKeyIndex", groupIndex);
        bundle.putInt("algorithmType", 2);
        bundle.putByteArray("pan", dataIn);
        bundle.putInt("pinblockFormat", processDPKPTPinBlockFormat(mode));

        byte[] outData = new byte[16];
        try {
            LogUtil.e(TAG, describeBundle(bundle));
            int ret = SunmiPayKernel.getInstance().mPinPadOptV2.getPinBlock(bundle, outData);
            LogUtil.e(TAG, "getPinBlock result:" + ret);
            if (ret < 0) {
                throw new SPPedException(ret);
            }

            SPDUKPTResult spdukptResult = new SPDUKPTResult();
            spdukptResult.setResultSP(Arrays.copyOf(outData, ret));
            spdukptResult.setKsnSP(PedUtil.getCurrentAesKsn(groupIndex));

            return spdukptResult;
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new SPPedException(AidlErrorCode.ERROR_REMOTE);
        }
    }

    SPDUKPTResult getDUKPTPinBlock(byte groupIndex, byte[] dataIn, byte mode) throws SPPedException {
        LogUtil.e(TAG, "groupIndex:" + groupIndex + "  mode:" + mode);

        Bundle bundle = new Bundle();
        bundle.putInt("keySystem", 1);
        bundle.putInt("pinKeyIndex", groupIndex);
        bundle.putInt("algorithmType", 0);
        // The trim runs before the format mapping, so data shorter than 16 bytes for mode 0x00 or
        // 0x02 throws ERROR_PARAM before the KSN is advanced.
        bundle.putByteArray("pan", processPinBlockDataIn(mode, dataIn));
        bundle.putInt("pinblockFormat", processDPKPTPinBlockFormat(mode, groupIndex));

        // An 8-byte buffer here, against 16 in the other direct calls; the result is cut to ret
        // bytes as before.
        byte[] outData = new byte[8];
        try {
            LogUtil.e(TAG, describeBundle(bundle));
            int ret = SunmiPayKernel.getInstance().mPinPadOptV2.getPinBlock(bundle, outData);
            LogUtil.e(TAG, "getPinBlock result:" + ret);
            if (ret < 0) {
                throw new SPPedException(ret);
            }

            SPDUKPTResult spdukptResult = new SPDUKPTResult();
            spdukptResult.setResultSP(Arrays.copyOf(outData, ret));
            // Read after both the optional KSN increase and the block, so this KSN matches the one
            // the pad just used.
            spdukptResult.setKsnSP(PedUtil.getCurrentDesKsn(groupIndex));

            return spdukptResult;
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new SPPedException(AidlErrorCode.ERROR_REMOTE);
        }
    }

    /**
     * Asks the pad to stop PIN entry; a RemoteException becomes ERROR_REMOTE.
     */
    void cancelInputPin() throws SPPedException {
        try {
            SunmiPayKernel.getInstance().mPinPadOptV2.cancelInputPin();
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new SPPedException(AidlErrorCode.ERROR_REMOTE);
        }
    }
}
