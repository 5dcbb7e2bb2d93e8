/*
 * Shows the user's saved address in seven editable fields and sends the edited values for update.
 * onCreate inflates the layout and looks up every expected child view, throwing on the first one
 * that is absent. It wraps the needed views in the binding, then builds the dependency module to
 * get the preference helper and the presenter, whose view and context are set to this activity.
 * Stored address values prefill the inputs. Pressing update enters the loading state and passes
 * the field texts to the presenter. setLoading and showError switch the screen between busy, ready
 * and error states.
 */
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

    /**
     * Holds the dialog from the latest showError call; each call replaces it with a new instance.
     */
    var errorDialog: ErrorDialog? = null

    var pendingText: String = ""

    /**
     * All three lateinit fields are assigned in onCreate, so touching them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenterUserUpdateAddress: ActiveCarBackBinding
    lateinit var appPreferenceHelper: AppPreferenceHelper
    lateinit var binding: ActiveCarLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_profile_address, null, false)

        // Reports a view that the inflated layout does not contain
        fun missingView(id: Int): Nothing {
            // Uses the resource name instead of the raw int so the message is readable; returning
            // Nothing lets the call sit right of ?: and makes each lookup result non-null.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        val updateButton = ViewBindings.findChildViewById(view, R.id.bt_update) as MaterialButton? ?: missingView(R.id.bt_update)
        // The result is discarded, but the lookup still makes inflation fail fast if the layout
        // lacks this view.
        ViewBindings.findChildViewById(view, R.id.cl_address) as ConstraintLayout? ?: missingView(R.id.cl_address)
        ViewBindings.findChildViewById(view, R.id.content_layout_bottom) as ConstraintLayout? ?: missingView(R.id.content_layout_bottom)
        // Index order matters: 0 to 6 are city, complement, country, neighborhood, number, state
        // and zip code, and the binding constructor below takes them by position, so reordering
        // either list swaps fields.
        val addressInputs = intArrayOf(
            R.id.et_city, R.id.et_complement, R.id.et_country, R.id.et_neighborhood, R.id.et_number, R.id.et_state, R.id.et_zip_code
        ).map { id -> ViewBindings.findChildViewById(view, id) as TextInputEditText? ?: missingView(id) }
        ViewBindings.findChildViewById(view, R.id.header_icon) as ImageView? ?: missingView(R.id.header_icon)
        val backButton = ViewBindings.findChildViewById(view, R.id.ib_back) as ImageButton? ?: missingView(R.id.ib_back)
        ViewBindings.findChildViewById(view, R.id.layout_content) as ConstraintLayout? ?: missingView(R.id.layout_content)
        ViewBindings.findChildViewById(view, R.id.layout_toolbar) as ConstraintLayout? ?: missingView(R.id.layout_toolbar)
        val progressBar = ViewBindings.findChildViewById(view, R.id.progress_bar) as ProgressBar? ?: missingView(R.id.progress_bar)
        ViewBindings.findChildViewById(view, R.id.scroll_view) as ScrollView? ?: missingView(R.id.scroll_view)
        for (id in intArrayOf(R.id.til_city, R.id.til_complement, R.id.til_country, R.id.til_neighborhood, R.id.til_number, R.id.til_state, R.id.til_zip_code)) {
            ViewBindings.findChildViewById(view, id) as TextInputLayout? ?: missingView(id)
        }
        for (id in intArrayOf(R.id.tv_address_title, R.id.tv_header, R.id.tv_notice)) {
            ViewBindings.findChildViewById(view, id) as TextView? ?: missingView(id)
        }
        // The divider is fetched as a plain View with no cast, so any view type with this id is
        // accepted.
        val trailingView = ViewBindings.findChildViewById<View>(view, R.id.view_divider) ?: missingView(R.id.view_divider)

        // Throws ClassCastException if the layout root is not a ConstraintLayout.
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

        // The context module must be assigned before build() so the component can provide
        // context-dependent objects.
        val appComponent = AppModule().apply {
            appConfig = ContextModule(this@ProfileAddressActivity)
        }.build()

        appPreferenceHelper = appComponent.provideNetworkHelper()
        // The presenter receives its helper, view and context here, before any click can call
        // doUpdateAddress.
        presenterUserUpdateAddress = ActiveCarBackBinding(GeneralPaymentObserver(1)).apply {
            helper = appComponent.provideNetworkHelper()
        }.apply {
            this.view = this@ProfileAddressActivity
            context = this@ProfileAddressActivity
        }

        // If there is no current user or no stored address, the inputs stay empty.
        val user = appPreferenceHelper.currentUser()
        user?.address?.apply {
            binding.etZipCode.setText(zipCode)
            binding.etNumber.setText(number)
            binding.etState.setText(state)
            binding.etNeighborhood.setText(neighborhood)
            binding.etCountry.setText(country)
            binding.etCity.setText(city)
            binding.etComplement.setText(complement)
        }

        binding.btBack.setOnClickListener {
            onBackPressed()
        }

        // setLoading(true) runs first so the button is disabled and further taps are ignored while
        // the request is pending.
        binding.btUpdateEdit.setOnClickListener {
            setLoading(true)
            var complement = binding.etComplement.text.toString()

            binding.apply {
                // Texts are sent as entered with no validation here; an empty field is sent as an
                // empty string.
                presenterUserUpdateAddress.doUpdateAddress(
                    zipCode = etZipCode.text.toString(),
                    city = etCity.text.toString(),
                    neighborhood = etNeighborhood.text.toString(),
                    country = etCountry.text.toString(),
                    state = etState.text.toString(),
                    number = etNumber.text.toString(),
                    complement = complement
                )
            }
        }
    }

    /**
     * True shows the progress bar, blanks the button label and disables the button; false hides
     * the bar, re-enables the button and restores the register_continue label.
     */
    fun setLoading(loading: Boolean) {
        if (loading) {
            binding.progressBar.visibility = View.VISIBLE
            binding.btUpdateEdit.text = ""
            binding.btUpdateEdit.isEnabled = false
        } else {
            binding.progressBar.visibility = View.GONE
            binding.btUpdateEdit.apply {
                isEnabled = true
                text = getString(R.string.register_continue)
                // Passes true to match the button being re-enabled just above.
                ButtonStyler.applyState(this, true)
            }
        }
    }

    fun showError(error: ErrorMessage) {
        val icon = AppCompatResources.getDrawable(this, R.drawable.icon_waiting)
        // A null title or message becomes an empty string, so the dialog never receives null text.
        val title = error.detail.title.orEmpty()
        val message = error.detail.message.orEmpty()

        // Icon, title and message are assigned before buildView and applyStyle are called.
        errorDialog = ErrorDialog(this).apply {
            init()
            clearButtons()
            this.icon = icon
            this.title = title
            this.message = message
            buildView()
            applyStyle()
            // The dialog cannot be dismissed with back or by touching outside it.
            cancelable = false
            cancelableOnTouchOutside = false
        }

        // Without window focus the dialog is still built and stored in errorDialog but is not
        // shown.
        if (hasWindowFocus()) {
            errorDialog?.show()
        }
    }

    companion object {
        const val NO_VALUE = 0
    }
}
