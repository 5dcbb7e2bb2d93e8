/*
 * Writes a card to a parcel as two strings, number then image URL.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable

class CreditCard(var number: String? = null, var imageUrl: String? = null) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(number)
        dest.writeString(imageUrl)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CreditCard> {
            // Reads in the same order writeToParcel wrote, number first; swapping either side
            // would mix up number and image URL.
            override fun createFromParcel(source: Parcel) = CreditCard(source.readString(), source.readString())
            override fun newArray(size: Int) = arrayOfNulls<CreditCard>(size)
        }
    }
}
