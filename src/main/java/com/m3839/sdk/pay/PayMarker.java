/*
 * Empty interface with no members of its own.
 */
package com.m3839.sdk.pay;

public interface PayMarker {
}
