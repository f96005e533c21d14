/*
 * Carries the result of an openLock or closeLock call, and can be passed between Android
 * components through a Parcel. The fields are written and read in the same order: lockId, success,
 * cabinetName, lockName, lockLogId.
 */
package com.rc.httpcore.vo.response;

import android.os.Parcel;
import android.os.Parcelable;

/** 开关锁响应信息
 */
public class LockRespBean implements Parcelable {
    public String lockId;
    public boolean success;
    public String cabinetName;
    public String lockName;
    public String lockLogId;

    public LockRespBean() {
    }

    protected LockRespBean(Parcel in) {
        lockId = in.readString();
        // Parcel has no boolean read here, so success comes back from a byte: any nonzero byte
        // becomes true and 0 becomes false.
        success = in.readByte() != 0;
        cabinetName = in.readString();
        lockName = in.readString();
        lockLogId = in.readString();
    }

    public static final Creator<LockRespBean> CREATOR = new Creator<LockRespBean>() {
        @Override
        public LockRespBean createFromParcel(Parcel in) {
            return new LockRespBean(in);
        }

        @Override
        public LockRespBean[] newArray(int size) {
            return new LockRespBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(lockId);
        // Stores success as the byte 1 or 0, which the Parcel constructor turns back into a
        // boolean.
        parcel.writeByte((byte) (success ? 1 : 0));
        parcel.writeString(cabinetName);
        parcel.writeString(lockName);
        parcel.writeString(lockLogId);
    }
}
