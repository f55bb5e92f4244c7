/*
 * Holds one process-wide pair of ApiService implementations, both built when the singleton is
 * first requested. api uses a plain OkHttp client with Gson; interceptedApi routes requests
 * through RequestInterceptor and parses with ResponseConverterFactory. Both share the base URL,
 * 10-second timeouts and the RxJava2 adapter.
 */
package app.network;

import app.config.Constants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    /**
     * Initializers run top to bottom, so api is set before createInterceptedApi hands this to
     * RequestInterceptor, and each null check passes during construction.
     */
    public ApiService api = createApi();

    public ApiService interceptedApi = createInterceptedApi();


    private ApiService createApi() {
        if (api == null) {

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(10L, TimeUnit.SECONDS);
            builder.readTimeout(10L, TimeUnit.SECONDS);
            builder.retryOnConnectionFailure(true);
            OkHttpClient client = builder.build();

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.client(client);

            // Retrofit rejects a base URL whose path does not end in '/' with
            // IllegalArgumentException, which would fail construction.
            retrofitBuilder.baseUrl(Constants.keys.getBaseUrl());
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
            retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            Retrofit retrofit = retrofitBuilder.build();

            api = retrofit.create(ApiService.class);
        }
        return api;
    }

    private ApiService createInterceptedApi() {
        if (interceptedApi == null) {

            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new RequestInterceptor(this))
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .readTimeout(10L, TimeUnit.SECONDS)
                    .build();

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.client(client);
            retrofitBuilder.baseUrl(Constants.keys.getBaseUrl());
            retrofitBuilder.addConverterFactory(ResponseConverterFactory.create());
            retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            Retrofit retrofit = retrofitBuilder.build();

            interceptedApi = retrofit.create(ApiService.class);
        }
        return interceptedApi;
    }


    /**
     * The holder class loads on the first call, and JVM class initialization creates the instance
     * once.
     */
    public static RetrofitManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        public static final RetrofitManager INSTANCE = new RetrofitManager();
    }


    public ApiService getApi() {
        return api;
    }

    public ApiService getInterceptedApi() {
        return interceptedApi;
    }
}
