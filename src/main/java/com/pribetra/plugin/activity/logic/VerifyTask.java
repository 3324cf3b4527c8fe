/*
 * Background task that verifies the activity's token id, agent id and bill id through the
 * controller and reports back through the activity's handler. It sends VALIDATE_SUCCESS with the
 * result, VALIDATE_FAILED for an error result, or VALIDATE_ERROR with the exception. Unlike the
 * query and submit tasks, it never checks the stopped flag.
 */
package com.pribetra.plugin.activity.logic;

import com.pribetra.plugin.activity.Constant;
import com.pribetra.plugin.common.PribetraResult;
import com.pribetra.plugin.common.MessageBuilder;

/**
 * 验证任务
 */

final class VerifyTask implements Runnable{
	
	private LogicWeChatNotityActivity activity;

	VerifyTask(LogicWeChatNotityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
        try {
        	PribetraResult verifyResult = activity.controller.verify(activity.tokenId, activity.agentId, activity.agentBillId);
            // An error result is sent as a failure message (VALIDATE_FAILED), unlike VersionTask,
            // which sends a result message.
            if (verifyResult.hasError()) {
                activity.mHandler.sendMessage(MessageBuilder.failureMessage(Constant.VALIDATE_FAILED, verifyResult));
                return;
            }
            activity.mHandler.sendMessage(MessageBuilder.resultMessage(Constant.VALIDATE_SUCCESS, verifyResult));
        } catch (Exception e) {
            activity.mHandler.sendMessage(MessageBuilder.errorMessage(Constant.VALIDATE_ERROR, e, "验证失败"));
        }
    }
}
