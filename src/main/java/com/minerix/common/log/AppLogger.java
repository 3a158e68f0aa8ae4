/*
 * Static logging helpers that write to the Android log and pass the same text to writeToFile.
 * Every method except assertLog is gated by the DEBUG_ENABLED flag.
 */
package com.minerix.common.log;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class AppLogger {

    private static final Boolean DEBUG_ENABLED = true;

    /**
     * Built once at class load from the external storage root and ends with a separator, so a file
     * name can be appended directly.
     */
    public final static String LOG_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "motorcycle_log" + File.separator;

    private static final String FILE_SEPARATOR = System.getProperty("file.separator");
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");
    private static final Format DATE_FORMAT = new SimpleDateFormat("MM-dd HH:mm:ss.SSS ", Locale.getDefault());

    public static void error(String e) {
        if (DEBUG_ENABLED) {
            // Uses the fixed tag LOG for every error message.
            Log.e("LOG", e);
            writeToFile(e);
        }
    }

    public static void debug(String msg) {
        if (DEBUG_ENABLED) {
            Log.d("LOG", msg);
            writeToFile(msg);
        }
    }

    public static void debugWithTag(String tag, String msg) {
        if (DEBUG_ENABLED) {
            Log.d(tag, msg);
            // Only the message goes to writeToFile; the tag is left out.
            writeToFile(msg);
        }
    }

    /**
     * Logs at ASSERT priority whatever DEBUG_ENABLED holds, and never reaches writeToFile.
     */
    public static void assertLog(String tag, String msg) {
        Log.println(Log.ASSERT, tag, msg);
    }

    private static void writeToFile(String content) {
    }
}
