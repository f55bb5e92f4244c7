package com.priritro.appstore.phone.bean;

/**
 * Order record holding ids, price, product and trade details. Unlike the home list beans it is not
 * Serializable, so it cannot be passed where a Serializable value is required.
 */
public class InsertLenovoBean {
    /**
     * Kept as a string, so a numeric code is compared as text.
     */
    public String code;
    public String orderId;
    /**
     * Kept as a double. A missing price reads as 0.0, and sums carry binary rounding.
     */
    public double orderPrice;
    public String orderCode;
    public String productId;
    public String productName;
    public String tradeNo;
    public String tradeUrl;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getTradeUrl() {
        return tradeUrl;
    }

    public void setTradeUrl(String tradeUrl) {
        this.tradeUrl = tradeUrl;
    }
}
