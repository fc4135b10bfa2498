/*
 * Gson model of the top-level JSON object that SplashActivity requests. It holds an ads on/off
 * flag string, three promoted-app lists that share the CrossPlatformDatum shape, a nested JsonData
 * block of ad keys, and a list of video ads. Each field maps to the JSON key in its
 * @SerializedName, and @Expose includes it when Gson is set to require that annotation.
 */
package com.dalderex.fourphotophonedialer.sdkad;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SdkMainModel {
    @SerializedName("ads_show_flag")
    @Expose
    private String adsShowFlag;
    /**
     * The three list fields stay null when their key is absent from the response, so callers must
     * null-check them before iterating, as SplashActivity does.
     */
    @SerializedName("All_hotlink")
    @Expose
    private List<CrossPlatformDatum> allHotlink = null;
    @SerializedName("Accountwise_App")
    @Expose
    private List<CrossPlatformDatum> accountwiseApp = null;
    @SerializedName("Cross_platform_data")
    @Expose
    private List<CrossPlatformDatum> crossPlatformData = null;
    /**
     * This stays null when json_data is missing, and SplashActivity's reads of its fields then
     * throw into its catch block.
     */
    @SerializedName("json_data")
    @Expose
    private JsonData jsonData;
    @SerializedName("video_ads")
    @Expose
    private List<VideoAd> videoAds = null;

    public String getAdsShowFlag() {
        return adsShowFlag;
    }

    public void setAdsShowFlag(String adsShowFlag) {
        this.adsShowFlag = adsShowFlag;
    }

    public List<CrossPlatformDatum> getAllHotlink() {
        return allHotlink;
    }

    public void setAllHotlink(List<CrossPlatformDatum> allHotlink) {
        this.allHotlink = allHotlink;
    }

    public List<CrossPlatformDatum> getAccountwiseApp() {
        return accountwiseApp;
    }

    public void setAccountwiseApp(List<CrossPlatformDatum> accountwiseApp) {
        this.accountwiseApp = accountwiseApp;
    }

    public List<CrossPlatformDatum> getCrossPlatformData() {
        return crossPlatformData;
    }

    public void setCrossPlatformData(List<CrossPlatformDatum> crossPlatformData) {
        this.crossPlatformData = crossPlatformData;
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    public List<VideoAd> getVideoAds() {
        return videoAds;
    }

    public void setVideoAds(List<VideoAd> videoAds) {
        this.videoAds = videoAds;
    }

}
