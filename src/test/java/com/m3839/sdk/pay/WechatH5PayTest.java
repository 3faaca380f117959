/*
 * Follows a WeChat H5 payment. Pay submits a wechatH5 order, shows a waiting text and opens the
 * server's H5 page with ACTION_VIEW. Returning to the activity starts order queries on
 * /pay/search, scheduled as delayed handler messages. A paid answer shows success, five processing
 * answers fail the pay with 2199, and each outcome is also sent to the server as a notify. Without
 * WeChat installed, no order is made and nothing is queried on resume.
 */
package com.m3839.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.m3839.sdk.pay.ui.PayDialog;
import com.m3839.sdk.pay.ui.PayResultDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import payserver.PayServer;

public class WechatH5PayTest extends PayTestSupport {

    /** Picks WeChat, the second channel, and taps pay. */
    private void payWithWeChat(PayDialog payDialog) {
        pickWeChat(payDialog);
        tap(payDialog, R.id.tv_pay_btn);
    }

    /** Pays with WeChat and comes back from the pay page. */
    private PayServer.Order payAndComeBack() {
        installWeChat();
        PayDialog payDialog = payAndShowDialog(payInfo("60元宝", 6, "cp-1"));
        payWithWeChat(payDialog);
        // The waiting text on the pay dialog shows the order was submitted.
        await(() -> "订单已提交，等待处理中".equals(text(payDialog, R.id.tv_open_desc)));
        PayServer.Order order = server.lastOrder();
        assertEquals("wechatH5", order.request.get("payType"));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The opened page is the server's H5 path for this orderId.
        assertEquals(server.url() + "pay/h5?orderId=" + order.orderId, page.getDataString());
        // Pause then resume stands for the player returning from the pay page; the query starts on
        // resume.
        controller.pause().resume();
        return order;
    }

    @Test
    public void weChatPaymentIsQueriedAfterComingBack() {
        PayServer.Order order = payAndComeBack();
        PayPlatformHandler handler = PayManager.SingletonHolder.INSTANCE.payFlow.platformHandler;
        // After the first query answers processing, message 101 pending on the query handler shows
        // the next query is scheduled.
        awaitWithClock(() -> count("/pay/search") == 1 && handler.queryHandler.hasMessages(101));
        server.markPaid(order.orderId);
        awaitWithClock(() -> dialog(PayResultDialog.class) != null);
        // Marked paid before the second query, so the second query finds it paid.
        assertEquals(2, count("/pay/search"));
        assertEquals("支付成功", text(dialog(PayResultDialog.class), R.id.tv_pay_status));
        await(() -> server.notifies.size() == 1);
        assertEquals("ok", server.notifies.get(0).get("content"));
        tap(dialog(PayResultDialog.class), R.id.tv_back_btn);
        assertEquals(Collections.singletonList("succeed cp-1"), results);
    }

    @Test
    public void fifthProcessingAnswerStopsPollingAndFails() {
        payAndComeBack();
        awaitWithClock(() -> dialog(PayResultDialog.class) != null);
        PayResultDialog resultDialog = dialog(PayResultDialog.class);
        assertEquals("订单处理中", text(resultDialog, R.id.tv_time_or_reason));
        // Three seconds of clock let the remaining scheduled queries run, five in total, after
        // which polling stops.
        idleFor(3000);
        assertEquals(5, count("/pay/search"));
        await(() -> server.notifies.size() == 1);
        assertEquals("订单处理中", server.notifies.get(0).get("content"));
        tap(resultDialog, R.id.tv_back_btn);
        assertEquals(Collections.singletonList("failed 2199 订单处理中"), results);
    }

    @Test
    public void noWeChatNoOrderAndNoQueryOnResume() {
        PayDialog payDialog = payAndShowDialog(payInfo("60元宝", 6, "cp-1"));
        payWithWeChat(payDialog);
        assertEquals("您尚未安装微信，请先安装或选择其他支付方式", ShadowToast.getTextOfLatestToast());
        controller.pause().resume();
        idleFor(3000);
        // Only the config request was made: no order was submitted and the resume triggered no
        // query.
        assertEquals(Collections.singletonList("/pay/config"), server.paths);
        assertTrue(results.isEmpty());
    }
}
