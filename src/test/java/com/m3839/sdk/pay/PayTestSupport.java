/*
 * Base class for the pay tests, written from the game's side. Before each test it starts a new
 * PayServer, points the SDK at it, inits with game id 10086, stores a signed-in user and makes
 * Alipay answer with cancel. It also resets SDK statics that survive between tests and builds an
 * activity. The listener turns each callback into a line in results for tests to compare. HTTP
 * replies arrive on other threads, so the helpers keep running the main looper until a condition
 * holds. Taps and pays are spaced a second of looper time apart because of the SDK's
 * click-interval check.
 */
package com.m3839.sdk.pay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.dialog.AbstractNoneDialog;
import com.m3839.sdk.common.util.ConditionUtils;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.pay.bean.HykbPayInfo;
import com.m3839.sdk.pay.listener.HykbV2PayListener;
import com.m3839.sdk.pay.ui.PayDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import payserver.PayServer;

/**
 * A game's part: init, a signed-in user, an activity, and a listener that records what it gets;
 * the pay server stand-in runs on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PayTestSupport {
    protected PayServer server;
    /**
     * Kept so tests can pause and resume the activity, as when coming back from a pay page.
     */
    protected ActivityController<Activity> controller;
    protected Activity activity;
    /**
     * Holds succeed cpOrderId or failed code message, in callback order.
     */
    protected final List<String> results = new ArrayList<>();
    protected final HykbV2PayListener listener = new HykbV2PayListener() {
        @Override
        public void onSucceed(HykbPayInfo payInfo) {
            results.add("succeed " + payInfo.cpOrderId);
        }

        @Override
        public void onFailed(HykbPayInfo payInfo, int code, String msg) {
            results.add("failed " + code + " " + msg);
        }
    };

    @Before
    public void startGame() throws Exception {
        // A new server per test, stopped in stopServer.
        server = PayServer.start();
        System.setProperty(GlobalManager.API_HOST_PROPERTY, server.url());
        CommonMananger.getInstance().init(RuntimeEnvironment.getApplication(), "10086");
        // The arguments are the state, uid, nick and platform. The state is sent Base64-encoded as
        // the kbu header.
        SharedDataUtil.setUser("state-1", "uid-1", "player", "1");
        // 6001 makes every Alipay payment cancel unless a test sets 9000 before the pay tap.
        PayTask.setResultStatus("6001");
        // The SDK's statics outlive a test in Robolectric's sandbox, its clock does not.
        Field lastClick = ConditionUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // With lastClickTime moved back, the first call in a test is not taken as a fast repeat.
        lastClick.setLong(null, -1000);
        // A payment left running by an earlier test would otherwise make pay ignore this test's
        // calls.
        PayManager.SingletonHolder.INSTANCE.isPaying.set(false);
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static HykbPayInfo payInfo(String goodsName, int money, String cpOrderId) {
        HykbPayInfo info = new HykbPayInfo();
        info.goodsName = goodsName;
        info.money = money;
        info.server = 1;
        info.cpOrderId = cpOrderId;
        info.ext = "ext";
        return info;
    }

    /** What the listener records for a failure with this code and message. */
    protected static String failed(CommonRespCodeBean error) {
        return "failed " + error.getCode() + " " + error.getMsg();
    }

    /**
     * Registers the WeChat package; without it, paying with WeChat only shows a not-installed
     * toast.
     */
    protected void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(weChat);
    }

    /** Taps the pay dialog's second channel, WeChat. */
    protected static void pickWeChat(PayDialog payDialog) {
        // getView builds the second row, and clicking it selects that channel.
        ListView channels = payDialog.view.findViewById(R.id.lv_pay_channels);
        channels.getAdapter().getView(1, null, channels).performClick();
    }

    /** Pays, a second after the last tap, and waits for the pay dialog. */
    protected PayDialog payAndShowDialog(HykbPayInfo info) {
        // The one-second advance keeps this call clear of the click-interval check after a
        // previous tap.
        idleFor(1000);
        HykbPay.pay(activity, info, listener);
        await(() -> dialog(PayDialog.class) != null);
        return dialog(PayDialog.class);
    }

    /** Runs the main looper until the condition holds; HTTP replies come from their own threads. */
    protected void await(BooleanSupplier condition) {
        // Up to 1000 rounds: idle runs work that is already due without moving the clock, and the
        // 5 ms sleep gives HTTP threads real time to post replies. That is about five seconds
        // before the assertion fails.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not met", condition.getAsBoolean());
    }

    /** Like await, with the clock running, so that delayed messages come too. */
    protected void awaitWithClock(BooleanSupplier condition) {
        // Each check first advances the clock by 100 ms, so delayed messages such as order queries
        // are delivered.
        await(() -> {
            idleFor(100);
            return condition.getAsBoolean();
        });
    }

    protected long count(String path) {
        // How many requests the server recorded for this exact path.
        return server.paths.stream().filter(path::equals).count();
    }

    protected void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @SuppressWarnings("unchecked")
    protected <T extends AbstractNoneDialog> T dialog(Class<T> type) {
        // Idles first so pending fragment transactions are committed. A dialog is found by the tag
        // equal to its class's simple name and counts only once added.
        shadowOf(Looper.getMainLooper()).idle();
        T dialog = (T) activity.getFragmentManager().findFragmentByTag(type.getSimpleName());
        return dialog != null && dialog.isAdded() ? dialog : null;
    }

    /** A player's tap, a second after the last one. */
    protected void tap(AbstractNoneDialog dialog, int id) {
        // A second of clock first, then the click, then an idle so the work the click posted runs.
        idleFor(1000);
        View view = dialog.view.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected String text(AbstractNoneDialog dialog, int id) {
        return ((TextView) dialog.view.findViewById(id)).getText().toString();
    }
}
