/*
 * Checked exception for card failures. It keeps the code passed to its constructor and turns it
 * into text through a static code-to-text map that the class initializer fills once. The map holds
 * the shared base codes, then every code declared here, grouped in negative ranges: CLS_ERR_ from
 * -12000, PHILIPS_MIFARE_ from -12032, CLS_ codes from -12500, SMC_HAL_ and SCI_ from -12800,
 * SMC_SYNC_ from -12901 and CARD_ from -13000. Codes outside the map, including the -2000 system
 * codes, give a null message.
 */
package com.sunmi.api.exception;

import java.util.HashMap;

/**
 * 如果是非业务数据错误(参数错误、奔溃闪退)，总是在try-catch中捕获这个异常
 */
public class CardException extends BaseException {

	/** 错误码 */
	private int mErrorCode;
	/** 错误码对应的错误信息 */
	public static final HashMap<Integer, String> CODE_MAP = new HashMap<>();

	//卡片类型错误
	public static final int CARD_TYPE_ERROR = -13000;

	// 卡片地址错误
	public static final int CARD_ADDR_ERROR = -13002;

	// 不对齐或长度错误
	public static final int CARD_LENGHT_ERROR = -13003;

	// 数据错误
	public static final int CARD_DATA_ERROR = -13004;

	/**
	 * First group, -12000 to -12002. The PHILIPS_MIFARE_ group below starts at -12032, so the
	 * codes in between are not used by this class.
	 */
	public static final int CLS_ERR_PARAM = -12000;
	public static final int CLS_ERR_NOCARD = -12001;
	public static final int CLS_ERR_MULT = -12002;

	// Mifare卡错误
	public static final int PHILIPS_MIFARE_ERR_NACK = -12032;
	public static final int PHILIPS_MIFARE_ERR_COMM = -12033;
	public static final int PHILIPS_MIFARE_ERR_AUTHEN = -12034;
	public static final int PHILIPS_MIFARE_ERR_AUTHE_FAIL = -12035;
	public static final int PHILIPS_MIFARE_ERR_RESPONSE = -12036;
	public static final int PHILIPS_MIFARE_ERR_INVAILD_PARAM = -12037;
	public static final int PHILIPS_MIFARE_ERR_CMAC_CALC_FAIL = -12038;
	public static final int PHILIPS_MIFARE_ERR_CMAC_ERR = -12039;
	public static final int PHILIPS_MIFARE_ERR_AES_DECTYPT_FAIL = -12040;
	/**
	 * The Mifare group is the ten consecutive codes -12032 to -12041, and each has its own entry
	 * in CODE_MAP.
	 */
	public static final int PHILIPS_MIFARE_ERR_AES_ENCRYPT_FAIL = -12041;

	//CLS
	public static final int CLS_HAL_ERR_MODULE = -12500;
	/**
	 * CLS_HAL_ codes come in two runs: -12500 to -12504, then -12520 to -12530, which runs
	 * unbroken across the next two blocks.
	 */
	public static final int CLS_HAL_ERR_CORE = -12501;
	public static final int CLS_HAL_ERR_POWERDWN = -12502;
	public static final int CLS_HAL_ERR_CARRIEROFF = -12503;
	public static final int CLS_HAL_ERR_NOTSURPORT = -12504;

	public static final int CLS_HAL_ERR_TIMEOUT = -12520;
	public static final int CLS_HAL_ERR_FIFO = -12521;
	public static final int CLS_HAL_ERR_FRAME = -12522;
	public static final int CLS_HAL_ERR_PARITY = -12523;
	public static final int CLS_HAL_ERR_COLL = -12524;

	public static final int CLS_HAL_ERR_PROT = -12525;
	public static final int CLS_HAL_ERR_CRC = -12526;
	public static final int CLS_HAL_ERR_M1AUTH = -12527;
	public static final int CLS_HAL_ERR_M1PARAM = -12528;
	public static final int CLS_HAL_ERR_CARDEXIST = -12529;
	public static final int CLS_HAL_ERR_REFUSE = -12530;//卡拒绝命令

	/**
	 * Type-A codes take -12540 to -12548, one per check named in the suffix.
	 */
	public static final int CLS_TYPEA_ERR_NUMBER = -12540;
	public static final int CLS_TYPEA_ERR_ATQA = -12541;
	public static final int CLS_TYPEA_ERR_BCC = -12542;
	public static final int CLS_TYPEA_ERR_UIDTAG = -12543;
	public static final int CLS_TYPEA_ERR_TL = -12544;
	public static final int CLS_TYPEA_ERR_T0 = -12545;
	public static final int CLS_TYPEA_ERR_TA1 = -12546;
	public static final int CLS_TYPEA_ERR_TB1 = -12547;
	public static final int CLS_TYPEA_ERR_TC1 = -12548;

	/**
	 * Type-B codes take -12550 to -12554, leaving -12555 to -12559 free before the block-protocol
	 * codes.
	 */
	public static final int CLS_TYPEB_ERR_NUMBER = -12550;
	public static final int CLS_TYPEB_ERR_ATQB0 = -12551;
	public static final int CLS_TYPEB_ERR_PTYPE = -12552;
	public static final int CLS_TYPEB_ERR_CID = -12553;
	public static final int CLS_TYPEB_ERR_HLTB = -12554;

	/**
	 * Block-protocol codes -12560 to -12571 are consecutive. The three that follow jump to -12580.
	 */
	public static final int CLS_ERR_PROTOCOL = -12560;
	public static final int CLS_ERR_BLOCK_TYPE = -12561;
	public static final int CLS_ERR_IBLOCK_PROTOCOL = -12562;
	public static final int CLS_ERR_IBLOCK_ATCHAIN = -12563;
	public static final int CLS_ERR_IBLOCK_SN = -12564;
	public static final int CLS_ERR_RBLOCK_PROTOCOL = -12565;
	public static final int CLS_ERR_RBLOCK_NAK = -12566;
	public static final int CLS_ERR_RBLOCK_SN = -12567;
	public static final int CLS_ERR_SBLOCK_PROTOCOL = -12568;
	public static final int CLS_ERR_SBLOCK_NOWTX = -12569;
	public static final int CLS_ERR_SBLOCK_WTX = -12570;
	public static final int CLS_ERR_EXCEED_FSD = -12571;
	/**
	 * -12580 to -12582 are the GUID read, user cancel and MSR or IC interrupted cases named in
	 * their messages.
	 */
	public static final int CLS_ERR_IDCARD_GUID = -12580;
	public static final int CLS_ERR_USER_CANCEL = -12581;
	public static final int CLS_ERR_MSR_IC_INTERRUPTED = -12582;

	// SmartCard
	public static final int SMC_HAL_ERR_PARITY = -12800;
	/**
	 * SMC_HAL_ and SCI_ codes together fill the consecutive range -12800 to -12810.
	 */
	public static final int SMC_HAL_ERR_TIMEOUT = -12801;
	public static final int SMC_HAL_ERR_STEP = -12802;
	public static final int SCI_ERR_ATR_DATA = -12803;
	public static final int SCI_ERR_COMMU = -12804;
	public static final int SCI_ERR_PPS = -12805;
	public static final int SCI_ERR_T0_PARAM = -12806;
	public static final int SCI_ERR_T0_PROB = -12807;
	public static final int SCI_ERR_T1_PARAM = -12808;
	public static final int SCI_ERR_T1_LRC = -12809;
	public static final int SCI_ERR_T1_BLOCK = -12810;

	/**
	 * SMC_SYNC_ codes run from -12901 to -12911, and -12900 is not declared.
	 */
	public static final int SMC_SYNC_NO_CARD = -12901;			//没有卡插入
	public static final int SMC_SYNC_ERROR_CHANNEL = -12902;	//无效通道号
	public static final int SMC_SYNC_DEVICE_NOT_OPEN = -12903;	//设备未打开
	public static final int SMC_SYNC_INVALID_RESET = -12904;	//错误复位
	public static final int SMC_SYNC_ADDRESS_OVERFLOW = -12905;	//地址越界
	public static final int SMC_SYNC_INVALID_POINTER = -12906;	//无效指针
	public static final int SMC_SYNC_NO_POWER = -12907;			//未上电
	public static final int SMC_SYNC_INVALID_VALUE = -12908;	//无效数值
	public static final int SMC_SYNC_VERIFY_PSC_ERROR = -12909;	//验证PSC错误
	public static final int SMC_SYNC_INVALID_OPERATION = -12910;//无效操作
	public static final int SMC_SYNC_NACK = -12911;				//无应答

	static {
		// Class initialization runs this before the first constructor call or CODE_MAP read, so
		// lookups see the fully filled map.
		mappingErrorCode();
	}

	/**
	 * Any int is accepted and stored unchanged. Nothing checks that it falls in this class's
	 * ranges, so a code from another exception class is kept but may have no message.
	 */
	public CardException(final int errCode) {
		super();
		this.mErrorCode = errCode;
	}

	@Override
	public int getErrorCode() {
		// Returns the stored code unchanged. This is the reliable key for telling failures apart,
		// because message texts repeat.
		return mErrorCode;
	}

	@Override
	public String getMessage() {
		// Example: new CardException(CLS_ERR_NOCARD).getMessage() looks up -12001 and returns
		// "There is no card". new CardException(-2001) returns null, because -2001 is mapped only
		// in BaseSysException.
		return CODE_MAP.get(mErrorCode);
	}

	/**
	 * Keys are unique across all entries, so no later put overwrites an earlier one. Texts are not
	 * unique: -1015 and CLS_HAL_ERR_NOTSURPORT both read "Function not support". Callers that must
	 * tell failures apart should compare getErrorCode, not the message.
	 */
	private static void mappingErrorCode() {
		// Shared base codes, written as literals equal to the BaseException constants.
		// BaseSysException, CommException and LedException contain the same block, so a change to
		// one text has to be repeated in each.
		CODE_MAP.put(-1, "unknow error");
		CODE_MAP.put(-1000, "File not exist");
		CODE_MAP.put(-1001, "I/O error");
		CODE_MAP.put(-1002, "No such device or address");
		CODE_MAP.put(-1003, "Out of memory");
		CODE_MAP.put(-1004, "Permission denied");
		CODE_MAP.put(-1005, "Device or resource busy");
		CODE_MAP.put(-1006, "File exists");
		CODE_MAP.put(-1007, "No such device");
		CODE_MAP.put(-1008, "Invalid argument");
		CODE_MAP.put(-1009, "Operation interrupted");
		CODE_MAP.put(-1010, "Retry");
		CODE_MAP.put(-1011, "Battery low");
		CODE_MAP.put(-1012, "Network disconnected");
		CODE_MAP.put(-1013, "Flash full");
		CODE_MAP.put(-1014, "Certificate error");
		// -20003 appears out of numeric order, which does not matter for HashMap lookups.
		CODE_MAP.put(-20003, "Invalid params");
		CODE_MAP.put(-1015, "Function not support");
		CODE_MAP.put(-21000, "sunmiserver error");
		CODE_MAP.put(-22000, "libsunmibase api null");
		CODE_MAP.put(-31001, "unsupport error");

		// From here on every key is a constant declared in this class, so renumbering a constant
		// carries its message along with it.
		CODE_MAP.put(CLS_ERR_PARAM, "Param error");
		CODE_MAP.put(CLS_ERR_NOCARD, "There is no card");
		CODE_MAP.put(CLS_ERR_MULT, "multi-card");

		CODE_MAP.put(PHILIPS_MIFARE_ERR_NACK, "Mifare card refuse CMD");
		CODE_MAP.put(PHILIPS_MIFARE_ERR_COMM, "Mifare card response data size not expected number");
		CODE_MAP.put(PHILIPS_MIFARE_ERR_AUTHEN, "Mifare card not authenticate password");
		CODE_MAP.put(PHILIPS_MIFARE_ERR_AUTHE_FAIL, "Mifare card authenticate failed");
		CODE_MAP.put(PHILIPS_MIFARE_ERR_RESPONSE, "Mifare card response data error");
		CODE_MAP.put(PHILIPS_MIFARE_ERR_INVAILD_PARAM, "Mifare card param illegal");
		CODE_MAP.put(PHILIPS_MIFARE_ERR_CMAC_CALC_FAIL, "Mifare Plus calculate CMAC error");
		CODE_MAP.put(PHILIPS_MIFARE_ERR_CMAC_ERR, "Mifare Plus CMAC error");
		CODE_MAP.put(PHILIPS_MIFARE_ERR_AES_DECTYPT_FAIL, "Mifare Plus AES decrypt failed");
		CODE_MAP.put(PHILIPS_MIFARE_ERR_AES_ENCRYPT_FAIL, "Mifare Plus AES encrypt failed");

		CODE_MAP.put(CLS_HAL_ERR_MODULE, "Module detect failed");
		CODE_MAP.put(CLS_HAL_ERR_CORE, "Drive core data structure error");
		CODE_MAP.put(CLS_HAL_ERR_POWERDWN, "Module unplugged");
		CODE_MAP.put(CLS_HAL_ERR_CARRIEROFF, "Carrier unopened");
		CODE_MAP.put(CLS_HAL_ERR_NOTSURPORT, "Function not support");

		// This shares the text "Communication timeout" with SMC_HAL_ERR_TIMEOUT at -12801.
		CODE_MAP.put(CLS_HAL_ERR_TIMEOUT, "Communication timeout");
		CODE_MAP.put(CLS_HAL_ERR_FIFO, "Internal FIFO operation failed");
		CODE_MAP.put(CLS_HAL_ERR_FRAME, "Communication frame error");
		CODE_MAP.put(CLS_HAL_ERR_PARITY, "Error in communication character");
		CODE_MAP.put(CLS_HAL_ERR_COLL, "Communication conflict");

		CODE_MAP.put(CLS_HAL_ERR_PROT, "The signal in the communication does not accord with the agreement");
		CODE_MAP.put(CLS_HAL_ERR_CRC, "CRC check error in communication");
		CODE_MAP.put(CLS_HAL_ERR_M1AUTH, "The password of Mifare authentication error");
		CODE_MAP.put(CLS_HAL_ERR_M1PARAM, "The card (Mifare) authentication parameter is incorrect");
		CODE_MAP.put(CLS_HAL_ERR_CARDEXIST, "The card is exist");
		CODE_MAP.put(CLS_HAL_ERR_REFUSE, "The card refused the command");

		CODE_MAP.put(CLS_TYPEA_ERR_NUMBER, "The number of data type-A card communication answer does not match the expected");
		CODE_MAP.put(CLS_TYPEA_ERR_ATQA, "The first character of the WUPA/REQA command(type-A) is illegal");
		CODE_MAP.put(CLS_TYPEA_ERR_BCC, "Card number check and error of type-A card communication");
		CODE_MAP.put(CLS_TYPEA_ERR_UIDTAG, "The first character error of the card number of type-A card communication");
		CODE_MAP.put(CLS_TYPEA_ERR_TL, "The TL bytes of the ATS(type-A) are illegal");
		CODE_MAP.put(CLS_TYPEA_ERR_T0, "The T0 bytes of the ATS(type-A) are illegal");
		CODE_MAP.put(CLS_TYPEA_ERR_TA1, "The TA1 bytes of the ATS(type-A) are illegal");
		CODE_MAP.put(CLS_TYPEA_ERR_TB1, "The TB1 bytes of the ATS(type-A) are illegal");
		CODE_MAP.put(CLS_TYPEA_ERR_TC1, "The TC1 bytes of the ATS(type-A) are illegal");

		CODE_MAP.put(CLS_TYPEB_ERR_NUMBER, "The number of data type-B card communication answer does not match the expected");
		CODE_MAP.put(CLS_TYPEB_ERR_ATQB0, "The first character of the WUPA/REQA command(type-B) is not 0x50");
		CODE_MAP.put(CLS_TYPEB_ERR_PTYPE, "The fourth of the protocol type bytes in ATQB is not 0");
		CODE_MAP.put(CLS_TYPEB_ERR_CID, "The channel code is different from the set in the ATTRIB command(type-B)");
		CODE_MAP.put(CLS_TYPEB_ERR_HLTB, "The response bytes of the HLTB command(type-B) is not 0x00");

		CODE_MAP.put(CLS_ERR_PROTOCOL, "The retry times in the correct case have reached the upper limit");
		CODE_MAP.put(CLS_ERR_BLOCK_TYPE, "Block type coding error");
		CODE_MAP.put(CLS_ERR_IBLOCK_PROTOCOL, "Block-I in PCB error or subsequent data length error");
		CODE_MAP.put(CLS_ERR_IBLOCK_ATCHAIN, "PICC uses the block-I to respond to the link block");
		CODE_MAP.put(CLS_ERR_IBLOCK_SN, "The SN with received block-I is incorrect");
		CODE_MAP.put(CLS_ERR_RBLOCK_PROTOCOL, "Block-R in PCB error or subsequent data length error");
		CODE_MAP.put(CLS_ERR_RBLOCK_NAK, "PICC respond to block-NAK");
		CODE_MAP.put(CLS_ERR_RBLOCK_SN, "The SN with received block-R is incorrect");
		CODE_MAP.put(CLS_ERR_SBLOCK_PROTOCOL, "Block-S in PCB error or subsequent data length error");
		CODE_MAP.put(CLS_ERR_SBLOCK_NOWTX, "The block-S sent by PICC is not requested by S-WTX");
		CODE_MAP.put(CLS_ERR_SBLOCK_WTX, "The requirement of WTX param error(=0)");
		CODE_MAP.put(CLS_ERR_EXCEED_FSD, "The card sends data over FSD");
		CODE_MAP.put(CLS_ERR_IDCARD_GUID, "Read ID card GUID error");
		CODE_MAP.put(CLS_ERR_USER_CANCEL, "User canceled");
		CODE_MAP.put(CLS_ERR_MSR_IC_INTERRUPTED, "MSR or IC interrupted");

		CODE_MAP.put(SMC_HAL_ERR_PARITY, "Verification error");
		CODE_MAP.put(SMC_HAL_ERR_TIMEOUT, "Communication timeout");
		CODE_MAP.put(SMC_HAL_ERR_STEP, "The module has no power");
		CODE_MAP.put(SCI_ERR_ATR_DATA, "ATR error");
		CODE_MAP.put(SCI_ERR_COMMU, "Communication error");
		CODE_MAP.put(SCI_ERR_PPS, "PPS");
		CODE_MAP.put(SCI_ERR_T0_PARAM, "T0 param error");
		CODE_MAP.put(SCI_ERR_T0_PROB, "T0 probe byte error");
		CODE_MAP.put(SCI_ERR_T1_PARAM, "T1 param error");
		CODE_MAP.put(SCI_ERR_T1_LRC, "T1 LRC error");
		CODE_MAP.put(SCI_ERR_T1_BLOCK, "T1 block number error");

		// "No card" here differs from CLS_ERR_NOCARD's "There is no card", so both codes must be
		// checked to catch every no-card case.
		CODE_MAP.put(SMC_SYNC_NO_CARD, "No card");
		CODE_MAP.put(SMC_SYNC_ERROR_CHANNEL, "Channel error");
		CODE_MAP.put(SMC_SYNC_DEVICE_NOT_OPEN, "Device not open");
		CODE_MAP.put(SMC_SYNC_INVALID_RESET, "Invalid Reset");
		CODE_MAP.put(SMC_SYNC_ADDRESS_OVERFLOW, "Address overflow");
		CODE_MAP.put(SMC_SYNC_INVALID_POINTER, "Invalid pointer");
		CODE_MAP.put(SMC_SYNC_NO_POWER, "No power");
		CODE_MAP.put(SMC_SYNC_INVALID_VALUE, "Invalid value");
		CODE_MAP.put(SMC_SYNC_VERIFY_PSC_ERROR, "Verify PSC error");
		CODE_MAP.put(SMC_SYNC_INVALID_OPERATION, "Invalid operation");
		CODE_MAP.put(SMC_SYNC_NACK, "Nack");

		// CARD_DATA_ERROR's text "Data error" is the same as the -2002 entry in BaseSysException,
		// so the two can be told apart only by code.
		CODE_MAP.put(CARD_TYPE_ERROR, "Card type error");
		CODE_MAP.put(CARD_ADDR_ERROR, "Address error");
		CODE_MAP.put(CARD_LENGHT_ERROR, "Lenght error");
		CODE_MAP.put(CARD_DATA_ERROR, "Data error");
	}
}
