package com.sunmi.api;

import com.sunmi.api.bean.ResAPDU;
import com.sunmi.api.exception.CardException;
import com.sunmi.api.utils.ApduUtil;
import com.sunmi.api.utils.CardUtils;
import com.sunmi.api.utils.CollectionUtil;

import java.util.Arrays;

/**
 * Every method rejects a card type that is not SLE44xx with -13000 before any card I/O.
 */
public class SLE44xxManager extends CardManager{
	private static final String TAG = "SLE44XXManager";
	/**
	 * return SLE44xxManager 实例
	 *
	 * @return 实例
	 */

	public static SLE44xxManager getInstance() {
		return getInstance(SLE44xxManager.class);
	}
	/**
	 * 检测指定类型卡状态
	 *
	 * @param cardType 卡类型 {@link CardType}
	 * @return 卡状态
	 * @throws CardException
	 */
	@Override
	public int detect(String cardType) throws CardException {
		if (!CardUtils.isSLE44xxCard(cardType)) {
			throw new CardException(CardException.CARD_TYPE_ERROR);
		}
		return super.detect(cardType);
	}

	/**
	 * 激活指定卡片类型
	 *
	 * @param cardType 卡类型 {@link CardType}
	 * @return 卡信息
	 * @throws CardException
	 */
	public byte[] active(String cardType) throws CardException {
		if (!CardUtils.isSLE44xxCard(cardType)) {
			throw new CardException(CardException.CARD_TYPE_ERROR);
		}
		// Activation always goes through activeExtension with 0 as the second argument.
		return super.activeExtension(cardType, 0);
	}

	@Override
	public void remove(String cardType) throws CardException {
		if (!CardUtils.isSLE44xxCard(cardType)) {
			throw new CardException(CardException.CARD_TYPE_ERROR);
		}
		super.remove(cardType);
	}
	
	
	/**
	 * 校验密码
	 *
	 * @param cardType 卡类型 {@link CardType}
	 * @param data     PIN码
	 * @throws CardException
	 */

	public void verifyPin(String cardType, byte[] data) throws CardException {
		if (!CardUtils.isSLE44xxCard(cardType)) {
			throw new CardException(CardException.CARD_TYPE_ERROR);
		}
		// A null or empty PIN is rejected with -20003 before any APDU is built.
		if (CollectionUtil.isEmpty(data)) {
			throw new CardException(CardException.INVALID_PARAMS);
		}
        // The rethrow keeps only the error code; the original exception's stack trace is dropped.
        // The same pattern is used in every method below.
        try {
            exchangeOneApdu(cardType, 32, ApduUtil.assembleSLEVerifyKeyApdu(data));
        } catch (CardException e) {
            throw new CardException(e.getErrorCode());
        }
    }
	/**
	 * 修改密码
	 *
	 * @param cardType 卡类型 {@link CardType}
	 * @param newKey   新密码
	 * @throws CardException
	 */

	public void changePin(String cardType, byte[] newKey) throws CardException {
		if (!CardUtils.isSLE44xxCard(cardType)) {
			throw new CardException(CardException.CARD_TYPE_ERROR);
		}
		if (CollectionUtil.isEmpty(newKey)) {
			throw new CardException(CardException.INVALID_PARAMS);
		}
        try {
            exchangeOneApdu(cardType, 32, ApduUtil.assembleSLEChangeKeyApdu(newKey));
        } catch (CardException e) {
            throw new CardException(e.getErrorCode());
        }

    }

	/**
	 * 读取数据
	 *
	 * @param cardType   卡类型 {@link CardType}
	 * @param address    读取内容的起始地址
	 * @param dataLength 读取数据长度
	 * @return 读取到的数据
	 * @throws CardException
	 */

	public byte[] read(String cardType, int address, int dataLength) throws CardException {
		if (!CardUtils.isSLE44xxCard(cardType)) {
			throw new CardException(CardException.CARD_TYPE_ERROR);
		}
		// Zero is allowed for both address and length; only negative values are rejected.
		if (address < 0 || dataLength < 0) {
			throw new CardException(CardException.INVALID_PARAMS);
		}
        try {
            ResAPDU sleResponse = exchangeOneApdu(cardType, 32, ApduUtil.assembleSLEReadDataApdu(address, dataLength));
            // The output is trimmed to the reported length. A null response gives null instead of
            // an exception.
            return sleResponse != null ? Arrays.copyOf(sleResponse.getOutdata(), sleResponse.getOutlen()) : null;
        } catch (CardException e) {
            throw new CardException(e.getErrorCode());
        }

    }

	/**
	 * 写入数据
	 *
	 * @param cardType  卡类型 {@link CardType}
	 * @param address   写入内容的起始地址
	 * @param writeData 写入数据
	 * @throws CardException
	 */

	public void write(String cardType, int address, byte[] writeData) throws CardException {
        if (!CardUtils.isSLE44xxCard(cardType)) {
            throw new CardException(CardException.CARD_TYPE_ERROR);
        }
        if (address < 0 || CollectionUtil.isEmpty(writeData)) {
            throw new CardException(CardException.INVALID_PARAMS);
        }
        // At most 253 bytes (255 - 2) can be written in one call. A 254-byte array is rejected
        // with -20003.
        if (writeData.length > (255 - 2)) {
            throw new CardException(CardException.INVALID_PARAMS);
        }
        try {
            exchangeOneApdu(cardType, 32, ApduUtil.assembleSLEWriteDataApdu(address, writeData));
        } catch (CardException e) {
            throw new CardException(e.getErrorCode());
        }

    }

	/**
	 * 获取当前PIN码错误次数
	 *
	 * @param cardType 卡类型 {@link CardType}
	 * @return Pin码错误次数
	 * @throws CardException
	 */

	public int getPinCount(String cardType) throws CardException {
		if (!CardUtils.isSLE44xxCard(cardType)) {
			throw new CardException(CardException.CARD_TYPE_ERROR);
		}
        try {
            ResAPDU sleResponse = exchangeOneApdu(cardType, 32, ApduUtil.assembleSLEReadErrorCounterApdu());
            // The first output byte is read unsigned, so it lies in 0..255. With no response the
            // result is -1.
            return sleResponse != null ? sleResponse.getOutdata()[0] & 0xFF : -1;
        } catch (CardException e) {
            throw new CardException(e.getErrorCode());
        }

    }

	/**
	 * 设置指定地址数据块为保护状态（当前地址与长度下数据将不可写入）
	 *
	 * @param cardType 卡类型 {@link CardType}
	 * @param address  设置数据块的起始地址
	 * @param len      设置数据块长度
	 * @throws CardException
	 */

	public void writeProtectionBlock(String cardType, int address, int len) throws CardException {
		if (!CardUtils.isSLE44xxCard(cardType)) {
			throw new CardException(CardException.CARD_TYPE_ERROR);
		}
		// Negative address or length is rejected here. Other range checks are left to the card.
		if (address < 0 || len < 0) {
			throw new CardException(CardException.INVALID_PARAMS);
		}
        try {
            exchangeOneApdu(cardType, 32, ApduUtil.assembleSLEWriteProtectionMemoryApdu(address, len));
        } catch (CardException e) {
            throw new CardException(e.getErrorCode());
        }
    }
	/**
	 * 获取指定地址与长度下的数据块保护状态
	 *
	 * @param cardType 卡类型 {@link CardType}
	 * @param address  要查询的数据块的起始地址
	 * @param len      要查询的数据块的长度
	 * @return 数据块保护状态
	 * @throws CardException
	 */

	public byte[] readProtectionBlock(String cardType, int address, int len) throws CardException {
		if (!CardUtils.isSLE44xxCard(cardType)) {
			throw new CardException(CardException.CARD_TYPE_ERROR);
		}
		if (address < 0 || len < 0) {
			throw new CardException(CardException.INVALID_PARAMS);
		}
        try {
            ResAPDU sleResponse = exchangeOneApdu(cardType, 32, ApduUtil.assembleSLEReadMemoryProtectionStatusApdu(address, len));
            return sleResponse != null ? Arrays.copyOf(sleResponse.getOutdata(), sleResponse.getOutlen()) : null;
        } catch (CardException e) {
            throw new CardException(e.getErrorCode());
        }

    }
}
