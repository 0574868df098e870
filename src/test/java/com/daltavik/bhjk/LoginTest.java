/*
 * Tests registration, the form checks, password login with the session restored on a later start,
 * and the three social sign-in buttons of LoginActivity. Each test builds the activity with
 * Robolectric, fills the username and password fields through submit, clicks a button and idles.
 * It then checks the next started activity, the latest toast, the captured requests and
 * BaseApplication's static user fields. Account names take a number from a static counter, so each
 * registration in a run uses a new name.
 */
package com.daltavik.bhjk;

import android.app.Activity;
import android.widget.EditText;

import com.daltavik.bhjk.activity.LoginActivity;
import com.daltavik.bhjk.activity.MainActivity;
import com.daltavik.bhjk.data.SystemSetting;
import com.daltavik.bhjk.network.manager.RetrofitManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.List;

import okhttp3.Request;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2 to 4: register, log in (the session kept for the next start), social sign-in. */
public class LoginTest extends AppTest {
    /**
     * Incremented before use and kept across tests, so the first name drawn is "reg1" or "log1",
     * depending on which test runs first, then 2, and so on.
     */
    private static int sNames;

    private static LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Fills the form on screen and submits it with the button of that id. */
    private static void submit(Activity activity, String name, String password, int button) {
        ((EditText) activity.findViewById(R.id.et_username)).setText(name);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(button).performClick();
    }

    /**
     * Clicking btn_to_registe and draining the main looper switches the login screen to its
     * register form, which is the form where btn_registe is found.
     */
    private static LoginActivity registerScreen() {
        LoginActivity activity = login();
        activity.findViewById(R.id.btn_to_registe).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void registerOpensMainScreenAndTakenNameShowsServerReason() throws Exception {
        String name = "reg" + (++sNames);
        LoginActivity activity = registerScreen();
        // Taken right before the submit; afterward it must hold exactly one request, and that
        // request's URL must carry no password query parameter.
        List<Request> sent = requests();
        submit(activity, name, "abcdef", R.id.btn_registe);
        idle();
        next(activity, MainActivity.class);
        assertEquals(1, sent.size());
        assertNull(sent.get(0).url().queryParameter("password"));
        assertEquals(name, BaseApplication.username);
        assertEquals(BaseApplication.userId, SystemSetting.getValue(SystemSetting.KEY_USER_ID));

        // Registering the same name a second time must start nothing and toast the server's
        // reason.
        activity = registerScreen();
        submit(activity, name, "abcdef", R.id.btn_registe);
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("This username is already taken", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formChecksToastAndSendNothing() throws Exception {
        // Each case holds a username, a password and the name of the string expected as the toast;
        // "abcde" has five characters and must fail the length check, while "abcdef" passed above.
        String[][] cases = {{"", "abcdef", "username_is_null"}, {"x", "", "password_is_null"},
                {"x", "abcde", "password_lenght_is_wrong"}};
        // The same cases run on the login form and on the register form; the form is told apart by
        // whether btn_registe exists.
        for (LoginActivity activity : new LoginActivity[]{login(), registerScreen()}) {
            int button = activity.findViewById(R.id.btn_registe) != null ? R.id.btn_registe : R.id.btn_submit;
            for (String[] c : cases) {
                ShadowToast.reset();
                submit(activity, c[0], c[1], button);
                // Resolves the expected toast string by its resource name at run time.
                int text = activity.getResources().getIdentifier(c[2], "string", activity.getPackageName());
                assertEquals(activity.getString(text), ShadowToast.getTextOfLatestToast());
            }
            // After all the invalid submits, no activity may have been started.
            idle();
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void loginKeepsAccountForNextStartAndWrongPasswordShowsReason() throws Exception {
        String name = "log" + (++sNames);
        // The account is made with a 12-character password, so the 6-character attempt below is
        // rejected as a wrong password rather than by the length check.
        RetrofitManager.builder().regist(name, "abcdefghijkl").toBlocking().first();
        LoginActivity activity = login();
        List<Request> sent = requests();
        submit(activity, name, "abcdef", R.id.btn_submit);
        idle();
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertEquals(1, sent.size());
        assertNull(sent.get(0).url().queryParameter("password"));
        // A failed login must leave no user id set.
        assertNull(BaseApplication.userId);

        submit(activity, name, "abcdefghijkl", R.id.btn_submit);
        idle();
        next(activity, MainActivity.class);
        String userId = BaseApplication.userId;

        // Clearing both statics and calling the private initData by reflection imitates a fresh
        // start, which must reload the id and name that the login saved.
        BaseApplication.userId = null;
        BaseApplication.username = null;
        Method initData = BaseApplication.class.getDeclaredMethod("initData");
        initData.setAccessible(true);
        initData.invoke(RuntimeEnvironment.getApplication());
        assertEquals(userId, BaseApplication.userId);
        assertEquals(name, BaseApplication.username);
    }

    @Test
    public void socialButtonsSignInWithTheirPlatformType() throws Exception {
        // Each row holds a button id, the ShareSDK platform name and the type number that snsLogin
        // takes: 1, 2 and 3.
        Object[][] buttons = {{R.id.btn_qq_login, QQ.NAME, 1}, {R.id.btn_weixin_login, Wechat.NAME, 2},
                {R.id.btn_sina_login, SinaWeibo.NAME, 3}};
        for (Object[] b : buttons) {
            LoginActivity activity = login();
            activity.findViewById((Integer) b[0]).performClick();
            idle();
            next(activity, MainActivity.class);
            // Repeats the social login on the server with the platform's stored user id and two
            // empty strings; it must return the same user id the app stored.
            String snsId = ShareSDK.getPlatform((String) b[1]).getDb().getUserId();
            assertEquals(RetrofitManager.builder().snsLogin((Integer) b[2], snsId, "", "").toBlocking().first()
                    .getUser_id(), BaseApplication.userId);
        }
    }
}
