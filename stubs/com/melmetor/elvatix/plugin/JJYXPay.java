package com.melmetor.elvatix.plugin;

import com.melmetor.elvatix.bean.PayParams;
import com.melmetor.elvatix.interfaces.JJYXPayAdapter;

import java.util.UUID;

/**
 * Stand-in for the JJYX merge SDK's pay entry: the order gets its order id (the merge server's
 * part, here a generated id) and goes to the channel's pay plugin.
 */
public class JJYXPay {
    private static JJYXPay instance;
    private JJYXPayAdapter plugin;

    public static JJYXPay getInstance() {
        if (instance == null) {
            instance = new JJYXPay();
        }
        return instance;
    }

    public void setPlugin(JJYXPayAdapter plugin) {
        this.plugin = plugin;
    }

    public void pay(PayParams params) {
        params.setOrderID(UUID.randomUUID().toString().replace("-", ""));
        plugin.pay(params);
    }
}
