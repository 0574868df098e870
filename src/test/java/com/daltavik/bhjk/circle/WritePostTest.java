/*
 * Drives the post-writing screen end to end under Robolectric: a fake media-store provider feeds
 * the album, helpers tap the grid's last cell and the picture sheet, and results are passed
 * between activities by hand through shadowOf(...).receiveResult. The first test builds a post
 * from text, a camera shot and album pictures, drops one in the preview, picks a circle and reads
 * the post back through RetrofitManager. The second checks when posting is allowed, the
 * nine-picture limit and the leave dialog. The third checks the album's single-choice mode.
 * Pictures.ROWS is static, so a test that needs the album fills it through media() first.
 */
package com.daltavik.bhjk.circle;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.daltavik.bhjk.AppTest;
import com.daltavik.bhjk.BaseApplication;
import com.daltavik.bhjk.R;
import com.daltavik.bhjk.activity.AddPostActivity;
import com.daltavik.bhjk.activity.AlbumActivity;
import com.daltavik.bhjk.activity.ChooseCircleActivity;
import com.daltavik.bhjk.activity.MainActivity;
import com.daltavik.bhjk.activity.PhotoPreviewActivity;
import com.daltavik.bhjk.common.utils.FileAccessor;
import com.daltavik.bhjk.db.model.Circle;
import com.daltavik.bhjk.fragment.circle.MyFollowersPostFragment;
import com.daltavik.bhjk.model.Post;
import com.daltavik.bhjk.network.manager.RetrofitManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: writing a post with text, camera and album pictures, in a chosen circle. */
public class WritePostTest extends AppTest {

    /** The device's media store: rows of path and MIME type, answering the types asked for. */
    public static class Pictures extends ContentProvider {
        /**
         * Each entry is {path, MIME type}. The list is static, so it lasts across tests and every
         * provider instance reads the same rows until media() clears them.
         */
        static final List<String[]> ROWS = new ArrayList<>();
        /**
         * The cursor of the latest query, kept so that a test can check afterwards that the
         * activity closed it.
         */
        static Cursor last;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A single DATA column is offered whatever projection is asked for, so a reader must
            // look that column up by name.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String[] row : ROWS) {
                // Rows are filtered by matching their MIME type against the selection args; the
                // selection string itself is not read. With args image/jpeg and image/png, a row
                // typed image/gif is left out. Arrays.asList needs an array, so a query with null
                // args throws here.
                if (Arrays.asList(args).contains(row[1])) {
                    cursor.addRow(new Object[]{row[0]});
                }
            }
            last = cursor;
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not modelled: insert gives no uri, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Takes path and type in pairs: media("a.jpg", "image/jpeg", "b.png", "image/png") makes two
     * rows, and an odd count fails on rows[i + 1]. Registering under MediaStore.AUTHORITY sends
     * media-store queries to Pictures.
     */
    private static void media(String... rows) {
        Pictures.ROWS.clear();
        for (int i = 0; i < rows.length; i += 2) {
            Pictures.ROWS.add(new String[]{rows[i], rows[i + 1]});
        }
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
    }

    /** Taps the add cell and the picture sheet's item; answers the intent it started. */
    private static Intent pick(AddPostActivity add, int item) {
        GridView grid = (GridView) add.findViewById(R.id.gv_images);
        // Clicks the last grid position, which the add cell occupies while it is shown; the view
        // argument is null.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        sheetItem(add, item);
        return shadowOf(add).getNextStartedActivity();
    }

    private static void returnTo(Activity caller, Intent request, Activity called) {
        // Always hands over RESULT_OK, whatever result code the called activity set; only its
        // result intent is taken.
        shadowOf(caller).receiveResult(request, Activity.RESULT_OK, shadowOf(called).getResultIntent());
    }

    private static int cells(Activity add) {
        // Counts adapter entries, the add cell included when it is shown, so one picture gives 2.
        return ((GridView) add.findViewById(R.id.gv_images)).getAdapter().getCount();
    }

    @Test
    public void postWithTextCameraAndAlbumPicturesGoesToTheChosenCircle() throws Exception {
        signIn("writer");
        media(picture("p1.jpg"), "image/jpeg", picture("p2.png"), "image/png", picture("p3.gif"), "image/gif");
        ActivityController<MainActivity> main = launch();
        main.get().findViewById(R.id.radio_health_circle).performClick();
        idle();
        main.get().findViewById(R.id.mPublishBtn).performClick();
        AddPostActivity add = open(main.get(), AddPostActivity.class);
        View post = add.findViewById(R.id.btn_next_text);
        // With no text and no pictures, posting is off.
        assertFalse(post.isEnabled());
        ((EditText) add.findViewById(R.id.et_content)).setText("Evening walk");
        assertTrue(post.isEnabled());

        Intent camera = pick(add, R.string.take_photo_from_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(output.getPath().startsWith(new File(FileAccessor.DCIM_PATH).getAbsolutePath()));
        picture(output.getPath());
        // No data comes back: as with ACTION_IMAGE_CAPTURE and EXTRA_OUTPUT, the picture is
        // expected at the output path. One picture plus the add cell gives 2.
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(2, cells(add));

        Intent request = pick(add, R.string.take_photo_from_album);
        AlbumActivity album = open(AlbumActivity.class, request);
        GridView images = (GridView) album.findViewById(R.id.gv_images);
        // Three rows are in the store but only two show: the album's query does not ask for
        // image/gif, so Pictures.query filters p3.gif out.
        assertEquals(2, images.getAdapter().getCount());
        images.performItemClick(null, 0, 0);
        images.performItemClick(null, 1, 1);
        album.findViewById(R.id.btn_image_next).performClick();
        returnTo(add, request, album);
        // The camera picture, two album pictures and the add cell make 4.
        assertEquals(4, cells(add));

        ((GridView) add.findViewById(R.id.gv_images)).performItemClick(null, 0, 0);
        request = next(add, PhotoPreviewActivity.class);
        for (String path : request.getStringArrayListExtra("pictures")) {
            // The preview gets paths under TMP_PATH, not the DCIM or media-store paths the
            // pictures came from.
            assertTrue(path.startsWith(new File(FileAccessor.TMP_PATH).getAbsolutePath()));
        }
        PhotoPreviewActivity preview = open(PhotoPreviewActivity.class, request);
        preview.findViewById(R.id.btn_next).performClick();
        // After btn_next the title reads 1/2, and the caller later shows 3 cells (two pictures
        // plus the add cell), so this tap dropped one of the three pictures.
        assertEquals("1/2", text(preview, R.id.tv_title));
        preview.findViewById(R.id.btn_back).performClick();
        returnTo(add, request, preview);
        assertEquals(3, cells(add));

        add.findViewById(R.id.ll_choose_circle).performClick();
        request = next(add, ChooseCircleActivity.class);
        ChooseCircleActivity choose = open(ChooseCircleActivity.class, request);
        ((ListView) choose.findViewById(R.id.lv_circle)).performItemClick(null, 1, 1);
        returnTo(add, request, choose);
        // Row 1 of the circle list is expected to be Healthy eating.
        assertEquals("Healthy eating", text(add, R.id.tv_circle_name));

        post.performClick();
        idle();
        assertTrue(add.isFinishing());
        Post mine = RetrofitManager.builder().myPosts(BaseApplication.userId, "").toBlocking().first().getPosts().get(0);
        assertEquals("Evening walk", mine.getContent());
        assertEquals("Healthy eating", mine.getCircle_name());
        // Two images remain: three were picked and one was dropped in the preview.
        assertEquals(2, mine.getImage().size());
        // The static flag is set by posting and cleared once the main screen resumes and idles.
        assertTrue(MyFollowersPostFragment.refresh);
        main.pause().resume();
        idle();
        assertFalse(MyFollowersPostFragment.refresh);
    }

    @Test
    public void postEnablesWithTextOrPicturesHoldsNineAndLeavingWithContentAsks() throws Exception {
        signIn("drafter");
        // With no text and no pictures, back leaves at once without a dialog.
        AddPostActivity empty = Robolectric.buildActivity(AddPostActivity.class).setup().get();
        empty.findViewById(R.id.btn_back_text).performClick();
        assertTrue(empty.isFinishing());

        Circle circle = new Circle("1");
        // The circle is given as the circle extra instead of being picked through
        // ChooseCircleActivity.
        AddPostActivity add = Robolectric.buildActivity(AddPostActivity.class,
                new Intent().putExtra("circle", circle)).setup().get();
        View post = add.findViewById(R.id.btn_next_text);
        EditText text = (EditText) add.findViewById(R.id.et_content);
        text.setText("x");
        assertTrue(post.isEnabled());
        text.setText("");
        // Text alone enables posting, and clearing it disables posting again while no picture is
        // held.
        assertFalse(post.isEnabled());
        Intent request = pick(add, R.string.take_photo_from_album);
        // Ten entries of the same path are sent, and each counts as a picture, duplicates
        // included.
        shadowOf(add).receiveResult(request, Activity.RESULT_OK, new Intent().putStringArrayListExtra("paths",
                new ArrayList<>(Collections.nCopies(10, picture("cap.jpg")))));
        assertTrue(post.isEnabled());
        post.performClick();
        // Ten pictures are refused with a toast, and the screen stays open.
        assertEquals(add.getString(R.string.pictures_size_is_up), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        ((GridView) add.findViewById(R.id.gv_images)).performItemClick(null, 9, 9);
        request = next(add, PhotoPreviewActivity.class);
        PhotoPreviewActivity preview = open(PhotoPreviewActivity.class, request);
        preview.findViewById(R.id.btn_next).performClick();
        // Tapping cell 9 (the tenth picture) and then btn_next gives 9/9: nine pictures remain,
        // and the last is shown.
        assertEquals("9/9", text(preview, R.id.tv_title));
        PhotoView photo = (PhotoView) ((ViewGroup) preview.findViewById(R.id.vp_picture_preview)).getChildAt(0);
        // A tap on the shown picture is the way out of the preview here, where the first test
        // pressed btn_back; the result is read right after.
        photo.getOnViewTapListener().onViewTap(photo, 0, 0);
        returnTo(add, request, preview);
        // Nine pictures give nine cells, so once nine are held the add cell is no longer shown.
        assertEquals(9, cells(add));

        add.findViewById(R.id.btn_back_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With content present, back opens a dialog: negative keeps the screen open and positive
        // closes it.
        dialog.findViewById(R.id.btn_dialog_alert_negative).performClick();
        assertFalse(add.isFinishing());
        add.findViewById(R.id.btn_back_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_alert_positive).performClick();
        assertTrue(add.isFinishing());
    }

    @Test
    public void albumInSingleChoiceReturnsTheFirstTap() throws Exception {
        media(picture("one.png"), "image/png");
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class,
                new Intent().putExtra("chooseOne", true)).setup().get();
        idle();
        // The cursor from Pictures.query must be closed once the album has loaded.
        assertTrue(Pictures.last.isClosed());
        // Single choice has no next bar; the first tap finishes the album with that one path in
        // paths.
        assertEquals(View.GONE, album.findViewById(R.id.ll_next).getVisibility());
        ((GridView) album.findViewById(R.id.gv_images)).performItemClick(null, 0, 0);
        assertTrue(album.isFinishing());
        assertEquals(Arrays.asList(picture("one.png")), shadowOf(album).getResultIntent().getStringArrayListExtra("paths"));
    }
}
