package com.priritro.appstore.phone.bean;

import app.model.BaseResponse;

import java.util.List;

/** The price list of product/v2: the same items as PaymentPolymerizeBean's. */
public class ProductPriceBean extends BaseResponse {
    public List<ResultDTO> result;

    public List<ResultDTO> getResult() {
        return result;
    }

    public static class ResultDTO extends PaymentPolymerizeBean.ResultBean {
    }
}
