package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the Xiaomi game SDK's logged-in account (see MiCommplatform). */
public class MiAccountInfo {
    private final long uid;

    public MiAccountInfo(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }
}
