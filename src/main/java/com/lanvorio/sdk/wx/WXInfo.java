/*
 * Holds the fields read from the "Android" object of an order reply. WXJsonParser fills only the
 * subset that matches the pay type, so the rest stay null. The underscored getter and setter names
 * map straight onto the camel-case fields.
 */
package com.lanvorio.sdk.wx;

public class WXInfo {

	private String prepayUrl;
	private String prepayId;
	private String orderId;
	private String appId;
	private String tokenId;
	private String payType;
	private String agentId;


	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}


	public String getApp_ID() {
		return appId;
	}

	public void setApp_ID(String appId) {
		this.appId = appId;
	}

	public String getToken_ID() {
		return tokenId;
	}

	public void setToken_ID(String tokenId) {
		this.tokenId = tokenId;
	}

	public String getPay_Type() {
		return payType;
	}

	public void setPay_Type(String pay_Type) {
		this.payType = pay_Type;
	}

	public String getPrepay_url() {
		return prepayUrl;
	}

	public void setPrepay_url(String prepayUrl) {
		this.prepayUrl = prepayUrl;
	}

	public String getPrepay_id() {
		return prepayId;
	}

	public void setPrepay_id(String prepayId) {
		this.prepayId = prepayId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}


}
