/*
 * Shows a retry screen for a failed payment with the goods name and price, and starts the payment
 * again through its platform handler. PayResultDialog sets payInfo, platformHandler and callback
 * before showing it, and calls initUI again when it reuses the instance. Closing reports a
 * retry-close result to the flow through the PayRetryHandler's resultCallback, and destroying the
 * dialog detaches the platform handler.
 */
package com.m3839.sdk.pay.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.dialog.AbstractNoneDialog;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.pay.R;
import com.m3839.sdk.pay.PayFlow;
import com.m3839.sdk.pay.PayInfo;
import com.m3839.sdk.pay.PayMarker;
import com.m3839.sdk.pay.PayResult;
import com.m3839.sdk.pay.PayPlatformHandler;
import com.m3839.sdk.pay.PayRetryHandler;

/**
 * Retry dialog. Each time its view is built it restarts payment through the platform handler, so
 * calling initUI again also starts a new payment attempt.
 */
public class PayRetryDialog extends AbstractNoneDialog {

    public ImageView closeIconView;
    public TextView goodsNameView;
    public TextView payMoneyView;

    /**
     * Order shown and reported on close; when null the labels keep their layout text.
     */
    public PayInfo payInfo;

    /**
     * Typed as PayMarker but cast to PayPlatformHandler in initUI and onDestroy, so it must be
     * that class when set.
     */
    public PayMarker platformHandler;

    /**
     * Must be a PayRetryHandler when set; its resultCallback leads to the flow.
     */
    public PayRetryCallback callback;

    public interface PayRetryCallback {

    }

    @Override
    public int getLayoutId() {
        return R.layout.hykb_pay_dialog_pay_retry;
    }

    @Override
    public boolean isBanKeyCodeBack() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        LogUtils.i(TAG, "initView");

        closeIconView = findViewById(R.id.iv_pay_close);
        goodsNameView = findViewById(R.id.tv_goods_name);
        payMoneyView = findViewById(R.id.tv_pay_money);
    }

    @Override
    public void initUI() {
        super.initUI();
        LogUtils.i(TAG, "initUI");
        // 更新数据即可达到刷新的效果
        if (payInfo != null) {
            LogUtils.i(TAG, "payInfo != null");
            goodsNameView.setText(payInfo.goodsName);
            // The integer amount follows a currency sign, e.g. 6 shows as ¥ 6.
            payMoneyView.setText(String.format("\u00a5 %d", payInfo.money));
        } else {
            LogUtils.i(TAG, "payInfo == null");
        }

        // Since initUI can run again on reuse, the close listener is set again each time, and it
        // reads payInfo at click time.
        closeIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing ends the flow with the retry-close code; without a callback the dialog
                // only dismisses.
                PayResult result = new PayResult();
                result.payInfo = payInfo;
                CommonRespCodeBean sdkRespCodeBean =
                        CommonRespCodeBean.errorPayRetryDialogClose();
                result.code = sdkRespCodeBean.getCode();
                result.msg = sdkRespCodeBean.getMsg();
                if (callback != null) {
                    PayFlow.notifyFinish(((PayRetryHandler) callback).resultCallback.flow, result);
                }
                dismiss();
            }
        });

        // 初始化调用支付
        if (platformHandler != null) {
            ((PayPlatformHandler) platformHandler).bindDescView(null);
        }
    }

    /**
     * 释放支付处理器持有的回调与消息
     */
    @Override
    public void onDestroy() {
        // The platform handler is marked released and its listener and pending messages are cleared,
        // so a late payment callback does not reach a destroyed dialog.
        if (platformHandler != null) {
            PayPlatformHandler handler = (PayPlatformHandler) platformHandler;
            handler.destroyed = true;
            handler.listener = null;
            handler.queryHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

}
