// A plain stand-in for the ShareSDK sharing and social sign-in service, written for this project.
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs callbacks on the main thread.
 */
public class UIHandler {

    /**
     * Hands msg to callback on the main looper.
     */
    public static boolean sendMessage(Message msg, Handler.Callback callback) {
        return new Handler(Looper.getMainLooper(), callback).sendMessage(msg);
    }
}
