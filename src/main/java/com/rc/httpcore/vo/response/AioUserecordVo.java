/*
 * A use record that can pass between Android components as a Parcelable. writeToParcel writes its
 * eleven strings in one fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order. decodeUseStatus turns the status code into display text.
 */
package com.rc.httpcore.vo.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 领用记录 (a row of the record list, and the open use record a stock item carries).
 * useStatus "0" 领用中, "1" 已归还, "2" 已超期.
 */
public class AioUserecordVo implements Parcelable {
    public String id;
    public String cabinetName;
    public String chemicalNum;
    public String chemicalName;
    public String chemicalUnit;
    public String collectStockNum;
    public String collectTime;
    public String useStatus;
    public String returnStockNum;
    public String useStockNum;
    public String returnTime;

    public AioUserecordVo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected AioUserecordVo(Parcel in) {
        id = in.readString();
        cabinetName = in.readString();
        chemicalNum = in.readString();
        chemicalName = in.readString();
        chemicalUnit = in.readString();
        collectStockNum = in.readString();
        collectTime = in.readString();
        useStatus = in.readString();
        returnStockNum = in.readString();
        useStockNum = in.readString();
        returnTime = in.readString();
    }

    /**
     * CREATOR is the public static final field the Android framework looks up to rebuild this
     * object from a Parcel.
     */
    public static final Creator<AioUserecordVo> CREATOR = new Creator<AioUserecordVo>() {
        @Override
        public AioUserecordVo createFromParcel(Parcel in) {
            return new AioUserecordVo(in);
        }

        @Override
        public AioUserecordVo[] newArray(int size) {
            return new AioUserecordVo[size];
        }
    };

    /**
     * A null or unknown useStatus yields an empty string, so the caller shows no label instead of
     * the raw code.
     */
    public String decodeUseStatus() {
        if ("0".equals(useStatus)) return "领用中";
        if ("1".equals(useStatus)) return "已归还";
        if ("2".equals(useStatus)) return "已超期";
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Any field added, removed or moved here needs the same change in the Parcel constructor.
        // Otherwise every later value is read into the wrong property.
        parcel.writeString(id);
        parcel.writeString(cabinetName);
        parcel.writeString(chemicalNum);
        parcel.writeString(chemicalName);
        parcel.writeString(chemicalUnit);
        parcel.writeString(collectStockNum);
        parcel.writeString(collectTime);
        parcel.writeString(useStatus);
        parcel.writeString(returnStockNum);
        parcel.writeString(useStockNum);
        parcel.writeString(returnTime);
    }
}
