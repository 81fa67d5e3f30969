/*
 * Builds Retrofit services that call ServerConfig's base URL and return RxJava results. The
 * Dagger-provided APIs go through createRetrofitService. Its OkHttp client adds headers, including
 * the current user's token read on each request, and then logs. The static provideImageUploadApi
 * instead reads the token once while it builds, and passes that token with a progress listener to
 * a TokenInterceptor.
 */
package com.gallavo.carplus.injection;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.gallavo.carplus.api.CarForumApi;
import com.gallavo.carplus.api.ImageUploadApi;
import com.gallavo.carplus.api.UserApi;
import com.gallavo.carplus.useraction.UserSession;
import com.gallavo.common.ServerConfig;
import com.gallavo.common.http.ProgressListener;
import com.gallavo.common.http.interceptor.LoggingInterceptor;
import com.gallavo.common.http.interceptor.TokenInterceptor;
import com.gallavo.common.util.JsonUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class NetworkModule {

    // max wait for connection
    private static final int CONNECT_TIMEOUT_SECONDS = 60;

    // max time to read data from server
    private static final int READ_TIMEOUT_SECONDS = 30;

    // max time to write data to server
    private static final int WRITE_TIMEOUT_SECONDS = 30;

    @Singleton
    @Provides
    Gson provideGson() {
        return JsonUtils.getGson();
    }

    /**
     * Singleton scope lets Dagger keep the first service it gets for each component. The method
     * itself builds a new client on every call.
     */
    @Singleton
    @Provides
    public UserApi provideUserApi(Gson gson) {
        return createRetrofitService(gson, UserApi.class);
    }

    @Singleton
    @Provides
    public CarForumApi provideCommunityApi(Gson gson) {
        return createRetrofitService(gson, CarForumApi.class);
    }

    private <T> T createRetrofitService(Gson gson, final Class<T> clazz) {
        OkHttpClient client = createHttpClientBuilder().build();
        // The RxJava call adapter lets interface methods return Observables, and the converter
        // parses response bodies with the injected Gson.
        Retrofit restAdapter = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(ServerConfig.baseUrl())
                .client(client)
                .build();

        return restAdapter.create(clazz);
    }

    /**
     * This method is static and outside Dagger, so every call builds a new client and a new
     * service, which carry the token that exists at call time.
     */
    public static ImageUploadApi provideImageUploadApi(ProgressListener listener) {
        return createAuthService(listener, ImageUploadApi.class);
    }

    private static <T> T createAuthService(ProgressListener listener, final Class<T> clazz) {
        // The token stays null when no user is logged in or the token is empty. It is read only
        // here, so a later login or logout does not reach this service.
        String token = null;
        if (UserSession.getInstance().getUserInfo() != null &&
                !TextUtils.isEmpty(UserSession.getInstance().getUserInfo().getToken())) {
            token = UserSession.getInstance().getUserInfo().getToken();
        }

        TokenInterceptor tokenInterceptor = new TokenInterceptor(listener, token);
        // This client waits 60 seconds to connect and 30 seconds to read and to write, and it
        // retries failed connections.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ServerConfig.baseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(clazz);
    }

    private OkHttpClient.Builder createHttpClientBuilder() {
        // This client waits 30 seconds to connect and 30 seconds to read. No write timeout is set
        // here, so OkHttp's default applies.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();
                        // The token is fetched on each request, so a login after the client was
                        // built is seen. With no user, the Authorization header is still sent,
                        // with an empty value.
                        String token = "";
                        if (UserSession.getInstance().getUserInfo() != null &&
                                !TextUtils.isEmpty(UserSession.getInstance().getUserInfo().getToken())) {
                            token = UserSession.getInstance().getUserInfo().getToken();
                        }

                        // Request customization: add request headers
                        Request.Builder requestBuilder = original.newBuilder()
                                .addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                                .addHeader("Connection", "keep-alive")
                                .addHeader("Accept", "*/*")
                                .addHeader("Authorization", token)
                                .addHeader("Cookie", "add cookies here");

                        // addHeader appends a value, so a header the request already had, such as
                        // Content-Type, is sent twice instead of being replaced.
                        Request request = requestBuilder.build();
                        return chain.proceed(request);
                    }
                });

        // This is added after the header interceptor, so it runs second and logs the request with
        // those headers already on it.
        builder.addInterceptor(new LoggingInterceptor(null, true));

        return builder;
    }
}
