/*
 * Stores string settings in one private SharedPreferences file that is opened once when the class
 * loads. The key constants name its entries, and getValue and setValue read and write them.
 */
package com.daltavik.bhjk.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.daltavik.bhjk.BaseApplication;

public class SystemSetting {
    private static final String PREFERENCE_NAME = "com.daltavik.bhjk.system";
    /** 是否第一次使用 **/
    public static final String KEY_IS_INTRODUCE = "key_is_introduce";

    public static final String KEY_USER_ID = "key_user_id";
    public static final String KEY_USERNAME = "key_username";
    public static final String KEY_AVATAR = "key_avatar";
    public static final String KEY_TOKEN = "key_token";

    public static final String KEY_IS_ADD_TYPE = "key_is_add_type";


    private static SharedPreferences sSharedPreferences;

    static {
        // BaseApplication.getContext() must already return a usable context when any member of
        // this class is first touched, because the preferences are opened here.
        sSharedPreferences = BaseApplication.getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getValue(String key) {
        // Returns null for a key that has never been set.
        return sSharedPreferences.getString(key, null);
    }

    public static void setValue(String key, String value) {
        SharedPreferences.Editor editor = sSharedPreferences.edit();
        editor.putString(key, value);
        // commit writes to storage synchronously on the calling thread before returning.
        editor.commit();
    }
}
