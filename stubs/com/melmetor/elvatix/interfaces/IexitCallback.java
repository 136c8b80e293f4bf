package com.melmetor.elvatix.interfaces;

/** Stand-in for the JJYX merge SDK's callback of that name. */
public interface IexitCallback {
    void onExitFinish(int code);
}
