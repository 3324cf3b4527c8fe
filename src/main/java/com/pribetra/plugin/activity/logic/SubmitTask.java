/*
 * Background task that submits the payment for the activity's token id, agent id, bill id and pay
 * type, together with the client info from AppConfig. It posts the outcome to the activity's
 * handler. An error result sends only its message text, as SUBMIT_PAY_FAIL. A successful result
 * object is sent only while the activity is not stopped.
 */
package com.pribetra.plugin.activity.logic;

import com.pribetra.plugin.activity.Constant;
import com.pribetra.plugin.common.AppConfig;
import com.pribetra.plugin.common.PribetraResult;
import com.pribetra.plugin.common.MessageBuilder;

/*
 *提交任务
 */
 final class SubmitTask implements Runnable{
	
	private LogicWeChatNotityActivity activity;

	SubmitTask(LogicWeChatNotityActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs off the UI thread; each outcome becomes exactly one handler message, SUBMIT_PAY_SUCCESS,
	 * SUBMIT_PAY_FAIL or SUBMIT_PAY_ERROR.
	 */
	@Override
	public final void run() {
        try {
        	PribetraResult submitResult = activity.controller.submit(activity.tokenId, activity.agentId, activity.agentBillId, activity.payType, AppConfig.getInstance().getClientInfo());
            if (submitResult.hasError()) {
                activity.mHandler.sendMessage(MessageBuilder.textMessage(Constant.SUBMIT_PAY_FAIL, submitResult.getMessage()));
                return;
            }
            // A success that arrives after the activity has stopped ends run with no message sent.
            // An error result is checked first, so it is still reported.
            if (activity.stopped) {
                return;
            }
            activity.mHandler.sendMessage(MessageBuilder.resultMessage(Constant.SUBMIT_PAY_SUCCESS, submitResult));
        } catch (Exception e) {
        	activity.mHandler.sendMessage(MessageBuilder.errorMessage(Constant.SUBMIT_PAY_ERROR, e, "提交失败!"));
        }
    }
}
