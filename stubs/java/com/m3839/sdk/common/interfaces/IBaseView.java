// Stand-in for the common module's view: replies are dropped once it is finishing.
package com.m3839.sdk.common.interfaces;

public interface IBaseView {
    boolean isFinishing();
}
