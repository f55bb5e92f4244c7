package com.xiaomi.gamecenter.sdk.entry;

/**
 * Stand-in for the Xiaomi game SDK's purchase (see MiCommplatform); vm/xm/on are its
 * set-cp-order-id/-product-code/-count.
 */
public class MiBuyInfo {
    private String cpOrderId;
    private String productCode;
    private int count;

    public void vm(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void xm(String productCode) {
        this.productCode = productCode;
    }

    public void on(int count) {
        this.count = count;
    }
}
