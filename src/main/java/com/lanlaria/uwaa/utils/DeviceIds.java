/*
 * Supplies two identifiers from a static memory cache backed by MmkvStore. The Android ID falls
 * back to the system secure setting and is then written back to the store.
 */
package com.lanlaria.uwaa.utils;

import android.content.ContentResolver;
import android.provider.Settings;
import android.text.TextUtils;

import com.lanlaria.uwaa.IApplication;

public final class DeviceIds {
    public static final DeviceIds INSTANCE = new DeviceIds();
    public static String androidId ;
    public static  String gaId;

    public static String getAndroidId() {
        String temp="";
        if(androidId ==null|| androidId.isEmpty()){
            androidId=MmkvStore.Companion.getInstance().getString("ANDROID_ID", "");
        }
        if(TextUtils.isEmpty(androidId)) {
            // Runs only when both the memory value and the stored value are empty. A null system
            // value is stored as an empty string, and any exception returns an empty string.
            try {
                ContentResolver cr = IApplication.Companion.INSTANCE.getContext().getContentResolver();
                androidId = Settings.Secure.getString(cr, "android_id");
                MmkvStore.Companion.getInstance().put("ANDROID_ID",androidId==null?"":androidId);
                temp = androidId;
            }
            catch (Exception exception){
                exception.printStackTrace();
                return "";
            }
        }else{
            temp=androidId;
        }
        return temp==null?"":androidId;
    }

    public static String getGaId() {
        String temp="";
        // Only the store is read here; this class never writes GA_ID, and a null value is returned
        // as an empty string.
        if(gaId==null||gaId.isEmpty()){
            gaId =MmkvStore.Companion.getInstance().getString("GA_ID", "");
        }
        if(gaId==null){
            temp="";
        }else{
            temp=gaId;
        }
        return temp;
    }
}
