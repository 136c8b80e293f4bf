/*
 * Logs application creation, then runs JfApplication's own onCreate so its startup still happens.
 */
package com.elvaTix.plugins;

import com.melmetor.elvatix.utils.Logs;
import com.juefeng.sdk.juefengsdk.JfApplication;

public class JJYPluginsApplication extends JfApplication {

    @Override
    public void onCreate() {
        Logs.i("JJYPluginsApplication onCreate");
        super.onCreate();
    }
}
