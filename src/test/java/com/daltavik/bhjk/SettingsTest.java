/*
 * Walks the settings screen reached from my page. The profile link passes the signed-in user on,
 * and the password form submits a new password that then signs in. The feedback form counts the
 * characters left and closes after sending, and about shows its title. resetPwd fills both
 * password fields, submits, and returns the latest toast. The second test uses it to check each
 * local rule's message in order, then the server's refusal of a wrong old password.
 */
package com.daltavik.bhjk;

import android.widget.EditText;

import com.daltavik.bhjk.activity.AboutActivity;
import com.daltavik.bhjk.activity.EditProfileActivity;
import com.daltavik.bhjk.activity.FeedbackActivity;
import com.daltavik.bhjk.activity.MainActivity;
import com.daltavik.bhjk.activity.ResetPwdActivity;
import com.daltavik.bhjk.activity.SettingActivity;
import com.daltavik.bhjk.model.User;
import com.daltavik.bhjk.network.manager.RetrofitManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 20: settings from my page; change the password, send feedback, about. */
public class SettingsTest extends AppTest {

    /**
     * Returns the newest toast text, so a submit that shows no toast hands back whatever toast
     * came before it.
     */
    private static String resetPwd(ResetPwdActivity reset, String oldPwd, String newPwd) throws Exception {
        ((EditText) reset.findViewById(R.id.et_old_password)).setText(oldPwd);
        ((EditText) reset.findViewById(R.id.et_new_password)).setText(newPwd);
        reset.findViewById(R.id.btn_submit).performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void settingsChangePasswordSendFeedbackAndShowAbout() throws Exception {
        String name = signIn("setter").getUsername();
        MainActivity main = main();
        main.findViewById(R.id.radio_mypage).performClick();
        idle();
        main.findViewById(R.id.mSettingsBtn).performClick();
        SettingActivity setting = open(main, SettingActivity.class);
        setting.findViewById(R.id.tv_profile_edit).performClick();
        assertEquals(name, ((User) next(setting, EditProfileActivity.class).getParcelableExtra("user")).getUsername());

        setting.findViewById(R.id.tv_reset_password).performClick();
        ResetPwdActivity reset = open(setting, ResetPwdActivity.class);
        List<Request> sent = requests();
        assertEquals(reset.getString(R.string.pwd_reset_success), resetPwd(reset, "123456", "abcdefghijkl"));
        // Exactly one request is made for the change, and its URL has no query string, so the
        // passwords do not travel in the URL.
        assertEquals(1, sent.size());
        assertNull(sent.get(0).url().query());
        // Signing in with the new password through the client shows that the server stored it.
        assertEquals(name, RetrofitManager.builder().login(name, "abcdefghijkl", 0).toBlocking().first().getUsername());

        setting.findViewById(R.id.tv_feedback).performClick();
        FeedbackActivity feedback = open(setting, FeedbackActivity.class);
        EditText content = (EditText) feedback.findViewById(R.id.et_content);
        content.setText("Hello there!");
        // "Hello there!" has 12 characters and leaves 48, so the form allows 60.
        assertEquals("48", text(feedback, R.id.tv_remain_num));
        content.setText("");
        feedback.findViewById(R.id.btn_next_text).performClick();
        assertEquals(feedback.getString(R.string.feedback_content_is_null), ShadowToast.getTextOfLatestToast());
        content.setText("More recipes, please");
        feedback.findViewById(R.id.btn_next_text).performClick();
        // Sending does not finish at the click; only after idle does the tips toast show and the
        // screen finish.
        assertFalse(feedback.isFinishing());
        idle();
        assertEquals(feedback.getString(R.string.feedback_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());

        setting.findViewById(R.id.tv_about).performClick();
        AboutActivity about = open(setting, AboutActivity.class);
        assertEquals(about.getString(R.string.about), text(about, R.id.tv_title));
    }

    @Test
    public void passwordRulesToastInOrderAndTheServerRefusesAWrongOldPassword() throws Exception {
        signIn("rules");
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        // Each row holds the old password, the new one and the expected message. The order shows
        // the checks run in sequence: old empty, old length, new empty, new length, then equality.
        // A 5-character old password and a 13-character new one are refused, while the
        // 12-character one in the first test passes.
        Object[][] cases = {
                {"", "", R.string.password_is_null},
                {"12345", "", R.string.password_lenght_is_wrong},
                {"123456", "", R.string.new_password_is_null},
                {"123456", "1234567890123", R.string.new_password_lenght_is_wrong},
                {"123456", "123456", R.string.old_equal_new}};
        for (Object[] c : cases) {
            assertEquals(reset.getString((Integer) c[2]), resetPwd(reset, (String) c[0], (String) c[1]));
        }
        // These values pass every local rule, so the message can only come from the server's
        // reply.
        assertEquals("The old password is wrong", resetPwd(reset, "654321", "abcdef"));
    }
}
