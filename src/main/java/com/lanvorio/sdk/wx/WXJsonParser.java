/*
 * Turns the order reply JSON into a WXInfo by reading only the nested "Android" object. The
 * payType value picks which keys are read: the H5 type reads prepay_url, prepay_id and orderId;
 * FLAG_WECHAT2 reads appId and tokenId; FLAG_WECHAT reads tokenId, agent_id and agent_bill_id.
 * Malformed text or a missing key throws JSONException, which gives null, and a reply without
 * "Android" also gives null.
 */
package com.lanvorio.sdk.wx;

import com.lanvorio.sdk.common.constants.ThirdConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class WXJsonParser {

	public static WXInfo parse(String response) {
		WXInfo info = null;
		try {
			JSONObject jsonObject = new JSONObject(response);
			if(jsonObject.has("Android")){
				JSONObject infoObj = jsonObject.getJSONObject("Android");
				info = new WXInfo();

				String payType = infoObj.getString("payType");
				info.setPay_Type(payType);

				if (payType != null && payType.equals(ThirdConstants.VER.FLAG_WECHAT_H5)) {
					String prepay_url = infoObj.getString("prepay_url");
					String prepay_id = infoObj.getString("prepay_id");
					String orderId = infoObj.getString("orderId");

					info.setPrepay_url(prepay_url);
					info.setPrepay_id(prepay_id);
					info.setOrderId(orderId);
				}else if(payType != null && payType.equals(ThirdConstants.VER.FLAG_WECHAT2)) {
					String app_ID = infoObj.getString("appId");
					String token_ID = infoObj.getString("tokenId");
					info.setApp_ID(app_ID);
					info.setToken_ID(token_ID);
				}else if(payType != null && payType.equals(ThirdConstants.VER.FLAG_WECHAT)) {
					String token_ID = infoObj.getString("tokenId");
					String agent_id = infoObj.getString("agent_id");
					// The agent_bill_id value becomes the order id that PayOrderTask later checks
					// and sends.
					String orderId = infoObj.getString("agent_bill_id");
					info.setToken_ID(token_ID);
					info.setAgentId(agent_id);
					info.setOrderId(orderId);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			info = null;
		}
		return info;
	}
}
