// Stand-in for the common module's request listener: a parsed reply or a transport error.
package com.m3839.sdk.common.interfaces;

public interface OnRequestListener<T> {
    void loadFailure(int code, String msg);

    void loadSuccess(Object result);
}
