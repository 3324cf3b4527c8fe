/*
 * Result codes as strings, grouped by range. 1000 to 1005 are general codes, 1011 to 1015 carry
 * the WX names, 1021 to 1025 the ALI names and 1031 to 1036 the ECO names, and "0000" is a
 * finished flag. The ALI range has no 1024.
 */
package com.lanvorio.sdk.common.constants;

public class ThirdResult {

    public static final String TYPE_PAY_NULL = "1000";//参数为空
    public static final String TYPE_PAY_CANCEL = "1001";
    /**
     * Same text as ThirdConstants.RESULT.PAY_EXCEPTION_KEY, and PAY_EXCEPTION_PARAM here also
     * matches that class's "1004".
     */
    public static final String TYPE_PAY_NO_SIGN = "1002";
    public static final String TYPE_PAY_SIGN_ERROR = "1003";
    public static final String PAY_EXCEPTION_PARAM = "1004";//参数异常
    public static final String TYPE_PAY_EXCEPTION = "1005";

    public static final String TYPE_NO_WX = "1011";
    public static final String TYPE_WX_NO = "1012";
    public static final String TYPE_WX_ERR = "1013";
    public static final String TYPE_WX_CLOSE = "1014";
    public static final String TYPE_WX_EXCEPTION = "1015";

    public static final String TYPE_NO_ALI = "1021";
    public static final String TYPE_ALI_NO = "1022";
    public static final String TYPE_ALI_ERR = "1023";
    public static final String TYPE_ALI_EXCEPTION = "1025";

    /**
     * The only code outside the 10xx ranges.
     */
    public static final String FLAG_FINISH = "0000";

    public static final String FLAG_PAYECO_RESULT = "1031";
    public static final String TYPE_ECO_NO = "1032";
    public static final String TYPE_ECO_ERR = "1033";
    public static final String TYPE_ECO_RETURN_DATA_ERR = "1034"; // 返回的数据错误
    public static final String TYPE_ECO_EXCEPTION = "1035";
    public static final String TYPE_ECO_PLUGIN_EXCEPTION = "1036";


}
