// A plain stand-in for the ShareSDK sharing and social sign-in service, written for this project.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The signed-in account of one platform. The account is local to this install: its id is made once
 * and kept, so signing in again gives the same id; the user name is made from the platform's name.
 */
public class PlatformDb {

    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_USER_ID = "user_id";

    private final SharedPreferences mPrefs;
    private final String mPlatformName;

    PlatformDb(Context context, String platformName) {
        mPrefs = context.getSharedPreferences("sharesdk_" + platformName, Context.MODE_PRIVATE);
        mPlatformName = platformName;
    }

    void signIn() {
        String account = mPrefs.getString(KEY_ACCOUNT, null);
        if (account == null) {
            account = UUID.randomUUID().toString().replace("-", "");
        }
        mPrefs.edit().putString(KEY_ACCOUNT, account).putString(KEY_USER_ID, account).apply();
    }

    void removeAccount() {
        mPrefs.edit().remove(KEY_USER_ID).apply();
    }

    boolean isValid() {
        return mPrefs.contains(KEY_USER_ID);
    }

    public String getUserId() {
        return mPrefs.getString(KEY_USER_ID, "");
    }

    public String getUserName() {
        return isValid() ? mPlatformName + "_user" : "";
    }

    /**
     * A local account has no picture.
     */
    public String getUserIcon() {
        return "";
    }
}
