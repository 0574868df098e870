// A plain stand-in for the ShareSDK sharing and social sign-in service, written for this project.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

/**
 * One sign-in platform; {@link #showUser(String)} signs in as the platform's local account.
 */
public abstract class Platform {

    private static final int ACTION_USER_INFOR = 8;

    private final String mName;
    private final PlatformDb mDb;
    private PlatformActionListener mListener;
    private boolean mSSODisabled;

    protected Platform(Context context, String name) {
        mName = name;
        mDb = new PlatformDb(context, name);
    }

    public String getName() {
        return mName;
    }

    public PlatformDb getDb() {
        return mDb;
    }

    public boolean isAuthValid() {
        return mDb.isValid();
    }

    public void removeAccount() {
        mDb.removeAccount();
    }

    /**
     * Whether single sign-on through the platform's app is off; a local account needs no app.
     */
    public void SSOSetting(boolean disabled) {
        mSSODisabled = disabled;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    /**
     * Signs in as the platform's local account and hands its profile to the listener.
     */
    public void showUser(String account) {
        mDb.signIn();
        if (mListener != null) {
            HashMap<String, Object> res = new HashMap<>();
            res.put("id", mDb.getUserId());
            res.put("nickname", mDb.getUserName());
            res.put("icon", mDb.getUserIcon());
            mListener.onComplete(this, ACTION_USER_INFOR, res);
        }
    }
}
