package com.priritro.appstore.phone.bean;

import app.model.BaseResponse;

/** A topic: its type (zt_type picks the screen), grade, texts and pictures. */
public class TopicsRes extends BaseResponse {
    public String zt_type;
    public GradesBean grades;
    public String note;
    public String picture_small;
    public String title;
    public String kind;
    public String picture;

    public static class GradesBean {
        public String id;
    }
}
