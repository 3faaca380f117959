/*
 * Click handler that copies the given QQ number to the clipboard and confirms it with a toast,
 * using the result dialog's activity as context for both.
 */
package com.m3839.sdk.pay;

import android.view.View;

import com.m3839.sdk.common.util.ClipboardUtils;
import com.m3839.sdk.common.util.ToastUtil;
import com.m3839.sdk.pay.ui.PayResultDialog;

public class QqCopyClickListener implements View.OnClickListener {
    public final PayResultDialog dialog;
    public final String qqNumber;


    public QqCopyClickListener(PayResultDialog dialog, String qqNumber) {
        this.dialog = dialog;
        this.qqNumber = qqNumber;
    }

    @Override
    public void onClick(View view) {
        ClipboardUtils.copy(dialog.getActivity(), qqNumber);
        ToastUtil.showToast(dialog.getActivity(), "已复制QQ号");
    }
}
