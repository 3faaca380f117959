/*
 * Public entry points for the pay SDK. Both pay overloads copy the caller's HykbPayInfo into a
 * PayInfo and hand it to the PayManager singleton, then turn its PayCallback results into calls on
 * the caller's listener. releaseSDK clears the activity and callback the manager holds. The two
 * report methods post order details to the pay log URL from PayApiHelper with its headers, and
 * their responses are only logged.
 */
package com.m3839.sdk.pay;

import android.app.Activity;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.util.DateUtils;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.pay.bean.HykbPayInfo;
import com.m3839.sdk.pay.listener.HykbPayListener;
import com.m3839.sdk.pay.listener.HykbV2PayListener;

import java.util.HashMap;

public class HykbPay {

    private static String TAG = "HykbPay";

    /**
     * 支付接口
     */
    public static void pay(Activity act,
                           final HykbPayInfo payInfo,
                           final HykbV2PayListener payListener) {
        // Stores the application context rather than the Activity; PayApiHelper.getHeaders later
        // reads the package name from this context, so it has to be set before any request.
        CommonMananger.getInstance().setContext(act.getApplicationContext());
        LogUtils.i(TAG, "pay");

        // Only these five fields are carried over; a null payInfo fails here with a
        // NullPointerException before any payment state is touched.
        PayInfo info = new PayInfo(payInfo.goodsName,
                payInfo.money,
                payInfo.server,
                payInfo.cpOrderId,
                payInfo.ext);

        // PayManager may return early (missing config file, failed validation, or a payment
        // already running); for the config-file and already-paying cases neither method below
        // runs.
        PayManager.SingletonHolder.INSTANCE.pay(act, info, new PayCallback() {
            @Override
            public void onPaySuccess(int code, String msg) {
                LogUtils.i(TAG, "onPaySuccessListener:" + code + ",msg:" + msg);
                // A null listener is allowed; the result is then only logged.
                if (payListener != null) {
                    payListener.onSucceed(payInfo);
                }
            }

            @Override
            public void onPayFailure(CommonRespCodeBean data) {
                LogUtils.i(TAG, "onPayFailureListener:" + data.getCode());
                if (payListener != null) {
                    payListener.onFailed(payInfo, data.getCode(), data.getMsg());
                }
            }
        });
    }

    /**
     * @Deprecated 请使用 pay(Activity act, final HykbPayInfo payInfo, final HykbV2PayListener payListener)
     * 支付接口
     */
    @Deprecated
    public static void pay(Activity act,
                           final HykbPayInfo payInfo,
                           final HykbPayListener payListener) {
        CommonMananger.getInstance().setContext(act.getApplicationContext());
        LogUtils.i(TAG, "pay");

        PayInfo info = new PayInfo(payInfo.goodsName,
                payInfo.money,
                payInfo.server,
                payInfo.cpOrderId,
                payInfo.ext);

        PayManager.SingletonHolder.INSTANCE.pay(act, info, new PayCallback() {
            @Override
            public void onPaySuccess(int code, String msg) {
                LogUtils.i(TAG, "onPaySuccessListener:" + code + ",msg:" + msg);
                if (payListener != null) {
                    // Success and failure both arrive through onPayResult, so the caller must tell
                    // them apart by code; PayResultListener reports codes 9000 and 2160 as
                    // success.
                    payListener.onPayResult(code, msg, payInfo);
                }
            }

            @Override
            public void onPayFailure(CommonRespCodeBean data) {
                LogUtils.i(TAG, "onPayFailureListener:" + data.getCode());
                if (payListener != null) {
                    payListener.onPayResult(data.getCode(), data.getMsg(), payInfo);
                }
            }
        });
    }

    /**
     * 退出SDK
     */
    public static void releaseSDK() {
        // Leaves isPaying as it is, so a payment still running keeps blocking new pay calls, and
        // its result then reaches no callback.
        PayManager.SingletonHolder.INSTANCE.release();
    }

    /**
     * 游戏内支付完成后，返回是否成功
     *
     * @param cpOrderId 订单号
     * @param money     金额
     * @param goodsName 商品名称
     */
    public static void reportNotifyGoods(String cpOrderId, String money, String goodsName) {
        // The game id comes from shared CommonMananger state; ReportNotifyListener only logs the
        // outcome.
        String gameId = CommonMananger.getInstance().getGameId();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("cpOrderId", cpOrderId);
        paramsMap.put("money", money);
        paramsMap.put("goodsName", goodsName);
        paramsMap.put("gameId", gameId);
        paramsMap.put("time", DateUtils.getCurrentTime());
        // Kept equal to the sdkVersion header sent by PayApiHelper.getHeaders.
        paramsMap.put("version", "1.2.0.0");
        GlobalManager.getInstance().getHttpManager().requestPost(PayApiHelper.getLogUrl(), paramsMap,
                PayApiHelper.getHeaders(), new ReportNotifyListener());
    }

    /**
     * 游戏内支付完成后，Unity使用的支付回调
     *
     * @param cpOrderId 订单号
     */
    public static void unityCallBackReport(String cpOrderId) {
        String gameId = CommonMananger.getInstance().getGameId();
        HashMap<String, String> paramsMap = new HashMap<>();
        // This marker sets the Unity report apart from reportNotifyGoods, since both post to the
        // same log URL.
        paramsMap.put("pay_callback", "unity callback");
        paramsMap.put("cpOrderId", cpOrderId);
        paramsMap.put("gameId", gameId);
        paramsMap.put("time", DateUtils.getCurrentTime());
        paramsMap.put("version", "1.2.0.0");
        GlobalManager.getInstance().getHttpManager().requestPost(PayApiHelper.getLogUrl(), paramsMap,
                PayApiHelper.getHeaders(), new UnityReportListener());
    }
}
