package com.priritro.appstore.phone.bean;

import app.model.BaseResponse;

/** The pay parameters of an order: wxpay for WeChat, or the apipay order string for Alipay. */
public class OrderInfoBean extends BaseResponse {
    public WxpayBean wxpay;
    public String apipay;

    public WxpayBean getWxpay() {
        return wxpay;
    }

    public String getApipay() {
        return apipay;
    }

    public static class WxpayBean {
        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        public String packages;
        public String sign;
    }
}
