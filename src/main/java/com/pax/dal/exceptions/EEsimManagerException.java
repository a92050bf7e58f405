/*
 * Defines the fixed error cases of the eSIM manager, each carrying a numeric code plus an English
 * and a Chinese message. getErrMsg picks one language at call time through Utils.isZh, so the same
 * constant can yield different text as the locale changes.
 */
package com.pax.dal.exceptions;

import com.pax.dal.utils.Utils;

public enum EEsimManagerException {
    INPUT_INVALID_ERR(1007, "Invalid input", "输入无效"),
    NO_MORE_OPERATIONAL_CARD(1008, "No more business cards", "没有更多业务卡"),
    OPERATION_INVALID_ERR(1006, "Invalid operation", "操作无效"),
    /**
     * The codes are not sequential: two are negative, one is 1, and the rest fall in 1000 to 1008.
     */
    SERVICE_ACCESS_DENIED(-2, "No access", "无权访问"),
    SERVICE_BIND_FAIL(1000, "Service binding failure", "服务绑定失败"),
    SERVICE_INIT_FAIL(1002, "Description Service initialization failed", "服务初始化失败"),
    /**
     * This constant and SERVICE_UNKNOW_ERR share the English text "unexpected error", so only the
     * code or the Chinese text tells them apart.
     */
    SERVICE_NOT_AVAILABLE(1, "unexpected error", "服务不可用错误"),
    SERVICE_NOT_EXIST(1001, "Service not installed", "服务未安装"),
    SERVICE_NOT_READY(1003, "The service is not ready", "服务未准备好"),
    SERVICE_SWITCHING(1004, "Switch code number", "切换码号中"),
    SERVICE_TOO_FREQUENTLY(1005, "Service invocation is too frequent", "服务调用过于频繁"),
    SERVICE_UNKNOW_ERR(-1, "unexpected error", "未知异常");

    private int errCodeFromBasement;
    private String errMsgCn;
    private String errMsgEn;

    /**
     * Arguments arrive English first, then Chinese, which is the order every constant above uses;
     * swapping them would swap the languages.
     */
    EEsimManagerException(int errCodeFromBasement, String errMsgEn, String errMsgCn) {
        this.errCodeFromBasement = errCodeFromBasement;
        this.errMsgCn = errMsgCn;
        this.errMsgEn = errMsgEn;
    }

    public int getErrCodeFromBasement() {
        return errCodeFromBasement;
    }

    /**
     * Decided on each call rather than cached, so the returned message follows whatever Utils.isZh
     * reports at that moment.
     */
    public String getErrMsg() {
        if (Utils.isZh()) {
            return this.errMsgCn;
        } else {
            return this.errMsgEn;
        }
    }
}
