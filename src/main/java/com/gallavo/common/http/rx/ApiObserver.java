/*
 * Turns the end of one Rx request into callbacks for a screen. Data goes to onSuccess. Any error
 * is converted into an ApiException, logged and passed to onError(ApiException), and a 401 is also
 * broadcast as a LogoutEvent. Either way the request ends with onStopLoading on the view when the
 * view is a BaseFragment.
 */
package com.gallavo.common.http.rx;

import com.gallavo.common.base.BaseFragment;
import com.gallavo.common.base.PresenterAware;
import com.gallavo.common.http.LogoutEvent;
import com.gallavo.common.http.exception.ApiException;
import com.gallavo.common.util.LogUtils;
import com.google.gson.JsonParseException;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * Receives the data of one request. Any failure arrives as an ApiException through onError or
 * onFailure (override one of them). When a view is given, it is told when the request has ended.
 */
public abstract class ApiObserver<T> extends Subscriber<T> {

    private static final String TAG = "ApiObserver";

    /**
     * The server no longer accepts the token that was sent: the session is over.
     */
    public static final int CODE_TOKEN_EXPIRED = 401;
    /**
     * Codes below 0 are set only by toApiException, for failures that carry no server or HTTP
     * code.
     */
    public static final int CODE_NETWORK = -1;
    public static final int CODE_PARSE = -2;
    public static final int CODE_UNKNOWN = -3;

    private final PresenterAware<?> view;

    public ApiObserver(PresenterAware<?> view) {
        this.view = view;
    }

    @Override
    public void onNext(T data) {
        onSuccess(data);
    }

    @Override
    public void onCompleted() {
        stopLoading();
    }

    @Override
    public void onError(Throwable e) {
        ApiException error = toApiException(e);
        LogUtils.errorWithStack(TAG, error);
        // An HTTP 401 status and an envelope code of 401 both end the session here, because
        // HttpException keeps the HTTP status as the code.
        if (error.getCode() == CODE_TOKEN_EXPIRED) {
            EventBus.getDefault().post(new LogoutEvent(true));
        }
        onError(error);
        // Runs after the subclass callbacks, so the view stops loading after an error too; a
        // Subscriber ends with either onCompleted or onError, so this happens once.
        stopLoading();
    }

    protected abstract void onSuccess(T data);

    protected void onError(ApiException e) {
        onFailure(e);
    }

    protected void onFailure(ApiException e) {
    }

    private void stopLoading() {
        if (view instanceof BaseFragment) {
            ((BaseFragment) view).onStopLoading();
        }
    }

    private static ApiException toApiException(Throwable e) {
        // Checked first, so the code and message already set by the envelope check pass through
        // unchanged.
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof HttpException) {
            return new ApiException(((HttpException) e).code(), "服务器开小差了", e);
        }
        // Covers connection failures and timeouts, which OkHttp reports as IOException.
        if (e instanceof IOException) {
            return new ApiException(CODE_NETWORK, "网络连接失败", e);
        }
        if (e instanceof JsonParseException) {
            return new ApiException(CODE_PARSE, "数据解析错误", e);
        }
        return new ApiException(CODE_UNKNOWN, "请求失败", e);
    }
}
