/*
 * Lists the payment options stored on the saved user's irregularity popup and returns the chosen
 * one to the caller. onCreate checks six required views in a fixed order and fails on the first
 * one missing. It then stores a binding, reads the notice text and the options through the
 * preference helper, and gives the RecyclerView an OptionAdapter that receives this activity.
 * setPaymentResult packs resultText, paymentMethod, the option and its list position into the
 * result intent.
 */
package br.com.renvavex.plataformamobc.ui.activities.payments

import br.com.renvavex.plataformamobc.R
import adapters.OptionAdapter
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import bindings.LayoutBinding
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import app.di.AppModule
import localization.LanguageKey
import localization.ScreenLanguageLookup
import enums.PaymentMethod
import utils.IntentExtras
import modules.ContextModule
import app.payload.PayloadHelper
import preferences.AppPreferenceHelper
import androidx.viewbinding.ViewBindings

class PaymentsActivity : BaseActivity() {
    /**
     * Companion values are shared by every instance of this activity for the life of the process.
     * resultText goes into every result sent here, but nothing in this class assigns it.
     */
    companion object {
        var resultText = ""
        val optionsMap: MutableMap<Any, Any> = LinkedHashMap()
    }

    lateinit var binding: LayoutBinding
    /**
     * This value is sent with every result and stays CREDIT unless something outside onCreate
     * changes it.
     */
    var paymentMethod: PaymentMethod = PaymentMethod.CREDIT

    /**
     * onCreate replaces this list with the user's own options list, and the adapter then holds
     * that same list.
     */
    private var optionList: MutableList<PaymentOption> = ArrayList()

    lateinit var appPreferenceHelper: AppPreferenceHelper
    val requestCode: Int = -2

    /**
     * Sends back the chosen option, its list position and the current paymentMethod with result
     * code RESULT_OK. It does not finish the activity itself.
     */
    fun setPaymentResult(i: Int, paymentOption: PaymentOption) {
        val intent = Intent()
        intent.putExtra(IntentExtras.EXTRA_PAYMENT_TEXT, resultText)
        intent.putExtra(IntentExtras.EXTRA_PAYMENT_METHOD, paymentMethod)
        intent.putExtra(IntentExtras.EXTRA_PAYMENT_OPTION, paymentOption)
        intent.putExtra(IntentExtras.EXTRA_POSITION, i)
        setResult(RESULT_OK, intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate the layout and bind its required child views
        val view = layoutInflater.inflate(R.layout.activity_payments, null, false)
        // Each nested check first records the ID it is about to look up. If, say, ib_back is
        // absent, the exception names ib_back, and no content view or binding is set.
        var missingId = R.id.alert_background
        if ((ViewBindings.findChildViewById(view, R.id.alert_background) as ImageView?) != null) {
            missingId = R.id.alert_icon
            if ((ViewBindings.findChildViewById(view, R.id.alert_icon) as ImageView?) != null) {
                missingId = R.id.content_layout
                if ((ViewBindings.findChildViewById(view, R.id.content_layout) as ConstraintLayout?) != null) {
                    missingId = R.id.ib_back
                    val backButton = ViewBindings.findChildViewById(view, R.id.ib_back) as ImageButton?
                    if (backButton != null) {
                        missingId = R.id.recycler_options
                        val listView = ViewBindings.findChildViewById(view, R.id.recycler_options) as RecyclerView?
                        if (listView != null) {
                            missingId = R.id.tv_notice
                            val noticeView = ViewBindings.findChildViewById(view, R.id.tv_notice) as TextView?
                            if (noticeView != null) {
                                val layout = view as ConstraintLayout
                                val binding = LayoutBinding(layout, backButton, listView, noticeView)
                                // The binding is kept in the field before setContentView, so later
                                // code in this activity can reach the same views.
                                this.binding = binding
                                setContentView(layout)
                                val appComponent = AppModule()
                                // This screen also sets an analyticsTracker on the module before
                                // build(). Only the preference helper is taken from the result.
                                appComponent.analyticsTracker = PayloadHelper()
                                appComponent.appConfig = ContextModule(this)
                                val appComponent2 = appComponent.build()
                                appPreferenceHelper = appComponent2.provideNetworkHelper()


                                val recyclerView: RecyclerView = binding.b as RecyclerView
                                val languagesList = ScreenLanguageLookup.forKey(appPreferenceHelper,
                                        LanguageKey.IRREGULARITY_NOTICE)
                                val screenLanguages = languagesList?.firstOrNull { screenLanguagesEnum ->
                                    screenLanguagesEnum?.screenKey == "IRREGULARITY_NOTICE"
                                }

                                // When no IRREGULARITY_NOTICE entry matches, the notice keeps the
                                // text from the layout.
                                if (screenLanguages != null) {
                                    (binding.c as TextView).text = screenLanguages.text
                                }
                                val user = appPreferenceHelper.user
                                val paymentOptions = user?.irregularityPopup?.options
                                // The non-null assertion throws NullPointerException when there is
                                // no saved user, no irregularity popup or no options list, so this
                                // screen cannot open without them.
                                optionList = paymentOptions!!
                                recyclerView.adapter = OptionAdapter(optionList, this, this)
                                (binding.a as ImageButton).setOnClickListener { onBackPressed() }
                                // A LinearLayoutManager lays the rows out vertically by default.
                                // setHasFixedSize tells the RecyclerView that changes to its items
                                // will not change its own size.
                                recyclerView.itemAnimator = DefaultItemAnimator()
                                recyclerView.setHasFixedSize(true)
                                recyclerView.layoutManager = LinearLayoutManager(this)
                                return
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
