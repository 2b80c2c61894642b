/*
 * Builds Retrofit services on ApiConfig.BASE_URL over one of two shared OkHttp clients, each with
 * its own interceptor. LoginService goes through the client carrying AuthInterceptor. Every
 * service made by createService goes through the client carrying AppAuthInterceptor. All services
 * decode bodies with Gson and return RxJava 1 Observables.
 */
package com.jalneria.secol.netHelper;

import com.jalneria.secol.global.ApiConfig;
import com.jalneria.secol.netHelper.services.LoginService;
import com.jalneria.secol.netHelper.util.AppAuthInterceptor;
import com.jalneria.secol.netHelper.util.AuthInterceptor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services on ApiConfig.BASE_URL: LoginService signs only the app values, every
 * other service also the user's session values.
 */
public class ServiceFactory {
    /**
     * Both clients are built once when the class loads and are shared by every service made here,
     * so all requests of one kind pass through the same interceptor instance.
     */
    private static final OkHttpClient AUTH_CLIENT = new OkHttpClient.Builder()
            .addInterceptor(new AuthInterceptor()).build();
    private static final OkHttpClient APP_AUTH_CLIENT = new OkHttpClient.Builder()
            .addInterceptor(new AppAuthInterceptor()).build();

    public static LoginService getLoginService() {
        return create(AUTH_CLIENT, LoginService.class);
    }

    /**
     * 创建需要用户会话签名的服务
     */
    public static <T> T createService(Class<T> service) {
        return create(APP_AUTH_CLIENT, service);
    }

    /**
     * Each call builds a new Retrofit. Because of the RxJava call adapter, interface methods may
     * return rx.Observable, as SignService does.
     */
    private static <T> T create(OkHttpClient client, Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(ApiConfig.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(service);
    }
}
