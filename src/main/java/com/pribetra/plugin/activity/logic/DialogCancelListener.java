/*
 * When the dialog is cancelled, dismisses it and sets the activity's cancelled flag so the
 * activity can tell the user backed out.
 */
package com.pribetra.plugin.activity.logic;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    private LogicWeChatNotityActivity activity;

    DialogCancelListener(LogicWeChatNotityActivity weChatActivity) {
        activity = weChatActivity;
    }

    public final void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        activity.cancelled = true;
    }
}
