/*
 * Starts at SplashActivity, builds each activity that the current one starts, with that intent,
 * and lets its work settle. The chain stops at the first screen that starts nothing. printTexts
 * then walks that screen's view tree depth first, and the decor view is drawn into a bitmap saved
 * as PNG. The server and static state come from AppTest.freshProcess, which runs before this test.
 */
package com.daltavik.bhjk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltavik.bhjk.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start here (README): runs it from the launcher activity under Robolectric against the API server's
 * replacement, prints the screen that shows with its texts and saves a screenshot to target/screen.png.
 */
public class AppRun extends AppTest {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next;
        // getNextStartedActivity is asked of the newest activity only, so the loop follows one
        // chain of screens.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            // Building with the started intent keeps its extras, so the screen opens as the app
            // opened it.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            // Runs posted and delayed work and waits for network answers, so a screen that
            // navigates after loading is caught on the next pass.
            idle();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(root);
        // Sized to the decor view after layout; createBitmap throws when either size is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Invisible and gone views are skipped with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only TextViews with some text are printed, indented by two spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
