/*
 * Holds one coupon record that is filled from a JSON object or from a Parcel, and is written back
 * to a Parcel for passing between Android components. The JSON constructor maps keys onto fields,
 * renaming several of them. The Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them.
 */
package com.xiaomi.gamecenter.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import shared.gamecenter.sdk.core.bean.CouponInfoCreator;

import org.json.JSONObject;

public class CouponInfo implements Parcelable {
    /**
     * Not read from JSON; the JSON constructor takes it as a separate argument.
     */
    public int errCode;

    public String certId;
    public int productId;
    public String userId;
    public String certName;
    /**
     * The coupon list divides this by 100 for display.
     */
    public int certAmount;
    public long effectiveTime;
    public long expireTime;
    public String consumeRuleDesc;
    public int certState;//证书状态，2—不可用
    public int canSettle;
    /**
     * The coupon list recognises the exact value "nolimit" and values of the form
     * "fullcut:<amount>".
     */
    public String consumeRule;
    /**
     * The coupon list compares this with 172800000, which is 48 hours in milliseconds.
     */
    public long timeToExpired;
    public boolean valid;

    public CouponInfo() {
    }

    public CouponInfo(int errCode, JSONObject obj) {
        // With a null object every field, errCode included, keeps its default: null strings, zero
        // numbers and false.
        if (obj == null) {
            return;
        }
        this.errCode = errCode;
        // The opt getters never throw. A missing key gives an empty string or 0. The key names
        // here, and for personalCertState and isValid, differ from the field names.
        certId = obj.optString("personalCertId");
        productId = obj.optInt("productId");
        userId = obj.optString("userId");
        certName = obj.optString("certName");
        certAmount = obj.optInt("certAmount");

        effectiveTime = obj.optLong("effectiveTime");
        expireTime = obj.optLong("expireTime");
        consumeRuleDesc = obj.optString("consumeRuleDesc");
        certState = obj.optInt("personalCertState");
        canSettle = obj.optInt("canSettle");
        consumeRule = obj.optString("consumeRule");
        timeToExpired = obj.optLong("timeToExpired");
        valid = obj.optBoolean("isValid", false);
    }

    public CouponInfo(Parcel in) {
        errCode = in.readInt();
        certId = in.readString();
        productId = in.readInt();
        userId = in.readString();
        certName = in.readString();
        certAmount = in.readInt();
        effectiveTime = in.readLong();
        expireTime = in.readLong();
        consumeRuleDesc = in.readString();
        certState = in.readInt();
        canSettle = in.readInt();
        consumeRule = in.readString();
        timeToExpired = in.readLong();
        // The boolean travels as one byte, and any nonzero value reads back as true.
        valid = in.readByte() != 0;
    }

    public String getCertName() {
        return certName;
    }

    public void setCertName(String certName) {
        this.certName = certName;
    }

    public int getCertAmount() {
        return certAmount;
    }

    public void setCertAmount(int certAmount) {
        this.certAmount = certAmount;
    }

    public long getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(long effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getConsumeRuleDesc() {
        return consumeRuleDesc;
    }

    public void setConsumeRuleDesc(String consumeRuleDesc) {
        this.consumeRuleDesc = consumeRuleDesc;
    }

    public String getCertId() {
        return certId;
    }

    public void setCertId(String certId) {
        this.certId = certId;
    }

    public int getCertState() {
        return certState;
    }

    public void setCertState(int certState) {
        this.certState = certState;
    }

    public int getCanSettle() {
        return canSettle;
    }

    public void setCanSettle(int canSettle) {
        this.canSettle = canSettle;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getConsumeRule() {
        return consumeRule;
    }

    public long getTimeToExpired() {
        return timeToExpired;
    }

    public boolean isValid() {
        return valid;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field, so a new field has to
        // go at the same position in both.
        dest.writeInt(errCode);
        dest.writeString(certId);
        dest.writeInt(productId);
        dest.writeString(userId);
        dest.writeString(certName);
        dest.writeInt(certAmount);
        dest.writeLong(effectiveTime);
        dest.writeLong(expireTime);
        dest.writeString(consumeRuleDesc);
        dest.writeInt(certState);
        dest.writeInt(canSettle);
        dest.writeString(consumeRule);
        dest.writeLong(timeToExpired);
        dest.writeByte((byte) (valid ? 1 : 0));
    }

    /**
     * Android finds this static field by name when it rebuilds parcelled instances.
     */
    public static final Creator<CouponInfo> CREATOR = new CouponInfoCreator();

}
