/*
 * Drives a thermal printer through static native calls, and each public method wraps one or more
 * of them. A missing native link becomes NO_SUPPORT_ERROR, and a failing native result becomes a
 * PrinterException that carries that code. printBitmap scales an image to the printer's dot width,
 * converts it to bytes and sends it in blocks of whole rows. printDotLine checks and sends one
 * such block. Both learn the row width from getPrinterType, which queries ioCtrl command 12.
 */
package com.sunmi.api;

import android.graphics.Bitmap;
import android.util.Log;

import com.sunmi.api.bean.PrinterConfig;
import com.sunmi.api.bean.PrinterStatus;
import com.sunmi.api.constants.PrinterConstants;
import com.sunmi.api.exception.PrinterException;
import com.sunmi.api.utils.BitmapConvertor;
import com.sunmi.api.utils.ByteUtil;

import java.util.Arrays;

public class PrinterManager extends BaseManager{
	private static final String TAG = "PrinterManager";
	/**
	 * 获取PrinterManager实例
	 * 
	 * @return PrinterManager instance
	 */
	public static PrinterManager getInstance() {
		// Delegates to the base class's getInstance with this class as the key.
		return getInstance(PrinterManager.class);
	}

	public PrinterManager() {

	}

	/**
	 * 打开设备
	 * 
	 * @param cfg 启动配置
	 * @throws PrinterException
	 */
	public void open(PrinterConfig cfg) throws PrinterException {
		int res;
		// With no config, the device is opened with all five arguments set to zero.
		if (cfg == null) {
			try {
				res = nativeOpen(0,0,0,0,0);
			} catch (UnsatisfiedLinkError e) {
				throw new PrinterException(PrinterException.NO_SUPPORT_ERROR);
			}
		} else {
			// The settings must satisfy these rules before opening: auto-cut mode 0 or 1, auto-cut
			// width 1 to 100, label mode 0 to 3, and gray level either 0 or 70 to 130. Any other
			// value fails with INVALID_PARAMS before the native call.
			if (cfg.getAutoCutMode() != 0 && cfg.getAutoCutMode() != 1)
			{
				throw new PrinterException(PrinterException.INVALID_PARAMS);
			} 
			if (cfg.getAutoCutWidth()<1 || cfg.getAutoCutWidth()>100)
			{
				throw new PrinterException(PrinterException.INVALID_PARAMS);
			}
			// The label mode holds two flag bits (0x01 and 0x02), so 0..3 are valid.
			if ((cfg.getmLabelMode() & ~0x03) != 0)
			{
				throw new PrinterException(PrinterException.INVALID_PARAMS);
			}
			// Gray level 0 is accepted apart from the 70..130 range, so 50 or 131 fail while 0, 70
			// and 130 pass.
			if (cfg.getmGrayLevel()!=0 && (cfg.getmGrayLevel()<70 || cfg.getmGrayLevel()>130))
			{
				throw new PrinterException(PrinterException.INVALID_PARAMS);
			}
			try {
				// A config is opened with command 0x04 plus its four settings.
				res = nativeOpen(0x04,cfg.getAutoCutMode(),cfg.getAutoCutWidth(),cfg.getmLabelMode(),cfg.getmGrayLevel());
			} catch (UnsatisfiedLinkError e) {
				throw new PrinterException(PrinterException.NO_SUPPORT_ERROR);
			}
		}

		// Only negative results are errors here, so zero or positive results count as success.
		if (res < 0){
			throw new PrinterException(res);
		}
	}

	/**
	 * 关闭设备
	 * 
	 * @throws PrinterException
	 */
	public void close() throws PrinterException {
		int res;
		try {
			res = nativeClose();
		} catch (UnsatisfiedLinkError e) {
			throw new PrinterException(PrinterException.NO_SUPPORT_ERROR);
		}
		if (res < 0)
			throw new PrinterException(res);
	}

	/**
	 * 走纸
	 * @param lines 走纸距离
	 * @throws PrinterException
	 */
	public void feedPaper(int lines) throws PrinterException {
		int res;
		try {
			// The count goes to the native call without a range check here.
			res = nativeFeedPaper(lines);
		} catch (UnsatisfiedLinkError e) {
			throw new PrinterException(PrinterException.NO_SUPPORT_ERROR);
		}
		if (res < 0) {
			throw new PrinterException(res);
		}
	}
	
	/**
	 * 获取打印机状态
	 * 
	 * @return 打印机状态
	 * @throws PrinterException
	 */
	public PrinterStatus getPrinterStatus() throws PrinterException{
		// Each one-element array is an out parameter that the native call fills in place.
		int stSize[] = new int[1];
		int cut[] = new int[1];
		int paper[] = new int[1];
		int temp[] = new int[1];
		int cap[] = new int[1];
		int state[] = new int[1];
		int voltage[] = new int[1];
		int other[] = new int[1];
		int res;
		try {
			res = nativeGetStatus(stSize,cut,paper,temp,cap,state,voltage,other);
		} catch (UnsatisfiedLinkError e) {
			throw new PrinterException(PrinterException.NO_SUPPORT_ERROR);
		}
		// Unlike open, this treats any non-zero result, positive too, as a failure.
		if (res != 0) {
			throw new PrinterException(res);
		}
		PrinterStatus printerStatus = new PrinterStatus();
		printerStatus.setCut(cut[0]);
		printerStatus.setPaper(paper[0]);
		printerStatus.setTemp(temp[0]);
		printerStatus.setCap(cap[0]);
		printerStatus.setState(state[0]);
		printerStatus.setVoltage(voltage[0]);
		printerStatus.setOther(other[0]);
		return printerStatus;
	}
	
	 /**
	 * 控制指令，根据不同的值，可获得输入输出结果。
	 *
	 * @param cmd ioctrl控制指令，取值范围见 {@link PrinterConstants}
	 * @param buf 输入参数，部分指令需要
	 * @return dataOut 输出参数，不同命令获取不同自检结果，需根据自检命令来决定
	 * @throws PrinterException
	 */
	public byte[] ioCtrl(int cmd, byte[] buf) throws PrinterException {
		// Unknown command values are rejected here, before any buffer checks.
		if (!PrinterConstants.isValidCtrlCmd(cmd)) {
			throw new PrinterException(PrinterException.INVALID_PARAMS);
		}
		byte[] dataIn;
		int inLen;
		// Each command takes a fixed input length: command 0 takes 1 byte, 2 takes 5, and 5, 10
		// and 11 take 4. The listed no-input commands take none. copyOf cuts longer buffers to
		// that length, and shorter ones fail.
		switch (cmd) {
		case 0:
			if (buf == null || buf.length == 0){
				throw new PrinterException(PrinterException.INVALID_PARAMS);
			}
			inLen = 1;
			dataIn = Arrays.copyOf(buf, inLen);
			break;
		case 1:
		case 3:
		case 4:
		case 6:
		case 7:
		case 8:
		case 9:
		case 12:
			inLen = 0;
			dataIn = new byte[0];
			break;
		case 2:
			if (buf == null || buf.length < 5){
				throw new PrinterException(PrinterException.INVALID_PARAMS);
			}
			inLen = 5;
			dataIn = Arrays.copyOf(buf, inLen);
			break;
		case 5:
		case 10:
		case 11:		
			if (buf == null || buf.length < 4){
				throw new PrinterException(PrinterException.INVALID_PARAMS);
			}
			inLen = 4;
			dataIn = Arrays.copyOf(buf, inLen);
			break;	
		default:
			// Any other valid command is sent with a null input buffer.
			dataIn = null;
			inLen = 0;
		}
		// The output buffer holds 128 bytes. outLen is passed in as 32 and read back after the
		// call as the count of bytes to return.
		byte[] dataOut = new byte[256 / 2];
		int[] outLen = { dataOut.length / 4 };
		int res;
		try {
			res = nativeIoctl(cmd, dataIn, inLen, dataOut, outLen);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
			throw new PrinterException(PrinterException.NO_SUPPORT_ERROR);
		}
		if (res != 0)
			throw new PrinterException(res);
		// Only the first outLen bytes are returned, and a count of zero or less yields null, which
		// callers must handle.
		if (outLen[0] > 0) {
			byte[] outCopy = Arrays.copyOf(dataOut, outLen[0]);
			return outCopy;
		}
		return null;
	}
	
	/**
	 * 打印图元数据。注:切勿长时间执行打印
	 * 
	 * @param datas 图元数据。{@link com.sunmi.api.utils.BitmapConvertor}提供将bitmap转为位图数据的方法
	 * @return 已打印的字节数；数据长度不符合要求时返回-20003
	 * @throws PrinterException
	 */
	public int printDotLine(byte[] datas) throws PrinterException {
		Log.w(TAG, "printDotLine");
		// A null array is rejected, but an empty one passes both size checks (0 rows, no
		// remainder) and reaches the native call.
		if (datas == null) {
			throw new PrinterException(PrinterException.INVALID_PARAMS);
		}
		int breakLoop  = 0;
		// Row width depends on the printer type: 48 bytes per row for type 0 and 72 for type 1.
		int printerType = getPrinterType();
		if(printerType == 0){
			Log.w(TAG, "58 printDotLine");
			breakLoop = 48;
			int dataLen = datas.length;
			int count = dataLen / breakLoop;
			int remain = dataLen % breakLoop;
			// Accepted lengths are whole rows, at most 32 of them. For example, 480 bytes is 10
			// rows and passes, while 500 leaves a remainder of 20 and returns -20003 without
			// printing.
			if(count <= 32 && remain == 0){
			}else{
				Log.w(TAG, "58 printDotLine dataLen = " + datas.length + " count=" + count+" remain=" + remain);
				return -20003;
			}
		}else if(printerType == 1){
			breakLoop = 72;
			int dataLen = datas.length;
			int count = dataLen / breakLoop;
			int remain = dataLen % breakLoop;
			// For type 1 the cap is 21 rows of 72 bytes, so 1512 bytes is the largest accepted
			// length.
			if(count <= 21 && remain == 0){
				
			}else{
				Log.w(TAG, "80 printDotLine dataLen = " + datas.length + " count=" + count+" remain=" + remain);
				return -20003;
			}
		
		}
		
		
		
		int res;
		try {
			// Only the length check above guards this call; printBitmap calls the same native
			// method directly with its own blocks.
			res = nativePrnDotLine(datas,datas.length);
		} catch (UnsatisfiedLinkError e) {
			throw new PrinterException(PrinterException.NO_SUPPORT_ERROR);
		}
		if (res < 0) {
			throw new PrinterException(res);
		}
		
		// The native result is capped at the per-type row maximum and multiplied by the row width.
		// For example, a result of 10 on type 0 returns 480, and 40 is capped to 32, giving 1536.
		if((printerType == 0)){
			return Math.min(res, 32)*breakLoop;
		}else if(printerType == 1){
			return Math.min(res, 21)*breakLoop;
		}
		// Reached only for a type other than 0 or 1, which getPrinterType does not return.
		return res;
	}
	
	/**
	 * Returns the last native result, or the first negative one if a block fails. It returns -1
	 * when the converted data is empty or conversion throws.
	 */
	public int printBitmap(Bitmap bitmap) throws PrinterException {
		if (bitmap == null) {
			throw new PrinterException(PrinterException.INVALID_PARAMS);
		}

		// Rows of 48 bytes (384 dots) on type 0 and 72 bytes (576 dots) on type 1, as printDotLine
		// takes them.
		int printerType = getPrinterType();
		int breakLoop = printerType == 1 ? 72 : 48;
		int res = -1;
		Bitmap rsBitMap;
		byte[] src;
		long convertTime = System.currentTimeMillis();
		// Dot width is 8 dots per byte: 384 for type 0 and 576 for type 1.
		int PRINTER_WIDTH = breakLoop * 8;
		// The image is scaled so its width is exactly the printer's before conversion.
		if (bitmap.getWidth() != PRINTER_WIDTH) {
			// For example, a 200-pixel-wide image on type 0 gets a scale of 384 / 200 = 1.92.
			float scaleW = PRINTER_WIDTH / (float) bitmap.getWidth();
			rsBitMap = BitmapConvertor.scaleBitmap(bitmap, scaleW);
		} else {
			rsBitMap = bitmap;
		}

		try {
			Log.e(TAG, "start printer test...");
			// Data is sent in blocks of 48 * 32 = 1536 bytes on type 0 and 72 * 21 = 1512 on type 1.
			// These match the limits in printDotLine.
			int maxSize = breakLoop * (printerType == 1 ? 21 : 32);
			src = BitmapConvertor.getBytesFromBitMap(rsBitMap);
			long convertEnd = System.currentTimeMillis();
			Log.w(TAG, "convert time = " + (convertEnd - convertTime));
			// Blocks start at multiples of maxSize. A final block of exactly maxSize takes the
			// else branch, where it is already whole rows and gains no padding.
			for (int index = 0; index < src.length; index += maxSize) {
				byte[] buff;
				if ((src.length - index) > maxSize) {
					buff = Arrays.copyOfRange(src, index, index + maxSize);
				} else {
					// The last block is zero-padded up to whole rows. For example, 100 bytes in
					// 48-byte rows become 3 rows, 144 bytes.
					byte[] bb = Arrays.copyOfRange(src, index, src.length);
					int ss = bb.length / breakLoop + ((bb.length % breakLoop == 0) ? 0 : 1);
					buff = new byte[ss * breakLoop];
					System.arraycopy(bb, 0, buff, 0, bb.length);
				}
				res = nativePrnDotLine(buff, buff.length);
				// The first failing block stops the loop, and its negative code is what the method
				// returns; blocks sent before it are not undone.
				if (res < 0) {
					Log.e(TAG, "printer block data failed,code:" + res);
					break;
				}
				Log.e(TAG, "printer block data success");
			}
			Log.e(TAG, "printer close, code:" + res);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	
	/**
	 * 获取打印机类型
	 * @return 0 58mm, 1 80mm
	 */
	private int getPrinterType() {
		boolean size80 = false;
		boolean size58 = false;
		try {
			// Command 12 takes no input, and its reply is compared as a string with the two dot
			// widths: 576 for type 1 and 384 for type 0.
			byte[] dataOut = ioCtrl(12,null);
			Log.e(TAG, "dataOut :" + ByteUtil.spBytes2String(dataOut));
			if (ByteUtil.spBytes2String(dataOut).equals("576")) {
				size80 = true;
			}
			if(ByteUtil.spBytes2String(dataOut).equals("384")){
				size58 = true;
			}
		} catch (PrinterException e) {
			return 0;
		}

		if (size58) {
			return 0;
		} else if (size80) {
			return 1;
		}

		// default 58mm
		return 0;
	}
	
	
	private static native int nativeOpen(int cmd,int autoCutMode,int autoCutWidth,int mLabelMode,int mGrayLevel);

	private static native int nativeClose();
	
	private static native int nativeFeedPaper(int mm);

	private static native int nativePrnDotLine(byte[] data,int size);

	private static native int nativeBitMap(byte[] datas,int size);
	
	private static native int nativeGetStatus(int dataStSize[],int dataCut[],int dataPaper[],
			int dataTemp[],int dataCap[],int dataState[],int dataVoltage[],int dataOther[]);
	
	private static native int nativeIoctl(int cmd, byte[] dataIn, int inLen, byte[] dataOut, int[] inOutLen);
}
