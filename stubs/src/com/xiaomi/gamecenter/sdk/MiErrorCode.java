package com.xiaomi.gamecenter.sdk;

/** Stand-in for the Xiaomi game SDK's answer codes (see MiCommplatform). Only the codes the app uses. */
public class MiErrorCode {
    public static final int MI_XIAOMI_GAMECENTER_SUCCESS = 0;
    public static final int MI_XIAOMI_GAMECENTER_ERROR_LOGIN_FAIL = -102;
    public static final int MI_XIAOMI_GAMECENTER_ERROR_CANCEL = -12;
    public static final int MI_XIAOMI_GAMECENTER_ERROR_ACTION_EXECUTED = -18006;
    public static final int MI_XIAOMI_PAYMENT_SUCCESS = 0;
    public static final int MI_XIAOMI_PAYMENT_ERROR_PAY_FAILURE = -18003;
}
