package com.priritro.appstore.phone.bean;

/** An essay category: its id and name. */
public class TbCourseEssayBean {
    public String id;
    public String name;
}
