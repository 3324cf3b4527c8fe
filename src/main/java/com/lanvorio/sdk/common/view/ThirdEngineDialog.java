/*
 * A modal payment dialog built entirely in code: a title bar with a close button, a price row,
 * gray separator lines, a view supplied by the caller, and a contact-number row. The layout pieces
 * are static fields that the constructor rebuilds each time. Builder.create stores the event,
 * constructs the dialog, adds the caller's view, stacks the rows and sizes the window to 80% of
 * the screen width. Because the pieces and the event are static, creating a new dialog replaces
 * what every existing instance refers to.
 */
package com.lanvorio.sdk.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvorio.sdk.common.event.IThirdEngineEvent;
import com.lanvorio.sdk.common.log.Logger;
import com.lanvorio.sdk.common.log.LoggerFactory;
import com.lanvorio.sdk.common.utils.DensityUtil;
import com.lanvorio.sdk.common.utils.NinePatchUtils;

/**
 * @description 全局计费的悬浮窗口
 */

public class ThirdEngineDialog extends Dialog   {
    /**
     * Set by Builder.create. The close listener reads it when clicked, so it notifies the event of
     * the latest create call.
     */
    static IThirdEngineEvent payEvent;
    private static Logger logger = LoggerFactory
            .getInstance(ThirdEngineDialog.class.getSimpleName());


    public static final String ADV_PIC = "zpay/"; // 图片资源根目录
    static LinearLayout contentLayout;
    static RelativeLayout titleLayout;
    static RelativeLayout priceLayout;

    static LinearLayout customContainer;
    static LinearLayout phoneLayout;

    static LinearLayout.LayoutParams titleParams;
    static LinearLayout.LayoutParams phoneParams;
    static LinearLayout.LayoutParams customParams;

    static TextView priceText;

    private static ImageView closeButton;

    /**
     * The listener only calls payEvent.close() and does not dismiss the dialog itself. A dialog
     * built without the Builder has no event, so a click throws NullPointerException.
     */
    private static View.OnClickListener closeListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            payEvent.close();
        }
    };


    /**
     * 初始化收银台界面布局
     * @param context
     */
    public ThirdEngineDialog(Context context) {
        super(context);
        // Must run before any content is added to the window, because Android accepts window
        // features only before content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Back presses and touches outside are ignored, so the close button is the only way out
        // offered here.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        // Each construction replaces the static root layout, and create adds every row to it.
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundDrawable(NinePatchUtils
                .decodeDrawableFromAsset(context, ADV_PIC + "zpay_bg.9.png"));
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        titleParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        phoneParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        phoneParams.leftMargin = DensityUtil.convertDIP2PX(context, 5);
        phoneParams.topMargin = DensityUtil.convertDIP2PX(context, 10);
        phoneParams.rightMargin = DensityUtil.convertDIP2PX(context, 5);
        phoneParams.bottomMargin = DensityUtil
                .convertDIP2PX(context, 10);

        customParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);


        // Centers the contact text inside its row.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER;


        titleLayout = new RelativeLayout(getContext());
        TextView titleText = new TextView(getContext());
        titleText.setPadding(DensityUtil.convertDIP2PX(context, 5),
                DensityUtil.convertDIP2PX(context, 10), DensityUtil.convertDIP2PX(
                        context, 5), DensityUtil.convertDIP2PX(context, 10));
        titleText.setTextColor(Color.BLACK);
        titleText.setText("掌支付收银台");
        titleText.setTextSize(20);

        RelativeLayout.LayoutParams titleTxtParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleTxtParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleLayout.addView(titleText, titleTxtParams);
        // 关闭按钮
        closeButton = new ImageView(getContext());
        closeButton.setTag("close");
        closeButton.setPadding(0, DensityUtil.convertDIP2PX(context, 2),
                DensityUtil.convertDIP2PX(context, 2), DensityUtil.convertDIP2PX(context, 2));
        closeButton.setMinimumWidth(DensityUtil.convertDIP2PX(context, 30));
        closeButton.setMinimumHeight(DensityUtil.convertDIP2PX(context, 30));
        closeButton.setImageDrawable(NinePatchUtils.decodeDrawableFromAsset(context, ADV_PIC + "zpay_close.png"));
        closeButton.setOnClickListener(closeListener);

        RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleLayout.addView(closeButton, closeButtonParams);

        // 价格布局

        priceLayout = new RelativeLayout(getContext());
        priceLayout.setGravity(Gravity.CENTER_VERTICAL);

        TextView priceTipsText = new TextView(getContext());
        priceTipsText.setTextColor(Color.BLACK);
        priceTipsText.setText("商品金额");
        priceTipsText.setTextSize(18);

        RelativeLayout.LayoutParams priceTipsParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        priceLayout.addView(priceTipsText, priceTipsParams);

        // Right-aligned with a 10dp right margin, and left empty until create writes the formatted
        // amount into it.
        priceText = new TextView(getContext());
        priceText.setTextColor(Color.RED);
        priceText.setTextSize(20);
        priceText.setGravity(Gravity.RIGHT);

        RelativeLayout.LayoutParams priceTextParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        priceTextParams.rightMargin = DensityUtil.convertDIP2PX(context, 10);
        priceTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        priceLayout.addView(priceText, priceTextParams);

        //SDK接入方的自定义布局

        customContainer = new LinearLayout(getContext());
        customContainer.setOrientation(LinearLayout.HORIZONTAL);
        customContainer.setGravity(Gravity.CENTER);

        phoneLayout = new LinearLayout(getContext());
        phoneLayout.setOrientation(LinearLayout.HORIZONTAL);
        phoneLayout.setGravity(Gravity.CENTER);

        TextView phoneText = new TextView(getContext());
        phoneText.setTextColor(Color.BLACK);
        phoneText.setText("客服电话:0000-00000000");
        phoneText.setTextSize(18);

        phoneLayout.addView(phoneText, textParams);
    }

    public static class Builder {
        private Context context;

        /**
         * @param context --sdk调用处必传递activity上下文
         */
        public Builder(Context context) {
            this.context = context;
        }


        /**
         * 创建不带取消和确定按钮的对话框
         */
        public ThirdEngineDialog create(View view, String amount, IThirdEngineEvent event) {
            // The constructor must run before customContainer is used, because it creates that
            // container; on the first call the field is still null.
            payEvent = event;
            ViewFactory.setPayEngineEvent(payEvent);
            ThirdEngineDialog dialog = new ThirdEngineDialog(context);
            // The view passed in must not already have a parent, or addView throws
            // IllegalStateException.
            customContainer.addView(view, new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            dialog.addContentView(contentLayout,
                    new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT));
            LinearLayout.LayoutParams priceParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            priceParams.leftMargin = DensityUtil.convertDIP2PX(context, 20);
            priceParams.topMargin = DensityUtil.convertDIP2PX(context, 10);
            priceParams.rightMargin = DensityUtil.convertDIP2PX(context, 20);
            priceParams.bottomMargin = DensityUtil.convertDIP2PX(context,
                    10);
            // The amount is parsed as an integer count of fen and divided by 100. For example,
            // "150" becomes 1.5 and shows "1.5 元", and "100" shows "1.0 元". Null or non-numeric
            // input throws NumberFormatException.
            float total = (Integer.parseInt(amount) / 100f);

            priceText.setText(total + " 元");
            // 计费标题栏
            contentLayout.addView(titleLayout, titleParams);
            contentLayout
                    .addView(
                            ViewFactory.LineView.getLineView(context, Color.GRAY),
                            new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                    DensityUtil.convertDIP2PX(context, 1)));
            // 价格布局
            contentLayout.addView(priceLayout, priceParams);
            contentLayout
                    .addView(
                            ViewFactory.LineView.getLineView(context, Color.GRAY),
                            new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                    DensityUtil.convertDIP2PX(context, 1)));
            // 内容布局
            contentLayout.addView(customContainer, customParams);
            contentLayout.addView(phoneLayout, phoneParams);

            final Window dialogWindow = dialog.getWindow();

            // A transparent window background leaves the nine-patch image as the only visible
            // frame.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);
            // For example, a 1080px-wide screen gives a dialog window 864px wide.
            lp.width = (int) (DensityUtil.getScreenWidth(context) * 0.8);
            dialogWindow.setAttributes(lp);
            dialog.setContentView(contentLayout);
            return dialog;
        }

    }

}
