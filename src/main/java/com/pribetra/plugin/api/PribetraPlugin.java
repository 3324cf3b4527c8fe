/*
 * Starts WeChatNotityActivity for a result, passing the four fields of a comma-separated pay
 * string as extras.
 */
package com.pribetra.plugin.api;

import android.app.Activity;
import android.content.Intent;

import com.pribetra.plugin.activity.WeChatNotityActivity;

public final class PribetraPlugin {
    public static final int REQUEST_CODE = 0x1022;

    private PribetraPlugin() {
    }

    /**
     * payInfo: "tokenId,agentId,billNo,payType"; the activity answers with Constant.RESULTCODE.
     */
    public static void pay(Activity activity, String payInfo) {
        // For example, "t1,3,b1,wx" gives tid t1, aid 3, bn b1 and pay_type wx. The second field
        // must parse as an int, and fewer than four fields throws.
        String[] params = payInfo.split(",");
        Intent intent = new Intent(activity, WeChatNotityActivity.class);
        intent.putExtra("tid", params[0]);
        intent.putExtra("aid", Integer.parseInt(params[1]));
        intent.putExtra("bn", params[2]);
        intent.putExtra("pay_type", params[3]);
        // The caller matches the answer in onActivityResult by REQUEST_CODE.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
