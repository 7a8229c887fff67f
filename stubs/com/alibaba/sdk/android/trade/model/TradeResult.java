package com.alibaba.sdk.android.trade.model;

/** Stand-in for the trade SDK's payment result. */
public class TradeResult {
}
