package com.juefeng.sdk.juefengsdk.interf;

/** Stand-in for the channel SDK's page callback. */
public interface JfActivityCallBack {
    void onChangeActState(String state, boolean open);

    void openRechargePage();
}
