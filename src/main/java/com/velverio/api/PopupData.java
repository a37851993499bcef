/*
 * Builds a popup from an encoded JSON string with Gson, then rewrites its image path against the
 * app's storage root.
 */
package com.velverio.api;

import com.google.gson.Gson;
import com.velverio.patron.CommApp;

/**
 * This class contains the details for popup data.
 */
@SuppressWarnings("unused")
public class PopupData {

    /**
     * Returns null for null or empty input, for empty decoded text, or for any decode or parse
     * failure; a failure while fixing the image path is ignored and the popup is still returned.
     */
    public static PopupData getPopupData(String strt2, CommApp commApp) {

        PopupData popupData = null;
        if (strt2 != null && strt2.length() != 0) {
            try {
                strt2 =  CommApp.ReplaceNullsWithEmpty(CommApp.decodeFromBase64(strt2));
                if (strt2.length()>0){
                    popupData = new Gson().fromJson(strt2, PopupData.class);}
            } catch (Exception e) {
                popupData = null;
            }
            if (popupData != null){
                try{
                    popupData.getFormattedImgUrl(commApp.getAppStorageRootPath());}catch (Exception ignored){}
            }
        }
        return popupData;
    }

    /**
     * Rewrites previewImgUrl in place: with root "files/", "/img/a.png" becomes "img/a.png" then
     * "files/img/a.png"; empty or already-rooted paths stay unchanged.
     */
    public void getFormattedImgUrl(String storageRootPath) {
        previewImgUrl = CommApp.ReplaceNullsWithEmpty(previewImgUrl);
        if (previewImgUrl.length()>0){
            if (previewImgUrl.startsWith("/")) {
                previewImgUrl = previewImgUrl.substring(1);
            }
            if (!previewImgUrl.startsWith(storageRootPath)) {
                previewImgUrl =storageRootPath+previewImgUrl; }
        }
    }
    public String title = "";
    public String message= "";
    public String previewImgUrl = "";

    public PopupData(){
    }
}
