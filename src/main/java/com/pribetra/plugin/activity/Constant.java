/*
 * Holds the integer message codes that PayResultHandler switches on to route each asynchronous
 * result, static fields for the current payment, and the key and value strings of the cmd command.
 * Each code must stay unique because they all serve as case labels in one switch.
 */
package com.pribetra.plugin.activity;

import java.util.List;

public class Constant {
    /**
     * These mutable statics are process-wide and shared by every user of the class; nothing here
     * sets them, so they start as null or 0.
     */
    public static String TOKEN_ID;//tokenId;
    public static int AGENT_ID;//商户号;
    public static String AGENT_BILL_ID;//商户订单号;
    public static String PAY_TYPE;//支付方式;
    public static int WECHAT_CODE;//微信支付返回码;
    public static String TOTAL_AMTOUT;//交易总金额;
    public static String TRADE_NAME;//交易名称;
    public static List PAYTYPE_LIST;

    private Constant() {

    }


    public static final int VERSION_SUCCESS = 0x1001;
    public static final int VERSION_FAILED = 0x1002;
    public static final int VERSION_ERROR = 0x1003;
    public static final int VALIDATE_SUCCESS = 0x1013;
    public static final int VALIDATE_FAILED = 0x1014;
    public static final int VALIDATE_ERROR = 0x1015;
    public static final int SUBMIT_PAY_SUCCESS = 0x1005;
    public static final int SUBMIT_PAY_FAIL = 0x1006;
    public static final int SUBMIT_PAY_ERROR = 0x1016;
    public static final int QUERRY_STATUS_SUCCESS = 0x1007;
    public static final int QUERRY_STATUS_FAIL = 0x1008;
    public static final int QUERRY_STATUS_ERROR = 0x1018;
    public static final int REPORT_BUG_FAIL = 0x1011;
    public static final int REPORT_BUG_SUCCESS = 0x1012;
    public static final int ALIPAY_PAY_FAIL = 0x1019;
    public static final int ALIPAY_PAY_SUCCESS = 0x1020;
    public static final int WEBVIEW_GOBACK = 0x1021;
    public static final String NONE_PAYTYPE = "0x12345";

    /**
     * Same value as ALIPAY_PAY_SUCCESS (0x1020), so it cannot sit beside it as a separate case
     * label in one switch.
     */
    public static final int RESULTCODE = ALIPAY_PAY_SUCCESS;

    public static final String METHOD_NAME_KEY = "cmd";
    public static final String METHOD_NAME_VALUE1 = "pay_result"; // 支付结果;
    public static final String METHOD_NAME_VALUE2 = "TODO";
    public static final String METHOD_NAME_VALUE3 = "can_close"; // 界面关闭;
    public static final String METHOD_PARAMETER_KEY = "param";
}
