package com.melmetor.elvatix.interfaces;

import com.melmetor.elvatix.bean.PayParams;

/** Stand-in for the JJYX merge SDK's base of a channel's pay plugin. */
public abstract class JJYXPayAdapter {
    public void pay(PayParams payParams) {
    }
}
