/*
 * Lets the user submit a code, either typed into a text field or returned by a QR scanner
 * activity, and sends it to a presenter together with device, user, location and token data.
 * onCreate binds the presenter and the session presenter to this activity, then attaches the click
 * listeners and a text watcher. submitElderlyCode builds and stores the request, and resendRequest
 * replays it later. Failures come back through showError, which re-enables the send button before
 * posting the error on the UI thread. Session errors start a revalidation that uses the stored
 * IMEI.
 */
package br.com.renvavex.plataformamobc.ui.activities.elderly

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import base.BaseActivity
import bindings.ActivityElderlyBinding
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import concurrency.UiThreadTask
import contract.ErrorHandlingView
import app.di.AppModule
import dialogs.ErrorDialog
import extensions.style
import app.payload.ElderlyInteractor
import listeners.ElderlyClickListener
import modules.ContextModule
import preferences.AppPreferenceHelper
import presenter.ScreenPresenter
import api.ElderlyRequest
import session.PresenterSession
import network.ConnectivityHelper
import utils.IntentExtras
import watchers.ElderlyTextWatcher

class ElderlyActivity : BaseActivity(), ErrorHandlingView {

    lateinit var presenter: ScreenPresenter
    lateinit var presenterSession: PresenterSession
    /**
     * Only onCreate reads this, to give the send button its first style. With false, the button
     * starts in the same state that submitElderlyCode sets while a request is being sent.
     */
    var sendEnabled = false
    lateinit var appPreferenceHelper : AppPreferenceHelper
    lateinit var binding: ActivityElderlyBinding
    var errorDialog : ErrorDialog? = null
    /**
     * Each submitElderlyCode call sets this, and resendRequest reuses it unchanged. Reading it
     * before any submission throws UninitializedPropertyAccessException.
     */
    lateinit var request: ElderlyRequest


    /**
     * Replays the last built request whether or not the retry is manual, so the location and token
     * are the values captured at submission time.
     */
    override fun resendRequest(manual: Boolean) {
        presenter.loadElderlyData(request)
    }

    /**
     * Only the QR scanner request code is handled here. A cancelled scan, or a result without a
     * "qrcode" extra, does nothing, and every other request code goes to the base class.
     */
    public override fun onActivityResult(requestCode: Int, responseCode: Int, data: Intent?) {
        if (requestCode == IntentExtras.QR_CODE_REQUEST) {
            if (responseCode == RESULT_OK) {
                data?.getStringExtra("qrcode")?.let {
                    submitElderlyCode(qrCode = it)
                }
            }
        } else {
            super.onActivityResult(requestCode, responseCode, data)
        }
    }

    /**
     * Runs for both scanned and typed codes. It restyles the send button and hides the keyboard
     * first, then builds the request before checking connectivity.
     */
    fun submitElderlyCode(qrCode: String){
        binding.btSend.style(false)
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // The code field's window token identifies the window whose keyboard is hidden.
        imm.hideSoftInputFromWindow(binding.tieCode.windowToken, 0)

        val globalId = appPreferenceHelper.currentUser()?.globalId ?: ""

        request = ElderlyRequest(
            mapOf(
                "elderlyCode" to qrCode,
                "imei" to appPreferenceHelper.imei(),
                "globalid" to globalId,
                "latitude" to PlataformaMobcApplication.currentLocation?.latitude.toString(),
                "longitude" to PlataformaMobcApplication.currentLocation?.longitude.toString(),
                "userToken" to  if (appPreferenceHelper.storedToken() == "") {appPreferenceHelper.defaultToken()}else appPreferenceHelper.storedToken()
            )
        )

        // Any exception from the connectivity check or from starting the load is logged and
        // reported as a generic error. Either way, showError restores the send button.
        try {
            if (ConnectivityHelper.isConnected(this)) {
                presenter.loadElderlyData(request)
            } else {
                showError(ConnectivityHelper.offlineError(this))
            }
        } catch (ex: Exception) {
            Log.e("Plataforma", "Error: ", ex)
            showError(ConnectivityHelper.genericError(this))
        }
    }

    /**
     * Restores the send button first, then posts the error through UiThreadTask with
     * runOnUiThread.
     */
    fun showError(error: ErrorMessage) {
        binding.btSend.style(true)
        runOnUiThread(UiThreadTask(29, this, error))
    }


    /**
     * The error text is not used; the session presenter revalidates with the IMEI held in
     * preferences.
     */
    override fun onSessionError(throwable: String) {
        presenterSession.validateSession(appPreferenceHelper.imei())
    }

   override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = ActivityElderlyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Each activity builds its own injector around its own context.
        val injector = AppModule().apply {
            appConfig = ContextModule(this@ElderlyActivity)
        }.build()

        presenterSession = injector.sessionPresenterProvider.get()
        appPreferenceHelper = injector.provideNetworkHelper()
        val elderlyPresenter = ScreenPresenter(ElderlyInteractor())
        elderlyPresenter.preferenceHelper = injector.provideNetworkHelper()
        presenter = elderlyPresenter
        // Both presenters are bound to this activity here, before any listener that can start a
        // load is attached.
        presenter.view = this
        presenter.context = this
        presenterSession.view = this
        presenterSession.context = this

        // Tenant-specific logo
        when("braganca"){
            "zaebarbalha" -> {
                binding.logoImage.setImageResource(R.drawable.logo_tenant)
            }
        }

        binding.closeButton.setOnClickListener(ElderlyClickListener(this,0))

        binding.btSend.style(sendEnabled)

        binding.tieCode.apply { addTextChangedListener(ElderlyTextWatcher(this@ElderlyActivity,10)) }

        binding.btSend.setOnClickListener(
            ElderlyClickListener(
                this,
                1
            )
        )

        binding.scanButton.setOnClickListener(
            ElderlyClickListener(
                this,
                2
            )
        )
    }

    /**
     * While loading, the button label is cleared so only the progress bar shows. Hiding the
     * progress bar puts back the send string.
     */
    fun showLoading(show: Boolean) {
        if (show) {
            binding.progressBar.visibility = View.VISIBLE
            binding.btSend.text = ""
        } else {
            binding.progressBar.visibility = View.GONE
            binding.btSend.text = getString(R.string.send)
        }
    }


    companion object {
        const val INITIAL_STATE = 0
    }
}
