/*
 * Runs Retrofit observables and multipart uploads off the main thread and reports the outcome on
 * the main thread, optionally behind a loading dialog. Each post checks connectivity first, then
 * subscribes with the work on the io scheduler and results on the main thread; doOnSubscribe shows
 * the dialog and every result or error path hides it. A response counts as success only when its
 * code is 200; HttpListener2 and HttpUploadListener callers also hear about failures through
 * onFailed, while HttpListener callers hear only about success. mShowLoading, fixed in the
 * constructor, gates the dialog and some toasts.
 */
package com.daltavik.bhjk.network.manager;

import android.content.Context;
import android.text.TextUtils;

import com.daltavik.bhjk.BaseApplication;
import com.daltavik.bhjk.R;
import com.daltavik.bhjk.common.utils.NetUtils;
import com.daltavik.bhjk.common.utils.ViewUtils;
import com.daltavik.bhjk.common.view.LoadingDialog;
import com.daltavik.bhjk.model.response.BaseResponse;

import java.util.HashMap;
import java.util.LinkedHashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HttpManager {
    /**
     * Created on the first request that needs it and reused for every later one made through this
     * instance.
     */
    private LoadingDialog mLoadingDialog;
    private Context mContext;
    private boolean mShowLoading;

    /**
     * Leaves mContext null and mShowLoading false, so no dialog is ever created and the
     * HttpListener post shows only the no-network toast.
     */
    public HttpManager() {
    }

    /**
     * context is handed to LoadingDialog on the first request, and only when showLoading is true.
     */
    public HttpManager(Context context, boolean showLoading) {
        this.mShowLoading = showLoading;
        mContext = context;
    }

    /**
     * Http Post
     *
     * @param observable
     * @param httpLinstener
     */
    public void post(Observable<? extends BaseResponse> observable
            , final HttpListener httpLinstener) {
        // The check uses the application context, so it works without mContext; with no connection
        // this toast is shown whatever mShowLoading is, and the listener is never called.
        if (!NetUtils.isNetworkConnected(BaseApplication.getContext())) {
            ViewUtils.showToast(R.string.net_not_connect);
            return;
        }
        // subscribeOn puts the request on an io thread and observeOn brings the response and any
        // error to the main thread, where the toasts, dialog and listener calls happen.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // This doOnSubscribe sits below subscribeOn, so the dialog is shown on the
                        // thread that calls post.
                        showDialog();
                    }
                })
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        hideDialog();
                        // Only code 200 is success; for any other code this listener is not told,
                        // and the user sees getMsg as a toast only when mShowLoading is true.
                        if (baseResponse.getCode() == 200) {
                            if (httpLinstener != null) {
                                httpLinstener.onSuccess(baseResponse);
                            }
                        } else {
                            //请求错误
                            if (mShowLoading) {
                                ViewUtils.showToast(baseResponse.getMsg());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Reached on transport or parsing errors; the dialog is hidden first, and
                        // HttpListener gets no callback.
                        e.printStackTrace();
                        hideDialog();
                        if (mShowLoading) {
                            ViewUtils.showToast(R.string.net_not_connect);
                        }
                    }
                });
    }

    public void post(Observable<? extends BaseResponse> observable
            , HttpListener2 httpLinstener2) {
        // Delegates with showTips true, so failures are also shown as toasts.
        post(observable, httpLinstener2, true);
    }

    public void post(Observable<? extends BaseResponse> observable
            , final HttpListener2 httpLinstener2, final boolean showTips) {
        // Unlike the HttpListener version, no network still calls onFailed so callers can reset
        // their state, and the toast follows showTips rather than mShowLoading.
        if (!NetUtils.isNetworkConnected(BaseApplication.getContext())) {
            if (httpLinstener2 != null) {
                httpLinstener2.onFailed();
            }
            if (showTips) {
                ViewUtils.showToast(R.string.net_not_connect);
            }
            return;
        }
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showDialog();
                    }
                })
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        hideDialog();
                        if (baseResponse.getCode() == 200) {
                            if (httpLinstener2 != null) {
                                httpLinstener2.onSuccess(baseResponse);
                            }
                        } else {
                            //请求错误
                            if (httpLinstener2 != null) {
                                // A non-200 code and a thrown error both end in onFailed with no
                                // argument, so callers cannot tell them apart; onFailed runs
                                // before any toast.
                                httpLinstener2.onFailed();
                            }
                            if (showTips) {
                                ViewUtils.showToast(baseResponse.getMsg());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                        hideDialog();
                        if (httpLinstener2 != null) {
                            httpLinstener2.onFailed();
                        }
                        if (showTips) {
                            ViewUtils.showToast(R.string.net_not_connect);
                        }
                    }
                });

    }


    /**
     * Http Upload
     *
     * @param url
     * @param params
     * @param fileParams
     * @param httpUploadListener
     */
    public void upload(String url, final HashMap<String, String> params
            , final LinkedHashMap<String, String> fileParams
            , final HttpUploadListener httpUploadListener) {
        // Turns the blocking HttpUtils upload into an observable, so that map runs on an io thread
        // and the outcome is delivered on the main thread like post.
        Observable.just(url)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String url) {
                        String result = null;
                        // Any exception is caught here and leaves result null, which the
                        // subscriber turns into onFailed; the error Action1 below is reached only
                        // for failures outside this call.
                        try {
                            result = HttpUtils.sendHttpClientUpload(url, params, fileParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showDialog();
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        hideDialog();
                        // A null or zero-length result counts as failure, e.g. a caught upload
                        // exception gives null, which leads to onFailed.
                        if (TextUtils.isEmpty(result)) {
                            if (httpUploadListener != null) {
                                httpUploadListener.onFailed();
                            }
                        } else {
                            if (httpUploadListener != null) {
                                httpUploadListener.onSuccess(result);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        hideDialog();
                        if (httpUploadListener != null) {
                            httpUploadListener.onFailed();
                        }
                    }
                });
    }


    /**
     * When mShowLoading is false nothing is created, so mContext may be null; otherwise the dialog
     * is built once and reused.
     */
    private void showDialog() {
        if (mShowLoading) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(mContext);
            }
            mLoadingDialog.show();
        }
    }

    /**
     * Does nothing when no dialog was ever created, e.g. when the request failed before any dialog
     * was shown.
     */
    private void hideDialog() {
        if (mShowLoading && mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Success-only callback: failures reach the user as toasts, never the caller.
     */
    public interface HttpListener {
        void onSuccess(BaseResponse response);
    }

    /**
     * onFailed covers no network, a non-200 code and a thrown error alike.
     */
    public interface HttpListener2 {
        void onSuccess(BaseResponse response);

        void onFailed();
    }

    public interface HttpListener3 {
        void onSuccess(BaseResponse response);

        void onFailed();

        void onNoNet();
    }

    /**
     * onSuccess receives the raw response string from HttpUtils, not a parsed BaseResponse.
     */
    public interface HttpUploadListener {
        void onSuccess(String result);

        void onFailed();
    }
}
