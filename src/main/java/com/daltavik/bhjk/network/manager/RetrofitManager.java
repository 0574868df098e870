/*
 * Builds the Retrofit client for the app's API and exposes each endpoint as an RxJava Observable.
 * One OkHttpClient, made in the static initializer, is shared by all instances; builder() returns
 * a new RetrofitManager whose constructor creates a BaihuiService proxy over that client with Gson
 * conversion. Each public method forwards its arguments to the matching BaihuiService method, so a
 * request is sent only when the returned Observable is subscribed, as HttpManager.post does.
 */
package com.daltavik.bhjk.network.manager;

import com.daltavik.bhjk.BaseApplication;
import com.daltavik.bhjk.model.response.ArticleCollectResponse;
import com.daltavik.bhjk.model.response.ArticleListResponse;
import com.daltavik.bhjk.model.response.ArticleResponse;
import com.daltavik.bhjk.model.response.BaseResponse;
import com.daltavik.bhjk.model.response.CircleResponse;
import com.daltavik.bhjk.model.response.FollowResponse;
import com.daltavik.bhjk.model.response.LikeResponse;
import com.daltavik.bhjk.model.response.LoginResponse;
import com.daltavik.bhjk.model.response.MypageResponse;
import com.daltavik.bhjk.model.response.PostCommentResponse;
import com.daltavik.bhjk.model.response.PostResponse;
import com.daltavik.bhjk.model.response.SearchResultResponse;
import com.daltavik.bhjk.model.response.TalentResponse;
import com.daltavik.bhjk.network.service.BaihuiService;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

public class RetrofitManager {
    /**
     * Each instance gets its own proxy, so every builder() call runs Retrofit.create again.
     */
    private BaihuiService mBaihuiService;
    /**
     * Read once at class load; a bhjk.base_url system property overrides the built-in default.
     * Retrofit requires a base URL ending in a slash, because relative endpoint paths are resolved
     * against it.
     */
    private static final String BASE_URL = System.getProperty("bhjk.base_url", "http://203.0.113.10/api/");
    /**
     * Built from BASE_URL at class load, e.g. a base of X/ gives X/circle/add_post; BASE_URL must
     * stay declared above these, since static fields initialise in textual order.
     */
    public static final String ADD_POST_URL = BASE_URL + "circle/add_post";
    public static final String EDIT_USER_URL = BASE_URL + "user/edit";

    /**
     * Shared by every RetrofitManager, so all of them use one connection pool and one disk cache.
     */
    private static OkHttpClient mOkHttpClient;

    static {
        // Runs after the static fields above; BaseApplication.getContext() must already return a
        // context when this class is first used, or building the cache fails.
        initOkHttpClient();
    }

    /**
     * Returns a new manager on each call, not a builder object.
     */
    public static RetrofitManager builder() {
        return new RetrofitManager();
    }

    private RetrofitManager() {
        // GsonConverterFactory maps JSON bodies onto the response classes by field name, and
        // RxJavaCallAdapterFactory lets BaihuiService methods return Observable.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        mBaihuiService = retrofit.create(BaihuiService.class);
    }

    private static void initOkHttpClient() {
        // The log method is empty, so nothing is printed whatever level is set.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
            }
        });
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Double-checked locking on the class object; the null check also keeps a second call from
        // replacing the client.
        if (mOkHttpClient == null) {
            synchronized (RetrofitManager.class) {
                if (mOkHttpClient == null) {
                    // Responses are cached in an HttpCache folder under the app's cache directory,
                    // capped at 1024 * 1024 * 100 = 104,857,600 bytes (100 MiB).
                    Cache cache = new Cache(new File(BaseApplication.getContext().getCacheDir(), "HttpCache"),
                            1024 * 1024 * 100);
                    // Only the connect timeout is set, to 15 seconds; read and write timeouts keep
                    // OkHttp's defaults, and retryOnConnectionFailure lets OkHttp retry some
                    // failed connections.
                    mOkHttpClient = new OkHttpClient.Builder()
                            .cache(cache)
                            .addInterceptor(httpLoggingInterceptor)
                            .retryOnConnectionFailure(true)
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
    }

    /**
     * Like every method below, returns the service's Observable untouched, with no thread or error
     * handling added here.
     */
    public Observable<ArticleListResponse> getArticleList(int type, String time) {
        return mBaihuiService.getArticleList(type, time);
    }

    public Observable<ArticleResponse> getArticle(String userId, String articleId) {
        return mBaihuiService.getArticle(userId, articleId);
    }

    public Observable<ArticleCollectResponse> collectArticle(String userId, String articleId) {
        return mBaihuiService.collectArticle(userId, articleId);
    }

    public Observable<BaseResponse> commentArticle(String userId, String articleId, String comment) {
        return mBaihuiService.commentArticle(userId, articleId, comment);
    }

    public Observable<LoginResponse> regist(String username, String password) {
        return mBaihuiService.regist(username, password);
    }

    public Observable<LoginResponse> login(String username, String password, int type) {
        return mBaihuiService.login(username, password, type);
    }

    public Observable<LoginResponse> snsLogin(int type, String snsId, String username, String avatar) {
        return mBaihuiService.snsLogin(type, snsId, username, avatar);
    }

    public Observable<PostResponse> getFollowerPosts(String userId, String time) {
        return mBaihuiService.getFollowerPosts(userId, time);
    }

    public Observable<TalentResponse> getTalents(String userId, String offset) {
        return mBaihuiService.getTalents(userId, offset);
    }

    public Observable<TalentResponse> recommend(String userId) {
        return mBaihuiService.recommend(userId);
    }

    public Observable<PostResponse> getHotPosts(String userId, String offset) {
        return mBaihuiService.getHotPosts(userId, offset);
    }

    public Observable<CircleResponse> getCircleList() {
        return mBaihuiService.getCircleList();
    }

    /**
     * The service method is named getPostsByCircle, not getCirclePosts.
     */
    public Observable<PostResponse> getCirclePosts(String circleId, String time) {
        return mBaihuiService.getPostsByCircle(circleId, time);
    }

    public Observable<MypageResponse> mypage(String userId, String targetUserId) {
        return mBaihuiService.mypage(userId, targetUserId);
    }

    public Observable<TalentResponse> getFollowers(String userId, String targetUserId) {
        return mBaihuiService.getFollowers(userId, targetUserId);
    }

    public Observable<TalentResponse> getFans(String userId, String targetUserId) {
        return mBaihuiService.getFans(userId, targetUserId);
    }

    public Observable<FollowResponse> follow(String userId, String targetUserId) {
        return mBaihuiService.follow(userId, targetUserId);
    }

    /**
     * Forwards to myCollectArticle, singular on the service side.
     */
    public Observable<ArticleListResponse> myCollectArticles(String userId, String time) {
        return mBaihuiService.myCollectArticle(userId, time);
    }

    public Observable<PostResponse> myPosts(String userId, String time) {
        return mBaihuiService.myPosts(userId, time);
    }

    public Observable<BaseResponse> editUserInfo(String userId, String username, String sex, String sign) {
        return mBaihuiService.editUserInfo(userId, username, sex, sign);
    }

    public Observable<BaseResponse> resetPwd(String userId, String oldPassword, String newPassword) {
        return mBaihuiService.resetPwd(userId, oldPassword, newPassword);
    }

    public Observable<PostCommentResponse> getPostComment(String postId, String offset) {
        return mBaihuiService.getPostComment(postId, offset);
    }

    public Observable<BaseResponse> commentPost(String userId, String postId, String content) {
        return mBaihuiService.commentPost(userId, postId, content);
    }

    public Observable<LikeResponse> likePost(String userId, String postId) {
        return mBaihuiService.likePost(userId, postId);
    }

    public Observable<BaseResponse> feedback(String userId, String content) {
        return mBaihuiService.feedback(userId, content);
    }

    /**
     * The result type SearchResultResponse is what feeds the search fragments' article, post and
     * user lists.
     */
    public Observable<SearchResultResponse> search(String userId, String keywords) {
        return mBaihuiService.search(userId, keywords);
    }
}
