/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface: Retrofit generates the
 * implementation, and each method becomes one POST request whose reply is converted into the named
 * response model. Every method returns an RxJava 1 Observable, so the Retrofit instance needs an
 * RxJava call adapter, and no request is sent until something subscribes. Paths are relative and
 * resolve against the base URL given to the Retrofit builder. Apart from the three form-encoded
 * methods, arguments travel as URL query parameters even though every call is a POST. The
 * multipart upload also keeps its text arguments in the query string.
 */
package com.daltavik.bhjk.network.service;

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

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface BaihuiService {
    @FormUrlEncoded
    @POST("user/login")
    Observable<LoginResponse> login(@Field("username") String username, @Field("password") String pwd, @Field("type") int type);

    @FormUrlEncoded
    @POST("user/regist")
    Observable<LoginResponse> regist(@Field("username") String username, @Field("password") String pwd);

    /**
     * Posts to the same user/login path as login, but sends no form body: type, sns_id, username
     * and avatar all go into the query string.
     */
    @POST("user/login")
    Observable<LoginResponse> snsLogin(@Query("type") int type, @Query("sns_id") String sns_id, @Query("username") String username, @Query("avatar") String avatar);

    /**
     * The user id and both passwords are sent as form fields in the body, like login and regist.
     */
    @FormUrlEncoded
    @POST("user/update_password")
    Observable<BaseResponse> resetPwd(@Field("user_id") String userId, @Field("old_password") String oldPwd, @Field("new_password") String newPwd);

    @POST("user/feedback")
    Observable<BaseResponse> feedback(@Query("user_id") String userId, @Query("content") String content);

    @POST("user/edit")
    Observable<BaseResponse> editUserInfo(@Query("user_id") String userId, @Query("username") String username, @Query("sex") String sex, @Query("sign") String sign);

    /**
     * List calls page by a time string or an offset string, which is passed through unchanged.
     * Retrofit leaves out any query parameter whose value is null.
     */
    @POST("article/article_list")
    Observable<ArticleListResponse> getArticleList(@Query("type") int type, @Query("time") String time);

    @POST("article/get_article")
    Observable<ArticleResponse> getArticle(@Query("user_id") String user_id, @Query("article_id") String articleId);

    @POST("article/subscribe")
    Observable<ArticleCollectResponse> collectArticle(@Query("user_id") String userId, @Query("article_id") String articleId);

    @POST("article/my_subscribe")
    Observable<ArticleListResponse> myCollectArticle(@Query("user_id") String userId, @Query("time") String time);

    @POST("article/comment")
    Observable<BaseResponse> commentArticle(@Query("user_id") String user_id, @Query("article_id") String articleId, @Query("comment") String comment);

    @POST("article/search")
    Observable<SearchResultResponse> search(@Query("user_id") String user_id, @Query("keywords") String keywords);

    /**
     * Takes no arguments, so the request carries no parameters and returns the whole circle list
     * the server sends.
     */
    @POST("circle/circle_list")
    Observable<CircleResponse> getCircleList();

    @POST("circle/post_list")
    Observable<PostResponse> getPostsByCircle(@Query("circle_id") String circle_id, @Query("time") String time);

    @POST("circle/hot")
    Observable<PostResponse> getHotPosts(@Query("user_id") String userId, @Query("offset") String offset);

    @POST("circle/my_follow")
    Observable<PostResponse> getFollowerPosts(@Query("user_id") String userId, @Query("time") String time);

    @POST("circle/user_post")
    Observable<PostResponse> myPosts(@Query("user_id") String userId, @Query("time") String time);

    @POST("circle/get_post_comment")
    Observable<PostCommentResponse> getPostComment(@Query("post_id") String postId, @Query("offset") String offset);

    @POST("circle/comment")
    Observable<BaseResponse> commentPost(@Query("user_id") String userId, @Query("post_id") String postId, @Query("content") String content);

    @POST("circle/post_detail")
    Observable<BaseResponse> getPostDetail(@Query("post_id") String postId);

    @POST("circle/talent")
    Observable<TalentResponse> getTalents(@Query("user_id") String userId, @Query("offset") String offset);

    /**
     * Both list calls pass the viewer's id and the id of the user whose list is wanted, and both
     * decode into TalentResponse.
     */
    @POST("user/follow_list")
    Observable<TalentResponse> getFollowers(@Query("user_id") String userId, @Query("target_user_id") String targetUserId);

    @POST("user/fans_list")
    Observable<TalentResponse> getFans(@Query("user_id") String userId, @Query("target_user_id") String targetUserId);

    @POST("circle/like_post")
    Observable<LikeResponse> likePost(@Query("user_id") String userId, @Query("post_id") String postId);

    @POST("circle/delete_post")
    Observable<BaseResponse> deletePost(@Query("user_id") String userId, @Query("post_id") String postId);

    @POST("user/recommend")
    Observable<TalentResponse> recommend(@Query("user_id") String userId);

    @POST("user/mypage")
    Observable<MypageResponse> mypage(@Query("user_id") String userId, @Query("target_user_id") String targetUserId);

    /**
     * The user to follow is sent under the key follow_user_id, not target_user_id as in the list
     * and mypage calls.
     */
    @POST("user/follow")
    Observable<FollowResponse> follow(@Query("user_id") String userId, @Query("follow_user_id") String targetUserId);

    @Multipart
    @POST("circle/add_post")
    Observable<BaseResponse> addPost(@Part List<MultipartBody.Part> parts, @Query("userId") String user_id, @Query("content") String content, @Query("circle_id") String circle_id);
}
