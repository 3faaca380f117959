/*
 * Drives HykbPay.pay end to end through its dialogs against the PayServer. Each test checks what
 * the player sees, the order and notify requests the server recorded, and which listener line
 * lands in results after the result dialog is left with back. It also covers a second pay while
 * one is running, the two report calls reaching the pay log, and releaseSDK cutting off delivery.
 * The payment outcome comes from PayTask's result status, which startGame sets to the cancel code
 * 6001 unless a test changes it before the pay tap.
 */
package com.m3839.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.pay.bean.HykbPayInfo;
import com.m3839.sdk.pay.listener.HykbPayListener;
import com.m3839.sdk.pay.ui.PayDialog;
import com.m3839.sdk.pay.ui.PayResultDialog;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import payserver.PayServer;

public class HykbPayFlowTest extends PayTestSupport {

    /** Taps pay on the first channel (Alipay) and waits for the result dialog. */
    private PayResultDialog payWithAlipay(PayDialog payDialog) {
        // The first channel starts selected, so this tap pays with Alipay. The await keeps the
        // main looper running while the submit reply arrives.
        tap(payDialog, R.id.tv_pay_btn);
        await(() -> dialog(PayResultDialog.class) != null);
        return dialog(PayResultDialog.class);
    }

    @Test
    public void alipayPaymentSucceeds() {
        // Must be set before the pay tap. 9000 gives a successful Alipay result, where startGame's
        // 6001 gives a cancel.
        PayTask.setResultStatus("9000");
        PayDialog payDialog = payAndShowDialog(payInfo("60元宝", 6, "cp-1"));
        assertEquals("60元宝", text(payDialog, R.id.tv_goods_name));
        assertEquals("¥ 6", text(payDialog, R.id.tv_pay_money));
        ListView channels = payDialog.view.findViewById(R.id.lv_pay_channels);
        // Both channels are listed even though WeChat is not installed in this test.
        assertEquals(2, channels.getAdapter().getCount());
        assertEquals("支付宝支付", ((PayChannelItem) channels.getAdapter().getItem(0)).name);
        assertEquals("微信支付", ((PayChannelItem) channels.getAdapter().getItem(1)).name);

        PayResultDialog resultDialog = payWithAlipay(payDialog);
        // The order the submit request created; its request map holds the fields the SDK sent.
        PayServer.Order order = server.lastOrder();
        assertEquals("alipay", order.request.get("payType"));
        assertEquals("cp-1", order.request.get("cpOrderId"));
        assertEquals("支付成功", text(resultDialog, R.id.tv_pay_status));
        // The pay dialog is gone once the result dialog shows.
        assertNull(dialog(PayDialog.class));
        // The notify request arrives asynchronously, so the test waits for it. It must carry the
        // server's own orderId, not cpOrderId.
        await(() -> server.notifies.size() == 1);
        assertEquals(order.orderId, server.notifies.get(0).get("orderId"));

        tap(resultDialog, R.id.tv_back_btn);
        assertEquals(Collections.singletonList("succeed cp-1"), results);
    }

    /**
     * Relies on startGame's 6001 status. The reason text shown on the result dialog is also the
     * message the listener gets.
     */
    @Test
    public void alipayCancelShowsReasonAndFails() {
        PayResultDialog resultDialog = payWithAlipay(payAndShowDialog(payInfo("60元宝", 6, "cp-1")));
        assertEquals("支付失败", text(resultDialog, R.id.tv_pay_status));
        assertEquals("取消支付操作", text(resultDialog, R.id.tv_time_or_reason));
        tap(resultDialog, R.id.tv_back_btn);
        assertEquals(Collections.singletonList("failed 6001 取消支付操作"), results);
    }

    /**
     * The deprecated listener gets one onPayResult call carrying the code, the message and the pay
     * info. This first pay of the test needs no idle beforehand, because startGame moved the last
     * click time back.
     */
    @Test
    public void deprecatedListenerGetsCodeAndMessage() {
        final StringBuilder got = new StringBuilder();
        HykbPay.pay(activity, payInfo("60元宝", 6, "cp-2"), new HykbPayListener() {
            @Override
            public void onPayResult(int code, String msg, HykbPayInfo payInfo) {
                got.append(code).append(' ').append(msg).append(' ').append(payInfo.cpOrderId);
            }
        });
        await(() -> dialog(PayDialog.class) != null);
        tap(payWithAlipay(dialog(PayDialog.class)), R.id.tv_back_btn);
        assertEquals("6001 取消支付操作 cp-2", got.toString());
    }

    @Test
    public void secondPayWhileRunningIsIgnored() {
        PayDialog first = payAndShowDialog(payInfo("60元宝", 6, "cp-1"));
        // Spaces the second call a second after the first, so it is dropped because a payment is
        // running, not by the click interval.
        idleFor(1000);
        final StringBuilder second = new StringBuilder();
        HykbPay.pay(activity, payInfo("60元宝", 6, "cp-2"), new HykbPayListener() {
            @Override
            public void onPayResult(int code, String msg, HykbPayInfo payInfo) {
                second.append(code);
            }
        });
        idleFor(100);
        // Only one config request was made, so the second pay did nothing at all.
        assertEquals(1, count("/pay/config"));

        tap(first, R.id.iv_pay_close);
        // Closing ends the first payment; only its listener hears of it, and the ignored pay's
        // listener stays silent.
        assertEquals(Collections.singletonList(failed(CommonRespCodeBean.errorPayDialogClose())), results);
        assertEquals("", second.toString());
        assertTrue(payAndShowDialog(payInfo("60元宝", 6, "cp-3")) != null);
        // A new pay is accepted after the close and makes a second config request.
        assertEquals(2, count("/pay/config"));
    }

    @Test
    public void reportsReachThePayLog() {
        HykbPay.reportNotifyGoods("cp-1", "6", "60元宝");
        HykbPay.unityCallBackReport("cp-2");
        await(() -> server.logs.size() == 2);
        // The two reports are sent independently, so their arrival order is not fixed. The notify
        // report is the one carrying a money key.
        Map<String, String> notify = server.logs.get(0).containsKey("money") ? server.logs.get(0) : server.logs.get(1);
        Map<String, String> unity = notify == server.logs.get(0) ? server.logs.get(1) : server.logs.get(0);
        assertEquals(Arrays.asList("cp-1", "6", "60元宝", "10086", "1.2.0.0"), Arrays.asList(notify.get("cpOrderId"),
                notify.get("money"), notify.get("goodsName"), notify.get("gameId"), notify.get("version")));
        assertEquals(Arrays.asList("unity callback", "cp-2", "10086", "1.2.0.0"), Arrays.asList(unity.get("pay_callback"),
                unity.get("cpOrderId"), unity.get("gameId"), unity.get("version")));
        // Every log entry carries a second-resolution timestamp and the package, SDK version and
        // Base64 user-state headers. The server records headers under a header: prefix.
        for (Map<String, String> log : server.logs) {
            assertTrue(log.get("time").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
            assertEquals(activity.getPackageName(), log.get("header:packagename"));
            assertEquals("1.2.0.0", log.get("header:sdkversion"));
            assertEquals("state-1", new String(Base64.decode(log.get("header:kbu"), Base64.DEFAULT)));
        }
    }

    /**
     * After releaseSDK, back still closes the result dialog but no listener line is recorded.
     */
    @Test
    public void releasedSdkReachesNoListener() {
        PayResultDialog resultDialog = payWithAlipay(payAndShowDialog(payInfo("60元宝", 6, "cp-1")));
        HykbPay.releaseSDK();
        tap(resultDialog, R.id.tv_back_btn);
        assertTrue(results.isEmpty());
        assertNull(dialog(PayResultDialog.class));
    }
}
