package com.alibaba.sdk.android.trade;

import android.app.Activity;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.trade.page.ItemDetailPage;

import java.util.Map;

/** Stand-in for the trade SDK's item page: no purchase can be made, so every show answers unpaid. */
public class TradeService {

    public void show(ItemDetailPage page, TaokeParams taokeParams, Activity activity,
                     Map<String, String> exParams, TradeProcessCallback callback) {
        callback.onFailure(-1, "未付款：" + page.getItemId());
    }
}
