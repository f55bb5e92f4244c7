/*
 * Holds one configuration entry as a row for a multi-type list in the
 * BaseRecyclerViewAdapterHelper library. By implementing MultiItemEntity it exposes getItemType,
 * which that library's multi-item adapter reads to pick a layout for each row. The type is derived
 * only from entityId. Every other field, including the data list of HomeTbConfigListBean, is plain
 * public state with unchecked accessors. The field names match ConfigYdBean, but here each non-int
 * field is a String.
 */
package com.priritro.appstore.phone.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HomeTbConfigBean implements MultiItemEntity {
    public String btn_current;
    public String btn_default;
    public String btn_focused;
    public String categorykind;
    /**
     * displayorder and ispublish are primitive ints and read as 0 when unset.
     */
    public int displayorder;
    public String entityId;
    public String entitygrade;
    public String entitysubject;
    public String entityteacher;
    public int ispublish;
    public String kind;
    public String linkrule;
    public String picture;
    public String recommendId;
    public String relationalpic;
    public String title;
    /**
     * data is null until set, and nothing here fills it; it has no effect on getItemType.
     */
    public List<HomeTbConfigListBean> data;

    public String getBtn_current() {
        return btn_current;
    }

    public void setBtn_current(String btn_current) {
        this.btn_current = btn_current;
    }

    public String getBtn_default() {
        return btn_default;
    }

    public void setBtn_default(String btn_default) {
        this.btn_default = btn_default;
    }

    public String getBtn_focused() {
        return btn_focused;
    }

    public void setBtn_focused(String btn_focused) {
        this.btn_focused = btn_focused;
    }

    public String getCategorykind() {
        return categorykind;
    }

    public void setCategorykind(String categorykind) {
        this.categorykind = categorykind;
    }

    public int getDisplayorder() {
        return displayorder;
    }

    public void setDisplayorder(int displayorder) {
        this.displayorder = displayorder;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntitygrade() {
        return entitygrade;
    }

    public void setEntitygrade(String entitygrade) {
        this.entitygrade = entitygrade;
    }

    public String getEntitysubject() {
        return entitysubject;
    }

    public void setEntitysubject(String entitysubject) {
        this.entitysubject = entitysubject;
    }

    public String getEntityteacher() {
        return entityteacher;
    }

    public void setEntityteacher(String entityteacher) {
        this.entityteacher = entityteacher;
    }

    public int getIspublish() {
        return ispublish;
    }

    public void setIspublish(int ispublish) {
        this.ispublish = ispublish;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getLinkrule() {
        return linkrule;
    }

    public void setLinkrule(String linkrule) {
        this.linkrule = linkrule;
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

    public String getRelationalpic() {
        return relationalpic;
    }

    public void setRelationalpic(String relationalpic) {
        this.relationalpic = relationalpic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<HomeTbConfigListBean> getData() {
        return data;
    }

    public void setData(List<HomeTbConfigListBean> data) {
        this.data = data;
    }


    // Entries whose id contains "_tb" use item type 0, all others type 1.
    @Override
    public int getItemType() {
        // entityId must be set before this runs, because calling contains on a null entityId
        // throws NullPointerException. The match is case-sensitive and can fall anywhere in the
        // string: "math_tb2" gives 0, "math" gives 1 and "math_TB" gives 1. The type is recomputed
        // on every call, so changing entityId changes the result the next time it is read.
        if (entityId.contains("_tb")){
            return 0;
        }else {
            return 1;
        }
    }
}
