package com.priritro.appstore.phone.bean;

import java.util.List;

import app.model.BaseResponse;

/** The app extension list: grades (type 1) or good classes (type 2). */
public class GoodClassBean extends BaseResponse {
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** One entry: its title and picture, the grade category it opens (note) or the course it plays (entityId). */
    public static class DataBean {
        public String title;
        public String picture;
        public String note;
        public String entityId;
    }
}
