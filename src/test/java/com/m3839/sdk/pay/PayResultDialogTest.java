/*
 * Covers what the result dialog offers after a failed payment, here an Alipay cancel from
 * startGame's 6001 status. Retry swaps it for a retry dialog that queries the order again and
 * shows a new result dialog when the server says it is paid. Closing the retry dialog fails the
 * pay. The retry button is hidden when the server's retry channels do not include the channel
 * used. The contact line expands on click, and its link copies a number to the clipboard.
 */
package com.m3839.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.pay.ui.PayResultDialog;
import com.m3839.sdk.pay.ui.PayRetryDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class PayResultDialogTest extends PayTestSupport {

    /** An Alipay payment that the player cancels. */
    private PayResultDialog failedPayment() {
        tap(payAndShowDialog(payInfo("60元宝", 6, "cp-1")), R.id.tv_pay_btn);
        await(() -> dialog(PayResultDialog.class) != null);
        return dialog(PayResultDialog.class);
    }

    /**
     * The retry dialog replaces the result dialog and repeats the goods name and money.
     */
    private PayRetryDialog retry(PayResultDialog resultDialog) {
        assertEquals(View.VISIBLE, resultDialog.view.findViewById(R.id.tv_retry_btn).getVisibility());
        tap(resultDialog, R.id.tv_retry_btn);
        PayRetryDialog retryDialog = dialog(PayRetryDialog.class);
        assertNull(dialog(PayResultDialog.class));
        assertEquals("60元宝", text(retryDialog, R.id.tv_goods_name));
        assertEquals("¥ 6", text(retryDialog, R.id.tv_pay_money));
        return retryDialog;
    }

    @Test
    public void retryQueriesTheOrderAgainAndShowsItsNewResult() {
        retry(failedPayment());
        // Marked paid only after the retry dialog is up, so the query finds the order paid.
        server.markPaid(server.lastOrder().orderId);
        // The query is scheduled with a delay, so the clock must advance for the new result dialog
        // to appear.
        awaitWithClock(() -> dialog(PayResultDialog.class) != null);
        PayResultDialog paid = dialog(PayResultDialog.class);
        assertEquals(1, count("/pay/search"));
        assertNull(dialog(PayRetryDialog.class));
        assertEquals("支付成功", text(paid, R.id.tv_pay_status));
        // A successful result hides the retry button.
        assertEquals(View.GONE, paid.view.findViewById(R.id.tv_retry_btn).getVisibility());
        tap(paid, R.id.tv_back_btn);
        assertEquals(Collections.singletonList("succeed cp-1"), results);
    }

    @Test
    public void closingTheRetryDialogFails() {
        tap(retry(failedPayment()), R.id.iv_pay_close);
        assertEquals(Collections.singletonList(failed(CommonRespCodeBean.errorPayRetryDialogClose())), results);
        assertNull(dialog(PayRetryDialog.class));
    }

    @Test
    public void noRetryOutsideRetriesAndContactLinkCopiesQq() {
        // Only wechatH5 is retryable here, so the failed Alipay payment shows no retry button.
        server.retries = Collections.singletonList("wechatH5");
        PayResultDialog resultDialog = failedPayment();
        assertEquals(View.GONE, resultDialog.view.findViewById(R.id.tv_retry_btn).getVisibility());

        TextView contact = resultDialog.view.findViewById(R.id.tv_contact_problem);
        assertEquals("订单有疑问？", contact.getText().toString());
        // The first click expands the text; the copy comes from the clickable span inside it.
        contact.performClick();
        assertEquals("订单有疑问，可以联系QQ：800012345", contact.getText().toString());
        ((Spanned) contact.getText()).getSpans(0, contact.length(), ClickableSpan.class)[0].onClick(contact);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("800012345", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制QQ号", ShadowToast.getTextOfLatestToast());
    }
}
