/*
 * Tests the my-page tab of the main screen and the profile editors opened from it. Each test signs
 * in, opens the tab with myPage, clicks views, and compares the screen with the user record that
 * me() fetches from the server. choosePicture plays the camera or album: it answers the intent the
 * screen started for result. The new avatar must then lie under an "/upload/" path and be shown by
 * the drawee view. The last test requires that the profile and settings screens leave no RxBus
 * observers once destroyed.
 */
package com.daltavik.bhjk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.daltavik.bhjk.activity.EditGenderActivity;
import com.daltavik.bhjk.activity.EditNicknameActivity;
import com.daltavik.bhjk.activity.EditProfileActivity;
import com.daltavik.bhjk.activity.EditSignActivity;
import com.daltavik.bhjk.activity.MainActivity;
import com.daltavik.bhjk.activity.MyCollectActivity;
import com.daltavik.bhjk.activity.MyFansActivity;
import com.daltavik.bhjk.activity.MyFollowersActivity;
import com.daltavik.bhjk.activity.MyPostActivity;
import com.daltavik.bhjk.activity.SettingActivity;
import com.daltavik.bhjk.common.utils.RxBus;
import com.daltavik.bhjk.model.User;
import com.daltavik.bhjk.network.manager.RetrofitManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 14 and 15: my page and editing my profile. */
public class MyPageTest extends AppTest {

    /**
     * Blocks for the first mypage result for the signed-in user, passing the current userId as
     * both arguments.
     */
    private static User me() {
        return RetrofitManager.builder().mypage(BaseApplication.userId, BaseApplication.userId).toBlocking().first()
                .getUser();
    }

    private static MainActivity myPage() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.radio_mypage).performClick();
        idle();
        return main;
    }

    /**
     * Plays the device: picks the picture popup's item of that text and answers the camera (writing its output
     * file) or the album (a picture file) that the screen started.
     */
    private static void choosePicture(Activity host, int text) throws Exception {
        sheetItem(host, text);
        // The popup item starts an activity for result; a camera intent carries EXTRA_OUTPUT and
        // an album intent does not, so a null output means the album was asked for.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ArrayList<String> paths = new ArrayList<>();
        // The path returned by picture for the camera's output path, or for "album.png" otherwise,
        // goes back to the screen in a "paths" list extra with RESULT_OK.
        paths.add(picture(output != null ? output.getPath() : "album.png"));
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("paths", paths));
        idle();
    }

    @Test
    public void myPageShowsMeAndOpensItsScreens() throws Exception {
        signIn("page");
        MainActivity main = myPage();
        assertEquals(BaseApplication.username, text(main, R.id.mNickNameTv));
        assertEquals(main.getString(R.string.sign_is_null), text(main, R.id.mDescriptionTv));
        // A fresh account shows 0 follows and 0 fans with the label on a second line, the
        // sign_is_null text and the male icon.
        assertEquals("0\n关注", text(main, R.id.mFollowsCountTv));
        assertEquals("0\n粉丝", text(main, R.id.mFansCountTv));
        assertEquals(R.mipmap.icon_man, shadowOf(((ImageView) main.findViewById(R.id.iv_sex)).getDrawable()).getCreatedFromResId());

        Object[][] entries = {{R.id.mMyCollectionsBtn, MyCollectActivity.class}, {R.id.mMyPostingsBtn, MyPostActivity.class},
                {R.id.mFollowsCountTv, MyFollowersActivity.class}, {R.id.mFansCountTv, MyFansActivity.class},
                {R.id.mSettingsBtn, SettingActivity.class}, {R.id.ll_user_profile, EditProfileActivity.class},
                {R.id.mNickNameTv, EditNicknameActivity.class}, {R.id.iv_sex, EditGenderActivity.class},
                {R.id.mDescriptionTv, EditSignActivity.class}};
        // Each entry clicks one view, drains the main looper, and expects that activity class to
        // be the next one started.
        for (Object[] entry : entries) {
            main.findViewById((Integer) entry[0]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            next(main, (Class<?>) entry[1]);
        }
        // The recommend button must start a chooser that wraps a send intent whose text contains
        // the given phrase.
        main.findViewById(R.id.mRecommendBtn).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("百会健康"));
    }

    @Test
    public void newAvatarFromCameraUploadsAndShows() throws Exception {
        signIn("head");
        MainActivity main = myPage();
        main.findViewById(R.id.mHeadPortraitIv).performClick();
        choosePicture(main, R.string.take_photo_from_camera);
        assertShows(main, R.id.mHeadPortraitIv, me().getAvatar());

        // the page is made again (the screen turned) while the camera is open
        ActivityController<MainActivity> controller = launch();
        controller.get().findViewById(R.id.radio_mypage).performClick();
        idle();
        controller.get().findViewById(R.id.mHeadPortraitIv).performClick();
        sheetItem(controller.get(), R.string.take_photo_from_camera);
        Intent camera = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        controller.recreate();
        shadowOf(controller.get()).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
    }

    private static void assertShows(Activity activity, int id, String avatar) {
        // The avatar URL must contain "/upload/" and appear in the string form of the drawee's
        // controller.
        assertTrue(avatar.contains("/upload/"));
        assertTrue(((SimpleDraweeView) activity.findViewById(id)).getController().toString().contains(avatar));
    }

    /** Opens the edit screen that the profile row of that id starts. */
    private static Activity edit(Activity profile, int row, Class<? extends Activity> type) throws Exception {
        // Clicks the row, then takes the activity of the given type that the click started.
        profile.findViewById(row).performClick();
        return open(profile, type);
    }

    private static void complete(Activity editor) throws Exception {
        // Clicks the editor's btn_next_text and idles so the save can finish before checks.
        editor.findViewById(R.id.btn_next_text).performClick();
        idle();
    }

    @Test
    public void profileEditsAreSavedAndShown() throws Exception {
        signIn("edit");
        MainActivity main = myPage();
        main.findViewById(R.id.ll_user_profile).performClick();
        Activity profile = open(main, EditProfileActivity.class);
        Activity nickname = edit(profile, R.id.rl_name, EditNicknameActivity.class);
        EditText name = (EditText) nickname.findViewById(R.id.et_nickname);
        assertEquals(BaseApplication.username, name.getText().toString());
        // An empty nickname is refused with the nickname_is_null toast, while the old name with
        // "x" appended saves, finishes the editor and shows on the profile.
        name.setText("");
        complete(nickname);
        assertEquals(nickname.getString(R.string.nickname_is_null), ShadowToast.getTextOfLatestToast());
        String newName = BaseApplication.username + "x";
        name.setText(newName);
        complete(nickname);
        assertTrue(nickname.isFinishing());
        assertEquals(newName, text(profile, R.id.tv_nickname));

        // Choosing female updates the profile row at once, and the server later reports sex 1.
        edit(profile, R.id.rl_gender, EditGenderActivity.class).findViewById(R.id.rl_female).performClick();
        idle();
        assertEquals(profile.getString(R.string.female), text(profile, R.id.tv_gender));

        Activity sign = edit(profile, R.id.rl_sign, EditSignActivity.class);
        ((EditText) sign.findViewById(R.id.et_sign)).setText("Walks every day");
        // Typing "Walks every day", 15 characters, leaves "45", so the counter counts down from
        // 60.
        assertEquals("45", text(sign, R.id.tv_remain_num));
        complete(sign);
        assertEquals("Walks every day", text(profile, R.id.tv_sign));
        User saved = me();
        assertEquals(newName, saved.getUsername());
        assertEquals(1, saved.getSex());
        assertEquals("Walks every day", saved.getSign());

        // After an album upload the name must still be the new one, and saving the sign editor
        // again unchanged must keep the uploaded avatar.
        profile.findViewById(R.id.rl_user_head).performClick();
        choosePicture(profile, R.string.take_photo_from_album);
        assertShows(profile, R.id.sdv_head, me().getAvatar());
        assertEquals(newName, me().getUsername());
        complete(edit(profile, R.id.rl_sign, EditSignActivity.class));
        assertShows(profile, R.id.sdv_head, me().getAvatar());
    }

    @Test
    public void profileAndSettingsLeaveTheBusWhenClosed() throws Exception {
        signIn("closer");
        for (Class<? extends Activity> type : Arrays.asList(EditProfileActivity.class, SettingActivity.class)) {
            // Builds each screen with the user as its "user" extra and destroys it at once; RxBus
            // must then report no observers.
            Robolectric.buildActivity(type, new Intent().putExtra("user", me())).setup().destroy();
            assertFalse(RxBus.getInstance().hasObservers());
        }
    }
}
