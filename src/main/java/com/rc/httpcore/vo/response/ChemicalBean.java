/*
 * A chemical or stock item that can pass between Android components as a Parcelable. writeToParcel
 * writes thirty-three strings followed by two nested Parcelables, classifyConfig and hxpUserecord.
 * The Parcel constructor, reached through CREATOR, reads them back in the same sequence. Because
 * the nested objects carry their own field order, this class also relies on ClassifyConfig and
 * AioUserecordVo keeping their write and read methods matched.
 */
package com.rc.httpcore.vo.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A chemical of the catalogue, or a stock item of it (id is then the stock id).
 * labelType "1" RFID, "2" QR code. hxpUserecord is the open use record, present in answers to
 * queryByUserecord.
 */
public class ChemicalBean implements Parcelable {
    public String id;
    public String joinId;
    public String joinNum;
    public String chemicalName;
    public String anotherName;
    public String cabinetName;
    public String safeUserName;
    public String classifyName;
    public String classifyAttribute;
    public String casNum;
    public String chemicalAmount;
    public String chemicalAmountUnit;
    public String chemicalShapeName;
    public String purity;
    public String factory;
    public String chemicalNum;
    public String chemicalUnit;
    public String tare;
    public String suttle;
    public String expirationTime;
    public String hazardId;
    public String labelType;
    public String tagCode;
    public String rfidCode;
    public String printCode;
    public String usages;
    public String returnStockNum;
    public String joinType;
    public String joinVideo;
    public String joinOneUser;
    public String joinTwoUser;
    public String measuringMethod;
    public String status;
    /**
     * Either nested object may be null: writeParcelable writes a null marker and readParcelable
     * then returns null.
     */
    public ClassifyConfig classifyConfig;
    public AioUserecordVo hxpUserecord;

    /**
     * Leaves every field null so the bean can be filled field by field.
     */
    public ChemicalBean() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected ChemicalBean(Parcel in) {
        id = in.readString();
        joinId = in.readString();
        joinNum = in.readString();
        chemicalName = in.readString();
        anotherName = in.readString();
        cabinetName = in.readString();
        safeUserName = in.readString();
        classifyName = in.readString();
        classifyAttribute = in.readString();
        casNum = in.readString();
        chemicalAmount = in.readString();
        chemicalAmountUnit = in.readString();
        chemicalShapeName = in.readString();
        purity = in.readString();
        factory = in.readString();
        chemicalNum = in.readString();
        chemicalUnit = in.readString();
        tare = in.readString();
        suttle = in.readString();
        expirationTime = in.readString();
        hazardId = in.readString();
        labelType = in.readString();
        tagCode = in.readString();
        rfidCode = in.readString();
        printCode = in.readString();
        usages = in.readString();
        returnStockNum = in.readString();
        joinType = in.readString();
        joinVideo = in.readString();
        joinOneUser = in.readString();
        joinTwoUser = in.readString();
        measuringMethod = in.readString();
        status = in.readString();
        // readParcelable resolves the nested type through this class loader. The system default
        // loader is not guaranteed to see app classes.
        classifyConfig = in.readParcelable(ClassifyConfig.class.getClassLoader());
        hxpUserecord = in.readParcelable(AioUserecordVo.class.getClassLoader());
    }

    /**
     * The framework rebuilds a ChemicalBean through this CREATOR, and it also builds arrays of
     * them with newArray.
     */
    public static final Creator<ChemicalBean> CREATOR = new Creator<ChemicalBean>() {
        @Override
        public ChemicalBean createFromParcel(Parcel in) {
            return new ChemicalBean(in);
        }

        @Override
        public ChemicalBean[] newArray(int size) {
            return new ChemicalBean[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This string block must match the Parcel constructor line for line. A single field out of
        // place shifts every later read, and the nested Parcelables at the end would then be read
        // from the wrong bytes.
        parcel.writeString(id);
        parcel.writeString(joinId);
        parcel.writeString(joinNum);
        parcel.writeString(chemicalName);
        parcel.writeString(anotherName);
        parcel.writeString(cabinetName);
        parcel.writeString(safeUserName);
        parcel.writeString(classifyName);
        parcel.writeString(classifyAttribute);
        parcel.writeString(casNum);
        parcel.writeString(chemicalAmount);
        parcel.writeString(chemicalAmountUnit);
        parcel.writeString(chemicalShapeName);
        parcel.writeString(purity);
        parcel.writeString(factory);
        parcel.writeString(chemicalNum);
        parcel.writeString(chemicalUnit);
        parcel.writeString(tare);
        parcel.writeString(suttle);
        parcel.writeString(expirationTime);
        parcel.writeString(hazardId);
        parcel.writeString(labelType);
        parcel.writeString(tagCode);
        parcel.writeString(rfidCode);
        parcel.writeString(printCode);
        parcel.writeString(usages);
        parcel.writeString(returnStockNum);
        parcel.writeString(joinType);
        parcel.writeString(joinVideo);
        parcel.writeString(joinOneUser);
        parcel.writeString(joinTwoUser);
        parcel.writeString(measuringMethod);
        parcel.writeString(status);
        // writeParcelable records the nested object's class name before its fields, which lets
        // readParcelable pick the right CREATOR. The flags i are passed on unchanged.
        parcel.writeParcelable(classifyConfig, i);
        parcel.writeParcelable(hxpUserecord, i);
    }
}
