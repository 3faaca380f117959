// Stand-in for the common module's flow end: the flow's data, code and message.
package com.m3839.sdk.common.flow;

public interface IFlowFinishListener<T> {
    void onFlowFinish(T data, int code, String msg);
}
