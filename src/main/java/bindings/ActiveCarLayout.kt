package bindings

import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

/** View binding of the profile-address layout (activity_profile_address); the inputs come in their ids' order. */
class ActiveCarLayout(
    val root: ConstraintLayout,
    val btUpdateEdit: MaterialButton,
    val etCity: TextInputEditText,
    val etComplement: TextInputEditText,
    val etCountry: TextInputEditText,
    val etNeighborhood: TextInputEditText,
    val etNumber: TextInputEditText,
    val etState: TextInputEditText,
    val etZipCode: TextInputEditText,
    val btBack: ImageButton,
    val progressBar: ProgressBar,
    val viewDivider: View
)
