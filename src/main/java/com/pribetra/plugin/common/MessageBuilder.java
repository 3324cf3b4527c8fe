/*
 * Builds the messages tasks send to PayResultHandler through MessageFactory, carrying either text
 * or a whole PribetraResult. The failure and error forms reduce to text only.
 */
package com.pribetra.plugin.common;

import android.os.Message;

import com.pribetra.plugin.data.MessageFactory;

/*
 * 任务发给 PayResultHandler 的消息;
 */
public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static Message textMessage(int what, String text) {
        return MessageFactory.build(what, text);
    }

    public static Message resultMessage(int what, PribetraResult result) {
        return MessageFactory.build(what, result);
    }

    // 失败消息只带服务器的提示文字;
    public static Message failureMessage(int what, PribetraResult result) {
        return textMessage(what, result.getMessage());
    }

    public static Message errorMessage(int what, Exception e, String text) {
        // For example, text "query failed: " and exception message "timeout" give "query failed:
        // timeout"; a null exception message is appended as "null".
        return textMessage(what, text + e.getMessage());
    }
}
