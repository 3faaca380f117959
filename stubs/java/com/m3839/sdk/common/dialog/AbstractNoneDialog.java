// Stand-in for the common module's AbstractNoneDialog: a DialogFragment that shows one layout.
package com.m3839.sdk.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class AbstractNoneDialog extends DialogFragment {
    protected final String TAG = getClass().getSimpleName();
    public View view;

    public abstract int getLayoutId();

    /**
     * True keeps the dialog up when the back key is pressed.
     */
    public abstract boolean isBanKeyCodeBack();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (isBanKeyCodeBack()) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(getLayoutId(), container, false);
        initView(savedInstanceState);
        initUI();
        return view;
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void initUI() {
    }

    public <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    public void show(Activity activity) {
        show(activity.getFragmentManager(), TAG);
    }
}
