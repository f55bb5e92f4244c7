package com.priritro.appstore.phone.bean;

/**
 * One home-list entry. The fields are public and also have accessors, so code may read either; a
 * rename must change the field and both accessors together.
 */
public class HomeTbConfigListBean {

    //专辑id
    public String recommendId;
    //专辑名称
    public String title;
    //专辑年级
    public String entitygrade;
    //视频id
    public String entityId;
    /**
     * No comment in the code says what kind holds; it is kept as a plain string and passed through
     * unchanged.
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
     * A missing value reads as 0, so items without an order all share 0 and cannot be told apart
     * by this field alone.
     */
    public int displayorder;
    //适合的学科
    public String categorykind;
    /**
     * Picture path or address as a string; null when not set.
     */
    public String picture;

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

    /**
     * These four accessors use fields declared at the bottom of the class. Java allows the later
     * declaration, so the field order has no effect.
     */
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

    public String getBtn_current() {
        return btn_current;
    }

    public void setBtn_current(String btn_current) {
        this.btn_current = btn_current;
    }

    //辅助图片
    public String relationalpic;
    //不获取焦点的图片路径
    public String btn_default;
    //获取焦点的图片路径
    public String btn_focused;
    //选中的图片路径
    public String btn_current;

}
