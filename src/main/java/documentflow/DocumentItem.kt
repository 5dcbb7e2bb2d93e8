package documentflow

import android.os.Parcel
import android.os.Parcelable

/** Statuses of a [DocumentItem]; any other status is still open. */
const val COMPLETED = "COMPLETED"
const val INCOMPLETE = "INCOMPLETE"

/** One document of the flow, handed between its screens in arguments. */
class DocumentItem(val status: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(status)

    companion object CREATOR : Parcelable.Creator<DocumentItem> {
        override fun createFromParcel(source: Parcel) = DocumentItem(source.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<DocumentItem>(size)
    }
}
