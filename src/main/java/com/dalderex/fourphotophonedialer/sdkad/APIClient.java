package com.dalderex.fourphotophonedialer.sdkad;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the config server, with Gson to read SdkMainModel.
 * Callbacks run on the main thread, where SplashActivity's callback posts its delay.
 */
public class APIClient {

    private static final String BASE_URL = "http://sdk.example/";

    /**
     * Builds a new client on every call.
     */
    public static Retrofit getClient() {
        // Each callback is posted to the main looper, whatever thread ran the request.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build();
    }
}
