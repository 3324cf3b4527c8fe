package com.pribetra.plugin.activity.logic;

import com.pribetra.plugin.activity.Constant;
import com.pribetra.plugin.common.PribetraResult;
import com.pribetra.plugin.common.MessageBuilder;

/*
 *log提交任务
 */
final class LogSubmitTask implements Runnable{
    private final String logMessage;
    private final Integer logCode;
	
	private LogicWeChatNotityActivity activity;

	/**
	 * logCode must not be null: run() unboxes it, and the resulting exception is caught and
	 * reported as REPORT_BUG_FAIL.
	 */
	LogSubmitTask(LogicWeChatNotityActivity activity, String logMessage, Integer logCode) {
		this.activity = activity;
        this.logMessage = logMessage;
        this.logCode = logCode;
	}

	@Override
	public final void run() {
        try {
        	// Needs a non-null logCode; a null value throws on unboxing and ends up in the catch
        	// block below.
        	PribetraResult logResult = activity.controller.submitLog(logMessage, logCode.intValue());
            if (logResult.hasError()) {
                activity.mHandler.sendMessage(MessageBuilder.failureMessage(Constant.REPORT_BUG_FAIL, logResult));
                return;
            }
            activity.mHandler.sendMessage(MessageBuilder.resultMessage(Constant.REPORT_BUG_SUCCESS, logResult));
        } catch (Exception e) {
            // A thrown exception and an error result both use REPORT_BUG_FAIL, so the handler
            // cannot tell them apart.
            activity.mHandler.sendMessage(MessageBuilder.errorMessage(Constant.REPORT_BUG_FAIL, e, "提交日志信息失败"));
        }
    }
}
