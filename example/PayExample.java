/*
 * Runs one 6-unit payment on the first channel, Alipay, through the SDK inside Robolectric, and
 * prints what the V2 listener received. The SDK is pointed at a freshly started PayServer, and the
 * game's init and signed-in user are set up before HykbPay.pay. The tap helper then waits for the
 * pay dialog and presses pay, and waits for the result dialog and presses back. The listener
 * appends to the shared got buffer, which is printed before the server stops.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.dialog.AbstractNoneDialog;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.pay.HykbPay;
import com.m3839.sdk.pay.R;
import com.m3839.sdk.pay.bean.HykbPayInfo;
import com.m3839.sdk.pay.listener.HykbV2PayListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import payserver.PayServer;

/**
 * A game pays 6 元 through Alipay against the pay server stand-in, and prints what its listener got.
 */
@RunWith(RobolectricTestRunner.class)
public class PayExample {
    /**
     * Written only by the listener callbacks; it is still empty at the print if neither callback
     * ran.
     */
    private final StringBuilder got = new StringBuilder();

    @Test
    public void pay() throws Exception {
        PayServer server = PayServer.start();
        // Set before any SDK call, so that the SDK's requests go to this server's URL.
        System.setProperty(GlobalManager.API_HOST_PROPERTY, server.url());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The game's init and its signed-in user.
        CommonMananger.getInstance().init(activity, "10086");
        // The arguments are the user state, uid, nick and platform. Without a stored user, pay is
        // refused as not logged in.
        SharedDataUtil.setUser("user-state", "uid-1", "player", "1");

        HykbPayInfo info = new HykbPayInfo();
        info.goodsName = "60元宝";
        info.money = 6;
        info.server = 1;
        info.cpOrderId = "cp-0001";
        info.ext = "";
        HykbPay.pay(activity, info, new HykbV2PayListener() {
            @Override
            public void onSucceed(HykbPayInfo payInfo) {
                got.append("onSucceed ").append(payInfo.cpOrderId);
            }

            @Override
            public void onFailed(HykbPayInfo payInfo, int code, String msg) {
                got.append("onFailed ").append(code).append(' ').append(msg);
            }
        });

        // The player taps pay (Alipay is the first channel), then back on the result dialog.
        tap(activity, "PayDialog", R.id.tv_pay_btn);
        // The listener result is expected once the result dialog is closed with back, so the print
        // comes after this tap.
        tap(activity, "PayResultDialog", R.id.tv_back_btn);
        System.out.println("listener got: " + got);
        server.stop();
    }

    /**
     * Each round advances the main looper's clock by 100 ms so that delayed work runs, then sleeps
     * 5 ms of real time so that HTTP replies from other threads can be posted. It gives up after
     * 1000 rounds.
     */
    private static void tap(Activity activity, String dialogTag, int id) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            AbstractNoneDialog dialog = (AbstractNoneDialog) activity.getFragmentManager().findFragmentByTag(dialogTag);
            if (dialog != null && dialog.isAdded()) {
                View view = dialog.view.findViewById(id);
                view.performClick();
                return;
            }
            Thread.sleep(5);
        }
        throw new IllegalStateException(dialogTag + " did not show");
    }
}
