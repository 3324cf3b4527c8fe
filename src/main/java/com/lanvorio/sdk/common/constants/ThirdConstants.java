/*
 * Shared string and int constants for the SDK. They cover two request base URLs, parameter key
 * names, the SDK version value, app package names to look for, error codes, a storage key and
 * prefix, network type labels and codes, and payment flag codes. Related values are grouped into
 * inner classes, so callers reference them as ThirdConstants.NET.TYPE_CT_WAP and never create an
 * instance. The class has no behaviour and holds no mutable state.
 */
package com.lanvorio.sdk.common.constants;

public class ThirdConstants {

    /**
     * Both base URLs end in '?', so a caller can append a query string straight onto them.
     */
    public static final String THIRD_PAY_GET_ORDER = "http://pay.example:8000/sp/disanfangSDKJieKou.e?";
    public static final String THIRD_INIT = "http://pay.example:8000/sp/getNewUserFROmDisanfang.e?";

    /**
     * These are parameter names, not values; for example VERSION_CODE is the key "sdkVersion",
     * while its value is SDK_VERSION.
     */
    public static final String MOBILE_MODEL = "mobileModel";
    public static final String OS_VERSION = "osVersion";
    public static final String NET_MODE = "netMode";
    public static final String VERSION_CODE = "sdkVersion";
    public static final String PACKAGE_NAME = "package";
    public static final String MOBILE = "mobile";
    public static final String CLIENT_MOBILE = "clientmobile";
    public static final String MOBILEIMSI = "mobileimsi";
    public static final String MOBILEIMEI = "mobileimei";
    public static final String SDK_VERSION = "6.0.00";
    public static final String LOCATION_LAC = "lac";
    public static final String LOCATION_MCC = "mcc";
    public static final String LOCATION_MNC = "mnc";
    public static final String LOCATION_CID = "cid";

    public static final String TEL_NUM = "0000-00000000";


    /**
     * The inner classes are not static, but each one holds only compile-time constants, so its
     * fields are read through the class name and no enclosing instance is needed.
     */
    public class PAY_TYPE {

        /**
         * Android application package names, compared as exact strings.
         */
        public static final String WX_PACKAGE = "com.tencent.mm";
        public static final String ALPAY_PACKAGE = "com.eg.android.AlipayGphone";

    }

    /**
     * These codes share their text with ThirdResult: "1002" is also ThirdResult.TYPE_PAY_NO_SIGN
     * and "1003" is also TYPE_PAY_SIGN_ERROR, so a string compare on the code alone cannot tell
     * which constant produced it.
     */
    public class RESULT {

    // 异常
        public static final String PAY_EXCEPTION_KEY = "1002";    //加密秘钥异常
        public static final String PAY_EXCEPTION_SIGN = "1003";   //签名异常
        public static final String PAY_EXCEPTION_PARAM = "1004";        //参数异常
        public static final String PAY_EXCEPTION_NET = "1005";          //网络异常
        public static final String PAY_EXCEPTION_JSON = "1010";         //json解析异常

    }

    public class SP {

        public static final String PAY_EXCEPTION = "payException";
        /**
         * Ends with a hyphen, which sets it apart from NET.CHINA_MOBILE, whose value is "mobile".
         */
        public static final String MOBILE = "mobile-";

    }

    /**
     * The int network type codes used here are 0, 1, 3, 4, 5 and 6; no constant in this class
     * takes the value 2.
     */
    public class NET {
        public static final int TYPE_NET_WORK_DISABLED = 0;
        public static final int TYPE_NET_WORK_EXCEPSION = 1;
        public static final String UNKNOW = "unknow"; //未知
        public static final String CHINA_MOBILE = "mobile";   //中国移动
        public static final String CHINA_UNICOM = "unicom";   // 中国联通
        public static final String CHINA_TELECOM = "telecom"; // 中国电信

        public static final String CTWAP = "ctwap";    // 电信wap
        public static final String CMWAP = "cmwap";    // 移动联通wap电话卡
        public static final String WAP_3G = "3gwap";  // 移动联通3G wap电话卡
        public static final String UNIWAP = "uniwap";   // 联通wap电话卡
        public static final int TYPE_OTHER_WIFI = 3;
        public static final int TYPE_CM_CU_WAP = 4;     // 移动联通wap
        public static final int TYPE_CT_WAP = 5; // 电信wap
        public static final int TYPE_OTHER_NET = 6;
        public static final String NETWORK_TYPE_EDGE_WAP = "edge-wap";
        public static final String NETWORK_TYPE_3G_WAP = "3g-wap";
        public static final String NETWORK_TYPE_3G_NET = "3g-net";
        public static final String NETWORK_TYPE_GPRS_WAP = "gprs-wap";
        public static final String NETWORK_TYPE_GPRS_NET = "gprs-net";
        public static final String NETWORK_TYPE_WIFI = "wifi";
        public static final String NETWORK_TYPE_EDGE_NET = "edge-net";

    }

    public class VER {

        /**
         * The flags are strings rather than ints, so they must be compared with equals and not
         * with ==.
         */
        public static final String FLAG_PAY_TYPE = "30";
        public static final String FLAG_WECHAT = "7";     // 微信支付
        public static final String FLAG_WECHAT_H5 = "4";  // 微信H5支付
        public static final String FLAG_WECHAT2 = "2";
        public static final String FLAG_ALI = "5";        // 支付宝
        public static final String FLAG_PAYECO = "6";     // payeco支付
        public static final String PHONE_TYPE = "Android";


    }

}
