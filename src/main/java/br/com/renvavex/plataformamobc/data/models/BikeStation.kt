package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable

/** A station shown on the map; [type] picks its card: 0 electric, 1 bike, other the new electric card. */
class BikeStation(var id: String? = null, var name: String? = null, var type: Int = 1) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeInt(type)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BikeStation> {
            override fun createFromParcel(source: Parcel) = BikeStation(source.readString(), source.readString(), source.readInt())

            override fun newArray(size: Int) = arrayOfNulls<BikeStation>(size)
        }
    }
}
