package com.alibaba.sdk.android.trade.model;

/** Stand-in for the trade SDK's affiliate parameters. */
public class TaokeParams {
    public String pid;
}
