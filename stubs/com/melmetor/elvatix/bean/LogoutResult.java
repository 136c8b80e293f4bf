package com.melmetor.elvatix.bean;

/** Stand-in for the JJYX merge SDK's bean of that name: the fields its callers set and read. */
public class LogoutResult {
    private final int code;
    private final String msg;

    public LogoutResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
