// Stand-in for the common module's presenter marker.
package com.m3839.sdk.common.interfaces;

public interface IBasePresenter {
}
