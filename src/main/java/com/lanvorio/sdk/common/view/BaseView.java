/*
 * A horizontal row with a nine-patch background loaded from assets: the normal image shows at rest
 * and the pressed image while touched. It holds an icon ImageView and a TextView. The constructor
 * only builds these views and their layout params. setIcon and setContent attach them, so the
 * order of those calls sets the order of the children. Each setter adds its view again when
 * called, and Android rejects adding a view that already has a parent, so each should be called at
 * most once.
 */
package com.lanvorio.sdk.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvorio.sdk.common.utils.DensityUtil;
import com.lanvorio.sdk.common.utils.NinePatchUtils;

// 基本界面
public class BaseView extends LinearLayout {

    /**
     * Root directory of the image assets inside the APK's assets folder.
     */
    public static final String ADV_PIC = "zpay/"; // 图片资源根目录
    private Context mContext;
    private ImageView iconView;
    private TextView contentView;



    private LinearLayout.LayoutParams iconParams ;
    private LinearLayout.LayoutParams contentParams ;
    /**
     * Protected so that subclasses can reuse the decoded images for their own state backgrounds.
     */
    protected   Drawable normalDrawable;
    protected  Drawable selectDrawable ;

    public BaseView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mContext = context;

        normalDrawable = NinePatchUtils.
                decodeDrawableFromAsset(mContext, ADV_PIC
                        + "list_selector_background_default.9.png");
        selectDrawable = NinePatchUtils.
                decodeDrawableFromAsset(mContext, ADV_PIC
                        + "list_selector_background_pressed.9.png");
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Adds 5dp of top and bottom padding, converted to pixels for the screen density.
        setPadding(0, DensityUtil.convertDIP2PX(mContext,5), 0, DensityUtil.convertDIP2PX(mContext,5));

        // Combines the two decoded images into a state list so that touch feedback needs no XML
        // resource.
        this.setBackgroundDrawable(addStateDrawable(normalDrawable,selectDrawable));
        iconView = new ImageView(mContext);
        contentView = new TextView(mContext);
        contentView.setTextSize(18);
        contentView.setTextColor(Color.BLACK);
        // The icon is a fixed 50dp square with 10dp side margins and 5dp vertical margins.
        iconParams = new LinearLayout.LayoutParams(
                DensityUtil.convertDIP2PX(getContext(),50),
                DensityUtil.convertDIP2PX(getContext(),50));
        iconParams.setMargins(
                DensityUtil.convertDIP2PX(getContext(), 10),
                DensityUtil.convertDIP2PX(getContext(),5),
                DensityUtil.convertDIP2PX(getContext(), 10),
                DensityUtil.convertDIP2PX(getContext(),5));

        // The text takes the full remaining width and wraps its height to the text.
        contentParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        contentParams.setMargins(
                DensityUtil.convertDIP2PX(getContext(),10),
                DensityUtil.convertDIP2PX(getContext(),5),
                DensityUtil.convertDIP2PX(getContext(),10),
                DensityUtil.convertDIP2PX(getContext(),5));

    }

    public void setIcon(Drawable icon) {

        if (iconView != null) {
            iconView.setImageDrawable(icon);

            // Adds the icon after any child already present, so it leads the row only when setIcon
            // runs before setContent.
            addView(iconView, iconParams);

        } else {
            throw  new RuntimeException("请先初始化");
        }

    }

    public void setContent(String content) {
        if(contentView != null){
            contentView.setText(content);
            addView(contentView,contentParams);
        }else {
            throw  new RuntimeException("请先初始化");
        }

    }



    /**
     * A StateListDrawable uses the first state set that matches. The pressed entry must come
     * first: a pressed view is also enabled, so the enabled entry would otherwise always win. The
     * empty set catches disabled views.
     */
    public StateListDrawable addStateDrawable(Drawable normalDrawable,
                                              Drawable selectDrawable) {

        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[] { android.R.attr.state_pressed }, selectDrawable);
        bg.addState(new int[] { android.R.attr.state_enabled }, normalDrawable);
        bg.addState(new int[] {}, normalDrawable);
        return bg;
    }

}
