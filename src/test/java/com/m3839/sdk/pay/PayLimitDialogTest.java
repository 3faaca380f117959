/*
 * Checks the limit dialog that replaces the pay dialog when the submit of an over-limit payment of
 * 2000 is refused. Its texts and detail link come from the server's popup. Exit fails the pay with
 * the limit-dialog-close code. The real-name button either hands an AntiRealNameCallback to
 * AntiManager or, when the hykb app is installed, starts that app's ID-card screen for a result.
 * Only a successful real-name result closes the dialog, and it reports that same close code.
 */
package com.m3839.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.m3839.sdk.anti.AntiManager;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.pay.ui.PayDialog;
import com.m3839.sdk.pay.ui.PayLimitDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

public class PayLimitDialogTest extends PayTestSupport {

    /**
     * Both exit and a successful real-name result report this failure.
     */
    private final CommonRespCodeBean closed = CommonRespCodeBean.errorPayLimitDialogClose();

    /**
     * The limit dialog appears only after the pay tap, and the pay dialog is gone by then.
     */
    private PayLimitDialog payOverLimit() {
        tap(payAndShowDialog(payInfo("大礼包", 2000, "cp-1")), R.id.tv_pay_btn);
        await(() -> dialog(PayLimitDialog.class) != null);
        assertNull(dialog(PayDialog.class));
        return dialog(PayLimitDialog.class);
    }

    @Test
    public void limitDialogShowsTheServersPopupAndExits() {
        PayLimitDialog limit = payOverLimit();
        assertEquals("根据防沉迷规定，您的充值金额已超过限额", text(limit, R.id.tv_public_policy));
        assertEquals("单笔充值不能超过1000元", text(limit, R.id.tv_warm_tip));
        assertEquals("查看详情", text(limit, R.id.tv_detail));
        assertEquals("完善实名信息", text(limit, R.id.tv_confirm_btn));
        assertEquals("退出", text(limit, R.id.tv_cancel_btn));

        tap(limit, R.id.tv_detail);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, detail.getAction());
        // The detail link is the server's URL plus the pay/h5 path with the limit as a query
        // parameter.
        assertEquals(server.url() + "pay/h5?limit=1000", detail.getDataString());

        tap(limit, R.id.tv_cancel_btn);
        assertEquals(Collections.singletonList(failed(closed)), results);
        assertNull(dialog(PayLimitDialog.class));
    }

    @Test
    public void realNameGoesToTheHykbAppOrTheAntiModule() {
        // AntiManager is a singleton that can keep a callback from an earlier test, so it is
        // cleared first.
        AntiManager.getInstance().pendingRealName = null;
        PayLimitDialog limit = payOverLimit();
        // Without the hykb app installed, confirm hands the real-name step to the anti module and
        // starts no activity.
        tap(limit, R.id.tv_confirm_btn);
        assertTrue(AntiManager.getInstance().pendingRealName instanceof AntiRealNameCallback);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        PackageInfo hykb = new PackageInfo();
        hykb.packageName = "com.xmcy.hykb";
        hykb.setLongVersionCode(300);
        // Installing the app package with this version makes the same button start its ID-card
        // activity instead.
        shadowOf(activity.getPackageManager()).installPackage(hykb);
        tap(limit, R.id.tv_confirm_btn);
        ShadowActivity.IntentForResult idCard = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1003, idCard.requestCode);
        assertEquals("com.xmcy.hykb.app.ui.idcard.IdCardActivity", idCard.intent.getComponent().getClassName());
        // The extras come from the stored user (uid, nick, platform) and from the init's game id,
        // plus a fixed key.
        assertEquals(Arrays.asList("uid-1", "player", "1", "10086", "loginsdk"), Arrays.asList(
                idCard.intent.getStringExtra("uid"), idCard.intent.getStringExtra("nick"),
                idCard.intent.getStringExtra("platform"), idCard.intent.getStringExtra("app_id"),
                idCard.intent.getStringExtra("key")));

        // A false status shows the returned message as a toast and leaves the dialog open, with no
        // listener call.
        shadowOf(activity).receiveResult(idCard.intent, Activity.RESULT_OK,
                new Intent().putExtra("status", false).putExtra("msg", "身份证号不正确"));
        assertEquals("身份证号不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(results.isEmpty());

        // A true status closes the limit dialog, and the pay still fails with the close code.
        shadowOf(activity).receiveResult(idCard.intent, Activity.RESULT_OK, new Intent().putExtra("status", true));
        assertEquals(Collections.singletonList(failed(closed)), results);
        assertNull(dialog(PayLimitDialog.class));
    }
}
