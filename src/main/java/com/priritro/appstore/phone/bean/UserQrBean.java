package com.priritro.appstore.phone.bean;

import java.util.List;

import app.model.BaseResponse;

/** A config list answer (QR codes, teachers, topic groups): the entries under result. */
public class UserQrBean extends BaseResponse {
    public List<ResultBean> result;

    public static class ResultBean {
        public String recommendId;
        public String entityId;
        public String picture;
        public String linkrule;
        public String relationalpic;
        public String title;
        public String entitygrade;
        public String kind;
        public int ispublish;

        public String getEntityId() {
            return entityId;
        }

        public String getPicture() {
            return picture;
        }

        public String getLinkrule() {
            return linkrule;
        }
    }
}
