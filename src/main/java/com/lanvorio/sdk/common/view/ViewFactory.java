/*
 * Builds the cashier's option list: a vertical layout with a WeChat row and an Alipay row, each
 * filling the width. A row's click reads the static payEngineEvent when the click happens, not
 * when the row is built. So clicks go to whichever event was stored last, and setPayEngineEvent
 * must have been called before any click.
 */
package com.lanvorio.sdk.common.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.lanvorio.sdk.common.event.IThirdEngineEvent;
import com.lanvorio.sdk.common.utils.NinePatchUtils;

/** Builds the cashier's views. */
public class ViewFactory {

    /** The event of the latest cashier (set by ThirdEngineDialog.Builder.create), read on click. */
    private static volatile IThirdEngineEvent payEngineEvent;

    private ViewFactory() {
    }

    /**
     * The field is volatile so a click on the main thread sees an event stored from another
     * thread.
     */
    public static void setPayEngineEvent(IThirdEngineEvent event) {
        payEngineEvent = event;
    }

    /**
     * The pay options: a row for WeChat and one for Alipay, whose clicks call the stored event's
     * pay(WX_EVENT) and pay(ALIPAY_EVENT).
     */
    public static View getPayOptionsView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(optionRow(context, "zpay_wx.png", "微信支付", IThirdEngineEvent.WX_EVENT),
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layout.addView(optionRow(context, "zpay_ali.png", "支付宝支付", IThirdEngineEvent.ALIPAY_EVENT),
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /**
     * The icon path is BaseView.ADV_PIC followed by the file name; the decoder returns null when
     * the asset can't be read.
     */
    private static BaseView optionRow(Context context, String icon, String text, final int event) {
        BaseView row = new BaseView(context, null);
        row.setIcon(NinePatchUtils.decodeDrawableFromAsset(context, BaseView.ADV_PIC + icon));
        row.setContent(text);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event value is captured per row, and the listener is looked up at click
                // time.
                payEngineEvent.pay(event);
            }
        });
        return row;
    }

    /** A divider. */
    public static class LineView {

        private LineView() {
        }

        /**
         * A bare View with only a background colour; the caller supplies its size through layout
         * params.
         */
        public static View getLineView(Context context, int colour) {
            View line = new View(context);
            line.setBackgroundColor(colour);
            return line;
        }
    }
}
