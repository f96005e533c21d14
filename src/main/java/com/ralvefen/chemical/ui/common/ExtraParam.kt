/*
 * Carries five nullable strings between screens as a Parcelable. The Parcel constructor reads the
 * fields back in the same order that writeToParcel writes them.
 */
package com.ralvefen.chemical.ui.common

import android.os.Parcel
import android.os.Parcelable

data class ExtraParam(val chemicalName: String?, val tareWeight: String?, val chemicalAmount: String? = null,  val outUsages: String? = null,  val collectStockNum: String? = null) : Parcelable {
    /**
     * The read order must match writeToParcel exactly, or the values end up in the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(chemicalName)
        parcel.writeString(tareWeight)
        parcel.writeString(chemicalAmount)
        parcel.writeString(outUsages)
        parcel.writeString(collectStockNum)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ExtraParam> {
        override fun createFromParcel(parcel: Parcel): ExtraParam {
            return ExtraParam(parcel)
        }

        override fun newArray(size: Int): Array<ExtraParam?> {
            return arrayOfNulls(size)
        }
    }

}
