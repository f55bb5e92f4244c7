package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;

/**
 * Stand-in for the Xiaomi game SDK's platform (served only from Xiaomi's own repository): init
 * succeeds, login answers a Xiaomi account, pay answers failure (the order stays unpaid). Answers
 * come on the main thread after the call, as the SDK's do. Only the members the app calls.
 */
public class MiCommplatform {

    private static final MiCommplatform INSTANCE = new MiCommplatform();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        MAIN.post(() -> listener.finishInitProcess(new ArrayList<>(), 0));
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener, int loginType, String accountType,
                        String extra) {
        MAIN.post(() -> listener.finishLoginProcess(MiErrorCode.MI_XIAOMI_GAMECENTER_SUCCESS, new MiAccountInfo(10000001L)));
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        MAIN.post(() -> listener.finishPayProcess(MiErrorCode.MI_XIAOMI_PAYMENT_ERROR_PAY_FAILURE));
    }
}
