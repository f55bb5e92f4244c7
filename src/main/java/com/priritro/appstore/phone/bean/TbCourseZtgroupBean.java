package com.priritro.appstore.phone.bean;

/** A group of a topic: its ids, type and small picture. */
public class TbCourseZtgroupBean {
    public String id;
    public String ztid;
    public String type;
    public String zhztinfoid;
    public String picture_small;

    public String getPicture_small() {
        return picture_small;
    }
}
