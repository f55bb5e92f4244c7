package com.priritro.appstore.phone.bean;

import app.model.BaseResponse;

/** The captcha answer: the image as base64. */
public class RegisterCaptchaBean extends BaseResponse {
    public String jpg;

    public String getJpg() {
        return jpg;
    }
}
