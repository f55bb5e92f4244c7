package com.priritro.appstore.phone.bean;

/**
 * Flat price point. The ids and images are strings, and the two prices are doubles that read 0.0
 * when absent.
 */
public class PaymentPhonePolymerizeBean {

    public String getIos_productid() {
        return ios_productid;
    }

    public void setIos_productid(String ios_productid) {
        this.ios_productid = ios_productid;
    }

    //计费点id
    public String id;
    //活动价
    public double privilege;
    //原价
    public double coin;
    /**
     * Separate from id. One price point carries both ids, and the two are not interchangeable.
     */
    public String ios_productid;

    public String getAuto_grade() {
        return auto_grade;
    }

    public void setAuto_grade(String auto_grade) {
        this.auto_grade = auto_grade;
    }

    public String getEntity_picture() {
        return entity_picture;
    }

    public void setEntity_picture(String entity_picture) {
        this.entity_picture = entity_picture;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    //使用的年级
    public String auto_grade;
    //辅助图片
    public String entity_picture;
    //产品类型
    public String product_type;

    /**
     * The field name is spelled prcture, and the accessors follow it. Changing the spelling
     * changes the property name.
     */
    public String getSetprice_apk_big_prcture() {
        return setprice_apk_big_prcture;
    }

    public void setSetprice_apk_big_prcture(String setprice_apk_big_prcture) {
        this.setprice_apk_big_prcture = setprice_apk_big_prcture;
    }

    //移动端大图
    public String setprice_apk_big_prcture;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Both this price and coin are 0.0 when absent, so 0.0 alone does not tell a free item from a
     * missing value.
     */
    public double getPrivilege() {
        return privilege;
    }

    public void setPrivilege(double privilege) {
        this.privilege = privilege;
    }

    public double getCoin() {
        return coin;
    }

    public void setCoin(double coin) {
        this.coin = coin;
    }


}
