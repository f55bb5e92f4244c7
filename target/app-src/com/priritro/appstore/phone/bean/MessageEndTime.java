package com.priritro.appstore.phone.bean;

/**
 * Posted on EventBus when a session request ends, also when it failed: whether the paid term has
 * expired, the JSESSIONID cookie header and the bare session id.
 */
public class MessageEndTime {
    public boolean isExpire;
    public String JSESSIONID;
    public String cookie;

    public MessageEndTime(boolean isExpire, String JSESSIONID, String cookie) {
        this.isExpire = isExpire;
        this.JSESSIONID = JSESSIONID;
        this.cookie = cookie;
    }

    public boolean isExpire() {
        return isExpire;
    }

    public String getJSESSIONID() {
        return JSESSIONID;
    }

    public String getCookie() {
        return cookie;
    }
}
