package com.priritro.appstore.phone.bean;

import app.model.BaseResponse;

/** The logged-in user: phone, user code, and the product and end time of the paid term, if any. */
public class UserInfoBean extends BaseResponse {
    public String uPhoneNum;
    public String uCode;
    public String pName;
    public String pEndTime;

    public String getUPhoneNum() {
        return uPhoneNum;
    }

    public String getPName() {
        return pName;
    }

    public String getPEndTime() {
        return pEndTime;
    }
}
