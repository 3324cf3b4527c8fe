package com.lanvorio.sdk.common.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.lanvorio.sdk.IThirdCallback;
import com.lanvorio.sdk.ThirdActivity;
import com.lanvorio.sdk.ThirdApi;
import com.lanvorio.sdk.common.ThirdInfo;
import com.lanvorio.sdk.common.constants.ThirdResult;
import com.lanvorio.sdk.common.event.IThirdEngineEvent;
import com.lanvorio.sdk.common.view.ThirdEngineDialog;
import com.lanvorio.sdk.common.view.ViewFactory;
import com.lanvorio.sdk.wx.ActivityCallback;

import java.util.Map;

/**
 * Starts a payment: the cashier (pay without a type) or ThirdActivity for a given type, and hands
 * the caller's callback to that activity.
 */
public class ThirdManager {

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static ThirdManager instance;

    /** The callback of the latest pay, handed to ThirdActivity when it registers. */
    private volatile IThirdCallback callback;
    /** Shown on ThirdActivity while the order is fetched. */
    private ProgressDialog loading;

    private ThirdManager() {
    }

    /**
     * Synchronized so two first callers cannot create two managers.
     */
    public static synchronized ThirdManager getInstance() {
        if (instance == null) {
            instance = new ThirdManager();
        }
        return instance;
    }

    /**
     * The cashier: a dialog with the price and the pay options. Runs on a thread with a Looper
     * (PayTask). isScan is not read.
     */
    public void pay(Context context, Map params, IThirdCallback callback, boolean isScan) {
        CashierEvent event = new CashierEvent(context, params, callback, isScan);
        // The dialog is set on the event before show, because pay and close dismiss it through
        // event.dialog.
        event.dialog = new ThirdEngineDialog.Builder(context)
                .create(ViewFactory.getPayOptionsView(context), (String) params.get(ThirdApi.MONEY), event);
        event.dialog.show();
    }

    /**
     * Pays with the given type: starts ThirdActivity with a ThirdInfo built from the params as the
     * "payInfo" extra. isScan is not read.
     */
    public void pay(Context context, Map params, IThirdCallback callback, String payType, boolean isScan) {
        // Keys missing from params leave null fields. SIGN is copied as given and not computed
        // here.
        ThirdInfo info = new ThirdInfo();
        info.setPartnerId((String) params.get(ThirdApi.CHANNEL_ID));
        info.setAppId((String) params.get(ThirdApi.APP_ID));
        info.setQd((String) params.get(ThirdApi.QD));
        info.setKey((String) params.get(ThirdApi.KEY));
        info.setMoney((String) params.get(ThirdApi.MONEY));
        info.setPriciePointName((String) params.get(ThirdApi.PRICE_POINT_NAME));
        info.setPriciePointDec((String) params.get(ThirdApi.PRICE_POINT_DESC));
        info.setCpparam((String) params.get(ThirdApi.CP_PARAM));
        info.setSign((String) params.get(ThirdApi.SIGN));
        info.setAppName((String) params.get(ThirdApi.APP_NAME));
        info.setPackageName((String) params.get(ThirdApi.PACKAGE_NAME));
        info.setPayType(payType);
        // Overwrites any earlier callback, so the next ThirdActivity gets only the latest pay's
        // callback.
        this.callback = callback;

        Intent intent = new Intent(context, ThirdActivity.class);
        intent.putExtra("payInfo", info);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Called by ThirdActivity.onCreate (main thread): hands it the caller's callback and shows the
     * loading dialog on it while the order is fetched.
     */
    public void setThirdCallback(ActivityCallback activityCallback) {
        // This is the callback stored by the latest typed pay, null if none ran yet.
        activityCallback.setPayCallback(callback);
        // A ProgressDialog needs an Activity window. Other callbacks get the pay callback but no
        // dialog.
        if (activityCallback instanceof Activity) {
            ProgressDialog dialog = new ProgressDialog((Activity) activityCallback);
            dialog.setMessage("正在获取订单...");
            dialog.setCancelable(false);
            dialog.show();
            loading = dialog;
        }
    }

    /** Dismisses the loading dialog, if one is shown. */
    public void closeLoading() {
        // loading is not cleared after dismiss, so a later call dismisses the same dialog again.
        if (loading != null) {
            loading.dismiss();
        }
    }

    /** The cashier's choices: WeChat or Alipay go on as the typed pay, close cancels. */
    private final class CashierEvent implements IThirdEngineEvent {
        private final Context context;
        private final Map params;
        private final IThirdCallback callback;
        private final boolean isScan;
        ThirdEngineDialog dialog;

        CashierEvent(Context context, Map params, IThirdCallback callback, boolean isScan) {
            this.context = context;
            this.params = params;
            this.callback = callback;
            this.isScan = isScan;
        }

        @Override
        public void pay(int event) {
            // Any other event value does nothing and leaves the cashier open.
            if (event == WX_EVENT) {
                dialog.dismiss();
                ThirdManager.this.pay(context, params, callback, ThirdApi.TYPE.TYPE_WECHAT, isScan);
            } else if (event == ALIPAY_EVENT) {
                dialog.dismiss();
                ThirdManager.this.pay(context, params, callback, ThirdApi.TYPE.TYPE_ALIPAY, isScan);
            }
        }

        @Override
        public void close() {
            dialog.dismiss();
            // Closing the cashier reports TYPE_PAY_CANCEL through onPayFailed; onPaySuccess is
            // never called from here.
            callback.onPayFailed(ThirdResult.TYPE_PAY_CANCEL);
        }
    }
}
