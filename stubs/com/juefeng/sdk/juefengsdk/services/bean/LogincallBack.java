package com.juefeng.sdk.juefengsdk.services.bean;

/** Stand-in for the channel SDK's sign-in report: the signed-in user and a token. */
public class LogincallBack {
    private final String userId;
    private final String token;
    private int age;
    private String birthday;
    private String pi;

    public LogincallBack(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public int getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPi() {
        return pi;
    }
}
