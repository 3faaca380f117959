// Stand-in for the common module's AbstractDialog: a dialog with a confirm and a cancel button.
package com.m3839.sdk.common.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.m3839.sdk.common.R;

public abstract class AbstractDialog extends AbstractNoneDialog {
    public TextView confirmView;
    public TextView cancelView;

    @Override
    public void initView(Bundle savedInstanceState) {
        confirmView = findViewById(R.id.tv_confirm_btn);
        cancelView = findViewById(R.id.tv_cancel_btn);
    }

    public void setConfirm(String text) {
        confirmView.setText(text);
    }

    public void setCancel(String text) {
        cancelView.setText(text);
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        confirmView.setOnClickListener(listener);
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        cancelView.setOnClickListener(listener);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        getDialog().setCanceledOnTouchOutside(cancel);
    }
}
