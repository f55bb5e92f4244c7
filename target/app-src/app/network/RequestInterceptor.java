package app.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Interceptor of RetrofitManager's second client; requests pass through unchanged. */
public class RequestInterceptor implements Interceptor {
    private final RetrofitManager manager;

    public RequestInterceptor(RetrofitManager manager) {
        this.manager = manager;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
