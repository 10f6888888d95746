// Stand-in for the printer maker's SDK logger (the SDK is not served by any registry): writes to logcat.
package com.syrovia.common;

import android.util.Log;

public class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(String tag) {
        return new Logger(tag);
    }

    public void d(String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }
}
