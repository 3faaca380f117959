// Stand-in for the common module's CommonRespCodeBean: the SDK's own error codes and messages.
package com.m3839.sdk.common.bean;

public class CommonRespCodeBean {
    private final int code;
    private final String msg;

    public CommonRespCodeBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public static CommonRespCodeBean errorParam() {
        return new CommonRespCodeBean(3001, "参数错误");
    }

    public static CommonRespCodeBean errorNetwork() {
        return new CommonRespCodeBean(3002, "网络异常");
    }

    public static CommonRespCodeBean errorInitNot() {
        return new CommonRespCodeBean(3003, "SDK未初始化");
    }

    public static CommonRespCodeBean errorNotLogin() {
        return new CommonRespCodeBean(3004, "用户未登录");
    }

    public static CommonRespCodeBean errorPayParamGood() {
        return new CommonRespCodeBean(3101, "商品名称不能为空");
    }

    public static CommonRespCodeBean errorPayParamGoodLong() {
        return new CommonRespCodeBean(3102, "商品名称过长");
    }

    public static CommonRespCodeBean errorPayParamMoney() {
        return new CommonRespCodeBean(3103, "支付金额必须大于0");
    }

    public static CommonRespCodeBean errorPayParamMoneyLong() {
        return new CommonRespCodeBean(3104, "支付金额过大");
    }

    public static CommonRespCodeBean errorPayParamOrderId() {
        return new CommonRespCodeBean(3105, "订单号不能为空");
    }

    public static CommonRespCodeBean errorPayParamOrderIdLong() {
        return new CommonRespCodeBean(3106, "订单号过长");
    }

    public static CommonRespCodeBean errorPayDialogClose() {
        return new CommonRespCodeBean(3201, "用户关闭支付窗口");
    }

    public static CommonRespCodeBean errorPayLimitDialogClose() {
        return new CommonRespCodeBean(3202, "用户关闭限制窗口");
    }

    public static CommonRespCodeBean errorPayRetryDialogClose() {
        return new CommonRespCodeBean(3203, "用户关闭重试窗口");
    }
}
