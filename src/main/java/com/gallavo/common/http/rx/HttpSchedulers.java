/*
 * Gives every API call one chain to use with compose. The request and the envelope check run on
 * the io scheduler, and the result or the error reaches the subscriber on the main thread.
 */
package com.gallavo.common.http.rx;

import com.gallavo.common.http.ApiResponse;
import com.gallavo.common.http.exception.ApiException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Runs a request on the io scheduler, unwraps the envelope (data on success, otherwise an
 * ApiException with the server's code and message) and delivers on the main thread. The three
 * names are the same transformer.
 */
public class HttpSchedulers {

    public static <T> Observable.Transformer<ApiResponse<T>, T> transformer() {
        return new Observable.Transformer<ApiResponse<T>, T>() {
            @Override
            public Observable<T> call(Observable<ApiResponse<T>> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .map(new Func1<ApiResponse<T>, T>() {
                            @Override
                            public T call(ApiResponse<T> response) {
                                // Code 200 with data X emits X; code 500 with message m throws
                                // ApiException(500, m), which Rx turns into onError.
                                if (response.getCode() != ApiResponse.CODE_SUCCESS) {
                                    throw new ApiException(response.getCode(), response.getMessage());
                                }
                                return response.getData();
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> Observable.Transformer<ApiResponse<T>, T> applySchedulers() {
        // Returns a new transformer on each call, the same as transformer().
        return transformer();
    }

    public static <T> Observable.Transformer<ApiResponse<T>, T> ioToMainTransformer() {
        return transformer();
    }
}
