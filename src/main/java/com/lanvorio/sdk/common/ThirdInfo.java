/*
 * Serializable holder for one payment request, with every field kept as a string behind plain
 * getters and setters. Nothing here validates a value, derives one field from another or fills
 * defaults, so any field stays null until a caller sets it. Callers fill the fields and read them
 * back, and the object keeps no other state and needs no call order.
 */
package com.lanvorio.sdk.common;

import java.io.Serializable;

public class ThirdInfo implements Serializable {

    /**
     * Kept exactly as set; nothing in this class computes or checks it against the other fields.
     */
    private String sign;
    private String partnerId;
    private String appFeeId;
    private String appId;
    private String qd;
    private String key;
    private String cpparam;
    /**
     * Held as text, so no number parsing, unit or range check happens here.
     */
    private String money;
    private String priciePointName; // 计费点名称
    private String priciePointDec;  // 计费点描述
    private String payType;

    /**
     * These two fields describe the calling app rather than the charge, and they are set
     * separately from the payment fields above.
     */
    private String appName;
    private String packageName;


    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getAppFeeId() {
        return appFeeId;
    }

    public void setAppFeeId(String appFeeId) {
        this.appFeeId = appFeeId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getQd() {
        return qd;
    }

    public void setQd(String qd) {
        this.qd = qd;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCpparam() {
        return cpparam;
    }

    public void setCpparam(String cpparam) {
        this.cpparam = cpparam;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPriciePointName() {
        return priciePointName;
    }

    public void setPriciePointName(String priciePointName) {
        this.priciePointName = priciePointName;
    }

    public String getPriciePointDec() {
        return priciePointDec;
    }

    public void setPriciePointDec(String priciePointDec) {
        this.priciePointDec = priciePointDec;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
