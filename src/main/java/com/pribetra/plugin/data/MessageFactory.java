/*
 * Obtains pooled android Message objects with the given what and obj and no target Handler.
 */
package com.pribetra.plugin.data;

import android.os.Message;

public final class MessageFactory {
    private MessageFactory() {
    }

    public static Message build(int what, Object obj) {
        return Message.obtain(null, what, obj);
    }
}
