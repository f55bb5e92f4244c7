package com.priritro.appstore.phone.bean;

/** Posted on EventBus once the phone has been logged out. */
public class MessageLogout {
    public boolean isLogout;

    public MessageLogout(boolean isLogout) {
        this.isLogout = isLogout;
    }
}
