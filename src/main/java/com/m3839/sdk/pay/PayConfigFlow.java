/*
 * Loads the pay configuration as one step of a flow and reports the result to finishListener.
 * start posts a signed pay/config request and gives reply handling to a PayConfigListener, which
 * is built with the model and a PayConfigLoadListener. That listener calls back into this object:
 * finishWithError on failure, onAuthError for code 2003, or finishListener directly with the
 * PayConfig on success. start casts presenter and its model to their Impl classes, so the
 * presenter built in the constructor must remain a PayPresenterImpl.
 */
package com.m3839.sdk.pay;

import android.app.Activity;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.flow.IFlow;
import com.m3839.sdk.common.flow.IFlowFinishListener;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.common.util.VerifyUtils;
import com.m3839.sdk.login.HykbLogin;
import com.m3839.sdk.login.LoginManager;

import java.util.HashMap;

public class PayConfigFlow implements IFlow, PayFlowView {
    public Activity activity;
    public PayPresenter presenter;
    public IFlowFinishListener<PayConfig> finishListener;

    public PayConfigFlow(Activity activity, IFlowFinishListener<PayConfig> finishListener) {
        this.activity = activity;
        this.finishListener = finishListener;
        // Passing this hands an unfinished object to the presenter; it must only keep the
        // reference.
        presenter = new PayPresenterImpl(this);
    }

    @Override
    public void start() {
        // If presenter or its model were another implementation, these casts would throw
        // ClassCastException.
        PayPresenterImpl configPresenter = (PayPresenterImpl) presenter;
        PayConfigLoadListener configListener = new PayConfigLoadListener(configPresenter);
        PayModelImpl model = (PayModelImpl) configPresenter.model;
        PayConfigListener httpListener = new PayConfigListener(model, configListener);
        String gameId = CommonMananger.getInstance().getGameId();
        // The time is read once, so the value inside the sign and the time param are identical.
        long time = System.currentTimeMillis();
        // The sign covers the game id, the current user id, the endpoint path and the time.
        String sign = VerifyUtils.getVerifySign(gameId, SharedDataUtil.getUserId(), "pay/config", String.valueOf(time), "YOUR_SIGN_KEY");
        HashMap<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("time", time);
        params.put("sign", sign);
        GlobalManager.getInstance().getHttpManager().requestPost(GlobalManager.getInstance().getApiConfig().apiSDK3839Host().url + "pay/config", params, PayApiHelper.getHeaders(), httpListener);
    }

    /**
     * Reports failure with a null config. Without a finishListener nothing happens.
     */
    public void finishWithError(int code, String msg) {
        if (finishListener != null) {
            finishListener.onFlowFinish(null, code, msg);
        }
    }

    @Override
    public void onAuthError(int code, String message) {
        // This path logs the user out and shows the login dialog, but it never calls
        // finishListener, so the flow's listener hears nothing.
        HykbLogin.logout(activity);
        LoginManager.getInstance().showLoginLimitDialog(message,
                CommonMananger.getInstance().getContext().getString(R.string.hykb_common_exit),
                20003,
                CommonMananger.getInstance().getContext().getString(R.string.hykb_common_login_reset),
                20005);
    }

    @Override
    public boolean isFinishing() {
        // Delegates to the activity, so listeners can drop replies that arrive while it is
        // closing.
        return this.activity.isFinishing();
    }

    public void showNetworkBadDialog() {
    }
}
