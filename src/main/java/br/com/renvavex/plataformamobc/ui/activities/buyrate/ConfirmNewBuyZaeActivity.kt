/*
 * Drives a confirmation screen for buying parking time for one vehicle. It shows the vehicle, the
 * chosen payment option and the rate, and on confirm it sends a debit, billet or
 * parking-activation request. The payment choice lives in companion fields that outlive any one
 * instance and are cleared by reset on the exit paths; the current rate and the request inputs
 * live in instance fields. onCreate wires the presenters, adapters and click listeners and picks a
 * starting rate, and onResume reloads parking options, whose callback may apply a flagged option
 * and rate through defaultTag. startPurchase and onResume block window touches and disable the buy
 * button until a response or showError restores them, and a successful activation schedules or
 * cancels an expiry alarm before finishing with RESULT_OK.
 */
package br.com.renvavex.plataformamobc.ui.activities.buyrate

import adapters.OptionAdapter
import alarm.GeneralPaymentObserver
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import boleto.BoletoRequest
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse
import br.com.renvavex.plataformamobc.data.models.response.BoletoResponse
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse
import br.com.renvavex.plataformamobc.data.models.response.ParkingOptionResponse
import br.com.renvavex.plataformamobc.data.models.response.RateResponse
import br.com.renvavex.plataformamobc.ui.activities.billet.BarcodeActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import buttons.ButtonHelper
import clicks.DialogClick
import com.bumptech.glide.Glide
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.switchmaterial.SwitchMaterial
import confirm.ActionListener
import confirm.ClickAction
import confirm.ConfirmView
import confirm.ParkingListener
import confirm.PaymentChoiceListener
import confirm.ToggleCheckedListener
import databinding.ConfirmNewBuyZaeBinding
import debit.DebitRequest
import dialogs.DialogWrapper
import dialogs.ErrorDialog
import enums.ParkingType
import enums.PaymentMethod
import enums.PaymentMethodsEnum
import errors.ErrorHandlingView
import app.carview.CardFormatter
import app.payload.PayloadHelper
import injection.DaggerActivityComponent
import modules.ActivityModule
import options.DebitOptionListener
import options.ZaeRateListener
import parking.ParkingRequest
import parking.ParkingStatusRequest
import preferences.AppPreferenceHelper
import presenters.BoletoPresenter
import presenters.Presenter
import presenters.ViewClickAction
import progress.ProgressView
import rates.OptionListener
import rates.RatesListener
import session.PresenterSession
import toggle.ToggleView
import utils.AlarmInfo
import utils.BarcodeViewModel
import utils.ErrorDialogFactory
import utils.IntentExtras
import utils.ViewHelper
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale
import javax.inject.Inject

/**
 * Implements many listener interfaces so the presenters, adapters, dialogs and ClickAction objects
 * can all call back into this single activity; the overridden callbacks below are where the
 * responses land.
 */
class ConfirmNewBuyZaeActivity : BaseActivity(), ConfirmView, ProgressView, RatesListener,
    ActionListener, ErrorHandlingView, OptionListener, ZaeRateListener, DebitOptionListener,
    ParkingListener, ToggleView {

    /**
     * Fields kept in the companion are shared by every instance and survive the activity being
     * finished, so a choice made on one visit stays unless reset runs; onCreate reads
     * selectedPaymentMethod back to redraw the payment row.
     */
    companion object {
        var bonusDescription: String = ""
        var selectedRate: Rate? = null
        /**
         * One-letter code for the chosen payment route: "A" for credits or an option without
         * methods, "E" wallet, "C" card, "D" billet, "B" bonus; startPurchase branches on it, and
         * an empty value blocks the purchase.
         */
        var paymentCode: String = ""
        /**
         * Card-payment variant of the "C" route; DEBIT sends a debit request, and any other value
         * goes through requestParking.
         */
        var cardPaymentType: PaymentMethod = PaymentMethod.CREDIT
        var selectedCard: CreditCard? = CreditCard()
        var selectedItems: ArrayList<Any> = ArrayList()
        var paymentTypeSuffix: String = ""
        var cardDescription: String = ""
        /**
         * Label texts keyed by PaymentMethod.value; reset empties the map, so loadPaymentLabels
         * must refill it before any lookup, which onResume and onActivityResult do.
         */
        var paymentTypeLabels: LinkedHashMap<String, String> = LinkedHashMap()
        var selectedPaymentMethod: PaymentMethodsEnum = PaymentMethodsEnum.DEFAULT
        var statusCode: String = "0"

        /**
         * Restores every companion field to its start value; it runs on back press, on every
         * finish after parking activation, and before the browser opens for a debit payment.
         */
        fun reset() {
            bonusDescription = ""
            selectedRate = null
            paymentCode = ""
            cardPaymentType = PaymentMethod.CREDIT
            selectedCard = CreditCard()
            selectedItems = ArrayList()
            selectedPaymentMethod = PaymentMethodsEnum.DEFAULT
            statusCode = "0"
            paymentTypeSuffix = ""
            cardDescription = ""
            paymentTypeLabels = LinkedHashMap()
        }
    }

    /**
     * Option last applied through showPaymentOption or the automatic path of
     * onPaymentOptionSelected; its serviceId goes into ParkingRequest, and onCvvConfirmed requires
     * it to be non-null.
     */
    private var selectedPaymentOption: PaymentOption? = null
    /**
     * Backs rvParkingOptions; onParkingOptionLoaded refills it from the parking options stored in
     * preferences.
     */
    private lateinit var parkingOptionAdapter: OptionAdapter
    private var optionAdapter: OptionAdapter? = null
    private var slideDownAnimation: Animation? = null
    private var slideUpAnimation: Animation? = null
    private lateinit var binding: ConfirmNewBuyZaeBinding
    @Inject
    lateinit var presenter: Presenter
    @Inject
    lateinit var debitPresenter: Presenter
    @Inject
    lateinit var boletoPresenter: BoletoPresenter
    @Inject
    lateinit var ratePresenter: Presenter
    @Inject
    lateinit var parkingPresenter: Presenter
    @Inject
    lateinit var appPreferenceHelper: AppPreferenceHelper
    @Inject
    lateinit var presenterSession: PresenterSession
    /**
     * Rate that will be bought; startPurchase needs a non-empty zaeId on it before any request is
     * sent.
     */
    private var currentRate: Rate? = null
    private var parkingRequest: ParkingRequest? = null
    private var location: LatLng? = null
    private var dialog: ErrorDialog? = null
    private var user: User? = null
    private var screenLanguages: ArrayList<ScreenLanguages>? = null
    private var confirmSaleLanguage: ScreenLanguages? = null
    private var debitRequest: DebitRequest? = null
    private var confirmed = false
    /**
     * Read lazily from the "vehicle" intent extra on first access, so it is null when the extra is
     * absent; several later lines apply !! to it or to its fields.
     */
    val vehicle: Vehicle? by lazy { intent.getParcelableExtra("vehicle") as Vehicle? }
    /**
     * Never reassigned, so the debit request always carries the text "0" as product code.
     */
    private val productCode: Int? = 0
    /**
     * Tag value marking automatic selections made in code; onPaymentOptionSelected,
     * showPaymentOption and onRateSelected compare against it to skip dialogs and replayed clicks
     * that a user tap would trigger.
     */
    private val defaultTag = -2

    // variação por cidade do build: the alarm rings this many minutes before the parking expires.
    private val alarmMinutes = if ("braganca" == "zaefozdoiguacu") 5 else 15
    /**
     * The two literals differ, so this build always takes 15 minutes.
     */
    private val productTypeId = ""
    /**
     * Set only on the automatic path of onPaymentOptionSelected and sent in DebitRequest; it stays
     * empty when the card was chosen in any other way.
     */
    private var walletServiceId = ""
    /**
     * ATIVAR unless onCreate finds EXTRA_PARKING_TYPE_ENUM; its value goes into both request
     * types, and RENOVAR enables the rate preselection in onCreate.
     */
    private var parkingType: ParkingType = ParkingType.ATIVAR
    /**
     * Instance copy of the method returned by the payment-method screen; updatePaymentViews reads
     * this field, not the companion selectedPaymentMethod.
     */
    private var paymentMethod: PaymentMethodsEnum = PaymentMethodsEnum.DEFAULT
    private var showOptions = true
    private val animationDuration: Long = 200
    private var selectedTypePayment: PaymentMethod = PaymentMethod.CREDIT
    /**
     * Empty until onCvvConfirmed stores a trimmed non-empty value; requestParking sends whatever
     * is held here.
     */
    private var cvv = ""

    /**
     * Runs after a successful activation. With autoRelease on, it cancels the old alarm when
     * renewing, marks the alarm active and schedules a new one, and the result is set only inside
     * the scheduling callback. With it off, it cancels and saves the alarm as inactive and
     * finishes at once.
     */
    fun handleParkingResult(
        alarmInfo: AlarmInfo, selectedVehicle: Vehicle?, intent: Intent) {
        if (GeneralPaymentObserver.autoRelease) {

            if (GeneralPaymentObserver.renewing) {
                // A renewal replaces the alarm already set for this plate, so the old one is
                // cancelled before scheduling; renewing is cleared so a later plain activation
                // does not cancel again.
                GeneralPaymentObserver.cancelAlarm(this, alarmInfo.plate)
                GeneralPaymentObserver.renewing = false
            }
            alarmInfo.active = true
            // The finish and reset are deferred into this callback, so the activity stays open
            // until scheduleAlarm invokes it.
            val onScheduled = {
                setResult(Activity.RESULT_OK, intent)
                finish()
                reset()
            }
            GeneralPaymentObserver.scheduleAlarm(
                this,
                selectedVehicle!!,
                alarmMinutes,
                onScheduled
            )
        } else {

            GeneralPaymentObserver.cancelAlarm(this, alarmInfo.plate)
            alarmInfo.active = false
            GeneralPaymentObserver.renewing = false
            GeneralPaymentObserver.saveAlarm(alarmInfo)
            setResult(Activity.RESULT_OK, intent)
            finish()
            reset()
        }
    }

    /**
     * Fills the price row from the companion selectedRate using the instance paymentMethod. CARD
     * shows the discount block and strikes through the original price only when hasDiscount is
     * true; CREDIT overwrites the price with creditValue and hides the block; other methods change
     * only the base value.
     */
    fun updatePaymentViews() {
        this.binding.tvRateValue.text = selectedRate?.value
        if (paymentMethod == PaymentMethodsEnum.CARD) {
            this.binding.tvRateDiscountValue.text = selectedRate?.discountValue
            this.binding.tvRateOriginalValue.text = selectedRate?.originalValue
            selectedRate?.hasDiscount?.let {
                if (it) {
                    // OR sets the strike-through bit, and the AND with its inverse below clears
                    // just that bit, so other paint flags survive; a null hasDiscount leaves the
                    // flags as they were.
                    this.binding.tvRateOriginalValue.paintFlags =
                        this.binding.tvRateOriginalValue.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG // Adiciona linha
                } else {
                    this.binding.tvRateOriginalValue.paintFlags =
                        this.binding.tvRateOriginalValue.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv() // Remove linha
                }
            }


            binding.clDiscount.visibility = View.VISIBLE
        } else if (paymentMethod == PaymentMethodsEnum.CREDIT) {
            this.binding.tvRateValue.text = selectedRate?.creditValue
            binding.clDiscount.visibility = View.GONE

        }

    }

    /**
     * Stores the rate as currentRate before anything else. A null rate shows a non-cancelable
     * error dialog instead of filling the section.
     */
    fun bindRate(zaeRate: Rate?) {
        this.currentRate = zaeRate
        if (zaeRate != null) {
            val parkingLanguage = screenLanguages?.firstOrNull { it.screen == "PARKING_OPTION" }
            val titleParking = parkingLanguage?.title ?: getString(R.string.parking_option)
            val descriptionParking = parkingLanguage?.description ?: getString(R.string.parking_option_description)

            // The value "default" is the placeholder onCreate builds; it is swapped for the
            // PARKING_OPTION screen-language text, and without that text for the string resource.
            binding.tvParkingTitle.text =
                (if (zaeRate.name != "default") zaeRate.name else titleParking).toString()
            binding.tvParkingDescription.text =
                (if (zaeRate.description != "default") zaeRate.description else descriptionParking).toString()

            // The placeholder rate has vehicleType "T", so the button keeps the disabled style
            // until a real rate and a payment code are both present.
            ButtonHelper.setEnabledStyle(
                binding.btBuyZae,
                currentRate?.vehicleType != "T" && paymentCode != ""
            )


        } else {
            val drawable = ContextCompat.getDrawable(this, R.drawable.ic_warning)
            val title = getString(R.string.error)
            val msg = getString(R.string.rate_error)
            val errorDialog = ErrorDialog(this)
            errorDialog.showTitle()
            errorDialog.showMessage()
            errorDialog.icon = drawable
            errorDialog.title = title
            errorDialog.message = msg
            errorDialog.showIcon()
            errorDialog.showPositiveButton()
            errorDialog.cancelable = false
            errorDialog.cancelableOnTouchOutside = false
            // Kept in the dialog field so onPause can cancel it; without window focus it is stored
            // but not shown.
            dialog = errorDialog
            if (this.hasWindowFocus()) {
                dialog?.show()
            }
        }
    }

    /**
     * Empty input only shows a toast. Otherwise the CVV is kept for requestParking, and the
     * payment fragment opens with currentRate, vehicle and selectedPaymentOption, each asserted
     * non-null, so all three must already be set.
     */
    override fun onCvvConfirmed(cvv: String) {

        if (cvv.isEmpty()) {
            Toast.makeText(this, "Você precisa passar o seu CVV", Toast.LENGTH_SHORT).show()
        } else {

            this.cvv = cvv.trim()
            val confirmDialog = PayloadHelper.newPaymentFragment(currentRate!!, vehicle!!, selectedPaymentOption!!)
            confirmDialog.show(supportFragmentManager, confirmDialog.tag)
        }

    }

    /**
     * Entry point of the buy button. It stops with a visual hint while the payment code or the
     * rate's zaeId is missing, then branches on paymentCode: card with DEBIT builds a debit
     * request, "D" requests a billet, and every other code, card credit included, goes to
     * requestParking.
     */
    fun startPurchase() {
        // isNullOrEmpty on the safe call is also true when currentRate is null, so past the checks
        // below both currentRate and its zaeId are non-null and non-empty.
        val zaeIdMissing = currentRate?.zaeId.isNullOrEmpty()

        // bloqueia até escolher a forma de pagamento e a tarifa
        if (paymentCode.isEmpty() && zaeIdMissing) {
            // Example: with no payment code and a rate lacking a zaeId, both rows blink; with only
            // one missing, just that row pulses.
            ViewHelper.blinkBackground(this, binding.clTypeTicket)
            ViewHelper.blinkBackground(this, binding.clOptionRate)
            return
        } else if (paymentCode.isEmpty()) {
            binding.clTypeTicket.pulse(this)
            return
        } else if (zaeIdMissing) {
            binding.clOptionRate.pulse(this)
            return
        }

        // Blocks all touches on the window while a request is in flight; showError and the
        // response callbacks clear the flag again.
        this.window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        when (paymentCode) {
            "C" -> {

                if (cardPaymentType == PaymentMethod.DEBIT) {
                    ButtonHelper.setClickable(binding.btBuyZae, false)
                    val currentUser = appPreferenceHelper.getUser()
                    val userId = currentUser?.userId ?: ""
                    val productCode = this.productCode.toString()
                    val serviceId =
                        if (appPreferenceHelper.getCityServiceId() == "") appPreferenceHelper.getServiceId()
                        else appPreferenceHelper.getCityServiceId()
                    // The guard above ensures zaeId is non-empty here, so the assertion holds.
                    val zaeId = currentRate?.let { it.zaeId!! } ?: ""
                    // A missing location is sent as the text "0.0" for both coordinates.
                    val latitude = location?.let { it.latitude.toString() } ?: "0.0"
                    val longitude = location?.let { it.longitude.toString() } ?: "0.0"
                    val vehicleId = vehicle?.id ?: ""
                    // A null or empty usage code is sent as an empty string.
                    val usageCode = if (vehicle?.usage?.code.isNullOrEmpty()) "" else vehicle?.usage?.code.toString()
                    val typeCode = paymentCode
                    val parkingTypeValue = parkingType.value
                    debitRequest = DebitRequest(
                        productCode,
                        walletServiceId,
                        serviceId,
                        userId,
                        zaeId,
                        latitude,
                        longitude,
                        vehicleId,
                        usageCode,
                        parkingTypeValue,
                        typeCode,
                        productTypeId
                    )

                    // Hides the soft keyboard from whichever view holds focus before the network
                    // call; with no focused view nothing happens.
                    currentFocus?.let {
                        val inputMethodManager =
                            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
                    }

                    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val networkInfo = connectivityManager.activeNetworkInfo
                    if (networkInfo != null && networkInfo.isConnected) {
                        // Sent only with an active connected network; otherwise showError
                        // re-enables the button and clears the touch block that was set above.
                        debitPresenter.requestDebit(debitRequest!!)

                    } else {
                        val message = ErrorMessage()
                        message.error.title = getString(R.string.error)
                        message.error.message = getString(R.string.network_error)
                        showError(message)
                    }
                } else {
                    requestParking()
                }
            }
            "D" -> {
                this.window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                ButtonHelper.setClickable(binding.btBuyZae, false)
                val currentUser: User? = appPreferenceHelper.getUser()
                val userId = currentUser?.userId ?: ""
                val serviceId =
                    if (appPreferenceHelper.getCityServiceId() == "") appPreferenceHelper.getServiceId() else appPreferenceHelper.getCityServiceId()
                val zaeId = currentRate?.zaeId.toString()
                val boletoRequest = BoletoRequest(
                    serviceId,
                    userId,
                    zaeId
                )

                // A connection check or request that throws is logged and turned into a generic
                // error dialog, so the screen is unblocked instead of crashing.
                try {
                    if (ErrorDialogFactory.isConnected(this)) {
                        boletoPresenter.requestBoleto(boletoRequest)
                    } else {
                        showError(ErrorDialogFactory.noConnectionError(this))
                    }
                } catch (e: Exception) {
                    Log.e("Plataforma", "Error: ", e)
                    showError(ErrorDialogFactory.genericError(this))
                }
            }
            else -> {
                requestParking()
            }
        }
        // variação por cidade do build
        if ("braganca" == "zaebarbalha") {
            GeneralPaymentObserver.autoRelease = false
        } else {
            GeneralPaymentObserver.autoRelease = findViewById<SwitchMaterial>(R.id.switch_auto_release).isChecked
        }
    }

    /**
     * Fades the row white, then the accent colour, then white again over 1500 ms. ArgbEvaluator
     * blends each colour channel separately; plain integer interpolation of packed colours would
     * pass through unrelated colours.
     */
    private fun ConstraintLayout.pulse(context: Context) {
        val colors = mutableListOf(Color.WHITE, ContextCompat.getColor(context, R.color.azulZaeOpacidade60), Color.WHITE)
        val ov = ObjectAnimator.ofInt(this, "backgroundColor", *colors.toIntArray())
        ov.duration = 1500
        ov.setEvaluator(ArgbEvaluator())
        ov.repeatMode = ValueAnimator.REVERSE
        ov.start()
    }

    /**
     * The auto-release switch follows the buy button's visibility, because the literal comparison
     * below is false in this build.
     */
    fun setBuyButtonVisible(visible: Boolean) {
        binding.btBuyZae.visibility = if (visible) View.VISIBLE else View.GONE
        // variação por cidade do build
        if ("braganca" == "zaebarbalha") {
            binding.switchAutoRelease.visibility = View.GONE
        } else {
            binding.switchAutoRelease.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Builds and sends the activation request used for every route except card debit and billet.
     * It carries the CVV captured by onCvvConfirmed, or an empty one, and the serviceId of
     * selectedPaymentOption.
     */
    fun requestParking() {
        val currentUser: User? = appPreferenceHelper.getUser()
        val userId = currentUser?.userId ?: ""
        ButtonHelper.setClickable(binding.btBuyZae, false)
        val vehicleId = vehicle?.id ?: ""
        val latitude = location?.let { it.latitude.toString() } ?: "0.0"
        val longitude = location?.let { it.longitude.toString() } ?: "0.0"
        val zaeId = currentRate?.let { it.zaeId.toString() } ?: ""
        // The city service id wins when it is non-empty; otherwise the general service id is used,
        // the same rule as in the debit, billet and status requests.
        val serviceId =
            if (appPreferenceHelper.getCityServiceId() == "") appPreferenceHelper.getServiceId() else appPreferenceHelper.getCityServiceId()
        val usageCode = vehicle?.usage?.code.toString()
        val parkingTypeValue = parkingType.value
        val cvvValue = cvv
        val optionServiceId = selectedPaymentOption?.serviceId.toString()
        this.parkingRequest = ParkingRequest(
            serviceId,
            userId,
            zaeId,
            vehicleId,
            latitude,
            longitude,
            parkingTypeValue,
            usageCode,
            optionServiceId,
            cvvValue
        )

        try {
            if (ErrorDialogFactory.isConnected(this)) {
                // Copied into a local val because a mutable property cannot be smart-cast after
                // the null check.
                val request = parkingRequest
                if (request != null) {
                    parkingPresenter.activateParking(request)
                }
            } else {
                showError(ErrorDialogFactory.noConnectionError(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(ErrorDialogFactory.genericError(this))
        }
    }

    /**
     * Applies an option chosen without a payment-method step. It shows the option's text and
     * image, rebuilds the rate toggle group from rateOptions, then clicks the first toggle button
     * so one rate group is always checked.
     */
    fun showPaymentOption(tag: Int, paymentOption: PaymentOption) {
        this.selectedPaymentOption = paymentOption
        binding.tvPaymentDescription.text = paymentOption.description
        paymentOption.imageUrl?.let {
            Glide.with(binding.ivOptionPay).load(it).into(binding.ivOptionPay)
        }

        // For a user pick, clicks are replayed on both rows so their ClickAction listeners run;
        // automatic picks with defaultTag skip this.
        if (defaultTag != tag) {
            binding.clTypeTicket.performClick()
            binding.clOptionRate.performClick()
        }

        binding.clOptionRate.visibility = View.VISIBLE

        paymentOption.rateOptions?.let {
            binding.toggleButton.removeAllViews()
            // Keeps one button checked at all times; each button's view id is its index in
            // rateOptions, so ToggleCheckedListener receives positions 0, 1, 2 and so on.
            binding.toggleButton.isSelectionRequired = true
            it.forEachIndexed { index, ratesOption ->
                val material: MaterialButton = layoutInflater.inflate(
                    R.layout.item_confirm_rate,
                    binding.toggleButton,
                    false
                ) as MaterialButton
                material.id = index
                material.text = ratesOption.label
                if (material.text == "") material.visibility = View.GONE
                binding.toggleButton.addView(material)
            }
        }

        // Clicking child 0 fires the checked listener for the first group; when rateOptions is
        // null the old buttons are kept and the first is clicked again.
        if (binding.toggleButton.childCount > 0) binding.toggleButton[0].performClick()
    }

    /**
     * Refills the labels that reset empties; the "credit" and "debit" keys must match
     * PaymentMethod.value for the suffix lookups to find a text.
     */
    fun loadPaymentLabels() {
        paymentTypeLabels["credit"] = getString(R.string.title_credit_payment)
        paymentTypeLabels["debit"] = getString(R.string.title_debit_payment)
    }

    /**
     * Redraws the payment row for the given method and records it in the companion. The wallet
     * action icon is hidden first and shown again only in the wallet branch.
     */
    fun showPaymentMethod(pm: PaymentMethodsEnum) {
        selectedPaymentMethod = pm
        binding.ivWalletAction.visibility = View.GONE
        when (pm) {
            PaymentMethodsEnum.DEFAULT -> {
                val language = screenLanguages?.firstOrNull { it.screen == "PAYMENT_OPTION" }
                binding.tvPaymentTitle.text = language?.title ?: getString(R.string.title_payment_option)
                binding.tvPaymentDescription.text =
                    language?.description ?: getString(R.string.switch_between_options_to_change_payment_method)
            }
            PaymentMethodsEnum.CARD -> {
                // A missing key yields null, and string concatenation then prints the text "null"
                // after the dash.
                paymentTypeSuffix = " - " + paymentTypeLabels[cardPaymentType.value]
                cardDescription = CardFormatter.gerenateCardNumberSecure(selectedCard?.number, paymentTypeSuffix)
                binding.tvPaymentTitle.text = getString(R.string.title_credit_card_payment)
                binding.tvPaymentDescription.text = cardDescription

                val imageUrl = selectedCard?.imageUrl
                // Requires selectedCard and its imageUrl to be non-null; a card returned without
                // them throws here.
                if (imageUrl!!.isNotEmpty()) {
                    selectedCard?.imageUrl?.let {
                        Glide.with(binding.ivOptionPay).load(it).into(binding.ivOptionPay)
                    }
                    binding.ivOptionPay.visibility = View.VISIBLE
                } else {
                    binding.ivOptionPay.visibility = View.GONE
                }

            }
            PaymentMethodsEnum.CREDIT -> {
                binding.ivOptionPay.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_credit_payment))
                binding.tvPaymentTitle.text = getString(R.string.title_credits)
                val credits = user?.credits
                binding.tvPaymentDescription.text = credits
                binding.tvPaymentDescription.textSize = 18f
                binding.ivOptionPay.visibility = View.VISIBLE
            }
            PaymentMethodsEnum.BILLET -> {
                binding.ivOptionPay.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_billet_payment))
                binding.tvPaymentTitle.text = getString(R.string.title_billet_payment)
                binding.tvPaymentDescription.text = ""
                binding.ivOptionPay.visibility = View.VISIBLE
            }
            PaymentMethodsEnum.WALLET_RENVAVEX -> {
                binding.ivOptionPay.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_carteira_renvavex))
                binding.tvPaymentTitle.text = getString(R.string.title_carteira_renvavex)
                binding.ivWalletAction.visibility = View.VISIBLE
                binding.ivWalletAction.setOnClickListener(ClickAction(this, 0))
                val balance = user?.wallet?.balance
                binding.tvPaymentDescription.text = balance
                binding.tvPaymentDescription.textSize = 18f
                binding.ivOptionPay.visibility = View.VISIBLE
            }
            else -> {
                // Covers BONUS and any other value, showing the bonus text stored from the
                // payment-method result.
                val drawable = ContextCompat.getDrawable(this, R.drawable.ic_payment)
                drawable?.setTint(ContextCompat.getColor(this, R.color.preto))
                binding.ivOptionPay.setImageDrawable(drawable)
                binding.tvPaymentTitle.text = getString(R.string.title_bonus_payment)
                binding.tvPaymentDescription.text = bonusDescription
                binding.ivOptionPay.visibility = View.VISIBLE
            }
        }
    }

    override fun onError(error: ErrorMessage) {
    }

    /**
     * When the vehicle's parkMessage has show set to true, a non-cancelable dialog asks first and
     * only its positive button starts the purchase; a false or missing flag starts it directly.
     */
    override fun checkParkMessage() {

        val show = vehicle?.parkMessage?.show
        if (show != null) {

            if (vehicle?.parkMessage?.show!!) {

                val title = vehicle?.parkMessage?.title
                val message = vehicle?.parkMessage?.message
                val positiveText = getString(R.string.add)
                val negativeText = getString(R.string.cancel_button)

                val negativeButtonClick = { _: DialogInterface, _: Int -> }
                // Positive button click listener
                val positiveButtonClick = { _: DialogInterface, _: Int ->
                    startPurchase()

                }
                val parkDialog = ErrorDialog(this)
                parkDialog.showTitle()
                parkDialog.showMessage()
                parkDialog.title = title
                // The message is rendered as HTML, so markup in it is shown formatted.
                parkDialog.message = Html.fromHtml(message)
                parkDialog.positiveText = positiveText
                parkDialog.negativeText = negativeText
                parkDialog.showPositiveButton()
                parkDialog.showNegativeButton()
                parkDialog.onPositiveClick = positiveButtonClick
                parkDialog.onNegativeClick = negativeButtonClick
                parkDialog.cancelable = false
                parkDialog.cancelableOnTouchOutside = false
                dialog = parkDialog
                parkDialog.show()
            } else {
                startPurchase()
            }

        } else {
            startPurchase()
        }
    }

    /**
     * Handles the parking-option load started in onResume: it unblocks the screen, stores the
     * payment options and may apply a flagged default option and rate.
     */
    override fun onParkingOptionLoaded(response: ParkingOptionResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        ButtonHelper.setClickable(binding.btBuyZae, true)

        response.data?.let { result ->
            result.paymentOptions?.let { paymentOptions ->
                appPreferenceHelper.savePaymentOptions(paymentOptions)
                // Only the first option flagged selected is applied, and through defaultTag, so no
                // dialog opens, and only while no payment is chosen, so a reload on resume keeps
                // the user's choice. Every selected rate across its rate groups is applied in turn.
                // With two groups that each flag a rate, the second group's rate ends up as
                // currentRate.
                paymentOptions.firstOrNull { it.selected == true && paymentCode.isEmpty() }?.let { selected ->
                    onPaymentOptionSelected(defaultTag, selected)
                    selected.rateOptions?.let { rateOptions ->

                        rateOptions.forEach { ratesOption ->
                            ratesOption.rates?.let { rates ->
                                rates.firstOrNull { it.selected == true }?.let { rate ->
                                    onRateSelected(defaultTag, rate)

                                }
                            }
                        }
                    }
                }
            }
        }

        // Refreshes the parking-option list from what preferences hold, whether or not the
        // response carried data.
        this.appPreferenceHelper.getParkingOptions()?.let { parkingOptionAdapter.setItems(it) }

    }

    override fun onOpenRateLoaded(response: OpenRateResponse) {
    }

    /**
     * Restores the buy button's text as well, because setLoading empties it while a request runs.
     */
    override fun showError(error: ErrorMessage) {
        ButtonHelper.setClickable(binding.btBuyZae, true)
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        dialog = ViewHelper.errorDialog(this, error)
        if (this.hasWindowFocus()) {
            dialog?.show()
        }

        val language = confirmSaleLanguage
        binding.btBuyZae.text = if (language != null) language.title else getString(R.string.confirm_button)

    }

    /**
     * The button text is emptied while loading so only the progress bar shows on it.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            binding.progressBar.visibility = View.VISIBLE
            binding.btBuyZae.text = ""
        } else {
            binding.progressBar.visibility = View.GONE
            val language = confirmSaleLanguage
            binding.btBuyZae.text = if (language != null) language.title else getString(R.string.confirm_button)
        }
    }

    override fun setOverlayVisible(visible: Boolean) {
        if (visible) {
            binding.layoutLoading.root.visibility = View.VISIBLE

        } else {
            binding.layoutLoading.root.visibility = View.GONE

        }
    }

    /**
     * Saves the returned user and vehicles, then finds the stored vehicle whose plate matches this
     * screen's vehicle so it can be returned in the result intent.
     */
    override fun onParkingActivated(response: ActivateParkingResponse) {

        response.data?.user?.let { appPreferenceHelper.saveUser(it) }
        response.data?.vehicles?.let { appPreferenceHelper.saveVehicles(it) }

        try {
            var updatedVehicle: Vehicle? = null
            val vehicles = appPreferenceHelper.getVehicles()
            if (vehicles != null) {
                for (item in vehicles) {
                    if (item.plate == this.vehicle?.plate) {
                        updatedVehicle = item
                        break
                    }
                }
            }

            val intent = Intent()
            if (updatedVehicle != null) {
                intent.putExtra("vehicle", updatedVehicle)
            } else {
                Log.e("ConfirmNewBuyZaeActivity", "WARNING - Vehicle object is null!")
            }


            val alarms = appPreferenceHelper.getAlarms()
            // Uses the alarm already saved for this plate, or a new inactive AlarmInfo for it;
            // with no plate at all the activity just finishes.
            var alarmInfo: AlarmInfo? = this.vehicle?.plate?.let { alarms[it] }

            if (alarmInfo == null) {
                alarmInfo = this.vehicle?.plate?.let { AlarmInfo(it, 0, 30, false) }
            }
            // handleParkingResult saves alarms through GeneralPaymentObserver, which needs this
            // helper assigned first.
            GeneralPaymentObserver.appPreferenceHelper = appPreferenceHelper

            if (alarmInfo != null) {

                this.handleParkingResult(
                    alarmInfo,
                    updatedVehicle,
                    intent)
            } else {

                setResult(Activity.RESULT_OK, intent)
                finish()
                reset()
            }
        } catch (e: Exception) {
            setResult(Activity.RESULT_OK)
            finish()
            reset()
        }
    }

    /**
     * Unblocks the screen, clears the companion state, then opens the returned URL in
     * BrowserActivity for a result; data must be non-null.
     */
    override fun onDebitResponse(response: DebitoResponse) {
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        ButtonHelper.setClickable(binding.btBuyZae, true)
        reset()
        val url = response.data!!.url
        val language = confirmSaleLanguage
        val title = if (language != null) language.title else getString(R.string.confirm_button)
        val extra = Bundle().apply {
            putString("url", url)
            putString("title", title)
        }
        // A RESULT_OK from this browser request makes onActivityResult finish this activity.
        openActivityForResult(
            BrowserActivity::class.java,
            IntentExtras.REQUEST_BROWSER,
            extra
        )


    }

    override fun onRatesLoaded(response: RateResponse) {
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        ButtonHelper.setClickable(binding.btBuyZae, true)
        response.data?.let { rateResponse ->
            rateResponse.rates?.let { appPreferenceHelper.saveRates(it) }
        }
    }

    /**
     * Answers a presenter failure only by refreshing the session with the stored refresh token;
     * the screen stays in whatever state it was in.
     */
    override fun onPresenterFailure(throwable: String) {
        presenterSession.refreshSession(appPreferenceHelper.getRefreshToken())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Labels are reloaded first because reset may have emptied them, and the CARD branch looks
        // them up.
        loadPaymentLabels()
        if (IntentExtras.REQUEST_PAYMENT_METHOD == requestCode) {
            data?.let { result ->
                if (result.hasExtra(IntentExtras.EXTRA_PAYMENT_METHOD)) {
                    // updatePaymentViews reads this field, so it must be assigned before that
                    // call.
                    paymentMethod = result.getSerializableExtra(IntentExtras.EXTRA_PAYMENT_METHOD) as PaymentMethodsEnum

                    updatePaymentViews()
                    selectedPaymentMethod = paymentMethod
                    when (paymentMethod) {
                        PaymentMethodsEnum.CREDIT -> {
                            paymentCode = "A"
                            showPaymentMethod(PaymentMethodsEnum.CREDIT)
                        }
                        PaymentMethodsEnum.WALLET_RENVAVEX -> {
                            paymentCode = "E"

                            showPaymentMethod(PaymentMethodsEnum.WALLET_RENVAVEX)
                        }
                        PaymentMethodsEnum.CARD -> {
                            paymentCode = "C"

                            // The card and its card-payment type come back as extras;
                            // showPaymentMethod(CARD) then needs a card with an image URL.
                            selectedCard = result.getParcelableExtra(IntentExtras.EXTRA_CREDIT_CARD)
                            cardPaymentType = result.getSerializableExtra(IntentExtras.EXTRA_TYPE_PAYMENT) as PaymentMethod
                            showPaymentMethod(PaymentMethodsEnum.CARD)
                        }
                        PaymentMethodsEnum.BILLET -> {
                            paymentCode = "D"

                            showPaymentMethod(PaymentMethodsEnum.BILLET)
                        }
                        else -> {
                            // Any other method, including BONUS, maps to code "B" with the bonus
                            // text from the result.
                            paymentCode = "B"
                            bonusDescription = result.getStringExtra(IntentExtras.EXTRA_BONUS) ?: ""
                            showPaymentMethod(PaymentMethodsEnum.BONUS)
                        }
                    }
                }
            }

        } else {
            if (Activity.RESULT_OK == resultCode && IntentExtras.REQUEST_BROWSER == requestCode) {
                finish()
            }
            if (IntentExtras.REQUEST_RATE == requestCode && data != null) {
                if (data.hasExtra(IntentExtras.EXTRA_RATE)) {
                    // A rate picked on the rate screen goes to the companion, then bindRate copies
                    // it into currentRate.
                    selectedRate = data.getParcelableExtra(IntentExtras.EXTRA_RATE)

                    updatePaymentViews()
                    bindRate(selectedRate)
                }
            }
        }

        // Re-styles the buy button after any result; it asserts zaeId non-null whenever
        // currentRate exists.
        currentRate?.let {
            ButtonHelper.setEnabledStyle(binding.btBuyZae, it.zaeId!!.isNotEmpty() && paymentCode.isNotEmpty())
        }
    }

    /**
     * Clears the companion state so the next opening of the screen does not inherit this payment
     * choice.
     */
    override fun onBackPressed() {
        reset()
        super.onBackPressed()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ConfirmNewBuyZaeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val component = DaggerActivityComponent.builder()
            .activityModule(ActivityModule(this))
            .build()
        // After injection, the four Presenter fields are assigned again from the component's
        // accessors, and each presenter is then given this activity as view, host or context,
        // which lets their callbacks reach the overrides here.
        component.inject(this)
        presenter = component.presenter()
        ratePresenter = component.ratePresenter()
        parkingPresenter = component.parkingPresenter()
        debitPresenter = component.debitPresenter()
        presenterSession.view = this
        presenterSession.context = this
        presenter.view = this
        presenter.host = this
        debitPresenter.attachView(this)
        debitPresenter.host = this
        boletoPresenter.view = this
        boletoPresenter.context = this
        ratePresenter.attachView(this)
        ratePresenter.attachContext(this)
        parkingPresenter.host = this
        parkingPresenter.context = this
        this.slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down)
        this.slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up)
        screenLanguages = appPreferenceHelper.getScreenLanguages()
        confirmSaleLanguage = screenLanguages?.firstOrNull { it.screen == "ZAE_CONFIRM_SALE" }

        this.parkingOptionAdapter = OptionAdapter(ArrayList(), this, this)
        binding.rvParkingOptions.adapter = this.parkingOptionAdapter
        val decoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        binding.rvParkingOptions.addItemDecoration(decoration)
        binding.rvParkingOptions.isNestedScrollingEnabled = false
        binding.rvParkingOptions.setHasFixedSize(true)
        binding.rvParkingOptions.layoutManager = LinearLayoutManager(applicationContext)

        // The same divider instance is added to both lists.
        this.optionAdapter = OptionAdapter(ArrayList(), this, this)
        binding.rvOptions.adapter = this.optionAdapter
        binding.rvOptions.addItemDecoration(decoration)
        binding.rvOptions.isNestedScrollingEnabled = false
        binding.rvOptions.setHasFixedSize(true)
        binding.rvOptions.layoutManager = LinearLayoutManager(applicationContext)

        binding.clContent.visibility = View.VISIBLE

        screenLanguages?.firstOrNull { it.screen == "PAYMENT_OPTION" }?.let {
            binding.tvPaymentTitle.text = it.title
            binding.tvPaymentDescription.text = it.description
        }
        screenLanguages?.firstOrNull { it.screen == "PARKING_OPTION" }?.let {
            binding.tvParkingTitle.text = it.title
            binding.tvParkingDescription.text = it.description
        }
        confirmSaleLanguage = screenLanguages?.firstOrNull { it.screen == "ZAE_CONFIRM_SALE" }
        confirmSaleLanguage?.let {
            binding.tvTitle.text = it.title
            binding.btBuyZae.text = confirmSaleLanguage?.title
        }

        // Redraws the payment row from companion state, so a choice surviving from an earlier
        // visit shows at once; DEFAULT shows the prompt texts.
        if (selectedPaymentMethod == PaymentMethodsEnum.DEFAULT) {
            showPaymentMethod(PaymentMethodsEnum.DEFAULT)
        } else {
            showPaymentMethod(selectedPaymentMethod)
        }

        intent.let {
            // Hides the auto-release switch for this extra; setBuyButtonVisible can show it again
            // later.
            if (it.hasExtra("ATIVAR_RENOVAR")) {
                binding.switchAutoRelease.visibility = View.GONE
            }
        }

        intent.let {
            if (it.hasExtra("EXTRA_PARKING_TYPE_ENUM"))
                // Asserted non-null, so the extra must hold a ParkingType when present.
                parkingType = intent.getParcelableExtra("EXTRA_PARKING_TYPE_ENUM")!!
        }

        this.user = appPreferenceHelper.getUser()
        val rateList = appPreferenceHelper.getRates()?.rates

        intent.let {
            if (it.hasExtra(IntentExtras.EXTRA_LOCATION)) {
                this.location = intent.getParcelableExtra<LatLng>(IntentExtras.EXTRA_LOCATION)
            }
        }
        // Picks the starting rate: an explicit EXTRA_RATE wins; otherwise a renewal with active
        // usage looks for a stored rate of the vehicle's type whose time matches the usage time;
        // otherwise a placeholder rate is used.
        intent.let {
            if (it.hasExtra(IntentExtras.EXTRA_RATE)) {
                this.currentRate = intent.getParcelableExtra<Rate>(IntentExtras.EXTRA_RATE)
            } else if (vehicle?.usage!!.active && parkingType == ParkingType.RENOVAR) {
                var rateToSelect: Rate? = null
                if (rateList != null) {
                    // The labelled run block lets the lambda return end the forEach at the first
                    // match.
                    run breaking@{
                        rateList
                            .filter { it.vehicleType == vehicle?.vehicleType } // filtra pelo tipo do veículo
                            .forEach { rate ->
                                if (rate.time.toString() == vehicle!!.usage?.time) {
                                    rateToSelect = rate
                                    return@breaking  // sai do loop ao encontrar
                                }
                            }
                    }
                }
                // variação por cidade do build
                if ("braganca" != "santos" && "braganca" != "curitiba" && "braganca" != "braganca") {
                    if (rateToSelect != null) {
                        this.currentRate = rateToSelect
                        binding.clOptionRate.isEnabled = false
                        binding.ibRateArrow.visibility = View.GONE
                    }
                } else {
                    if (rateToSelect != null) {
                        this.currentRate = rateToSelect
                    }
                }
                // Set even when no matching rate was found; handleParkingResult then cancels the
                // old alarm before scheduling the new one.
                GeneralPaymentObserver.renewing = true

            } else {
                // The "T" type keeps the buy button in its disabled style, and bindRate replaces
                // the "default" texts with the screen-language texts.
                this.currentRate = Rate(vehicleType = "T", name = "default", description = "default")
            }
        }


        // variação por cidade do build
        if ("braganca" == "santos") {
            bindRate(selectedRate)
        } else {
            // A rate still held in the companion takes precedence over the one chosen above,
            // because bindRate overwrites currentRate with it.
            selectedRate?.let { bindRate(it) } ?: bindRate(currentRate)
        }


        binding.tvPlate.text = vehicle?.plate
        val vehicleType = vehicle?.vehicleType
        if (vehicleType != null) {
            // Letter codes map to icons; "D" and "F" share one icon and any unknown code falls
            // back to the car icon.
            val resId = when (vehicleType) {
                "B" -> R.drawable.ic_ic_lp_trabalho
                "C" -> R.drawable.ic_ic_lp_car
                "D" -> R.drawable.ic_ic_lp_caminhao
                "M" -> R.drawable.ic_ic_lp_moto
                "F" -> R.drawable.ic_ic_lp_caminhao
                else -> R.drawable.ic_ic_lp_car
            }
            binding.ivVehicleType.setImageResource(resId)
        }

        binding.clTypeTicket.setOnClickListener(ClickAction(this, 2))

        binding.clOptionRate.setOnClickListener(ClickAction(this, 3))

        binding.ibBack.setOnClickListener(ClickAction(this, 4))

        binding.clAlarm.setOnClickListener(ClickAction(this, 5))

        binding.tvAlarmDescription.text = getString(R.string.minutes_before_expire_parking, alarmMinutes.toString())

        binding.clVehicle.setOnClickListener(ClickAction(this, 6))
        binding.btBuyZae.setOnClickListener(ClickAction(this, 7))

        // The languages are read again here before the ALARM_INFO text is picked for the info
        // icon.
        screenLanguages = appPreferenceHelper.getScreenLanguages()
        val alarmLanguage = screenLanguages?.firstOrNull { it.screen == "ALARM_INFO" }
        binding.ivAlarmInfo.setOnClickListener(ViewClickAction(26, this, alarmLanguage))

        binding.toggleButton.addOnButtonCheckedListener(ToggleCheckedListener(this))

        binding.tvAction.setOnClickListener(ClickAction(this, 1))
    }

    /**
     * Passes any stored dialog to DialogWrapper for cancelling before the activity leaves the
     * foreground.
     */
    override fun onPause() {
        super.onPause()
        dialog?.let { DialogWrapper(it).cancel() }
    }

    /**
     * Every resume, including a return from the payment or rate screens, blocks touches and
     * reloads parking options; onParkingOptionLoaded or showError unblocks the screen.
     */
    override fun onResume() {
        super.onResume()
        this.loadPaymentLabels()


        this.window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        ButtonHelper.setClickable(binding.btBuyZae, false)

        val currentUser: User? = appPreferenceHelper.getUser()
        val userId = currentUser?.userId ?: ""
        val serviceId =
            if (appPreferenceHelper.getCityServiceId() == "") appPreferenceHelper.getServiceId() else appPreferenceHelper.getCityServiceId()
        val latitude = location?.let { it.latitude.toString() } ?: "0.0"
        val longitude = location?.let { it.longitude.toString() } ?: "0.0"
        val vehicleId = vehicle?.id ?: ""
        val parkingStatusRequest = ParkingStatusRequest(serviceId, userId, vehicleId, latitude, longitude)

        try {
            if (ErrorDialogFactory.isConnected(this)) {
                parkingPresenter.loadParkingOptions(parkingStatusRequest)
            } else {
                showError(ErrorDialogFactory.noConnectionError(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(ErrorDialogFactory.genericError(this))
        }

    }

    /**
     * Clears only the disposables of the main presenter; the other presenter fields are not
     * touched here.
     */
    override fun onStop() {
        super.onStop()

        presenter.disposables.clear()
    }

    /**
     * Stores the billets and the whole response, clears the barcode view model's selection, then
     * opens BarcodeActivity without waiting for a result.
     */
    override fun onBoletoResponse(response: BoletoResponse) {
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        ButtonHelper.setClickable(binding.btBuyZae, true)

        response.data?.let { ticketResponse ->
            ticketResponse.boletos?.let { appPreferenceHelper.saveBoletos(it) }
        }

        // The view model is scoped to this activity, so only observers of the same instance see
        // the cleared selection.
        val viewModel = ViewModelProvider(this)[BarcodeViewModel::class.java]
        viewModel.selectedItem.value = ""

        appPreferenceHelper.saveBoletoResponse(response)

        openActivity(BarcodeActivity::class.java)


    }

    /**
     * Turns the view from 0 to 180 degrees in 200 ms; rotate_Clockwise runs the reverse, so the
     * pair flips an arrow back and forth.
     */
    fun rotate_AntiClockwise(view: View) {
        var animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 180f)
        animator.duration = animationDuration  // Duration in milliseconds
        animator.start()
    }

    fun rotate_Clockwise(view: View) {
        var animator = ObjectAnimator.ofFloat(view, "rotation", 180f, 0f)
        animator.duration = animationDuration  // Duration in milliseconds
        animator.start()

    }


    /**
     * Slides the view from one height above into place; fillAfter keeps the final position, and a
     * view not yet laid out has height 0 and does not move.
     */
    fun slideDown(view: View) {

        val slideAnimation = TranslateAnimation(0f, 0f, -view.height.toFloat(), 0f).apply {
            duration = animationDuration
            fillAfter = true
        }
        view.startAnimation(slideAnimation)

    }

    fun slideUp(view: View) {
        // Made visible first so the upward slide by its own height can be seen; fillAfter leaves
        // it drawn at the shifted position.
        view.visibility = View.VISIBLE
        val slideAnimation = TranslateAnimation(0f, 0f, 0f, -view.height.toFloat()).apply {
            duration = animationDuration
            fillAfter = true
        }
        view.startAnimation(slideAnimation)
    }


    /**
     * Applies a rate from the option list or the automatic path and marks the row with a green
     * check. Only a user pick replays the row click, and the buy button is shown either way.
     */
    override fun onRateSelected(tag: Int, zaeRate: Rate) {
        currentRate = zaeRate

        binding.tvParkingTitle.text = zaeRate.name
        binding.tvParkingDescription.text = zaeRate.description
        binding.tvRateValue.text = zaeRate.value
        binding.tvRateValue.visibility = View.VISIBLE
        binding.ivRateCheck.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_check))
        binding.ivRateCheck.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.verde))

        if (defaultTag != tag) binding.clOptionRate.performClick()
        setBuyButtonVisible(true)
    }

    override fun onSwitchChanged(checked: Boolean) {
    }

    /**
     * Applies a payment option. With payment methods, the automatic path chooses credit or debit
     * directly, while a user pick opens a single-choice dialog; without them the option is shown
     * as is under code "A".
     */
    override fun onPaymentOptionSelected(tag: Int, paymentOption: PaymentOption) {

        if (paymentOption.hasPaymentMethods == true) {

            val listMethodsChoices: ArrayList<String> = ArrayList()
            val listMethods: ArrayList<PaymentMethod> = ArrayList()

            // Builds parallel lists of labels and PaymentMethod values; matching ignores case, and
            // unknown strings are skipped.
            paymentOption.paymentMethods?.forEach {
                if (it.lowercase(Locale.ROOT) == "credit") {
                    listMethodsChoices.add(getString(R.string.title_credit_payment))
                    listMethods.add(PaymentMethod.CREDIT)
                }
                if (it.lowercase(Locale.ROOT) == "debit") {
                    listMethodsChoices.add(getString(R.string.title_debit_payment))
                    listMethods.add(PaymentMethod.DEBIT)
                }
            }
            // A null method list is treated as credit only.
            if (paymentOption.paymentMethods == null) {
                listMethodsChoices.add(getString(R.string.title_credit_payment))
                listMethods.add(PaymentMethod.CREDIT)
            }

            if (listMethods.isNotEmpty()) {
                this.selectedTypePayment = listMethods[0]
            }

            // seleção automática (tag padrão) aplica a opção direto; clique do usuário abre a escolha do método
            if (defaultTag == tag) {
                // Picks index 1 when defaultDebit is set. Example: methods ["credit", "debit"]
                // with defaultDebit true gives DEBIT. The list must hold at least index plus one
                // entries, or the get below throws.
                val index = if (paymentOption.defaultDebit == true) 1 else 0
                selectedTypePayment = listMethods[index]
                cardPaymentType = listMethods[index]
                paymentCode = "C"
                walletServiceId = paymentOption.serviceId ?: ""
                binding.tvPaymentTitle.text =
                    paymentOption.name + " - " + paymentTypeLabels[selectedTypePayment.value]
                selectedPaymentOption = paymentOption
                binding.tvPaymentDescription.text = paymentOption.description
                paymentOption.imageUrl?.let {
                    Glide.with(binding.ivOptionPay).load(it).into(binding.ivOptionPay)
                }
                // The buttons are rebuilt here without hiding empty labels and without clicking
                // the first one, unlike in showPaymentOption.
                paymentOption.rateOptions?.let {
                    binding.toggleButton.removeAllViews()
                    binding.toggleButton.isSelectionRequired = true
                    it.forEachIndexed { position, ratesOption ->
                        val material: MaterialButton = layoutInflater.inflate(
                            R.layout.item_confirm_rate,
                            binding.toggleButton,
                            false
                        ) as MaterialButton
                        material.id = position
                        material.text = ratesOption.label
                        binding.toggleButton.addView(material)
                    }
                }
            } else {

                val builder = MaterialAlertDialogBuilder(
                    this,
                    R.style.AlertDialogCustom
                )

                builder.setTitle(getString(R.string.title_payment_option))
                builder.setNegativeButton(getString(R.string.cancel_button), null)
                builder.setPositiveButton(
                    getString(R.string.add),
                    DialogClick(
                        (tag),
                        (this),
                        (paymentOption),
                        1
                    )
                )
                // Starts with no item checked (-1); PaymentChoiceListener receives the methods
                // list for the chosen position.
                builder.setSingleChoiceItems(
                    listMethodsChoices.toTypedArray<CharSequence>(), -1,
                    PaymentChoiceListener(
                        (this),
                        (listMethods)
                    )
                )
                builder.show()
            }

        } else {

            binding.tvPaymentTitle.text = paymentOption.name
            showPaymentOption(tag, paymentOption)
            // The code is set after showPaymentOption returns, so the clicks it replays still see
            // the previous paymentCode.
            paymentCode = "A"

        }

    }
}
