/*
 * Holds one ad entry that Gson fills from the config JSON. Each field takes the value of the JSON
 * key named in its SerializedName, and a field whose key is absent stays null. Expose matters only
 * to a Gson built to skip fields that lack it. All ten values are kept as strings, including the
 * skip time, ratio, rating and download count, so a caller that needs numbers must parse them. The
 * getters and setters only read and write the fields, with no checks.
 */
package com.dalderex.fourphotophonedialer.sdkad;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One item of the config's "video_ads" list.
 */
public class VideoAd {

    /**
     * JSON key matching is case-sensitive, so an item that spells the key "appName" leaves this
     * field null.
     */
    @SerializedName("AppName")
    @Expose
    private String appName;
    @SerializedName("AppLogo")
    @Expose
    private String appLogo;
    @SerializedName("AppDescription")
    @Expose
    private String appDescription;
    @SerializedName("VideoUrl")
    @Expose
    private String videoUrl;
    /**
     * Kept exactly as the JSON gives it. Nothing here parses it or checks its range, and its unit
     * is whatever the reader of the value assumes.
     */
    @SerializedName("VideoSkipTime")
    @Expose
    private String videoSkipTime;
    @SerializedName("AppDownloadLink")
    @Expose
    private String appDownloadLink;
    /**
     * Also raw text in whatever format the config supplies.
     */
    @SerializedName("VideoRatio")
    @Expose
    private String videoRatio;
    /**
     * The rating is text too and is not validated, so a non-numeric value passes through
     * unchanged.
     */
    @SerializedName("AppRating")
    @Expose
    private String appRating;
    @SerializedName("ReviewUser")
    @Expose
    private String reviewUser;
    @SerializedName("Downloads")
    @Expose
    private String downloads;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoSkipTime() {
        return videoSkipTime;
    }

    public void setVideoSkipTime(String videoSkipTime) {
        this.videoSkipTime = videoSkipTime;
    }

    public String getAppDownloadLink() {
        return appDownloadLink;
    }

    public void setAppDownloadLink(String appDownloadLink) {
        this.appDownloadLink = appDownloadLink;
    }

    public String getVideoRatio() {
        return videoRatio;
    }

    public void setVideoRatio(String videoRatio) {
        this.videoRatio = videoRatio;
    }

    public String getAppRating() {
        return appRating;
    }

    public void setAppRating(String appRating) {
        this.appRating = appRating;
    }

    public String getReviewUser() {
        return reviewUser;
    }

    public void setReviewUser(String reviewUser) {
        this.reviewUser = reviewUser;
    }

    public String getDownloads() {
        return downloads;
    }

    /**
     * Setters only overwrite the field and do no validation, just as Gson fills it.
     */
    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

}
