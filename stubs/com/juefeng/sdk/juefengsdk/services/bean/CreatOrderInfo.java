package com.juefeng.sdk.juefengsdk.services.bean;

/** Stand-in for the channel SDK's report of that name; the project reads nothing from it. */
public class CreatOrderInfo {
}
