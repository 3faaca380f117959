/*
 * Parcelable carrier for the goods name, amount, server, CP order id and extra string of one
 * payment, so it can travel in Android parcels and be handed back in the pay callbacks.
 */
package com.m3839.sdk.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HykbPayInfo implements Parcelable {

    public String goodsName;
    public int money;
    public int server;
    public String cpOrderId;
    public String ext;

    public HykbPayInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (String, int, int, String,
     * String); changing one side without the other shifts every field after the change.
     */
    public HykbPayInfo(Parcel in) {
        goodsName = in.readString();
        money = in.readInt();
        server = in.readInt();
        cpOrderId = in.readString();
        ext = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goodsName);
        dest.writeInt(money);
        dest.writeInt(server);
        dest.writeString(cpOrderId);
        dest.writeString(ext);
    }

    /**
     * Required by the Parcelable contract; the platform uses it to rebuild single instances and
     * arrays from a parcel.
     */
    public static final Creator<HykbPayInfo> CREATOR = new Creator<HykbPayInfo>() {

        @Override
        public HykbPayInfo createFromParcel(Parcel in) {
            return new HykbPayInfo(in);
        }

        @Override
        public HykbPayInfo[] newArray(int size) {
            return new HykbPayInfo[size];
        }
    };

    @Override
    public String toString() {
        return "HykbPayInfo{" +
                "goodsName='" + goodsName + '\'' +
                ", money=" + money +
                ", server=" + server +
                ", cpOrderId='" + cpOrderId + '\'' +
                ", ext='" + ext + '\'' +
                '}';
    }
}
