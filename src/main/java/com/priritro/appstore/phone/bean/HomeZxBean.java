/*
 * Wraps a list of home items as DataBean entries, shaped like HomeTjTbBean's items plus an int
 * play_count. The outer class extends BaseResponse and holds only the data list, which its getter
 * returns as the same object the field holds.
 */
package com.priritro.appstore.phone.bean;

import app.model.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class HomeZxBean extends BaseResponse implements Serializable {

    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A separate nested type from HomeTjTbBean.DataBean, so the two are not assignable to each
     * other even though six of their fields match by name and type; converting means copying each
     * field.
     */
    public static class DataBean implements Serializable {

        public String entityId;
        public String entitysubject;
        public String title;
        public String entitygrade;
        public String picture;
        /**
         * Primitive int, so an item built without a count reads 0, the same as a real count of
         * zero.
         */
        public int play_count;
        public String recommendId;

        public String getEntityId() {
            return entityId;
        }

        public void setEntityId(String entityId) {
            this.entityId = entityId;
        }

        public String getEntitysubject() {
            return entitysubject;
        }

        public void setEntitysubject(String entitysubject) {
            this.entitysubject = entitysubject;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getEntitygrade() {
            return entitygrade;
        }

        public void setEntitygrade(String entitygrade) {
            this.entitygrade = entitygrade;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public int getPlay_count() {
            return play_count;
        }

        public void setPlay_count(int play_count) {
            this.play_count = play_count;
        }

        public String getRecommendId() {
            return recommendId;
        }

        public void setRecommendId(String recommendId) {
            this.recommendId = recommendId;
        }
    }
}
