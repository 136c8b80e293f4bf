package com.melmetor.elvatix;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the JJYX merge SDK's settings: the properties file jjyx_config.properties in the
 * app's assets.
 */
public class SDKParams {
    public static final String FILE = "jjyx_config.properties";
    private final Properties properties = new Properties();

    static SDKParams load(Context context) {
        SDKParams params = new SDKParams();
        try (InputStream in = context.getAssets().open(FILE)) {
            params.properties.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("assets/" + FILE + " can't be read", e);
        }
        return params;
    }

    public String getString(String key) {
        return properties.getProperty(key);
    }
}
