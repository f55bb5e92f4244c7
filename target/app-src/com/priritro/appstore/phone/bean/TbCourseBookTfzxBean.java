package com.priritro.appstore.phone.bean;

/**
 * Course-book entry with the same fields as the home config list bean. Being a separate class, a
 * change to one is not carried over to the other.
 */
public class TbCourseBookTfzxBean {

    /**
     * The image accessors come before the fields they return. Declaration order has no effect in
     * Java.
     */
    public String getBtn_current() {
        return btn_current;
    }

    public void setBtn_current(String btn_current) {
        this.btn_current = btn_current;
    }

    //辅助图片
    public String getRelationalpic() {
        return relationalpic;
    }

    public void setRelationalpic(String relationalpic) {
        this.relationalpic = relationalpic;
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

    //专辑id
    public String recommendId;
    //专辑名称
    public String title;
    //专辑年级
    public String entitygrade;
    //视频id
    public String entityId;
    /**
     * No comment in the code says what kind holds; it is passed through as a plain string.
     */
    public String kind;
    //专辑科目
    public String entitysubject;
    /**
     * Kept as an int, so a missing value reads as 0, the same as an explicit 0.
     */
    public int ispublish;
    //视频节目单内容适合的老师
    public String entityteacher;
    //跳转规则
    public String linkrule;
    /**
     * A missing value reads as 0, so entries without an order tie at 0.
     */
    public int displayorder;
    //适合的学科
    public String categorykind;
    //图片地址
    public String picture;
    //不获取焦点的图片路径
    public String btn_default;
    //获取焦点的图片路径
    public String btn_focused;
    //选中的图片路径
    public String btn_current;
    //辅助图片
    public String relationalpic;

    public String getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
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

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getEntitysubject() {
        return entitysubject;
    }

    public void setEntitysubject(String entitysubject) {
        this.entitysubject = entitysubject;
    }

    public int getIspublish() {
        return ispublish;
    }

    public void setIspublish(int ispublish) {
        this.ispublish = ispublish;
    }

    public String getEntityteacher() {
        return entityteacher;
    }

    public void setEntityteacher(String entityteacher) {
        this.entityteacher = entityteacher;
    }

    public String getLinkrule() {
        return linkrule;
    }

    public void setLinkrule(String linkrule) {
        this.linkrule = linkrule;
    }

    public int getDisplayorder() {
        return displayorder;
    }

    public void setDisplayorder(int displayorder) {
        this.displayorder = displayorder;
    }

    public String getCategorykind() {
        return categorykind;
    }

    public void setCategorykind(String categorykind) {
        this.categorykind = categorykind;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
