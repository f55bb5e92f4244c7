/*
 * Wraps a list of home items, each a DataBean with entity id, subject, title, grade, picture path
 * and recommend id as strings. The outer class extends BaseResponse and adds only the data list;
 * getData returns the same list object the field holds, so changes made through it show in the
 * bean.
 */
package com.priritro.appstore.phone.bean;

import app.model.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class HomeTjTbBean extends BaseResponse implements Serializable {

    /**
     * Null until set, so a caller iterating it must check for null before looping.
     */
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested and Serializable, so items can be built without an outer instance and do not
     * block Java serialization of the wrapper.
     */
    public static class DataBean implements Serializable {

        public String entityId;
        public String entitysubject;
        public String title;
        public String entitygrade;
        public String picture;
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

        public String getRecommendId() {
            return recommendId;
        }

        public void setRecommendId(String recommendId) {
            this.recommendId = recommendId;
        }
    }
}
