package com.alibaba.sdk.android.trade.page;

import java.util.Map;

/** Stand-in for the trade SDK's item page: the item it shows. */
public class ItemDetailPage {
    private final String itemId;

    public ItemDetailPage(String itemId, Map<String, String> params) {
        this.itemId = itemId;
    }

    public String getItemId() {
        return itemId;
    }
}
