/*
 * Parcelable outcome of one payment: code, message, order info and channel details, passed from
 * PayFlow to the finish listener and the result dialog.
 */
package com.m3839.sdk.pay;

import android.os.Parcel;
import android.os.Parcelable;

public class PayResult implements Parcelable {
    /**
     * PayResultListener counts 9000 and 2160 as success and every other code as failure.
     */
    public int code;
    public String msg;
    public PayInfo payInfo;
    public String platform;
    public String payChannel;

    public PayResult(Parcel in) {
        code = in.readInt();
        msg = in.readString();
        // PayInfo's class loader lets the nested Parcelable be recreated; the read order matches
        // writeToParcel.
        payInfo = in.readParcelable(PayInfo.class.getClassLoader());
        platform = in.readString();
        payChannel = in.readString();
    }

    public PayResult() {

    }

    public static final Creator<PayResult> CREATOR = new Creator<PayResult>() {
        @Override
        public PayResult createFromParcel(Parcel in) {
            return new PayResult(in);
        }

        @Override
        public PayResult[] newArray(int size) {
            return new PayResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(msg);
        dest.writeParcelable(payInfo, flags);
        dest.writeString(platform);
        dest.writeString(payChannel);
    }
}
