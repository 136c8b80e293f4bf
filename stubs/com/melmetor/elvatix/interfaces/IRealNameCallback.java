package com.melmetor.elvatix.interfaces;

import com.melmetor.elvatix.bean.UToken;

/** Stand-in for the JJYX merge SDK's callback of that name. */
public interface IRealNameCallback {
    void onRealNameCallback(int code, UToken uToken);
}
