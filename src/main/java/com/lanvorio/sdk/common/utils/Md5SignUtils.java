package com.lanvorio.sdk.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5SignUtils {

    private Md5SignUtils() {
    }

    /**
     * Lower-case hex MD5 (UTF-8) of partnerId, qd, appId, appFeeId, payType and key joined in that
     * order; a null value joins as "null". The pay server checks the same rule.
     */
    public static String shenzhoufu_Md5(String partnerId, String qd, String appId, String appFeeId,
                                        String payType, String key) {
        // The leading "" makes this string concatenation, so a null argument joins as "null". For
        // example, partnerId "10001" and qd "demo" start the text as "10001demo".
        String text = "" + partnerId + qd + appId + appFeeId + payType + key;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Gives two hex digits per byte, high nibble first. The & 0xf drops sign
                // extension, so byte -1 gives "ff".
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
