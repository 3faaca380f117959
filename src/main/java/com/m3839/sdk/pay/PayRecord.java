package com.m3839.sdk.pay;

/**
 * A single order by the game's own id; finished always starts as false.
 */
public class PayRecord {
    public String cpOrderId;
    public String goodsName;
    public String money;
    public boolean finished;

    public PayRecord(String cpOrderId, String goodsName, String money){
        this.cpOrderId = cpOrderId;
        this.goodsName = goodsName;
        this.money = money;
        this.finished = false;
    }
}
