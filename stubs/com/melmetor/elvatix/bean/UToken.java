package com.melmetor.elvatix.bean;

/** Stand-in for the JJYX merge SDK's bean of that name: the fields its callers set and read. */
public class UToken {
    private int code;
    private String msg;
    private String userID;
    private String token;
    private int age;
    private String channelid;
    private int realName;
    private int resumeGame;
    private String realExt;

    public UToken(int code, String userID, String token, int age, String channelid) {
        this.code = code;
        this.userID = userID;
        this.token = token;
        this.age = age;
        this.channelid = channelid;
    }

    public UToken(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getUserID() {
        return userID;
    }

    public String getToken() {
        return token;
    }

    public int getAge() {
        return age;
    }

    public String getChannelid() {
        return channelid;
    }

    public int getRealName() {
        return realName;
    }

    public int getResumeGame() {
        return resumeGame;
    }

    public String getRealExt() {
        return realExt;
    }
}
