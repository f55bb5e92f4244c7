package com.priritro.appstore.phone.bean;

/** A title (book) of a course group: its id, name, group title and type and its cover. */
public class TbCourseTitleBean {
    public String book_cover;
    public String group_title;
    public String group_type;
    public String zhztinfo_title;
    public String zhztinfoid;
}
