package com.mobile.androidapprecharge;

import android.content.Context;

import com.sstrcmoneyne.app.R;

/** Where the web server is: its base URL, ending in "/", from the server_url setting in the resources. */
public class ServerConfig {
    public static String getBaseUrl(Context context) {
        return context.getString(R.string.server_url);
    }
}
