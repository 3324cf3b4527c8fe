package com.pribetra.plugin.activity.logic;

import com.pribetra.plugin.activity.Constant;
import com.pribetra.plugin.common.PribetraResult;
import com.pribetra.plugin.common.MessageBuilder;

/*
 * 版本信息获取任务
 */
final class VersionTask implements Runnable{
	
	private LogicWeChatNotityActivity activity;

	VersionTask(LogicWeChatNotityActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs off the UI thread; each outcome becomes exactly one handler message.
	 */
	@Override
	public final void run() {
        try {
        	PribetraResult versionResult = activity.controller.checkVersion();
            // An error result is still delivered as a result message (VERSION_FAILED), so the
            // handler receives its fields.
            if (versionResult.hasError()) {
                activity.mHandler.sendMessage(MessageBuilder.resultMessage(Constant.VERSION_FAILED, versionResult));
                return;
            }
            activity.mHandler.sendMessage(MessageBuilder.resultMessage(Constant.VERSION_SUCCESS, versionResult));
        } catch (Exception e) {
            // Exceptions are caught here so that a failure reaches the UI as VERSION_ERROR and does
            // not end the thread.
            activity.mHandler.sendMessage(MessageBuilder.errorMessage(Constant.VERSION_ERROR, e, "版本信息获取错误!"));
        }
    }
}
