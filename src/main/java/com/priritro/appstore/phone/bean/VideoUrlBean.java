package com.priritro.appstore.phone.bean;

import app.model.BaseResponse;

/** Play info of one video: its URLs, or "unlogined" when the session is unknown, or result "false". */
public class VideoUrlBean extends BaseResponse {
    public String qcloud_video_url_01;
    public String qcloud_video_url_05;
    public String unlogined;
    public String result;
}
