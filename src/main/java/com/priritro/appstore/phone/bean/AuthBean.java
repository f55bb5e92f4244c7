package com.priritro.appstore.phone.bean;

import app.model.BaseResponse;

/**
 * Answer of the session request: result "0000" on success, the new session id, the device's user
 * code and whether its paid term has expired.
 */
public class AuthBean extends BaseResponse {
    public String result;
    public String sessionId;
    public String uCode;
    public boolean isExpire;

    public String getResult() {
        return result;
    }

    public String getSessionId() {
        return sessionId;
    }
}
