/*
 * Holds a list of DataBean groups, each with a subjectName, an entity_id and a list of
 * ConfigListBean entries carrying subject, grade, picture, ids and a title. It adds only the data
 * list to BaseResponse. The nested types are static and Serializable, and all fields are public
 * strings or lists that are set without checks.
 */
package com.priritro.appstore.phone.bean;

import app.model.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class HomeTbBean extends BaseResponse implements Serializable {

    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        public String subjectName;
        public String entity_id;
        /**
         * configList is null until set, and the getter returns the stored instance. Callers must
         * handle null and empty lists, and edits made through the getter reach this object.
         */
        public List<ConfigListBean> configList;

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public String getEntity_id() {
            return entity_id;
        }

        public void setEntity_id(String entity_id) {
            this.entity_id = entity_id;
        }

        public List<ConfigListBean> getConfigList() {
            return configList;
        }

        public void setConfigList(List<ConfigListBean> configList) {
            this.configList = configList;
        }

        public static class ConfigListBean implements Serializable {
            /**
             * Here entitysubject and entitygrade are Strings, unlike the Object-typed fields of
             * the same names in ConfigYdBean, so their values can be read without casts.
             */
            public String entitysubject;
            public String picture;
            public String recommendId;
            public String entitygrade;
            /**
             * entityId is a String. HomeTbConfigBean.getItemType tests a field of the same name
             * for "_tb", but nothing here copies values between the two classes.
             */
            public String entityId;
            public String title;

            public String getEntitysubject() {
                return entitysubject;
            }

            public void setEntitysubject(String entitysubject) {
                this.entitysubject = entitysubject;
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

            public String getEntitygrade() {
                return entitygrade;
            }

            public void setEntitygrade(String entitygrade) {
                this.entitygrade = entitygrade;
            }

            public String getEntityId() {
                return entityId;
            }

            public void setEntityId(String entityId) {
                this.entityId = entityId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
