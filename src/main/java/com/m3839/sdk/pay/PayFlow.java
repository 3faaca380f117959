/*
 * Runs one payment on screen: start shows the pay dialog, the SubmitPayPresenter reports the
 * submit outcome through the PaySubmitView methods, and a successful submit hands the order to a
 * channel handler picked by payChannel. When the platform finishes, platformCallback closes the
 * open dialogs and shows a result dialog; a submit error instead ends the flow at once through
 * finishListener. The dialog fields are state shared by these callbacks, and start must run first
 * because each callback dismisses payDialog.
 */
package com.m3839.sdk.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.flow.IFlow;
import com.m3839.sdk.common.flow.IFlowFinishListener;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.ToastUtil;
import com.m3839.sdk.login.HykbLogin;
import com.m3839.sdk.login.LoginManager;
import com.m3839.sdk.pay.ui.PayDialog;
import com.m3839.sdk.pay.ui.PayLimitDialog;
import com.m3839.sdk.pay.ui.PayResultDialog;
import com.m3839.sdk.pay.ui.PayRetryDialog;

public class PayFlow implements IFlow, PaySubmitView {

    public final Activity activity;

    public PayDialog payDialog;
    /**
     * Created on the first popup and then reused, with its callback set only once.
     */
    public PayLimitDialog limitDialog;
    public PayRetryDialog retryDialog;
    public PayResultDialog resultDialog;

    public final PayInfo payInfo;
    public final SubmitPayPresenter presenter;
    public final PayConfig config;
    public final IFlowFinishListener<PayResult> finishListener;
    public final PayPlatformHandler platformHandler;
    /**
     * Field initializers run before the constructor body, so this callback already exists when it
     * is passed to PayPlatformHandler.
     */
    public final PayPlatformHandler.PayPlatformCallback platformCallback = new PayPlatformHandler.PayPlatformCallback() {
        @Override
        public void onFinish(PayResult result) {
            // A payment's result closes the pay and retry dialogs and shows the result dialog.
            payDialog.dismiss();
            if (retryDialog != null) {
                retryDialog.dismiss();
            }
            // A new result dialog is built for each finish, wired back to this flow through
            // PayResultHandler.
            resultDialog = new PayResultDialog();
            resultDialog.config = config;
            resultDialog.result = result;
            resultDialog.resultCallback = new PayResultHandler(PayFlow.this);
            resultDialog.show(activity);
        }
    };

    /**
     * Lets the limit dialog's buttons reach this flow.
     */
    public static class PayDialogHandler implements PayLimitDialog.PayLimitCallback {
        public final PayFlow flow;

        public PayDialogHandler(PayFlow flow) {
            this.flow = flow;
        }
    }

    public PayFlow(Activity activity,
                   PayConfig config,
                   PayInfo payInfo,
                   IFlowFinishListener<PayResult> finishListener) {
        this.activity = activity;
        this.payInfo = payInfo;
        this.config = config;
        this.finishListener = finishListener;

        this.presenter = new SubmitPayPresenter(this);
        this.platformHandler = new PayPlatformHandler(activity, payInfo, platformCallback);
    }

    /**
     * Reports the result's own code and message; a null finishListener makes this a no-op.
     */
    public static void notifyFinish(PayFlow flow, PayResult result) {
        if (flow.finishListener != null) {
            flow.finishListener.onFlowFinish(result, result.code, result.msg);
        }
    }

    public void start() {
        PayDialog dialog = new PayDialog();
        payDialog = dialog;
        PayDialogCallback payCallback = new PayDialogCallback(this);
        dialog.viewCallback = payCallback;
        dialog.platformHandler = platformHandler;
        dialog.showWithInfo(activity, payInfo, config);
    }

    @Override
    public void onSubmitSuccess(PayPopInfo info) {
        PayPlatformHandler handler = platformHandler;
        handler.orderId = info.orderId;
        handler.payChannel = info.payChannel;
        // pick the platform that matches the channel returned by the server
        if (TextUtils.equals(handler.payChannel, "wechatH5")) {
            handler.channelHandler = new WebPayHandler();
        } else if (TextUtils.equals(info.payChannel, "alipay")) {
            handler.channelHandler = new AlipayHandler();
        }
        // A destroyed handler only logs; the order id and channel are still recorded on it.
        if (handler.destroyed) {
            LogUtils.i("PayPlatformHandler", "is Destroyed yes");
        } else {
            handler.fromBackground = true;
            // Any other channel leaves channelHandler as it was, so with no earlier handler
            // nothing is paid and no callback follows.
            PayChannelHandler platform = handler.channelHandler;
            if (platform != null) {
                platform.pay(handler.activity, info, new PayPlatformStatusCallback(handler));
            }
        }
    }

    @Override
    public void onSubmitError(int code, String msg) {
        payDialog.dismiss();
        ToastUtil.showToast(msg);

        // platform and payChannel stay null in this result since no channel was reached.
        PayResult result = new PayResult();
        result.payInfo = payInfo;
        result.code = code;
        result.msg = msg;

        if (finishListener != null) {
            finishListener.onFlowFinish(result, code, msg);
        }
    }

    @Override
    public void showPopup(PayPopInfo info) {
        // The pay dialog is closed before the limit dialog opens, so the two are not shown
        // together.
        payDialog.dismiss();
        if (limitDialog == null) {
            limitDialog = new PayLimitDialog();
            limitDialog.callback = new PayDialogHandler(this);
        }
        limitDialog.showPayLimit(activity, info, payInfo);
    }

    @Override
    public void onAuthError(int code, String message) {
        payDialog.dismiss();
        // The user is logged out first, then a login-limit dialog shows the server message with
        // exit and login-reset buttons carrying codes 20003 and 20005.
        HykbLogin.logout(activity);
        LoginManager.getInstance().showLoginLimitDialog(message,
                CommonMananger.getInstance().getContext().getString(R.string.hykb_common_exit),
                20003,
                CommonMananger.getInstance().getContext().getString(R.string.hykb_common_login_reset),
                20005);
    }

    public void showNetworkBadDialog() {

    }

    @Override
    public boolean isFinishing() {
        return activity.isFinishing();
    }

}
