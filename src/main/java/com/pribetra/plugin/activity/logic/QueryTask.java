/*
 * Background task that asks the controller for the payment status of the activity's token id,
 * agent id and bill id. It reports the outcome through the activity's handler. An error result
 * sends QUERRY_STATUS_FAIL with the result code as text. A thrown exception sends
 * QUERRY_STATUS_ERROR.
 */
package com.pribetra.plugin.activity.logic;

import com.pribetra.plugin.activity.Constant;
import com.pribetra.plugin.common.PribetraResult;
import com.pribetra.plugin.common.MessageBuilder;

/*
 *查询任务
 */
final class QueryTask implements Runnable{
	
	private LogicWeChatNotityActivity activity;
	
	QueryTask(LogicWeChatNotityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
        try {
        	PribetraResult queryResult = activity.controller.query(activity.tokenId, activity.agentId, activity.agentBillId, true);
            if (queryResult.hasError()) {
                activity.mHandler.sendMessage(MessageBuilder.textMessage(Constant.QUERRY_STATUS_FAIL, String.valueOf(queryResult.getCode())));
                return;
            }
            // The stopped check comes after the error branch, so a failure is still reported after
            // stopping, while a success is dropped without a message.
            if (activity.stopped) {
                return;
            }
            // QUERRY_STATUS_SUCCESS carries the query result code as text, for example 0 becomes
            // "0".
            activity.mHandler.sendMessage(MessageBuilder.textMessage(Constant.QUERRY_STATUS_SUCCESS, String.valueOf(queryResult.getCode())));
        } catch (Exception e) {
            activity.mHandler.sendMessage(MessageBuilder.errorMessage(Constant.QUERRY_STATUS_ERROR, e, "查询失败!"));
        }
    }
}
