package com.priritro.appstore.phone.bean;

/**
 * Unlike the list beans in this package, this class is not Serializable, so an instance cannot be
 * written through ObjectOutputStream or stored inside a Serializable container. Every field is
 * public, so the accessors add no checks and other code may bypass them.
 */
public class ConfigYdBean {
    public String btn_current;
    public String btn_default;
    public String btn_focused;
    public String categorykind;
    /**
     * An unset int reads as 0, so a displayorder or ispublish of 0 looks the same as a missing
     * value.
     */
    public int displayorder;
    public String entityId;
    /**
     * The Object fields accept any value. Check a value's runtime type before casting it, because
     * a wrong cast throws ClassCastException.
     */
    public Object entitygrade;
    public Object entitysubject;
    public Object entityteacher;
    public int ispublish;
    public String kind;
    public Object linkrule;
    public Object picture;
    public String recommendId;
    public Object relationalpic;
    public String title;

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

    public Object getEntitygrade() {
        return entitygrade;
    }

    public void setEntitygrade(Object entitygrade) {
        this.entitygrade = entitygrade;
    }

    public Object getEntitysubject() {
        return entitysubject;
    }

    public void setEntitysubject(Object entitysubject) {
        this.entitysubject = entitysubject;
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

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public Object getLinkrule() {
        return linkrule;
    }

    public void setLinkrule(Object linkrule) {
        this.linkrule = linkrule;
    }

    public Object getPicture() {
        return picture;
    }

    public void setPicture(Object picture) {
        this.picture = picture;
    }

    public String getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public Object getRelationalpic() {
        return relationalpic;
    }

    public void setRelationalpic(Object relationalpic) {
        this.relationalpic = relationalpic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
