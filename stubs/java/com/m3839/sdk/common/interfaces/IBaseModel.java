// Stand-in for the common module's model marker.
package com.m3839.sdk.common.interfaces;

public interface IBaseModel {
}
