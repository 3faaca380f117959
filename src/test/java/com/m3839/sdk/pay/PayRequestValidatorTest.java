/*
 * Checks that pay refuses bad input before any request reaches the server. The input checks cover
 * the goods name, the money, the order id, the signed-in user, the init and the network, and each
 * refusal gives the listener exactly one failure with its own code. A second call made with no
 * clock advance in between is dropped without any callback.
 */
package com.m3839.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.pay.bean.HykbPayInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class PayRequestValidatorTest extends PayTestSupport {

    /**
     * Clears earlier lines and spaces the call a second after the last one, then expects exactly
     * one failure. 100 ms of looper time is enough, since no request is involved.
     */
    private void assertRefused(HykbPayInfo info, CommonRespCodeBean expected) {
        results.clear();
        idleFor(1000);
        HykbPay.pay(activity, info, listener);
        idleFor(100);
        assertEquals(Arrays.asList(failed(expected)), results);
    }

    @Test
    public void payWithTooLongGoodsNameFailsBeforeAnyRequest() {
        // A 17-character goods name is refused as too long, and no path reaches the server.
        assertRefused(payInfo("礼包礼包礼包礼包礼包礼包礼包礼包礼", 6, "cp-1"),
                CommonRespCodeBean.errorPayParamGoodLong());
        assertTrue(server.paths.isEmpty());
    }

    @Test
    public void eachParamCheckHasItsOwnCode() {
        // new char[129] holds 129 NUL chars, replaced here by 129 digit ones.
        String longOrderId = new String(new char[129]).replace('\0', '1');
        // In order: empty name, zero money, money 50001, empty order id, and a 129-character order
        // id. Each gives a distinct error.
        List<Object[]> cases = Arrays.asList(
                new Object[]{payInfo("", 6, "cp-1"), CommonRespCodeBean.errorPayParamGood()},
                new Object[]{payInfo("礼包", 0, "cp-1"), CommonRespCodeBean.errorPayParamMoney()},
                new Object[]{payInfo("礼包", 50001, "cp-1"), CommonRespCodeBean.errorPayParamMoneyLong()},
                new Object[]{payInfo("礼包", 6, ""), CommonRespCodeBean.errorPayParamOrderId()},
                new Object[]{payInfo("礼包", 6, longOrderId), CommonRespCodeBean.errorPayParamOrderIdLong()});
        for (Object[] c : cases) {
            assertRefused((HykbPayInfo) c[0], (CommonRespCodeBean) c[1]);
        }
        assertTrue(server.paths.isEmpty());
    }

    @Test
    public void userInitAndNetworkChecks() {
        HykbPayInfo ok = payInfo("礼包", 6, "cp-1");

        SharedDataUtil.setUser(null, null, null, null);
        assertRefused(ok, CommonRespCodeBean.errorNotLogin());
        SharedDataUtil.setUser("state-1", "uid-1", "player", "1");

        // An init with a null game id counts as not initialised. The valid init is restored right
        // after.
        CommonMananger.getInstance().init(RuntimeEnvironment.getApplication(), null);
        assertRefused(ok, CommonRespCodeBean.errorInitNot());
        CommonMananger.getInstance().init(RuntimeEnvironment.getApplication(), "10086");

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives the network error and the SDK's network-bad toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertRefused(ok, CommonRespCodeBean.errorNetwork());
        assertEquals(activity.getString(R.string.hykb_common_network_bad), ShadowToast.getTextOfLatestToast());
        assertTrue(server.paths.isEmpty());
    }

    @Test
    public void fastSecondCallIsDroppedSilently() {
        // The second call comes at the same clock time as the first, so only the first call's
        // empty-name failure is recorded.
        HykbPay.pay(activity, payInfo("", 6, "cp-1"), listener);
        HykbPay.pay(activity, payInfo("", 6, "cp-1"), listener);
        idleFor(100);
        assertEquals(1, results.size());
    }
}
