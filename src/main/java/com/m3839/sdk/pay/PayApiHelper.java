/*
 * Builds the pay log URL from the configured SDK host and the header map sent with each pay report
 * request.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.EncryptHelper;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.util.SharedDataUtil;

import java.util.HashMap;
import java.util.Map;

public class PayApiHelper {

    public static String getLogUrl(){
        String host = GlobalManager.getInstance().getApiConfig().apiSDK3839Host().url;
        return host + "pay/log";
    }

    public static Map<String, String> getHeaders(){
        HashMap<String, String> map = new HashMap<>();
        map.put("packageName", CommonMananger.getInstance().getContext().getPackageName());
        map.put("sdkVersion", "1.2.0.0");
        // User state goes out Base64-encoded; the package name above needs the context that
        // HykbPay.pay stores.
        map.put("KBU", EncryptHelper.b64Encode(SharedDataUtil.getUserState()));
        GlobalManager.getInstance().handlerApiHeader(map);
        return map;
    }

}
