package com.melmetor.elvatix.bean;

/** Stand-in for the JJYX merge SDK's bean of that name: the fields its callers set and read. */
public class PayResult {
    private final int code;
    private final String orderID;
    private String msg;

    public PayResult(int code, String orderID) {
        this.code = code;
        this.orderID = orderID;
    }

    public int getCode() {
        return code;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getMsg() {
        return msg;
    }
}
