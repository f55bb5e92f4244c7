package com.priritro.appstore.phone.bean;

/** One entry of a config list: its entity, title and the three button pictures. */
public class ConfigBean {
    public String entityId;
    public String title;
    public String btn_current;
    public String btn_default;
    public String btn_focused;
}
