package com.priritro.appstore.phone.bean;

import app.model.BaseResponse;

/** Whether the user may play the grade's paid videos: result "true" or "false". */
public class IsPlayBean extends BaseResponse {
    public String result;
    public String unlogined;
}
