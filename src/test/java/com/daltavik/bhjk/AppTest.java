package com.daltavik.bhjk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltavik.bhjk.activity.MainActivity;
import com.daltavik.bhjk.activity.SplashActivity;
import com.daltavik.bhjk.common.utils.RxBus;
import com.daltavik.bhjk.data.SystemSetting;
import com.daltavik.bhjk.data.db.RepositoryFactory;
import com.daltavik.bhjk.fragment.circle.HealthCircleFragment;
import com.daltavik.bhjk.fragment.circle.MyFollowersPostFragment;
import com.daltavik.bhjk.model.response.LoginResponse;
import com.daltavik.bhjk.network.manager.HttpUtils;
import com.daltavik.bhjk.network.manager.RetrofitManager;
import com.daltavik.bhjk.server.ApiServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one API server replacement for the whole run (RetrofitManager reads its address once),
 * and the app's static holders pointed at this test's application, as a fresh process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static ApiServer server;
    private static int sAccounts;
    private static NetworkInfo sNetwork;
    private static OkHttpClient sClient;

    @Before
    public void freshProcess() throws Exception {
        if (server == null) {
            server = new ApiServer(0);
            server.start();
            System.setProperty("bhjk.base_url", server.baseUrl());
            Field client = RetrofitManager.class.getDeclaredField("mOkHttpClient");
            client.setAccessible(true);
            sClient = (OkHttpClient) client.get(null);
        }
        set(RetrofitManager.class, null, "mOkHttpClient", sClient);
        Context context = RuntimeEnvironment.getApplication();
        set(SystemSetting.class, null, "sSharedPreferences",
                context.getSharedPreferences("com.daltavik.bhjk.system", Context.MODE_PRIVATE));
        for (String field : new String[]{"mReadedArticleRepository", "mCircleRepository", "mArticleTypeRepository",
                "mSearchHistoryRepository"}) {
            set(RepositoryFactory.class, RepositoryFactory.getInstance(), field, null);
        }
        // Screens of earlier tests stay subscribed to the bus; a new one keeps them from reacting to this test.
        set(RxBus.class, RxBus.getInstance(), "mBus", new SerializedSubject<>(PublishSubject.<RxBus.BusEvent>create()));
        MyFollowersPostFragment.refresh = false;
        // ButterKnife ignores clicks until the looper runs its re-enable; a test may end before that.
        set(Class.forName("butterknife.internal.DebouncingOnClickListener"), null, "enabled", true);
        BaseApplication.userId = null;
        BaseApplication.token = null;
        BaseApplication.username = null;
        BaseApplication.avatar = null;
    }

    /** Registers a new account through the app's API client and keeps its session as LoginActivity does. */
    protected static LoginResponse signIn(String name) {
        LoginResponse response = RetrofitManager.builder().regist(name + (++sAccounts), "123456").toBlocking().first();
        BaseApplication.userId = response.getUser_id();
        BaseApplication.token = response.getToken();
        BaseApplication.username = response.getUsername();
        BaseApplication.avatar = response.getAvatar();
        SystemSetting.setValue(SystemSetting.KEY_USER_ID, response.getUser_id());
        return response;
    }

    /** The app's requests from now on, as its HTTP client sends them. */
    protected static List<Request> requests() throws Exception {
        final List<Request> sent = new CopyOnWriteArrayList<>();
        set(RetrofitManager.class, null, "mOkHttpClient", sClient.newBuilder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                sent.add(chain.request());
                return chain.proceed(chain.request());
            }
        }).build());
        return sent;
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** Runs the main looper's posts, delayed ones too, and lets the network answers (delivered there) arrive. */
    protected static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        }
    }

    /** The app started from its launcher as a user starts it, the introduction seen: the main screen once signed in. */
    protected static ActivityController<MainActivity> launch() throws Exception {
        SystemSetting.setValue(SystemSetting.KEY_IS_INTRODUCE, "true");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                next(splash, MainActivity.class)).setup();
        idle();
        return main;
    }

    protected static MainActivity main() throws Exception {
        return launch().get();
    }

    /** The app started from its launcher with the health circle tab chosen. */
    protected static MainActivity healthCircle() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.radio_health_circle).performClick();
        idle();
        return main;
    }

    /** The view of the health circle's page at position: followed posts, circles, discovery. */
    protected static View tab(MainActivity main, int position) {
        View circle = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HealthCircleFragment) {
                circle = fragment.getView();
            }
        }
        ViewPager pager = (ViewPager) circle.findViewById(R.id.container);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** The intent of the screen the activity started last, which must be of that type. */
    protected static Intent next(Activity activity, Class<?> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Builds the screen the activity started last, which must be of that type, and lets its first load arrive. */
    protected static <T extends Activity> T open(Activity from, Class<T> type) throws InterruptedException {
        return open(type, next(from, type));
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the item of that text in the sheet dialog shown last (where a picture comes from). */
    protected static void sheetItem(Activity host, int text) {
        ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_sheet_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (item instanceof TextView && ((TextView) item).getText().toString().equals(host.getString(text))) {
                item.performClick();
            }
        }
    }

    /** Writes a picture file (a bare name: in the app's cache folder), JPEG or PNG by its name; answers its path. */
    protected static String picture(String name) throws Exception {
        File file = name.contains("/") ? new File(name) : new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /** Posts as the signed-in user through the app's upload, with the picture files given. */
    protected static void addPost(String content, String circleId, String... pictures) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", BaseApplication.userId);
        params.put("content", content);
        params.put("circle_id", circleId);
        LinkedHashMap<String, String> files = new LinkedHashMap<>();
        for (int i = 0; i < pictures.length; i++) {
            files.put("image_" + (i + 1), pictures[i]);
        }
        HttpUtils.sendHttpClientUpload(RetrofitManager.ADD_POST_URL, params, files);
    }

    /** Takes the device off its network, or puts it back on. */
    protected static void network(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!on) {
            sNetwork = manager.getActiveNetworkInfo();
        }
        shadowOf(manager).setActiveNetworkInfo(on ? sNetwork : null);
    }
}
