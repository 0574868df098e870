/*
 * Runs a subclass's doInBackground on the RxJava io scheduler and delivers the result on the
 * Android main thread. execute subscribes at once: the optional loading dialog and onPreExecute
 * come first, then the work, then hideDialog with onPostExecute, or doOnError with hideDialog on
 * failure.
 */
package com.daltavik.bhjk.common.utils;

import android.content.Context;

import com.daltavik.bhjk.common.view.LoadingDialog;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class BaseAsyncTask<Params, Progress, Result> {

    protected Context mContext;
    protected boolean mIsShowDialog;
    protected LoadingDialog mLoadingDialog;

    public BaseAsyncTask() {

    }

    /**
     * The context is used only to build the LoadingDialog, and only when isShowDialog is true.
     */
    public BaseAsyncTask(Context context, boolean isShowDialog) {
        mContext = context;
        mIsShowDialog = isShowDialog;
    }

    /**
     * The whole params array travels through just as one item, so doInBackground runs once per
     * call with every argument; unsubscribing the returned Subscription stops the callbacks.
     */
    public Subscription execute(final Params... params) {
        return Observable
                .just(params)
                .map(new Func1<Params[], Result>() {
                    @Override
                    public Result call(Params[] params) {
                        return doInBackground(params);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // doOnSubscribe sits below subscribeOn, so this runs on the thread that
                        // calls execute, before the background work is scheduled.
                        showDialog();
                        onPreExecute();
                    }
                })
                .subscribe(new Action1<Result>() {
                    @Override
                    public void call(Result result) {
                        hideDialog();
                        onPostExecute(result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure onPostExecute is skipped, and the Throwable is not passed on
                        // to doOnError.
                        doOnError();
                        hideDialog();
                    }
                });

    }

    /**
     * The dialog is built on the first show and reused by later executions of the same task
     * object.
     */
    protected void showDialog() {
        if (mIsShowDialog) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(mContext);
            }
            mLoadingDialog.show();
        }
    }

    protected void hideDialog() {
        if (mIsShowDialog && mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    protected void onPreExecute() {

    }

    protected void onPostExecute(Result result) {

    }

    protected abstract Result doInBackground(Params... params);

    protected void doOnError() {

    }

}
