/*
 * The per-step authentication settings of a chemical's classification, held as four strings.
 * writeToParcel writes them and the Parcel constructor reads them back in the order collect, join,
 * out, return. ChemicalBean nests this class through writeParcelable.
 */
package com.rc.httpcore.vo.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分类配置: each status "2" means that step needs two-person authentication.
 */
public class ClassifyConfig implements Parcelable {
    public String collectStatus;
    public String joinStatus;
    public String outStatus;
    public String returnStatus;

    public ClassifyConfig() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected ClassifyConfig(Parcel in) {
        collectStatus = in.readString();
        joinStatus = in.readString();
        outStatus = in.readString();
        returnStatus = in.readString();
    }

    public static final Creator<ClassifyConfig> CREATOR = new Creator<ClassifyConfig>() {
        @Override
        public ClassifyConfig createFromParcel(Parcel in) {
            return new ClassifyConfig(in);
        }

        @Override
        public ClassifyConfig[] newArray(int size) {
            return new ClassifyConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Keep this order identical to the Parcel constructor. All four values are strings, so
        // swapping two lines would silently swap two step settings instead of failing.
        parcel.writeString(collectStatus);
        parcel.writeString(joinStatus);
        parcel.writeString(outStatus);
        parcel.writeString(returnStatus);
    }
}
