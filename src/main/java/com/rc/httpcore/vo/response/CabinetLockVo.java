/*
 * Holds one cabinet lock as twelve strings. It is the body for openLock, closeLock and
 * queryCabinetLockList, and the list item returned by queryCabinetLockList. It is Parcelable so it
 * can pass between Android components. The Parcel constructor and writeToParcel form a pair that
 * must list the fields in the same order.
 */
package com.rc.httpcore.vo.response;

import android.os.Parcel;
import android.os.Parcelable;

public class CabinetLockVo  implements Parcelable {
    public String cabinetId;
    public String id;
    public String ipAddress;
    public String joinId;
    public String lockCode;
    public String lockId;
    public String lockName;
    public String lockType;
    public String operateTime;
    public String subId;
    public String stockId;
    public String lockLogId;

    /**
     * Lets callers build an empty instance and set only the fields a lock request needs.
     */
    public CabinetLockVo(){}

    /**
     * Reads the strings in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field in only one of the two methods shifts every later value into the wrong
     * field.
     */
    protected CabinetLockVo(Parcel in) {
        cabinetId = in.readString();
        id = in.readString();
        ipAddress = in.readString();
        joinId = in.readString();
        lockCode = in.readString();
        lockId = in.readString();
        lockName = in.readString();
        lockType = in.readString();
        operateTime = in.readString();
        subId = in.readString();
        stockId = in.readString();
        lockLogId = in.readString();
    }

    /**
     * Android looks up this static field, named CREATOR, to rebuild instances and arrays when
     * unparcelling.
     */
    public static final Creator<CabinetLockVo> CREATOR = new Creator<CabinetLockVo>() {
        @Override
        public CabinetLockVo createFromParcel(Parcel in) {
            return new CabinetLockVo(in);
        }

        @Override
        public CabinetLockVo[] newArray(int size) {
            return new CabinetLockVo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(cabinetId);
        parcel.writeString(id);
        parcel.writeString(ipAddress);
        parcel.writeString(joinId);
        parcel.writeString(lockCode);
        parcel.writeString(lockId);
        parcel.writeString(lockName);
        parcel.writeString(lockType);
        parcel.writeString(operateTime);
        parcel.writeString(subId);
        parcel.writeString(stockId);
        parcel.writeString(lockLogId);
    }
}
