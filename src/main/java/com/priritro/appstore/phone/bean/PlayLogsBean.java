package com.priritro.appstore.phone.bean;

import app.model.BaseResponse;

/** Answer of a stored log: how many logs the user's device has. */
public class PlayLogsBean extends BaseResponse {
    public int count;
}
