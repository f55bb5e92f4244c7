package com.priritro.appstore.phone.bean;

import app.model.BaseResponse;

public class PlayLogsBean extends BaseResponse {
}
