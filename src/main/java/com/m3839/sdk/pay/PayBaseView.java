/*
 * View contract for pay screens and flows; listeners call onAuthError for reply code 2003.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.interfaces.IBaseView;

public interface PayBaseView extends IBaseView {
    /**
     * 接口状态码处理
     */
    void onAuthError(int code, String message);
}
