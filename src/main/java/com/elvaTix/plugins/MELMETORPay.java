/*
 * Payment plugin that logs the calling thread's name and passes each order, together with the
 * activity given at construction, to the SDK singleton's onPay.
 */
package com.elvaTix.plugins;

import android.app.Activity;

import com.melmetor.elvatix.bean.PayParams;
import com.melmetor.elvatix.interfaces.JJYXPayAdapter;
import com.melmetor.elvatix.utils.Logs;

/**
 * CP 与 SDK沟通透传的支付接口：订单交给渠道支付
 */
public class MELMETORPay extends JJYXPayAdapter {
    Activity activity;

    public MELMETORPay(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void pay(PayParams payParams) {
        Logs.i(JJYOUSDK.TAG, "pay", Thread.currentThread().getName());
        JJYOUSDK.getInstance().onPay(activity, payParams);
    }
}
