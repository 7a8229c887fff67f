package com.alibaba.sdk.android;

import android.content.Context;

import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.trade.TradeService;

/** Stand-in for the trade SDK: initialising always succeeds; its one service answers unpaid. */
public class AlibabaSDK {

    public static void asyncInit(Context context, InitResultCallback callback) {
        callback.onSuccess();
    }

    public static <T> T getService(Class<T> serviceClass) {
        return serviceClass.cast(new TradeService());
    }
}
