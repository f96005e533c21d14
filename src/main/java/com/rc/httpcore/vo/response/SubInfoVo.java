/*
 * A subscription that can be parcelled and cloned. Its two strings and byte array are written and
 * read back in one fixed order.
 */
package com.rc.httpcore.vo.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 预约实验信息 (the current subscription). data carries a face feature for faceAuth.
 */
public class SubInfoVo implements Parcelable, Cloneable {
    public String subId;
    public String subName;
    public byte[] data;

    public SubInfoVo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected SubInfoVo(Parcel in) {
        subId = in.readString();
        subName = in.readString();
        // createByteArray returns null when a null array was written, so a missing data value
        // stays null after the round trip.
        data = in.createByteArray();
    }

    public static final Creator<SubInfoVo> CREATOR = new Creator<SubInfoVo>() {
        @Override
        public SubInfoVo createFromParcel(Parcel in) {
            return new SubInfoVo(in);
        }

        @Override
        public SubInfoVo[] newArray(int size) {
            return new SubInfoVo[size];
        }
    };

    @Override
    public SubInfoVo clone() {
        try {
            // super.clone makes a shallow copy. The clone shares the same data array, so changing
            // its bytes also changes the original's.
            return (SubInfoVo) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch cannot be reached.
            throw new AssertionError(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(subId);
        parcel.writeString(subName);
        parcel.writeByteArray(data);
    }
}
