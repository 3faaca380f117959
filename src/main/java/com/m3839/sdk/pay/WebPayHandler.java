/*
 * Opens popInfo.tip.detail with an ACTION_VIEW intent and at once reports status 9001 as not
 * successful, without waiting on the page.
 */
package com.m3839.sdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class WebPayHandler implements PayChannelHandler {
    @Override
    public void pay(Activity activity, PayPopInfo popInfo, PayChannelCallback callback) {
        Uri linkUri = Uri.parse(popInfo.tip.detail);
        Intent intent = new Intent(Intent.ACTION_VIEW, linkUri);
        if (null != activity) {
            activity.startActivity(intent);
        }
        // The callback fires even when activity is null and nothing was opened.
        callback.onResult(false, "9001", "订单已提交，等待处理中");
    }
}
