/*
 * Shows the outcome of a payment from a PayResult and lets the user retry, go back or reveal a
 * contact. initUI picks the success or failure style by result.code, fills the order fields and
 * wires the buttons: back finishes the flow with this result, and retry opens or refreshes the
 * flow's shared PayRetryDialog. resultCallback must be a PayResultHandler, whose flow holds the
 * activity, platform handler and retry dialog. config supplies the retry platforms and the contact
 * shown on demand.
 */
package com.m3839.sdk.pay.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.m3839.sdk.common.dialog.AbstractNoneDialog;
import com.m3839.sdk.common.util.DateUtils;
import com.m3839.sdk.common.util.ResourcesUtils;
import com.m3839.sdk.pay.R;
import com.m3839.sdk.pay.PayFlow;
import com.m3839.sdk.pay.PayRetryHandler;
import com.m3839.sdk.pay.PayResultHandler;
import com.m3839.sdk.pay.PayResult;
import com.m3839.sdk.pay.PayConfig;
import com.m3839.sdk.pay.QqCopyClickListener;

public class PayResultDialog extends AbstractNoneDialog {
    /**
     * Lists the platforms allowed to retry and holds the contact value; it must be set before the
     * contact prompt is tapped, which reads config.contact.
     */
    public PayConfig config;

    /**
     * Must be set with a non-null payInfo before initUI, which reads its code, message, platform,
     * channel and order fields.
     */
    public PayResult result;
    public PayResultCallback resultCallback;

    public ImageView statusIconView;
    public TextView statusTextView;
    public TextView orderIdView;
    public TextView goodsNameView;
    public TextView payMoneyView;
    public TextView timeReasonTitleView;
    public TextView timeOrReasonView;
    public TextView retryButton;
    public TextView backButton;
    public TextView contactProblemView;

    /**
     * 利用callback与PayFlow交互
     */
    public interface PayResultCallback {

    }

    @Override
    public int getLayoutId() {
        return R.layout.hykb_pay_dialog_pay_result;
    }

    @Override
    public boolean isBanKeyCodeBack() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        statusIconView = findViewById(R.id.iv_pay_status);
        statusTextView = findViewById(R.id.tv_pay_status);
        orderIdView = findViewById(R.id.tv_order_id);
        goodsNameView = findViewById(R.id.tv_goods_name);
        payMoneyView = findViewById(R.id.tv_pay_money);

        timeReasonTitleView = findViewById(R.id.tv_time_reason_title);
        timeOrReasonView = findViewById(R.id.tv_time_or_reason);

        retryButton = findViewById(R.id.tv_retry_btn);
        backButton = findViewById(R.id.tv_back_btn);
        contactProblemView = findViewById(R.id.tv_contact_problem);
    }

    @Override
    public void initUI() {
        super.initUI();

        // Fake bold makes the status text bold through the paint, with no bold typeface needed.
        statusTextView.getPaint().setFakeBoldText(true);
        // Code 9000 is the only success value; any other code gets the failure style with
        // result.msg as the reason.
        boolean isSuccess = result.code == 9000;
        // 显示支付结果状态
        if (isSuccess) {
            // 成功样式
            statusIconView.setImageResource(
                    ResourcesUtils.getDrawableId(getActivity(), "hykb_img_pay_success"));
            statusTextView.setTextColor(Color.parseColor("#23C268"));
            statusTextView.setText("支付成功");
            timeReasonTitleView.setText("支付时间");
            timeOrReasonView.setText(DateUtils.getCurrentTime());
            retryButton.setVisibility(View.GONE);
        } else {
            // Retry appears only on failure, when config lists retry platforms and result.platform
            // is non-empty and among them; a platform missing from config.retries, or an empty
            // one, hides it.
            if (config != null && config.retries != null && config.retries.size() > 0
                    && !TextUtils.isEmpty(result.platform)) {
                boolean onRetry = config.retries.contains(result.platform);
                if (onRetry) {
                    // 开启重试，展示再次尝试
                    retryButton.setVisibility(View.VISIBLE);
                } else {
                    // 没有重试，隐藏再次尝试
                    retryButton.setVisibility(View.GONE);
                }
            } else {
                retryButton.setVisibility(View.GONE);
            }

            // 失败样式
            statusIconView.setImageResource(
                    ResourcesUtils.getDrawableId(getActivity(), "hykb_img_pay_fail"));
            statusTextView.setTextColor(Color.parseColor("#333333"));
            statusTextView.setText("支付失败");
            timeReasonTitleView.setText("失败原因");
            timeOrReasonView.setText(result.msg);
        }

        orderIdView.setText(result.payInfo.cpOrderId);
        goodsNameView.setText(result.payInfo.goodsName);
        // money is formatted as an integer, e.g. 6 becomes 6元.
        payMoneyView.setText(String.format("%d元", result.payInfo.money));

        contactProblemView.setTextColor(Color.parseColor("#4E8bbb"));
        contactProblemView.setText("订单有疑问？");
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flow's retry dialog is created once and reused afterwards. Both branches
                // first set the platform handler's channel to this result's channel; the reuse
                // branch calls initUI again to refresh the labels and start a new attempt before
                // showing.
                if (resultCallback != null) {
                    PayResultHandler callback = (PayResultHandler) resultCallback;
                    if (callback.flow.retryDialog == null) {
                        // 创建重试dialog
                        callback.flow.retryDialog = new PayRetryDialog();
                        // The retry handler wraps this dialog's handler, which is how the retry
                        // dialog reaches the same flow.
                        callback.flow.retryDialog.callback = new PayRetryHandler(callback);

                        callback.flow.platformHandler.payChannel =
                                result.payChannel;
                        callback.flow.retryDialog.platformHandler = callback.flow.platformHandler;
                        callback.flow.retryDialog.payInfo = result.payInfo;
                        callback.flow.retryDialog.show(callback.flow.activity);
                    } else {
                        // 重试dialog已存在，更新数据，并重新展示
                        callback.flow.platformHandler.payChannel =
                                result.payChannel;
                        callback.flow.retryDialog.platformHandler = callback.flow.platformHandler;
                        callback.flow.retryDialog.payInfo = result.payInfo;
                        callback.flow.retryDialog.initUI();

                        callback.flow.retryDialog.show(callback.flow.activity);
                    }
                }
                // This dialog closes in every case, even without a callback, leaving any retry
                // dialog on screen.
                dismiss();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resultCallback != null) {
                    // Back finishes the flow with the payment result unchanged, whether success or
                    // failure.
                    PayFlow.notifyFinish(((PayResultHandler) resultCallback).flow, result);
                }
                dismiss();
            }
        });

        contactProblemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap swaps the short prompt for the full contact sentence; the transparent
                // highlight avoids a colored press background.
                contactProblemView.setTextColor(Color.parseColor("#666666"));
                contactProblemView.setHighlightColor(Color.parseColor("#00000000"));
                String qq = config.contact;
                String str = String.format("订单有疑问，可以联系QQ：%s", qq);
                // The span covers only the contact inside the sentence: the prefix before it is 13
                // characters, so a 5-character contact spans 13 to 18.
                int i = str.indexOf(qq);
                int size = i + qq.length();
                SpannableString ss = new SpannableString(str);
                ContactLinkSpan click = new ContactLinkSpan(new QqCopyClickListener(
                        PayResultDialog.this, qq));
                ss.setSpan(click, i, size, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                contactProblemView.setText(ss);
                // LinkMovementMethod lets the ClickableSpan receive taps; without it the span
                // would not react.
                contactProblemView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
    }

    /**
     * 联系客服
     */
    public class ContactLinkSpan extends ClickableSpan {
        public final View.OnClickListener clickListener;

        public ContactLinkSpan(View.OnClickListener listener) {
            clickListener = listener;
        }

        /**
         * Passes the tap to the listener, here a QqCopyClickListener built with this dialog and
         * the contact.
         */
        @Override
        public void onClick(View v) {
            clickListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The default link style is applied first and then overridden with the link color and
            // no underline.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#4E8bbb"));
            ds.setUnderlineText(false);
        }
    }
}
