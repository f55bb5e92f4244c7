package com.priritro.appstore.phone.bean;

/** A menu of the course screen: its id, name, group type, zt_type and its three icon states. */
public class TbCourseMenuBean {
    public String menu_current;
    public String menu_default;
    public String menu_focused;
    public String menu_id;
    public String group_type;
    public String menu_name;
    public int zt_type;
}
