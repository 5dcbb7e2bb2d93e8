/*
 * Runs several screens (buy subscription, general payment, chat bot, elderly data and payment
 * history) from one presenter whose integer kind, fixed by the constructor, decides which view,
 * interactor and request types its casts expect. Each request method remembers its request in
 * lastRequest, then fills a parameter map with a service tag, the request params and a checksum.
 * It sends the map through a Retrofit service on the io scheduler and delivers the result on the
 * main thread to an observer kept in disposables. When handleError gets code 503, it hands this
 * presenter and the current user to the PresenterSession to renew the session. onSessionRestored
 * then resends lastRequest through the matching method, while onSessionError or a failed renewal
 * shows a session error with code 401. view, interactor, context and preferenceHelper are untyped
 * fields that must hold the kind's types before use; a null one throws
 * UninitializedPropertyAccessException.
 */
package presenter

import android.content.Context
import android.util.Log
import api.BuySubscriptionRequest
import api.BuySubscriptionService
import api.ElderlyRequest
import api.ElderlyService
import api.GeneralPaymentService
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.response.BuySubscriptionResponse
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.chatbot.ChatBotActivity
import br.com.renvavex.plataformamobc.ui.activities.elderly.ElderlyActivity
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity
import chatapi.ChatService
import chatmodel.ChatRequest
import chatobserver.ChatObserver
import contract.ErrorHandlingView
import io.reactivex.disposables.CompositeDisposable
import elderlyobserver.ElderlyObserver
import history.PaymentHistoryResponse
import history.PaymentHistoryService
import historyobserver.PaymentHistoryObserver
import app.payload.ChatBotInteractor
import app.payload.ElderlyInteractor
import interactor.PaymentInteractor
import network.BackendClient
import network.ConnectivityHelper
import network.ServiceUtils
import options.DefaultOptions
import paymentmodel.GeneralPaymentRequest
import preferences.AppPreferenceHelper
import rx.RxUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import session.PresenterSession
import util.CommonUtils
import java.net.HttpURLConnection
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

/**
 * The constructors set these kinds: 0 buy subscription, 1 and 2 a ChatBotInteractor without and
 * with the marker byte, 3 the options constructor, 4 elderly, and 5 a PaymentInteractor with the
 * marker byte. handleError, onSessionError and onSessionRestored send kind 1 to the general
 * payment screen and kind 2 to the chat screen. Every kind with no branch, 3 and 5 included, goes
 * to payment history.
 */
class ScreenPresenter : ErrorHandlingView {

    /**
     * Fixed per instance, and every when in this class switches on it, so a view of another
     * screen's type makes the casts in those branches throw ClassCastException.
     */
    @JvmField val kind: Int
    /**
     * Held as Any? and cast at each use to the interactor type the calling method expects; the
     * options constructor puts primaryName here instead.
     */
    @JvmField var interactor: Any? = null
    @JvmField var  view: Any? = null
    /**
     * Only the options constructor writes context, so with the other constructors a caller must
     * assign it before any request method, which builds BackendClient from it.
     */
    @JvmField var context: Any? = null
    /**
     * Read only on the 503 path of handleError, as an AppPreferenceHelper, to get the current user
     * for session renewal; only the options constructor assigns it.
     */
    @JvmField var preferenceHelper: Any? = null
    /**
     * A CompositeDisposable from every constructor except the options one; each request method
     * adds its observer here.
     */
    @JvmField val disposables: Any?
    @JvmField val sessionManager: Any?
    @JvmField var lastRequest: Any? = null

    /**
     * Kind 3: null scopes and a null map become empty ones, and a null signInOptions falls back to
     * DefaultOptions.DEFAULT.
     */
    constructor(scopes: Set<*>?, optionMap: Map<*, *>?, primaryName: String?, secondaryName: String?, signInOptions: DefaultOptions?) {
        kind = 3
        // Collections.unmodifiableSet gives read-only access that is still backed by the caller's
        // set.
        val requiredScopes: Set<*> = if (scopes == null) Collections.EMPTY_SET else Collections.unmodifiableSet(scopes)
        preferenceHelper = requiredScopes
        val entries: Map<*, *> = optionMap ?: Collections.EMPTY_MAP
        view = entries
        interactor = primaryName
        disposables = secondaryName
        sessionManager = signInOptions ?: DefaultOptions.DEFAULT
        // A HashSet copy, so context does not follow later changes to scopes; e.g. scopes {a, b}
        // with an empty map leave context as a read-only {a, b}.
        val allScopes = HashSet<Any?>(requiredScopes)
        val iterator = entries.values.iterator()
        // Any entry in the map is rejected.
        if (iterator.hasNext()) {
            throw CommonUtils.unexpectedEntry(iterator)
        }
        context = Collections.unmodifiableSet(allScopes)
    }

    // The extra byte only tells the chat bot variant apart from the general payment one.
    constructor(interactor: ChatBotInteractor, marker: Byte) {
        // Kind 2 sends the error and session branches to the chat screen, which expects view and
        // context to be ChatBotActivity.
        kind = 2
        disposables = CompositeDisposable()
        sessionManager = PresenterSession(3)
        this.interactor = interactor
    }

    /**
     * Kind 0: its branches cast view and context to ConfirmBuyActivity, and buySubscribe casts
     * interactor to PaymentInteractor.
     */
    constructor(interactor: PaymentInteractor) {
        kind = 0
        disposables = CompositeDisposable()
        sessionManager = PresenterSession(3)
        this.interactor = interactor
    }

    // The extra byte only tells the payment history variant apart from the buy subscription one.
    constructor(interactor: PaymentInteractor, marker: Byte) {
        // Kind 5 has no branch of its own, so it falls into the else branches, which serve the
        // payment history screen.
        kind = 5
        disposables = CompositeDisposable()
        sessionManager = PresenterSession(3)
        this.interactor = interactor
    }

    /**
     * Kind 1 pairs a ChatBotInteractor with the general payment screen; sendGeneralPayment casts
     * interactor to ChatBotInteractor, which this constructor supplies.
     */
    constructor(interactor: ChatBotInteractor) {
        kind = 1
        disposables = CompositeDisposable()
        sessionManager = PresenterSession(3)
        this.interactor = interactor
    }

    /**
     * Kind 4: the elderly data screen, whose request method casts interactor to ElderlyInteractor.
     */
    constructor(interactor: ElderlyInteractor) {
        kind = 4
        disposables = CompositeDisposable()
        sessionManager = PresenterSession(3)
        this.interactor = interactor
    }

    /**
     * Takes the kind directly and leaves interactor null, so request methods throw
     * UninitializedPropertyAccessException until interactor is assigned. Every when branch creates
     * the same disposables and session.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            1 -> {
                disposables = CompositeDisposable()
                sessionManager = PresenterSession(3)
            }
            2 -> {
                disposables = CompositeDisposable()
                sessionManager = PresenterSession(3)
            }
            4 -> {
                disposables = CompositeDisposable()
                sessionManager = PresenterSession(3)
            }
            5 -> {
                disposables = CompositeDisposable()
                sessionManager = PresenterSession(3)
            }
            else -> {
                disposables = CompositeDisposable()
                sessionManager = PresenterSession(3)
            }
        }
    }

    // Same failure as reading a lateinit property that was never set.
    private fun uninitialized(name: String): Nothing =
        throw UninitializedPropertyAccessException("lateinit property $name has not been initialized")

    /**
     * Casts to GeneralPaymentView, so any other object throws ClassCastException here and the
     * field keeps its old value.
     */
    fun attachView(view: Any) {
        this.view = view as GeneralPaymentView
    }

    /**
     * The view check runs before lastRequest is stored, so a missing view sends nothing and stores
     * nothing. A missing interactor or context throws after lastRequest is already set.
     */
    fun buySubscribe(request : BuySubscriptionRequest){
        val erlView = view as ConfirmBuyActivity? ?: uninitialized("view")
        erlView.showLoading(true)
        this.lastRequest= request
        val erlInteractor = interactor as PaymentInteractor? ?: uninitialized("interactor")
        val erlContext = context as ConfirmBuyActivity? ?: uninitialized("context")
        val erlNetwork = ConnectivityHelper.defaultError()
        // A new BackendClient, and so a new Retrofit service, is built from the activity context
        // on every call.
        val service = BackendClient(erlContext).retrofit.create(BuySubscriptionService::class.java)
        val map: MutableMap<String, String> = HashMap()
        // The map starts with the service tag; each request method passes its own tag string.
        ServiceUtils.putService("ws9", map)
        // request.params and the key "checksum" go to RxUtils.putAllWithChecksum together with the
        // same map, which is the one sent next.
        RxUtils.putAllWithChecksum(map, request.params, map, "checksum")
        // Network work runs on the io scheduler, and the observer's callbacks run on the Android
        // main thread, where view updates are allowed.
        val observable = service.send(map).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val observer = BuySubscriptionObserver(erlInteractor, this, erlNetwork, erlContext)
        // Subscribing starts the request. Adding the observer to disposables keeps it with the
        // other calls for later disposal, so the observer has to be a Disposable.
        observable.subscribe(observer)
        (disposables as CompositeDisposable).add(observer)
    }

    /**
     * Unlike the other request methods, it does not touch view or show loading, and it stores
     * lastRequest before checking interactor and context.
     */
    fun sendChatMessage(request: ChatRequest) {
        this.lastRequest = request
        val erlInteractor = interactor as ChatBotInteractor? ?: uninitialized("chatbotInteractor")
        val erlContext = context as ChatBotActivity? ?: uninitialized("context")
        val erlNetwork = ConnectivityHelper.defaultError()
        val service = BackendClient(erlContext).retrofit.create(ChatService::class.java)
        val simpleMap: MutableMap<String, String?> = HashMap()
        ServiceUtils.putService("ws21", simpleMap)
        simpleMap.putAll(request.params)
        // The checksum is taken over the joined values of the whole map, service tag included,
        // after params are merged and before the checksum key exists; a param added later would
        // not be covered.
        simpleMap["checksum"] = ServiceUtils.checksum(ServiceUtils.joinValues(simpleMap))
        val observable = service.send(simpleMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val observer = ChatObserver(erlInteractor, this, erlContext, erlNetwork)
        observable.subscribe(observer)
        (disposables as CompositeDisposable).add(observer)
    }

    /**
     * Shows loading on ElderlyActivity first, then follows the same tag, params and checksum steps
     * as sendChatMessage; kind 4's onSessionRestored calls it again after a renewal.
     */
    fun loadElderlyData(request: ElderlyRequest) {
        val erlView = view as ElderlyActivity? ?: uninitialized("view")
        erlView.showLoading(true)
        this.lastRequest = request
        val erlInteractor = interactor as ElderlyInteractor? ?: uninitialized("idosoInteractor")
        val erlContext = context as ElderlyActivity? ?: uninitialized("context")
        val erlNetwork = ConnectivityHelper.defaultError()
        val service = BackendClient(erlContext).retrofit.create(ElderlyService::class.java)
        val simpleMap: MutableMap<String, String?> = HashMap()
        ServiceUtils.putService("ws23", simpleMap)
        simpleMap.putAll(request.params)
        // Same order as in sendChatMessage: the checksum covers the tag and params but not itself.
        simpleMap["checksum"] = ServiceUtils.checksum(ServiceUtils.joinValues(simpleMap))
        val observable = service.send(simpleMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val observer = ElderlyObserver(erlInteractor, this, erlContext, erlNetwork)
        observable.subscribe(observer)
        (disposables as CompositeDisposable).add(observer)
    }

    /**
     * context only has to be an Android Context here, not a specific activity, and interactor must
     * be a ChatBotInteractor.
     */
    fun sendGeneralPayment(request : GeneralPaymentRequest){
        val erlView = view as GeneralPaymentView? ?: uninitialized("view")
        erlView.showLoading(true)
        this.lastRequest= request
        val erlInteractor = interactor as ChatBotInteractor? ?: uninitialized("interactor")
        val erlContext = context as Context? ?: uninitialized("context")
        val erlNetwork = ConnectivityHelper.defaultError()
        val service = BackendClient(erlContext).retrofit.create(GeneralPaymentService::class.java)
        val map: MutableMap<String, String> = HashMap()
        ServiceUtils.putService("ws43", map)
        RxUtils.putAllWithChecksum(map, request.params, map, "checksum")
        val observable = service.send(map).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val observer = GeneralPaymentObserver(erlInteractor, this, erlContext, erlNetwork)
        observable.subscribe(observer)
        (disposables as CompositeDisposable).add(observer)
    }

    /**
     * Takes a PaymentHistoryResponse as its request object and sends its params; lastRequest keeps
     * it for the else branch of onSessionRestored.
     */
    fun loadPaymentHistory(request : PaymentHistoryResponse){
        val erlView = view as PaymentHistoryActivity? ?: uninitialized("view")
        erlView.showLoading(true)
        this.lastRequest= request
        val erlInteractor = interactor as PaymentInteractor? ?: uninitialized("interactor")
        val erlContext = context as PaymentHistoryActivity? ?: uninitialized("context")
        val erlNetwork = ConnectivityHelper.defaultError()
        val service = BackendClient(erlContext).retrofit.create(PaymentHistoryService::class.java)
        val map: MutableMap<String, String> = HashMap()
        ServiceUtils.putService("ws62", map)
        RxUtils.putAllWithChecksum(map, request.params, map, "checksum")
        val observable = service.send(map).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val observer = PaymentHistoryObserver(erlInteractor, this, erlContext, erlNetwork)
        observable.subscribe(observer)
        (disposables as CompositeDisposable).add(observer)
    }

    /**
     * Hides loading and saves whichever of subscriptions and user the response carries into the
     * activity's storage. It finishes the activity even when subscriptionData is null, in which
     * case nothing is saved.
     */
    fun onBuySubscribed(response: BuySubscriptionResponse){
        (view as ConfirmBuyActivity? ?: uninitialized("view")).showLoading(false)
        val activity = view as ConfirmBuyActivity? ?: uninitialized("view")
        val data = response.subscriptionData()
        data?.let {
            it.subscriptions()?.let { history -> activity.storage().saveSubscriptions(history) }
            it.user()?.let { user -> activity.storage().saveUser(user) }
        }
        activity.finish()
    }

    /**
     * Each branch reads the code with CommonUtils.errorCode. Code 503 starts a session renewal and
     * keeps loading on. Any other code, e.g. 500 or 401, turns loading off where the screen uses
     * it and shows the error.
     */
    fun handleError(error: ErrorMessage?){

        when(this.kind){
            0 -> {
                val presenterSession = sessionManager as PresenterSession
                val errorCode = CommonUtils.errorCode(error, "strError")

                // e.g. a 503 takes this path; the failed request stays in lastRequest so
                // onSessionRestored can resend it.
                if (errorCode == HttpURLConnection.HTTP_UNAVAILABLE) {
                    Log.w("BuySubscriptionPresenter", "Erro 503: Tentando renovar sessão")
                    (view as ConfirmBuyActivity? ?: uninitialized("view")).showLoading(true)
                    presenterSession.context = context as ConfirmBuyActivity? ?: uninitialized("context")
                    // Hands this presenter to the session as its view; this class implements
                    // ErrorHandlingView's onSessionRestored and onSessionError below.
                    presenterSession.view = this
                    // preferenceHelper is set only by the options constructor, so other kinds need
                    // it assigned before a 503 arrives or this line throws.
                    val currentUser = (preferenceHelper as AppPreferenceHelper? ?: uninitialized("appPreferenceHelper")).currentUser()
                    presenterSession.renewSession(currentUser)
                } else {
                    (view as ConfirmBuyActivity? ?: uninitialized("view")).showLoading(false)
                    (view as ConfirmBuyActivity? ?: uninitialized("view")).showError(error)
                }
            }
            1 ->{

                val presenterSession = sessionManager as PresenterSession
                val errorCode = CommonUtils.errorCode(error, "strError")

                if (errorCode == HttpURLConnection.HTTP_UNAVAILABLE) {
                    Log.w("GeneralPaymentPresenter", "Erro 503: Tentando renovar sessão")
                    (view as GeneralPaymentView? ?: uninitialized("view")).showLoading(true)
                    presenterSession.context = context as Context? ?: uninitialized("context")
                    presenterSession.view = this
                    val currentUser = (preferenceHelper as AppPreferenceHelper? ?: uninitialized("appPreferenceHelper")).currentUser()
                    presenterSession.renewSession(currentUser)
                } else {
                    (view as GeneralPaymentView? ?: uninitialized("view")).showLoading(false)
                    (view as GeneralPaymentView? ?: uninitialized("view")).showError(error)
                }
            }
            // The chat branch never calls showLoading, in the same way that sendChatMessage never
            // turns loading on.
            2 -> {
                val presenterSession = sessionManager as PresenterSession
                val errorCode = CommonUtils.errorCode(error, "strError")

                if (errorCode == HttpURLConnection.HTTP_UNAVAILABLE) {
                    Log.w("ChatBotPresenter", "Erro 503: Tentando renovar sessão")
                    // While the session renews, the chat branch only checks that view is set and
                    // is a ChatBotActivity. Nothing is shown on screen.
                    view as ChatBotActivity? ?: uninitialized("view")
                    presenterSession.context = context as ChatBotActivity? ?: uninitialized("context")
                    presenterSession.view = this
                    val currentUser = (preferenceHelper as AppPreferenceHelper? ?: uninitialized("appPreferenceHelper")).currentUser()
                    presenterSession.renewSession(currentUser)
                } else {
                    (view as ChatBotActivity? ?: uninitialized("view")).showError(error)
                }
            }
            // Only this branch replaces a null error with a new ErrorMessage() before calling
            // showError.
            4 -> {
                val presenterSession = sessionManager as PresenterSession
                val errorCode = CommonUtils.errorCode(error, "strError")

                if (errorCode == HttpURLConnection.HTTP_UNAVAILABLE) {
                    Log.w("ElderlyPresenter", "Erro 503: Tentando renovar sessão")
                    (view as ElderlyActivity? ?: uninitialized("view")).showLoading(true)
                    presenterSession.context = context as ElderlyActivity? ?: uninitialized("context")
                    presenterSession.view = this
                    val currentUser = (preferenceHelper as AppPreferenceHelper? ?: uninitialized("appPreferenceHelper")).currentUser()
                    presenterSession.renewSession(currentUser)
                } else {
                    (view as ElderlyActivity? ?: uninitialized("view")).showLoading(false)
                    (view as ElderlyActivity? ?: uninitialized("view")).showError(error ?: ErrorMessage())
                }
            }
            else -> {
                // Kinds 3, 5 and any other value with no branch land here and use the payment
                // history screen.
                val presenterSession = sessionManager as PresenterSession
                val errorCode = CommonUtils.errorCode(error, "strError")

                if (errorCode == HttpURLConnection.HTTP_UNAVAILABLE) {
                    Log.w("PaymentHistoryPresenter", "Erro 503: Tentando renovar sessão")
                    (view as PaymentHistoryActivity? ?: uninitialized("view")).showLoading(true)
                    presenterSession.context = context as PaymentHistoryActivity? ?: uninitialized("context")
                    presenterSession.view = this
                    val currentUser = (preferenceHelper as AppPreferenceHelper? ?: uninitialized("appPreferenceHelper")).currentUser()
                    presenterSession.renewSession(currentUser)
                } else {
                    (view as PaymentHistoryActivity? ?: uninitialized("view")).showLoading(false)
                    (view as PaymentHistoryActivity? ?: uninitialized("view")).showError(error)
                }
            }
        }
    }

    /**
     * Each session error helper turns loading off and shows an ErrorMessage whose Message has the
     * title "Erro de Sessão", the given text, null and code 401 (HTTP_UNAUTHORIZED).
     */
    fun showPaymentHistorySessionError(msg: String){
        (view as PaymentHistoryActivity? ?: uninitialized("view")).showLoading(false)
        (view as PaymentHistoryActivity? ?: uninitialized("view")).showError(ErrorMessage(
            true, true,
            Message(
                "Erro de Sessão" , msg, null , HttpURLConnection.HTTP_UNAUTHORIZED
            )))
    }

    /**
     * Same error shape on ConfirmBuyActivity, for kind 0.
     */
    fun showBuySessionError(msg: String){
        (view as ConfirmBuyActivity? ?: uninitialized("view")).showLoading(false)
        (view as ConfirmBuyActivity? ?: uninitialized("view")).showError(ErrorMessage(
            true, true,
            Message(
                "Erro de Sessão" , msg, null , HttpURLConnection.HTTP_UNAUTHORIZED
            )))
    }

    /**
     * Counterpart for kind 1; view only has to be a GeneralPaymentView.
     */
    fun showGeneralSessionError(msg: String){
        (view as GeneralPaymentView? ?: uninitialized("view")).showLoading(false)
        (view as GeneralPaymentView? ?: uninitialized("view")).showError(ErrorMessage(
            true, true,
            Message(
                "Erro de Sessão", msg , null, HttpURLConnection.HTTP_UNAUTHORIZED
            )))
    }

    /**
     * Counterpart for kind 2; view must be a set ChatBotActivity or this throws.
     */
    fun showChatSessionError(msg: String) {
        view as ChatBotActivity? ?: uninitialized("view")
        val errorMessage = ErrorMessage(
            true, true,
            Message(
                "Erro de Sessão", msg, null, HttpURLConnection.HTTP_UNAUTHORIZED
            )
        )
    }

    /**
     * Counterpart for kind 4, on ElderlyActivity.
     */
    fun showElderlySessionError(msg: String) {
        (view as ElderlyActivity? ?: uninitialized("view")).showLoading(false)
        (view as ElderlyActivity? ?: uninitialized("view")).showError(ErrorMessage(
            true, true,
            Message(
                "Erro de Sessão", msg, null, HttpURLConnection.HTTP_UNAUTHORIZED
            )))
    }

    /**
     * Sends a session failure to the helper for this kind, with kinds 3 and 5 going to payment
     * history, following the same branches as handleError.
     */
    override fun onSessionError(msg: String) {
        when (this.kind) {
            0 -> showBuySessionError(msg)
            1 -> showGeneralSessionError(msg)
            2 -> showChatSessionError(msg)
            4 -> showElderlySessionError(msg)
            else -> showPaymentHistorySessionError(msg)
        }
    }

    /**
     * A valid session resends lastRequest through the request method for this kind, which stores
     * it again and adds a new observer. An invalid one shows a fixed session message. A null
     * lastRequest is only logged, and one of another request type throws ClassCastException.
     */
    override fun onSessionRestored(isValid: Boolean) {
        when(this.kind) {
            0 ->{
                // Handle session restored logic
                if (isValid) {
                    (lastRequest as BuySubscriptionRequest?)?.let {
                        // Loading is still on from the 503 path of handleError, and buySubscribe
                        // turns it on again.
                        buySubscribe(it)
                    } ?: run {
                        Log.e("BuySubscriptionPresenter", "Última requisição nula")
                    }
                } else {
                    // Handle failed session restoration
                    showBuySessionError("Não foi possível recuperar a sessão.")
                }
            }
            1 -> {
                // Handle session restored logic
                if (isValid) {
                    (lastRequest as GeneralPaymentRequest?)?.let {
                        sendGeneralPayment(it)
                    } ?: run {
                        Log.e("GeneralPaymentPresenter", "Última requisição nula")
                    }
                } else {
                    // Handle failed session restoration
                    showGeneralSessionError("Não foi possível recuperar a sessão.")
                }
            }
            2 ->{
                // Handle session restored logic
                if (isValid) {
                    // Only checks that view is a set ChatBotActivity before resending; nothing is
                    // shown on screen.
                    view as ChatBotActivity? ?: uninitialized("view")
                    (lastRequest as ChatRequest?)?.let {
                        sendChatMessage(it)
                    } ?: run {
                        Log.e("ChatBotPresenter", "Última requisição nula")
                    }
                } else {
                    // Handle failed session restoration
                    showChatSessionError("Não foi possível recuperar a sessão.")
                }
            }
            // Turns loading on before calling loadElderlyData, which turns it on again itself.
            4 ->{
                // Handle session restored logic
                if (isValid) {
                    (view as ElderlyActivity? ?: uninitialized("view")).showLoading(true)
                    (lastRequest as ElderlyRequest?)?.let {
                        loadElderlyData(it)
                    } ?: run {
                        Log.e("ElderlyPresenter", "Última requisição nula")
                    }
                } else {
                    // Handle failed session restoration
                    showElderlySessionError("Não foi possível recuperar a sessão.")
                }
            }
            else -> {
                // Handle session restored logic
                if (isValid) {
                    (lastRequest as PaymentHistoryResponse?)?.let { loadPaymentHistory(it)

                    } ?: run {
                        // With no request to resend, the case is only logged, and nothing here
                        // turns off the loading that the 503 path left on.
                        Log.e("PaymentHistoryPresenter", "Última requisição nula")
                    }
                } else {
                    // Handle failed session restoration
                    showPaymentHistorySessionError("Não foi possível recuperar a sessão.")
                }
            }
        }
    }
}
