package enums

import android.os.Parcel
import android.os.Parcelable

/** Activating a new parking or renewing the current one; value is what the backend receives. */
enum class ParkingType(val value: String) : Parcelable {
    ATIVAR("ativar"), RENOVAR("renovar");

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ParkingType> {
            override fun createFromParcel(source: Parcel) = valueOf(source.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<ParkingType>(size)
        }
    }
}
