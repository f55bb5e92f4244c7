package com.priritro.appstore.phone.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device's unique id, under the names the screens ask for it. It is the Android id, or a random
 * id kept in the settings where there is none; without the phone-state permission it carries an
 * "n" prefix, so the two forms name two devices on the server.
 */
public class ToolUtils {

    public static String createUniqueID(Context context, boolean withPhoneState) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = (String) SpUtils.getParam(context, "device_uuid", "");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                SpUtils.setParam(context, "device_uuid", id);
            }
        }
        return withPhoneState ? id : "n" + id;
    }

    public static String getUniqueId(Context context, boolean withPhoneState) {
        return createUniqueID(context, withPhoneState);
    }

    public static String getUniqueStr(Context context, boolean withPhoneState) {
        return createUniqueID(context, withPhoneState);
    }
}
