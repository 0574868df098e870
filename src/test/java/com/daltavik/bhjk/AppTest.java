package com.daltavik.bhjk;

import android.content.Context;
import android.os.Looper;

import com.daltavik.bhjk.common.utils.RxBus;
import com.daltavik.bhjk.data.SystemSetting;
import com.daltavik.bhjk.data.db.RepositoryFactory;
import com.daltavik.bhjk.fragment.circle.MyFollowersPostFragment;
import com.daltavik.bhjk.model.response.LoginResponse;
import com.daltavik.bhjk.network.manager.RetrofitManager;
import com.daltavik.bhjk.server.ApiServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one API server replacement for the whole run (RetrofitManager reads its address once),
 * and the app's static holders pointed at this test's application, as a fresh process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static ApiServer server;
    private static int sAccounts;

    @Before
    public void freshProcess() throws Exception {
        if (server == null) {
            server = new ApiServer(0);
            server.start();
            System.setProperty("bhjk.base_url", server.baseUrl());
        }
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
}
