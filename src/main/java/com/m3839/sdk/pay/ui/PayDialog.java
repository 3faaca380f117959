/*
 * Modal dialog that shows the goods and amount, lists the payable channels from PayConfig, and
 * submits the chosen one through the flow's presenter. Callers set platformHandler and
 * viewCallback, then call showWithInfo, which refuses to show unless the first configured channel
 * is wechatH5 or alipay. Once pay is tapped the dialog swaps its channel list for a loading line.
 * Its lifecycle drives the PayPlatformHandler: onResume restarts order polling after a return from
 * background and onDestroy stops it. Closing reports errorPayDialogClose through
 * PayFlow.notifyFinish before dismissing.
 */
package com.m3839.sdk.pay.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.dialog.AbstractNoneDialog;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.ConditionUtils;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.NetworkUtils;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.common.util.ToastUtil;
import com.m3839.sdk.pay.PayPlatformHandler;
import com.m3839.sdk.pay.PayChannel;
import com.m3839.sdk.pay.PayConfig;
import com.m3839.sdk.pay.PayFlow;
import com.m3839.sdk.pay.PayDialogCallback;
import com.m3839.sdk.pay.PayInfo;
import com.m3839.sdk.pay.PayMarker;
import com.m3839.sdk.pay.PayChannelItem;
import com.m3839.sdk.pay.PayResult;
import com.m3839.sdk.pay.PayChannelAdapter;
import com.m3839.sdk.pay.R;

import java.util.ArrayList;
import java.util.List;

public class PayDialog extends AbstractNoneDialog {
    public PayInfo payInfo;
    public PayConfig channelInfo;
    public PayChannelAdapter channelAdapter;

    public LinearLayout channelContainer;
    public LinearLayout loadingContainer;
    public TextView descView;

    public PayDialogCallback viewCallback;

    /**
     * Typed as PayMarker but cast to PayPlatformHandler wherever it is used, so any other
     * implementation would throw ClassCastException.
     */
    public PayMarker platformHandler;

    @Override
    public int getLayoutId() {
        return R.layout.hykb_pay_dialog_pay;
    }

    @Override
    public boolean isBanKeyCodeBack() {
        return true;
    }

    @Override
    public void initUI() {
        super.initUI();

        if (platformHandler != null) {
            PayPlatformHandler handler = (PayPlatformHandler) platformHandler;
            // A non-null view only wires up the handler's descView so channel status text can be
            // shown; it does not start polling.
            handler.bindDescView(super.view);
        }

        ImageView ivClose = findViewById(R.id.iv_pay_close);
        TextView tvGoodName = findViewById(R.id.tv_goods_name);
        TextView tvPayMoney = findViewById(R.id.tv_pay_money);
        channelContainer = findViewById(R.id.ll_pay_channels);
        ListView channelListView = findViewById(R.id.lv_pay_channels);
        TextView tvPayBtn = findViewById(R.id.tv_pay_btn);

        loadingContainer = findViewById(R.id.ll_open_loading);
        descView = findViewById(R.id.tv_open_desc);

        // The loading row starts hidden; the pay button swaps it in for the channel list.
        loadingContainer.setVisibility(View.GONE);

        tvGoodName.setText(payInfo.goodsName);
        // The amount is shown as a whole number, for example money 6 becomes "¥ 6".
        tvPayMoney.setText(String.format("¥ %d", payInfo.money));

        Activity activity = getActivity();
        List<PayChannelItem> dataList = new ArrayList<PayChannelItem>();
        if (channelInfo != null && channelInfo.channels != null) {
            for (int i = 0; i < channelInfo.channels.size(); i++) {
                String channelCode = channelInfo.channels.get(i);
                // 未匹配到的渠道按OTHER处理
                PayChannel channel = PayChannel.OTHER;
                for (PayChannel value : PayChannel.values()) {
                    if (value.code.equals(channelCode)) {
                        channel = value;
                        break;
                    }
                }
                // Only WX and ALIPAY produce rows, so OTHER and any other channel are left out;
                // each row keeps the raw config code, which is what submitPay later receives.
                switch (channel) {
                    case WX:
                        dataList.add(new PayChannelItem("hykb_icon_pay_channel_wechat", "微信支付", channelCode));
                        break;
                    case ALIPAY:
                        dataList.add(new PayChannelItem("hykb_icon_pay_channel_alipay", "支付宝支付", channelCode));
                        break;
                    default:
                        break;
                }
            }

            // The first row starts selected through its checked flag.
            if (dataList.size() > 0) {
                dataList.get(0).checked = true;
            }
        }

        channelAdapter = new PayChannelAdapter(activity, dataList);
        channelListView.setAdapter(channelAdapter);

        tvPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selected is read from the adapter at click time and may be null, in which case
                // the loading view still appears but nothing is submitted.
                PayChannelItem item = channelAdapter.selected;
                boolean isWeChatInstalled = AppUtils.isWeChatAvailable(getActivity());
                // This blocks only when WeChat is unavailable and the selected row's code equals
                // "wechatH5".
                if (!isWeChatInstalled && item != null &&
                        TextUtils.equals(item.code, "wechatH5")) {
                    ToastUtil.showToast(getActivity(), "您尚未安装微信，请先安装或选择其他支付方式");
                    return;
                }


                // 快速点击不触发支付请求
                if (ConditionUtils.isFastDoubleClick()) {
                    return;
                }

                if (!NetworkUtils.isConnected(getActivity())) {
                    ToastUtil.showToast(getActivity(), CommonMananger.getInstance().getContext().getString(R.string.hykb_common_network_bad));
                    return;
                }

                //提交支付
                channelContainer.setVisibility(View.GONE);
                loadingContainer.setVisibility(View.VISIBLE);
                if (item != null) {
                    descView.setText(String.format("正在打开%s", item.name));
                    if (viewCallback != null) {
                        // Submission needs a saved user state and a payInfo; item.code is sent as
                        // the channel.
                        if (!TextUtils.isEmpty(SharedDataUtil.getUserState()) && payInfo != null) {
                            viewCallback.flow.presenter.submitPay(payInfo, item.code);
                        }
                    }
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing builds a result with only payInfo and the dialog-close code, finishes
                // the flow with it when a callback is set, and dismisses either way.
                PayResult result = new PayResult();
                result.payInfo = payInfo;
                CommonRespCodeBean code = CommonRespCodeBean.errorPayDialogClose();
                result.code = code.getCode();
                result.msg = code.getMsg();
                // 用户点击关闭时，支付中断
                if (viewCallback != null) {
                    PayFlow.notifyFinish(viewCallback.flow, result);
                }
                dismiss();
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        if (platformHandler != null) {
            PayPlatformHandler handler = (PayPlatformHandler) platformHandler;
            LogUtils.i("PayPlatformHandler", "onResume needOrderQuery：" + handler.needOrderQuery
                    + ",isFromBackGround:" + handler.fromBackground);
            // Polling restarts only when a payment needs checking and the app came back from
            // background; the flag is cleared first so a second resume does not restart it, and
            // queryCount is reset so five fresh queries are allowed.
            if (handler.needOrderQuery && handler.fromBackground) {
                handler.needOrderQuery = false;
                handler.queryCount = 0;
                handler.queryHandler.removeMessages(101);
                handler.queryHandler.sendEmptyMessageDelayed(101, 1000L);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Marks the handler destroyed, drops its view reference and clears every pending message
        // on queryHandler, so queued queries are dropped.
        if (platformHandler != null) {
            PayPlatformHandler handler = (PayPlatformHandler) platformHandler;
            handler.destroyed = true;
            handler.descView = null;
            handler.queryHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    public interface PayDialogListener {
    }


    /**
     * Stores payInfo and channelInfo before show so initUI can read them; an unusable config shows
     * a maintenance toast and the dialog never opens.
     */
    public void showWithInfo(Activity activity, PayInfo payInfo, PayConfig channelInfo) {
        // 安全校验
        if (!isValidChannelInfo(channelInfo)) {
            ToastUtil.showToast("充值维护中，给您带来不便，敬请谅解");
            return;
        }

        this.payInfo = payInfo;
        this.channelInfo = channelInfo;
        super.show(activity);
    }

    /**
     * Only the first channel is checked: ["alipay", "x"] passes, ["x", "alipay"] fails, and a null
     * config, null list or empty list fails.
     */
    public final boolean isValidChannelInfo(PayConfig channelInfo) {
        if (channelInfo == null || channelInfo.channels == null) {
            return false;
        }

        if (channelInfo.channels.size() > 0) {
            String code = channelInfo.channels.get(0);
            return TextUtils.equals(code, "wechatH5") || TextUtils.equals(code, "alipay");
        }
        return false;
    }


}
