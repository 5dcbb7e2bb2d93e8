package br.com.renvavex.plataformamobc.ui.activities.address

import presenter.ActiveCarBackBinding
import views.ButtonStyler
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import preferences.AppPreferenceHelper
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import bindings.ActiveCarLayout
import androidx.appcompat.content.res.AppCompatResources
import app.di.AppModule
import modules.ContextModule
import payments.GeneralPaymentObserver
import base.BaseActivity
import dialogs.ErrorDialog

class ProfileAddressActivity : BaseActivity() {

    var errorDialog: ErrorDialog? = null

    var pendingText: String = ""

    lateinit var presenterUserUpdateAddress: ActiveCarBackBinding
    lateinit var appPreferenceHelper: AppPreferenceHelper
    lateinit var binding: ActiveCarLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout is inflated with no parent, so the root attaches only when it becomes the
        // content view below.
        val view = layoutInflater.inflate(2131558487, null, false)

        // Reports a view that the inflated layout does not contain
        fun missingView(id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        val updateButton = ViewBindings.findChildViewById(view, 2131361957) as MaterialButton? ?: missingView(2131361957)
        // Views that are looked up but not kept are still required: a missing one aborts creation.
        ViewBindings.findChildViewById(view, 2131362117) as ConstraintLayout? ?: missingView(2131362117)
        ViewBindings.findChildViewById(view, 2131362202) as ConstraintLayout? ?: missingView(2131362202)
        // The id order sets which address field each input is bound to, through
        // addressInputs[0]..[6] below. Reordering swaps fields.
        val addressInputs = intArrayOf(
            2131362318, 2131362319, 2131362320, 2131362323, 2131362325, 2131362329, 2131362330
        ).map { id -> ViewBindings.findChildViewById(view, id) as TextInputEditText? ?: missingView(id) }
        ViewBindings.findChildViewById(view, 2131362538) as ImageView? ?: missingView(2131362538)
        val backButton = ViewBindings.findChildViewById(view, 2131362642) as ImageButton? ?: missingView(2131362642)
        ViewBindings.findChildViewById(view, 2131362741) as ConstraintLayout? ?: missingView(2131362741)
        ViewBindings.findChildViewById(view, 2131362771) as ConstraintLayout? ?: missingView(2131362771)
        val progressBar = ViewBindings.findChildViewById(view, 2131362987) as ProgressBar? ?: missingView(2131362987)
        ViewBindings.findChildViewById(view, 2131363054) as ScrollView? ?: missingView(2131363054)
        for (id in intArrayOf(2131363246, 2131363247, 2131363248, 2131363251, 2131363252, 2131363254, 2131363256)) {
            ViewBindings.findChildViewById(view, id) as TextInputLayout? ?: missingView(id)
        }
        for (id in intArrayOf(2131363413, 2131363618, 2131363636)) {
            ViewBindings.findChildViewById(view, id) as TextView? ?: missingView(id)
        }
        val trailingView = ViewBindings.findChildViewById<View>(view, 2131363720) ?: missingView(2131363720)

        // The root must be a ConstraintLayout, or this cast throws.
        val layout = view as ConstraintLayout
        binding = ActiveCarLayout(
            layout,
            updateButton,
            addressInputs[0],
            addressInputs[1],
            addressInputs[2],
            addressInputs[3],
            addressInputs[4],
            addressInputs[5],
            addressInputs[6],
            backButton,
            progressBar,
            trailingView
        )
        setContentView(layout)

        val appComponent = AppModule().apply {
            appConfig = ContextModule(this@ProfileAddressActivity)
        }.build()

        presenterUserUpdateAddress = ActiveCarBackBinding(1)
        appPreferenceHelper = appComponent.provideNetworkHelper()
        presenterUserUpdateAddress = ActiveCarBackBinding(GeneralPaymentObserver(1)).apply {
            helper = appComponent.provideNetworkHelper()
        }.apply {
            this.view = this@ProfileAddressActivity
            context = this@ProfileAddressActivity
        }

        val user = appPreferenceHelper.currentUser()
        // With no current user or no saved address, every field stays empty.
        user?.address?.apply {
            (binding.etZipCode as TextInputEditText).setText(zipCode)
            (binding.etNumber as TextInputEditText).setText(number)
            (binding.etState as TextInputEditText).setText(state)
            (binding.etNeighborhood as TextInputEditText).setText(neighborhood)
            (binding.etCountry as TextInputEditText).setText(country)
            (binding.etCity as TextInputEditText).setText(city)
            (binding.etComplement as TextInputEditText).setText(complement)
        }

        (binding.btBack as ImageButton).setOnClickListener {
            onBackPressed()
        }

        (binding.btUpdateEdit as MaterialButton).setOnClickListener {
            // While loading, the button text is cleared so only the progress bar shows. Passing
            // false restores the text.
            setLoading(true)
            // A blank complement is sent as an empty string, not null.
            var complement = (binding.etComplement as TextInputEditText).text.toString()

            binding.apply {
                presenterUserUpdateAddress.doUpdateAddress(
                    zipCode = (etZipCode as TextInputEditText).text.toString(),
                    city = (etCity as TextInputEditText).text.toString(),
                    neighborhood = (etNeighborhood as TextInputEditText).text.toString(),
                    country = (etCountry as TextInputEditText).text.toString(),
                    state = (etState as TextInputEditText).text.toString(),
                    number = (etNumber as TextInputEditText).text.toString(),
                    complement = complement
                )
            }
        }
    }

    /**
     * Only the false branch re-enables the button and reapplies its enabled style.
     */
    fun setLoading(loading: Boolean) {
        if (loading) {
            (binding.progressBar as ProgressBar).visibility = View.VISIBLE
            (binding.btUpdateEdit as MaterialButton).text = ""
            (binding.btUpdateEdit as MaterialButton).isEnabled = false
        } else {
            (binding.progressBar as ProgressBar).visibility = View.GONE
            (binding.btUpdateEdit as MaterialButton).apply {
                isEnabled = true
                text = getString(R.string.register_continue)
                ButtonStyler.applyState(this, true)
            }
        }
    }

    fun showError(error: ErrorMessage) {
        val icon = AppCompatResources.getDrawable(this, R.drawable.icon_waiting)
        val imageRes = icon
        // A missing title or message shows as empty text rather than failing.
        val title = error.detail.title.orEmpty()
        val message = error.detail.message.orEmpty()

        errorDialog = ErrorDialog(this).apply {
            init()
            clearButtons()
            this.icon = imageRes
            this.title = title
            this.message = message
            buildView()
            applyStyle()
            // Neither back nor an outside touch closes the dialog.
            cancelable = false
            cancelableOnTouchOutside = false
        }

        // Without window focus the dialog is built and stored but never shown.
        if (hasWindowFocus()) {
            errorDialog?.show()
        }
    }

    companion object {
        const val NO_VALUE = 0
    }
}
