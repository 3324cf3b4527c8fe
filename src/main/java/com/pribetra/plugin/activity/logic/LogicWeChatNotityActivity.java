/*
 * Holds the pay page's flow as a chain of steps: version info, tokenId check, submit, opening the
 * pay app, then a status query on return. Each step's task is given this activity and started
 * through run(), which shows the loading dialog first. release() hides the dialog again. initViews
 * must run before initListeners and any step, because it creates loadingDialog, and initData must
 * run before a back press, because it creates mHandler. The outcome leaves only through
 * notifyStatus, as a result intent followed by finish.
 */
package com.pribetra.plugin.activity.logic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.pribetra.plugin.activity.Constant;
import com.pribetra.plugin.data.VersionInfo;
import com.pribetra.plugin.manager.PayManager;
import com.pribetra.plugin.util.Log;
import com.pribetra.plugin.util.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

/*
 * 支付页面的逻辑: 版本信息 -> 校验tokenId -> 提交支付 -> 拉起支付应用 -> 回到页面后查询支付结果;
 */
public class LogicWeChatNotityActivity extends Activity {
    private static final String TAG = "LogicWeChatNotityActivity";

    // 日志级别, 与 android.util.Log 的取值相同;
    static final int LEVEL_VERBOSE = android.util.Log.VERBOSE;
    /**
     * These values are what notifyResult compares against the levels in supportedTypes.
     */
    static final int LEVEL_DEBUG = android.util.Log.DEBUG;
    static final int LEVEL_INFO = android.util.Log.INFO;
    static final int LEVEL_WARN = android.util.Log.WARN;
    static final int LEVEL_ERROR = android.util.Log.ERROR;
    static final int LEVEL_ASSERT = android.util.Log.ASSERT;

    protected WebView webView;
    View progressView;
    private ProgressDialog loadingDialog;
    protected PayManager controller;
    PayResultHandler mHandler;
    protected String tokenId;
    protected int agentId;
    protected String agentBillId;
    protected String payType;
    protected String tradeId;
    protected int resumeCount;
    /**
     * Set once startPayApp has handed the link to another app.
     */
    protected boolean paying;
    /**
     * True from onStop until the next onStart, meaning the page is not visible.
     */
    boolean stopped;
    boolean cancelled;
    boolean appLaunched;
    VersionInfo versionInfo;
    // 服务器要求提交的日志级别;
    List<Integer> supportedTypes = new ArrayList<>();

    /**
     * webView must already be assigned; the loadingDialog created here is used by run() and
     * release().
     */
    protected void initViews() {
        webView.setWebViewClient(new PayWebViewClient(this));
        webView.setWebChromeClient(new PayWebChromeClient(this));
        progressView = new ProgressBar(this);
        progressView.setVisibility(View.GONE);
        // The progress bar is laid over the content but starts hidden.
        addContentView(progressView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("正在处理, 请稍候...");
    }

    protected void initData() {
        mHandler = new PayResultHandler(this);
    }

    /**
     * Depends on initViews having created loadingDialog.
     */
    protected void initListeners() {
        loadingDialog.setOnCancelListener(new DialogCancelListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    public void onBackPressed() {
        // The default back handling is skipped; the handler gets WEBVIEW_GOBACK and decides what
        // back means.
        mHandler.sendEmptyMessage(Constant.WEBVIEW_GOBACK);
    }

    protected void startPay() {
        run(new VersionTask(this));
    }

    void checkTokenId() {
        run(new VerifyTask(this));
    }

    void onTokenValid() {
        run(new SubmitTask(this));
    }

    protected void queryPayStatus() {
        run(new QueryTask(this));
    }

    /**
     * The dialog is shown on the calling thread before the task goes to the executor, so callers
     * must be on the main thread.
     */
    private void run(Runnable task) {
        loadingDialog.show();
        TaskExecutor.execute(task);
    }

    protected void release() {
        loadingDialog.dismiss();
    }

    void startAlipay(String param) {
        startPayApp(param);
    }

    // 由对应的应用打开 weixin:/alipays:/alipayqr: 链接, 回到页面时查询支付结果;
    void startPayApp(String link) {
        try {
            // paying becomes true only after startActivity succeeds; if no app handles the link,
            // the page answers "-1" and finishes.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            paying = true;
        } catch (ActivityNotFoundException e) {
            notifyStatus("-1", "未安装可以支付的应用");
        }
    }

    void onLoadError(String message) {
        Log.logError(TAG, message);
        notifyStatus(message);
    }

    void notifyResult(String log, int level) {
        // With an empty supportedTypes list, no log is submitted.
        if (supportedTypes.contains(level)) {
            TaskExecutor.execute(new LogSubmitTask(this, log, level));
        }
    }

    /**
     * For example, "fail" with tokenId t1, agentId 3 and agentBillId b1 gives "fail tokenId:t1
     * agentId:3 agentBillId:b1".
     */
    String buildLog(String message) {
        return message + " tokenId:" + tokenId + " agentId:" + agentId + " agentBillId:" + agentBillId;
    }

    protected void notifyStatus(String code, String message) {
        Intent data = new Intent();
        data.putExtra("respCode", code);
        data.putExtra("respMessage", message);
        // The result code is Constant.RESULTCODE for every outcome; success or failure is told by
        // the respCode extra.
        setResult(Constant.RESULTCODE, data);
        finish();
    }

    protected void notifyStatus(String message) {
        // "-1" is the failure code used when only a message is given.
        notifyStatus("-1", message);
    }
}
