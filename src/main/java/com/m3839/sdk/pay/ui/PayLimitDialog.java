/*
 * Shows a blocking dialog when a payment is limited, filling its footer, hint, detail link and up
 * to two buttons from a PayPopInfo. showPayLimit stores the pop data and order, initUI renders
 * them, and each button click goes through handleButtonClick by its func id. One func id starts
 * real-name completion, either through AntiManager or by opening another app's page whose answer
 * comes back in onActivityResult under request code 1003. The other ends the pay flow with a
 * dialog-close result. The flow is reached by casting callback to PayFlow.PayDialogHandler, whose
 * flow also holds limitDialog.
 */
package com.m3839.sdk.pay.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.m3839.sdk.anti.AntiManager;
import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.bean.PopButtonInfo;
import com.m3839.sdk.common.dialog.AbstractDialog;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.common.util.StringUtils;
import com.m3839.sdk.common.util.ToastUtil;
import com.m3839.sdk.pay.R;
import com.m3839.sdk.pay.PayFlow;
import com.m3839.sdk.pay.AntiRealNameCallback;
import com.m3839.sdk.pay.PayPopInfo;
import com.m3839.sdk.pay.PayResult;
import com.m3839.sdk.pay.PayInfo;

public class PayLimitDialog extends AbstractDialog {

    public TextView policyView;
    public TextView policyTipView;
    public TextView warmTipView;
    public TextView detailView;

    /**
     * Content to render; when null, initUI returns right after the base setup and the views keep
     * their layout text.
     */
    public PayPopInfo popInfo;
    /**
     * Order being paid; it is copied into each PayResult this dialog reports.
     */
    public PayInfo payParam;
    /**
     * Must be a PayFlow.PayDialogHandler when set, since the handlers cast it to reach the flow;
     * when null, the parts of a button action that need the flow are skipped.
     */
    public PayLimitCallback callback;

    /**
     * Declares no methods; it only types the callback field.
     */
    public interface PayLimitCallback {

    }

    @Override
    public int getLayoutId() {
        return R.layout.hykb_pay_dialog_pay_limit;
    }

    @Override
    public boolean isBanKeyCodeBack() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        policyView = findViewById(R.id.tv_public_policy);
        policyTipView = findViewById(R.id.tv_public_policy_tip);
        warmTipView = findViewById(R.id.tv_warm_tip);

        detailView = findViewById(R.id.tv_detail);

        // The policy tip is always hidden; only the policy footer, warm tip and detail link are
        // filled from popInfo.
        policyTipView.setVisibility(View.GONE);

        // Touching outside or cancelling does not close the dialog, so the user leaves it through
        // the button actions.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转详情
                if (popInfo != null && popInfo.link != null &&
                        StringUtils.isValidHttpUrl(popInfo.link.getUrl())) {
                    // Reached only when the URL also passes StringUtils.isValidHttpUrl; otherwise
                    // the tap does nothing, even though initUI shows the link for any non-empty
                    // URL.
                    Intent webIntent = new Intent();
                    webIntent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(popInfo.link.getUrl());
                    webIntent.setData(uri);
                    getContext().startActivity(webIntent);
                }
            }
        });
    }

    @Override
    public void initUI() {
        super.initUI();

        // 显示数据
        if (popInfo == null) {
            return;
        }
        // The detail link is shown only when both its name and URL are non-empty, with the name as
        // its text.
        if (popInfo.link == null || TextUtils.isEmpty(popInfo.link.getName())
                || TextUtils.isEmpty(popInfo.link.getUrl())) {
            detailView.setVisibility(View.GONE);
        } else {
            detailView.setText(popInfo.link.getName());
            detailView.setVisibility(View.VISIBLE);
        }

        // Footer and hint may hold HTML; API 24 and newer use the flags overload, older releases
        // the single-argument one. An empty footer leaves policyView's text unchanged rather than
        // hiding it.
        if (!TextUtils.isEmpty(popInfo.footer)) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                policyView.setText(Html.fromHtml(popInfo.footer, Html.FROM_HTML_MODE_LEGACY));
            } else {
                policyView.setText(Html.fromHtml(popInfo.footer));
            }
        }
        if (!TextUtils.isEmpty(popInfo.hint)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                warmTipView.setText(Html.fromHtml(popInfo.hint, Html.FROM_HTML_MODE_LEGACY));
            } else {
                warmTipView.setText(Html.fromHtml(popInfo.hint));
            }
            warmTipView.setVisibility(View.VISIBLE);
        } else {
            warmTipView.setVisibility(View.GONE);
        }

        // 处理button, 默认最多显示两个button
        if (popInfo.buttons == null || popInfo.buttons.size() <= 0) {
            return;
        }
        // With one button it becomes confirm and the cancel text is emptied. With two, button 1
        // becomes confirm and button 0 cancel, so [A, B] shows cancel A and confirm B; buttons
        // past index 1 are ignored.
        setConfirm(popInfo.buttons.get(0).name);
        setCancel("");
        setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleButtonClick(PayLimitDialog.this, popInfo.buttons.get(0));
            }
        });
        if (popInfo.buttons.size() > 1) {
            setConfirm(popInfo.buttons.get(1).name);
            setCancel(popInfo.buttons.get(0).name);
            setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleButtonClick(PayLimitDialog.this, popInfo.buttons.get(1));
                }
            });
            setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleButtonClick(PayLimitDialog.this, popInfo.buttons.get(0));
                }
            });
        }
    }

    /**
     * Dispatches on the button's func id; any id other than the two cases does nothing. The
     * listeners look up popInfo.buttons at click time, not when initUI runs.
     */
    public static void handleButtonClick(PayLimitDialog dialog, PopButtonInfo buttonInfo) {
        String funcid = buttonInfo.getFunc();
        switch (funcid) {
            case "wssfxx":
                // 完善实名信息
                boolean hykbVersionCode = AppUtils.checkHykbVersionCode(dialog.getActivity());
                // If the version check fails, completion runs through AntiManager with the dialog
                // handler wrapped in AntiRealNameCallback; without a callback the tap does
                // nothing.
                if (!hykbVersionCode) {
                    // 通过防沉迷模块进行实名
                    if (dialog.callback != null) {
                        PayFlow.PayDialogHandler dialogHandler = (PayFlow.PayDialogHandler) dialog.callback;
                        AntiManager.getInstance().doRealName(new AntiRealNameCallback(dialogHandler));
                    }
                } else {
                    // 跳转好游快爆实名信息补充页
                    if (!TextUtils.isEmpty(SharedDataUtil.getUserState())) {
                        // Opened only when a user state is stored. The explicit component belongs
                        // to another app and carries the user id, nick, platform type and game id;
                        // it is started for a result, so the answer arrives in onActivityResult
                        // under 1003.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.putExtra("uid", SharedDataUtil.getUserId());
                        intent.putExtra("nick", SharedDataUtil.getUserNick());
                        intent.putExtra("platform", SharedDataUtil.getType());
                        intent.putExtra("app_id", CommonMananger.getInstance().getGameId());
                        intent.putExtra("key", "loginsdk");
                        intent.setComponent(new ComponentName("com.xmcy.hykb",
                                "com.xmcy.hykb.app.ui.idcard.IdCardActivity"));
                        dialog.startActivityForResult(intent, 1003);
                    }
                }
                break;
            case "exit_popup":
                // 退出支付
                PayResult result = new PayResult();
                // Ends the pay flow with the limit-dialog-close code and the current order.
                result.payInfo = dialog.payParam;
                CommonRespCodeBean sdkRespCodeBean = CommonRespCodeBean.errorPayLimitDialogClose();
                result.code = sdkRespCodeBean.getCode();
                result.msg = sdkRespCodeBean.getMsg();
                if (dialog.callback != null) {
                    PayFlow.PayDialogHandler dialogHandler = (PayFlow.PayDialogHandler) dialog.callback;
                    PayFlow.notifyFinish(dialogHandler.flow, result);
                    // Both the flow's limitDialog and this dialog are dismissed; without a
                    // callback only this dialog closes and the flow is not notified.
                    if (dialogHandler.flow.limitDialog != null) {
                        dialogHandler.flow.limitDialog.dismiss();
                    }
                }
                dialog.dismiss();
                break;
        }
    }

    /**
     * 接收实名信息补充页的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1003 is handled. Null data is ignored; a false status keeps the dialog
        // open and shows msg as a toast only when it is non-empty.
        switch (requestCode) {
            case 1003:
                //实名认证
                if (data != null) {
                    boolean status = data.getBooleanExtra("status", false);
                    String msg = data.getStringExtra("msg");
                    LogUtils.i("m3839", "status = " + status + ", msg = " + msg);
                    if (status) {
                        // 认证成功
                        PayResult result = new PayResult();
                        // On success the flow is finished and both dialogs are closed exactly as
                        // for exit_popup, with the same close code.
                        result.payInfo = payParam;
                        CommonRespCodeBean sdkRespCodeBean = CommonRespCodeBean.errorPayLimitDialogClose();
                        result.code = sdkRespCodeBean.getCode();
                        result.msg = sdkRespCodeBean.getMsg();
                        if (callback != null) {
                            PayFlow.PayDialogHandler dialogHandler = (PayFlow.PayDialogHandler) callback;
                            PayFlow.notifyFinish(dialogHandler.flow, result);
                            if (dialogHandler.flow.limitDialog != null) {
                                dialogHandler.flow.limitDialog.dismiss();
                            }
                        }
                        dismiss();
                    } else {
                        // 认证失败，给出提示
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtil.showToast(getActivity(), msg);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Stores the pop content and order before showing, since initUI and the click handlers read
     * these fields.
     */
    public void showPayLimit(Activity act, PayPopInfo payPopInfo, PayInfo payParam) {
        this.popInfo = payPopInfo;
        this.payParam = payParam;
        super.show(act);
    }

}
