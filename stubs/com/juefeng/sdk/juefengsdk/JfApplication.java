package com.juefeng.sdk.juefengsdk;

import android.app.Application;

/** Stand-in for the channel SDK's application class, which can't be had here. */
public class JfApplication extends Application {
}
