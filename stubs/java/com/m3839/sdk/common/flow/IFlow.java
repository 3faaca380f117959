// Stand-in for the common module's flow.
package com.m3839.sdk.common.flow;

public interface IFlow {
    void start();
}
