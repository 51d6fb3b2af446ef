/*
 * Builds and caches the two Retrofit instances that turn IAppAPIs calls into HTTP requests, both
 * with 60-second connect and read timeouts, the Gson converter and the base from
 * ApiConstant.getDomainurl. Each instance is created on its first request and then reused, so its
 * base and client settings are fixed by whatever the property held at that moment.
 */
package com.torvobex.transportcompany.driverconsole.retrofit;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

class RetrofitClient {

    /**
     * Null until the first getRetrofit call, then kept for the life of the process.
     */
    private static Retrofit retrofit=null;
    /**
     * Cached apart from retrofit and built on the first getRetrofitWithAuth call, with its own
     * OkHttpClient and therefore its own connection pool.
     */
    private static Retrofit retrofitAuth =null;

    static Retrofit getRetrofit() {
        if(retrofit==null) {
            OkHttpClient client = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).connectTimeout(60, TimeUnit.SECONDS).build();
            retrofit = new Retrofit.Builder().
                    baseUrl(ApiConstant.getDomainurl()).
                    addConverterFactory(GsonConverterFactory.create()).
                    client(client).
                    build();

        }
        return retrofit;
    }

    public static Retrofit getRetrofitWithAuth(Context context){
        if(retrofitAuth==null){
            OkHttpClient client = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).connectTimeout(60, TimeUnit.SECONDS).
                    addInterceptor(new Interceptor() {
                        @NonNull
                        @Override
                        public Response intercept(@NonNull Chain chain) throws IOException {
                            Request request = chain.request();
                            Request newRequest;
                            newRequest = request.newBuilder()
                                    .build();
                            return chain.proceed(newRequest);
                        }
                    }).build();

            retrofitAuth = new Retrofit.Builder().
                    baseUrl(ApiConstant.getDomainurl()).
                    addConverterFactory(GsonConverterFactory.create()).
                    client(client).
                    build();
        }
        return retrofitAuth;
    }

}
