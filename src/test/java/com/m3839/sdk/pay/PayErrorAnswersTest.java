/*
 * Checks how the SDK handles error answers to its config and submit requests. The answers tested
 * are a maintenance message, a channel list it cannot use, an expired user, an unreachable server,
 * and codes fed straight into the config listener. Each case fixes what the listener records,
 * which toast or alert appears, and whether the pay dialog is gone. Server answers are switched
 * through PayServer's public fields between pays. Between pays the tests re-space the clock, and
 * sometimes clear PayManager's running flag, so that the next call is not dropped.
 */
package com.m3839.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.pay.ui.PayDialog;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

public class PayErrorAnswersTest extends PayTestSupport {

    /**
     * An expired user clears the stored user state and shows an AlertDialog, with no listener
     * call.
     */
    private void assertSignedOutWithLimitDialog() {
        assertNull(SharedDataUtil.getUserState());
        AlertDialog limit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录已失效，请重新登录", shadowOf(limit).getMessage().toString());
        assertTrue(results.isEmpty());
    }

    @Test
    public void closingThePayDialogFails() {
        tap(payAndShowDialog(payInfo("60元宝", 6, "cp-1")), R.id.iv_pay_close);
        assertEquals(Collections.singletonList(failed(CommonRespCodeBean.errorPayDialogClose())), results);
        assertNull(dialog(PayDialog.class));
    }

    @Test
    public void configAnswersFromTheServer() {
        // With maintenance set, the config answer fails the pay with code 2102 and the server's
        // message, which is also shown as a toast.
        server.maintenance = "系统维护中";
        HykbPay.pay(activity, payInfo("60元宝", 6, "cp-1"), listener);
        await(() -> !results.isEmpty());
        assertEquals(Collections.singletonList("failed 2102 系统维护中"), results);
        assertEquals("系统维护中", ShadowToast.getTextOfLatestToast());

        server.maintenance = null;
        server.channels = Arrays.asList("unionpay", "alipay");
        results.clear();
        // A second of clock keeps the next pay out of the click-interval check.
        idleFor(1000);
        HykbPay.pay(activity, payInfo("60元宝", 6, "cp-1"), listener);
        // A channel list of unionpay and alipay with no maintenance makes the SDK toast and show
        // no pay dialog.
        await(() -> "充值维护中，给您带来不便，敬请谅解".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(dialog(PayDialog.class));

        // Clears the manager's running flag directly, so this pay is not ignored as a second one.
        PayManager.SingletonHolder.INSTANCE.isPaying.set(false);
        // The server now treats the user state state-1 as expired.
        server.expiredUsers.add("state-1");
        idleFor(1000);
        HykbPay.pay(activity, payInfo("60元宝", 6, "cp-1"), listener);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertSignedOutWithLimitDialog();

        // 2003 does not end the payment, so it stays marked as running.
        PayManager.SingletonHolder.INSTANCE.isPaying.set(false);
        // The expired answer cleared the stored user, so a new one is needed or pay would fail as
        // not logged in.
        SharedDataUtil.setUser("state-2", "uid-2", "player", "1");
        server.stop();
        idleFor(1000);
        HykbPay.pay(activity, payInfo("60元宝", 6, "cp-1"), listener);
        await(() -> !results.isEmpty());
        // With the server stopped the request fails, and the listener gets code -1 with a message
        // that depends on the failure.
        assertTrue(results.get(0).startsWith("failed -1 "));
    }

    @Test
    public void configAnswersThatNoServerStateExplains() throws JSONException {
        HykbPay.pay(activity, payInfo("60元宝", 6, "cp-1"), listener);
        // Read after pay so the flow and its presenter exist.
        PayConfigFlow configFlow = PayManager.SingletonHolder.INSTANCE.configFlow;
        // Waiting for the pay dialog lets the real config answer finish first, so only the two fed
        // answers reach results.
        await(() -> dialog(PayDialog.class) != null);
        // A config listener built by hand over the live presenter lets the test feed answers that
        // the server never produces.
        PayConfigListener reply = new PayConfigListener(null,
                new PayConfigLoadListener((PayPresenterImpl) configFlow.presenter));

        // 2191 shows its message as a toast and also fails the pay, as the later results list
        // shows.
        reply.onResult("{\"code\":2191,\"msg\":\"今日充值已达上限\"}");
        assertEquals("今日充值已达上限", ShadowToast.getTextOfLatestToast());
        reply.onResult("{\"code\":2500,\"msg\":\"服务器繁忙\"}");
        assertEquals(Arrays.asList("failed 2191 今日充值已达上限", "failed 2500 服务器繁忙"), results);
    }

    @Test
    public void submitAnswersCloseThePayDialog() {
        PayDialog payDialog = payAndShowDialog(payInfo("60元宝", 6, "cp-2"));
        // Maintenance is set after the dialog is shown, so only the submit request gets the 2102
        // answer.
        server.maintenance = "系统维护中";
        tap(payDialog, R.id.tv_pay_btn);
        await(() -> !results.isEmpty());
        assertEquals(Collections.singletonList("failed 2102 系统维护中"), results);
        assertEquals("系统维护中", ShadowToast.getTextOfLatestToast());
        assertNull(dialog(PayDialog.class));

        server.maintenance = null;
        results.clear();
        installWeChat();
        payDialog = payAndShowDialog(payInfo("60元宝", 6, "cp-3"));
        // Config listed both channels. Narrowing the list after the dialog is shown makes the
        // WeChat submit come back as 2001.
        server.channels = Collections.singletonList("alipay");
        pickWeChat(payDialog);
        tap(payDialog, R.id.tv_pay_btn);
        await(() -> !results.isEmpty());
        assertEquals(Collections.singletonList("failed 2001 不支持的支付方式"), results);
        assertNull(dialog(PayDialog.class));

        results.clear();
        payDialog = payAndShowDialog(payInfo("60元宝", 6, "cp-4"));
        // Expiring the user after the dialog is shown makes the submit, not the config, carry the
        // expired answer.
        server.expiredUsers.add("state-1");
        tap(payDialog, R.id.tv_pay_btn);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertSignedOutWithLimitDialog();
        assertNull(dialog(PayDialog.class));

        SharedDataUtil.setUser("state-2", "uid-2", "player", "1");
        PayManager.SingletonHolder.INSTANCE.isPaying.set(false);
        payDialog = payAndShowDialog(payInfo("60元宝", 6, "cp-5"));
        // Stopped after the dialog is shown, so only the submit request fails, with code -1.
        server.stop();
        tap(payDialog, R.id.tv_pay_btn);
        await(() -> !results.isEmpty());
        assertTrue(results.get(0).startsWith("failed -1 "));
        assertNull(dialog(PayDialog.class));
    }
}
