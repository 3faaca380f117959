/*
 * Drives the result side of one payment: it keeps the order id and channel, polls the server's
 * pay/search endpoint, and turns the final status into a PayResult for the listener plus a notify
 * call through PayNotifyPresenter. Polling runs as message 101 on queryHandler and is started by
 * bindDescView(null) or by PayDialog.onResume. Each status that reaches onPayFinished either
 * schedules another round or ends it. queryCount, needOrderQuery, destroyed and descView are
 * public and are also written by PayDialog and PayPlatformStatusCallback.
 */
package com.m3839.sdk.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.util.LogUtils;

import java.util.HashMap;

public class PayPlatformHandler implements PayMarker, PayNotifyView {
    public final Activity activity;

    public String payChannel;
    public final PayInfo payInfo;
    public PayPlatformCallback listener;
    public final PayBasePresenter notifyPresenter;

    public boolean destroyed = false;
    /**
     * Set when a payment ends without status 1000 or a channel reports 9001; PayDialog.onResume
     * restarts polling only when this and fromBackground are both true.
     */
    public boolean needOrderQuery = false;
    public boolean fromBackground = false;
    public String orderId;

    /**
     * Number of pay/search requests sent in the current round; sending stops at 5, and
     * onPayFinished forces it to 5 to end a round early.
     */
    public int queryCount = 0;

    public PayChannelHandler channelHandler;

    public TextView descView;


    public PayPlatformHandler(Activity activity, PayInfo payInfo, PayPlatformCallback listener) {
        this.activity = activity;
        this.payInfo = payInfo;
        this.listener = listener;
        // 绑定视图
        this.notifyPresenter = new PayNotifyPresenter(this);
    }

    // 传入null时重置状态并重新开始查询订单
    public void bindDescView(View view) {
        if (view != null) {
            descView = view.findViewById(R.id.tv_open_desc);
        } else {
            // A null view restarts polling from zero; removing any pending 101 first keeps at most
            // one query queued, and the first request goes out after 1000 ms.
            queryCount = 0;
            destroyed = false;
            needOrderQuery = false;
            queryHandler.removeMessages(101);
            queryHandler.sendEmptyMessageDelayed(101, 1000);
        }
    }

    /**
     * Bound to the main looper, so queries are built, sent and counted on the UI thread.
     */
    public final Handler queryHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            // Only message 101 sends a request, and only while fewer than 5 have gone out, so a
            // sixth message is ignored.
            if (msg.what == 101 && queryCount < 5) {
                // 向服务端查询订单的支付结果
                PayNotifyPresenter presenter = (PayNotifyPresenter) notifyPresenter;
                PayOrderQueryListener queryListener = new PayOrderQueryListener(presenter);
                EmptyPayModel model = (EmptyPayModel) presenter.model;
                PayOrderListener callback = new PayOrderListener(model, queryListener);
                String gameId = CommonMananger.getInstance().getGameId();
                HashMap params = new HashMap<>();
                params.put("gameId", gameId);
                params.put("orderId", orderId);
                GlobalManager.getInstance().getHttpManager()
                        .requestPost(GlobalManager.getInstance().getApiConfig().apiSDK3839Host().url + "pay/search",
                                params, PayApiHelper.getHeaders(), callback);
                queryCount++;
                LogUtils.i("PayPlatformHandler", "count = " + queryCount);
            }
        }
    };


    // 状态码为2199时延迟1秒再次查询，最多查询5次
    public void onPayFinished(int statusCode, String message) {
        // 2199 means the order is not settled yet: with queryCount 2 another query is posted 1000
        // ms later, while with queryCount 5 the code falls through and reports 2199 as the final
        // result.
        if (statusCode == 2199 && queryCount < 5) {
            queryHandler.sendEmptyMessageDelayed(101, 1000);
        } else {
            // 需要手动停止查询
            queryCount = 5;
            // Any status other than 1000 marks the order for a later query; the listener sees 1000
            // as 9000 and other codes unchanged, and the notify call sends "ok" for 1000 and the
            // message otherwise.
            if (statusCode != 1000) needOrderQuery = true;
            // 透传关键数据
            notifyPayResult(statusCode == 1000 ? 9000 : statusCode, message);
            ((PayNotifyPresenter) notifyPresenter).sendPayNotify(orderId, statusCode == 1000 ? "ok" : message);
        }
    }


    public interface PayPlatformCallback {

        void onFinish(PayResult result);
    }

    /**
     * The channel is stored in the result's platform and orderId in its payChannel; without a
     * listener nothing is sent.
     */
    public final void notifyPayResult(int code, String msg) {
        PayResult result = new PayResult();
        result.payInfo = payInfo;
        result.code = code;
        result.msg = msg;
        result.platform = payChannel;
        result.payChannel = orderId;
        if (listener != null) {
            listener.onFinish(result);
        }
    }
}
