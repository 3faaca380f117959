/*
 * Parcelable holder for one order's goods name, amount, server, cpOrderId and extra data, built
 * from HykbPayInfo by HykbPay and passed through PayManager into the pay flow.
 */
package com.m3839.sdk.pay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @description: 支付信息
 */
public class PayInfo implements Parcelable {

    /**
     * 商品名称
     */
    public String goodsName;

    /**
     * 金额
     */
    public int money;

    /**
     * 区服Id
     */
    public int server;

    /**
     * Order id from the caller's HykbPayInfo.
     */
    public String cpOrderId;

    /**
     * 透传的额外参数
     */
    public String ext;

    public PayInfo(String goodsName, int money, int server, String cpOrderId, String ext) {
        this.goodsName = goodsName;
        this.money = money;
        this.server = server;
        this.cpOrderId = cpOrderId;
        this.ext = ext;
    }

    public PayInfo() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other misreads every later field.
     */
    public PayInfo(Parcel in) {
        goodsName = in.readString();
        money = in.readInt();
        server = in.readInt();
        cpOrderId = in.readString();
        ext = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<PayInfo> CREATOR = new Creator<PayInfo>() {
        @Override
        public PayInfo createFromParcel(Parcel in) {
            return new PayInfo(in);
        }

        @Override
        public PayInfo[] newArray(int size) {
            return new PayInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 since no file descriptors are written.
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

    @Override
    public String toString() {
        // Labelled HykbPayInfo; PayManager logs this string when a payment starts.
        return "HykbPayInfo{" +
                "goodsName='" + goodsName + '\'' +
                ", money=" + money +
                ", server=" + server +
                ", cpOrderId='" + cpOrderId + '\'' +
                ", ext='" + ext + '\'' +
                '}';
    }
}
