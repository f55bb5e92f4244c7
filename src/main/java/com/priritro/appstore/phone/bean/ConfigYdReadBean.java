/*
 * Describes a nested result: a list of DataBean groups, each with a title, an entity_id, one
 * ConfigBean and a list of ConfigListBean entries. The outer class adds only the data list to
 * BaseResponse. All three nested classes are static and Serializable, which Java serialization
 * requires of every non-transient field value it reaches from the outer object. Every field is
 * public, with a plain getter and setter and no checks, so any list may be null or empty and
 * callers must handle both.
 */
package com.priritro.appstore.phone.bean;

import app.model.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class ConfigYdReadBean extends BaseResponse implements Serializable{

    /**
     * data starts as null, and getData returns the stored list instance rather than a copy, so
     * changes made through it show up in this object.
     */
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * setData stores the given list as is, null included, and makes no copy, so later changes by
     * the caller are visible here.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * DataBean groups one heading with its entries. It is static, so it can be created without an
     * outer instance.
     */
    public static class DataBean implements Serializable {
        public String title;
        public ConfigBean config;
        /**
         * The id is spelled entity_id here but entityId in the nested classes. Each class keeps
         * its own spelling, so callers must use the matching accessor.
         */
        public String entity_id;
        public List<ConfigListBean> configList;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public ConfigBean getConfig() {
            return config;
        }

        public void setConfig(ConfigBean config) {
            this.config = config;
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

        /**
         * ConfigBean holds only a title and an entityId, a smaller shape than ConfigListBean.
         */
        public static class ConfigBean implements Serializable {
            public String title;
            public String entityId;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getEntityId() {
                return entityId;
            }

            public void setEntityId(String entityId) {
                this.entityId = entityId;
            }
        }

        /**
         * ConfigListBean has the same field names as ConfigYdBean but different types. Here
         * picture is a String while kind and the three btn_ fields are Object, the reverse of
         * ConfigYdBean, so values cannot be copied across without casts or conversion.
         */
        public static class ConfigListBean implements Serializable {
            public String title;
            public String entityId;
            public String picture;
            public String recommendId;
            /**
             * Because kind and the btn_ fields are typed Object, any value stored in them must
             * itself be Serializable, or writing the enclosing object throws
             * NotSerializableException.
             */
            public Object kind;
            public Object btn_focused;
            public Object btn_current;
            public Object btn_default;
            public Object entitysubject;
            public Object relationalpic;
            /**
             * displayorder and ispublish are primitives and read as 0 when unset.
             */
            public int displayorder;
            public Object linkrule;
            public String categorykind;
            public Object entitygrade;
            public Object entityteacher;
            public int ispublish;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getEntityId() {
                return entityId;
            }

            public void setEntityId(String entityId) {
                this.entityId = entityId;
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

            public Object getKind() {
                return kind;
            }

            public void setKind(Object kind) {
                this.kind = kind;
            }

            public Object getBtn_focused() {
                return btn_focused;
            }

            public void setBtn_focused(Object btn_focused) {
                this.btn_focused = btn_focused;
            }

            public Object getBtn_current() {
                return btn_current;
            }

            public void setBtn_current(Object btn_current) {
                this.btn_current = btn_current;
            }

            public Object getBtn_default() {
                return btn_default;
            }

            public void setBtn_default(Object btn_default) {
                this.btn_default = btn_default;
            }

            public Object getEntitysubject() {
                return entitysubject;
            }

            public void setEntitysubject(Object entitysubject) {
                this.entitysubject = entitysubject;
            }

            public Object getRelationalpic() {
                return relationalpic;
            }

            public void setRelationalpic(Object relationalpic) {
                this.relationalpic = relationalpic;
            }

            public int getDisplayorder() {
                return displayorder;
            }

            public void setDisplayorder(int displayorder) {
                this.displayorder = displayorder;
            }

            public Object getLinkrule() {
                return linkrule;
            }

            public void setLinkrule(Object linkrule) {
                this.linkrule = linkrule;
            }

            public String getCategorykind() {
                return categorykind;
            }

            public void setCategorykind(String categorykind) {
                this.categorykind = categorykind;
            }

            public Object getEntitygrade() {
                return entitygrade;
            }

            public void setEntitygrade(Object entitygrade) {
                this.entitygrade = entitygrade;
            }

            public Object getEntityteacher() {
                return entityteacher;
            }

            public void setEntityteacher(Object entityteacher) {
                this.entityteacher = entityteacher;
            }

            public int getIspublish() {
                return ispublish;
            }

            public void setIspublish(int ispublish) {
                this.ispublish = ispublish;
            }
        }
    }
}
