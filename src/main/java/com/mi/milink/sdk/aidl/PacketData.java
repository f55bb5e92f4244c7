/*
 * Carries one request or response packet, with its payload, command name, sequence, result and
 * error codes and its send options, across Android process boundaries as a Parcelable. Every field
 * is public, so callers may set it directly or through the setters. writeToParcel flattens the
 * fields in a fixed order, and readFromParcel, which both Parcel constructors call, restores them
 * in that same order. Adding or moving a field means changing both methods together.
 */
package com.mi.milink.sdk.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import internal.milink.sdk.impl.aidl.PacketDataCreator;
import internal.milink.sdk.impl.util.ParcelHelper;

public class PacketData implements Parcelable {

    public byte[] mData;
    public int sequence;
    public int resultCode;
    public int packetType;
    public int errorCode;
    public String errorMessage;
    /**
     * Off unless set, unlike most other flags here, so a new packet expects no reply by default.
     */
    public boolean needResponse = false;
    public String mCommand;
    public boolean encrypted = true; //default true;
    public boolean compressed = true; //default true;
    public int timeout = 60 * 1000; // default 60S
    public boolean retry = true; // default true;
    public boolean push = false; // default false;
    public boolean notify = true; // default true;

    public void setPacketType(int packetType) {
        this.packetType = packetType;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * 单个包默认超时时间是 60s
     *
     * @param timeout 单位 ms
     */
    public void setTimeout(int timeout) {
        // Stored as given with no range check; zero or negative values are passed on unchanged
        // through writeToParcel.
        this.timeout = timeout;
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int code) {
        this.errorCode = code;
    }

    public void setResultCode(int code) {
        resultCode = code;
    }


    public String getErrorMessage() {
        return errorMessage;
    }

    public int getPacketType() {
        return packetType;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    public int getSequence() {
        return sequence;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * Keeps each declared default: encrypted, compressed, retried and notified, not push, no
     * response needed, and a timeout of 60000 ms.
     */
    public PacketData() {

    }


    /**
     * 设置是否以 push 类型发送
     */
    public void setPush(boolean push) {
        this.push = push;
    }

    public boolean isPush() {
        return push;
    }

    public String getCommand() {
        return mCommand;
    }

    public byte[] getData() {
        return mData;
    }

    public boolean isPing() {
        // Putting the constant first means a null command returns false instead of throwing.
        return "milink.ping".equals(mCommand);
    }

    public boolean isNeedResponse() {
        return this.needResponse;
    }

    public boolean isCompressed() {
        return this.compressed;
    }

    public boolean isRetry() {
        return this.retry;
    }

    public boolean isEncrypted() {
        return this.encrypted;
    }

    public boolean isNotify() {
        return this.notify;
    }

    public void setErrorMessage(String msg) {
        this.errorMessage = msg;
    }


    /**
     * Android finds the unmarshalling entry point through this public static field by name, so it
     * must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<PacketData> CREATOR = new PacketDataCreator();

    /**
     * Field order must match writeToParcel exactly, since a Parcel carries no names.
     */
    public void readFromParcel(Parcel parcel) {
        mData = ParcelHelper.readByteArray(parcel);
        sequence = parcel.readInt();
        mCommand = parcel.readString();
        resultCode = parcel.readInt();
        errorCode = parcel.readInt();
        errorMessage = parcel.readString();
        // Only a byte of 1 reads as true and any other value reads as false, which matches
        // writeToParcel writing only 0 or 1.
        needResponse = (parcel.readByte()) == 1;
        encrypted = (parcel.readByte()) == 1;
        compressed = (parcel.readByte()) == 1;
        timeout = parcel.readInt();
        packetType = parcel.readInt();
        retry = (parcel.readByte()) == 1;
        push = (parcel.readByte()) == 1;
        notify = (parcel.readByte()) == 1;
    }

    public void setNeedResponse(boolean needResponse) {
        this.needResponse = needResponse;
    }

    public void setCommand(String command) {
        this.mCommand = command;
    }

    public void setData(byte[] data) {
        this.mData = data;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public PacketData(Parcel in) {
        readFromParcel(in);
    }

    /**
     * The creator argument is ignored; this only delegates to the single-argument Parcel
     * constructor.
     */
    public PacketData(Parcel in, PacketDataCreator creator) {
        this(in);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The payload goes first because readFromParcel reads it first. ParcelHelper's encoding
        // decides how a null array is carried.
        ParcelHelper.writeByteArray(parcel, mData);
        parcel.writeInt(sequence);
        parcel.writeString(mCommand);
        parcel.writeInt(resultCode);
        parcel.writeInt(errorCode);
        parcel.writeString(errorMessage);
        parcel.writeByte((byte) (needResponse ? 1 : 0));
        parcel.writeByte((byte) (encrypted ? 1 : 0));
        parcel.writeByte((byte) (compressed ? 1 : 0));
        // timeout and packetType sit between the boolean bytes, so the reader must take them at
        // this exact position.
        parcel.writeInt(timeout);
        parcel.writeInt(packetType);
        parcel.writeByte((byte) (retry ? 1 : 0));
        parcel.writeByte((byte) (push ? 1 : 0));
        parcel.writeByte((byte) (notify ? 1 : 0));
    }


}
