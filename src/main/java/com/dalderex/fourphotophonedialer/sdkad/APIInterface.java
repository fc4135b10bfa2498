package com.dalderex.fourphotophonedialer.sdkad;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Retrofit service for the promo/ad config that SplashActivity reads.
 */
public interface APIInterface {

    /**
     * Path is relative to the Retrofit base URL, and the body is parsed into SdkMainModel.
     */
    @GET("sdkad/config.json")
    Call<SdkMainModel> doGetListResources();
}
