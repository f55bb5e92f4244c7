package com.priritro.appstore.phone.bean;

import app.model.BaseResponse;

/** A new order: code "0000" when made; unlogined 1 when the session was not known. */
public class CreateOrderBean extends BaseResponse {
    public String orderId;
    public String orderCode;
    public int unlogined;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public int getUnlogined() {
        return unlogined;
    }
}
