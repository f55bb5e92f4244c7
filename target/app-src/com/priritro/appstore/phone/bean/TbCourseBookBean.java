package com.priritro.appstore.phone.bean;

public class TbCourseBookBean {

    public String url;
    public boolean isType;
    public int zt_type;
    public String zhztinfoid;

    /**
     * This is the only constructor, so every instance must be given all four values here. The
     * class has no no-arg constructor.
     */
    public TbCourseBookBean(String url, boolean isType,int zt_type,String zhztinfoid) {
        this.url = url;
        this.isType = isType;
        this.zt_type=zt_type;
        this.zhztinfoid=zhztinfoid;
    }

    public String getZhztinfoid() {
        return zhztinfoid;
    }

    public void setZhztinfoid(String zhztinfoid) {
        this.zhztinfoid = zhztinfoid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Under the JavaBeans naming rule these accessors expose a property named type, while the
     * field itself is named isType. Tools that read properties and tools that read fields see
     * different names.
     */
    public boolean isType() {
        return isType;
    }

    public void setType(boolean type) {
        isType = type;
    }

    public int getZt_type() {
        return zt_type;
    }

    public void setZt_type(int zt_type) {
        this.zt_type = zt_type;
    }
}
