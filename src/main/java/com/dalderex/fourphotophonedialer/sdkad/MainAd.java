/*
 * Gson root model for the promotion feed: a string flag plus three lists of CrossPlatformDatum
 * under different JSON keys. Each list starts null and stays null when its key is absent, while an
 * empty JSON array yields an empty list.
 */
package com.dalderex.fourphotophonedialer.sdkad;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MainAd {

    /**
     * Stored as received; how the flag's value is read is up to callers.
     */
    @SerializedName("ads_show_flag")
    @Expose
    private String adsShowFlag;
    @SerializedName("All_hotlink")
    @Expose
    private List<CrossPlatformDatum> allHotlink = null;
    @SerializedName("Accountwise_App")
    @Expose
    private List<CrossPlatformDatum> accountwiseApp = null;
    @SerializedName("Cross_platform_data")
    @Expose
    private List<CrossPlatformDatum> crossPlatformData = null;

    public String getAdsShowFlag() {
        return adsShowFlag;
    }

    public void setAdsShowFlag(String adsShowFlag) {
        this.adsShowFlag = adsShowFlag;
    }

    /**
     * Returns the internal list itself, so a caller's changes to it alter this object.
     */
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

    /**
     * Stores the given reference rather than a copy, so later changes through that reference show
     * up here.
     */
    public void setCrossPlatformData(List<CrossPlatformDatum> crossPlatformData) {
        this.crossPlatformData = crossPlatformData;

    }

}
