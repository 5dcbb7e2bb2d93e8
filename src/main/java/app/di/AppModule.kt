/*
 * Holds a set of nullable dependencies and turns them into presenters, services and a view model
 * on request. A caller sets whichever fields it wants through the constructor, then calls build().
 * build() fills every still-null field with a new default instance, requires appConfig to be set,
 * and returns a fresh module holding the same objects. The provide methods are meant for that
 * built module: each checks one field with !! and constructs a new object. All of them except
 * provideVehicleViewModel attach a new AppPreferenceHelper from provideNetworkHelper(), which
 * needs appConfig and its context to be non-null.
 */
package app.di

import presenters.ActiveCarBackBinding
import presenter.BasePresenter
import presenters.CityService
import app.payload.ApiClient
import app.payload.CacheStore
import app.payload.ChatBotInteractor
import app.payload.DummyDrmSession
import app.payload.ElderlyInteractor
import app.payload.PayloadHelper
import messages.MessageDataSource
import builders.RequestBuilder
import preferences.AppPreferenceHelper
import analytics.AnalyticsSink
import presenter.ScreenPresenter
import payments.GeneralPaymentObserver
import location.LocationService
import modules.ContextModule
import vehicle.VehicleViewModel
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Provider
import session.PresenterSession

/**
 * Every constructor property is a mutable var that defaults to null, so an unbuilt module can be
 * created with only the dependencies a caller wants to supply; appConfig is the one property
 * build() has no default for.
 */
class AppModule(
    var authService: PayloadHelper? = null,
    var vehicleService: ChatBotInteractor? = null,
    var paymentRepository: ElderlyInteractor? = null,
    var ticketRepository: DummyDrmSession? = null,
    var reportRepository: ChatBotInteractor? = null,
    var settingsRepository: DummyDrmSession? = null,
    var locationService: ElderlyInteractor? = null,
    var vehicleRepository: ChatBotInteractor? = null,
    var userCache: CacheStore? = null,
    var vehicleCache: ApiClient? = null,
    var ticketCache: CacheStore? = null,
    var parkingRepository: ApiClient? = null,
    var profileRepository: ElderlyInteractor? = null,
    var analyticsTracker: PayloadHelper? = null,
    var cityRepository: ApiClient? = null,
    var locationHelper: DummyDrmSession? = null,
    var appConfig: ContextModule? = null,
    var sessionStore: CacheStore? = null,
    var tokenStore: PayloadHelper? = null,
    var featureFlags: DummyDrmSession? = null,
    var retryPolicy: ChatBotInteractor? = null,
    var notifier: ChatBotInteractor? = null,
    var networkClient: ApiClient? = null,
    var pushClient: CacheStore? = null,
    var cookieStore: ElderlyInteractor? = null,
    var locationClient: ElderlyInteractor? = null,
    var crashReporter: ApiClient? = null,
    var httpCache: CacheStore? = null,
    var preferences: CacheStore? = null,
    var scheduler: ElderlyInteractor? = null,
    var logger: ApiClient? = null,
    var imageLoader: ApiClient? = null,
    var fileCache: CacheStore? = null,
    var sessionHolder: ChatBotInteractor? = null,
    var syncManager: DummyDrmSession? = null,
    var clock: DummyDrmSession? = null,
    var mediaStore: ElderlyInteractor? = null,
    var configStore: ChatBotInteractor? = null,
    var routeStore: PayloadHelper? = null,
    var eventBus: DummyDrmSession? = null,
    var dispatcher: PayloadHelper? = null,
    var mapper: CacheStore? = null,
    var resolver: PayloadHelper? = null,
    var billingClient: PayloadHelper? = null,
) {

    // Fills in defaults on this module itself, not on a copy: a null field gets a new instance of
    // its declared type, and a field the caller already set is kept. For example, a module
    // constructed with preferences = someStore keeps someStore, while one without it gets
    // CacheStore(10). Each CacheStore default is created with a different integer argument, from 9
    // to 16.
    fun build(): AppModule {
        if (this.vehicleService == null) this.vehicleService = ChatBotInteractor()
        if (this.authService == null) this.authService = PayloadHelper()
        if (this.preferences == null) this.preferences = CacheStore(10)
        if (this.paymentRepository == null) this.paymentRepository = ElderlyInteractor()
        if (this.vehicleCache == null) this.vehicleCache = ApiClient()
        if (this.ticketRepository == null) this.ticketRepository = DummyDrmSession()
        if (this.reportRepository == null) this.reportRepository = ChatBotInteractor()
        if (this.analyticsTracker == null) this.analyticsTracker = PayloadHelper()
        if (this.pushClient == null) this.pushClient = CacheStore(11)
        if (this.locationService == null) this.locationService = ElderlyInteractor()
        if (this.parkingRepository == null) this.parkingRepository = ApiClient()
        if (this.settingsRepository == null) this.settingsRepository = DummyDrmSession()
        if (this.vehicleRepository == null) this.vehicleRepository = ChatBotInteractor()
        if (this.tokenStore == null) this.tokenStore = PayloadHelper()
        if (this.sessionStore == null) this.sessionStore = CacheStore(12)
        if (this.profileRepository == null) this.profileRepository = ElderlyInteractor()
        if (this.cityRepository == null) this.cityRepository = ApiClient()
        if (this.locationHelper == null) this.locationHelper = DummyDrmSession()
        if (this.retryPolicy == null) this.retryPolicy = ChatBotInteractor()
        if (this.routeStore == null) this.routeStore = PayloadHelper()
        if (this.mapper == null) this.mapper = CacheStore(13)
        if (this.cookieStore == null) this.cookieStore = ElderlyInteractor()
        if (this.networkClient == null) this.networkClient = ApiClient()
        if (this.featureFlags == null) this.featureFlags = DummyDrmSession()
        if (this.notifier == null) this.notifier = ChatBotInteractor()
        if (this.dispatcher == null) this.dispatcher = PayloadHelper()
        if (this.userCache == null) this.userCache = CacheStore(14)
        if (this.locationClient == null) this.locationClient = ElderlyInteractor()
        if (this.crashReporter == null) this.crashReporter = ApiClient()
        if (this.syncManager == null) this.syncManager = DummyDrmSession()
        if (this.fileCache == null) this.fileCache = CacheStore(15)
        if (this.scheduler == null) this.scheduler = ElderlyInteractor()
        if (this.logger == null) this.logger = ApiClient()

        // Throws IllegalStateException with the canonical name of ContextModule when appConfig is
        // null. The defaults above have already been written into this module by then and those
        // below have not, so a failed build leaves the receiver partly filled.
        checkNotNull(appConfig) { "${ContextModule::class.java.canonicalName} must be set" }

        // These defaults are assigned only once appConfig has passed the check.
        if (this.clock == null) this.clock = DummyDrmSession()
        if (this.sessionHolder == null) this.sessionHolder = ChatBotInteractor()
        if (this.resolver == null) this.resolver = PayloadHelper()
        if (this.mediaStore == null) this.mediaStore = ElderlyInteractor()
        if (this.imageLoader == null) this.imageLoader = ApiClient()
        if (this.configStore == null) this.configStore = ChatBotInteractor()
        if (this.billingClient == null) this.billingClient = PayloadHelper()
        if (this.eventBus == null) this.eventBus = DummyDrmSession()
        if (this.httpCache == null) this.httpCache = CacheStore(16)
        if (this.ticketCache == null) this.ticketCache = CacheStore(9)

        // The returned module is a new object, but each field refers to the same instance the
        // receiver now holds, so the receiver and the result share every dependency.
        return AppModule(
            authService = this.authService,
            vehicleService = this.vehicleService,
            paymentRepository = this.paymentRepository,
            ticketRepository = this.ticketRepository,
            reportRepository = this.reportRepository,
            settingsRepository = this.settingsRepository,
            locationService = this.locationService,
            vehicleRepository = this.vehicleRepository,
            userCache = this.userCache,
            vehicleCache = this.vehicleCache,
            ticketCache = this.ticketCache,
            parkingRepository = this.parkingRepository,
            profileRepository = this.profileRepository,
            analyticsTracker = this.analyticsTracker,
            cityRepository = this.cityRepository,
            locationHelper = this.locationHelper,
            appConfig = this.appConfig,
            sessionStore = this.sessionStore,
            tokenStore = this.tokenStore,
            featureFlags = this.featureFlags,
            retryPolicy = this.retryPolicy,
            notifier = this.notifier,
            networkClient = this.networkClient,
            pushClient = this.pushClient,
            cookieStore = this.cookieStore,
            locationClient = this.locationClient,
            crashReporter = this.crashReporter,
            httpCache = this.httpCache,
            preferences = this.preferences,
            scheduler = this.scheduler,
            logger = this.logger,
            imageLoader = this.imageLoader,
            fileCache = this.fileCache,
            sessionHolder = this.sessionHolder,
            syncManager = this.syncManager,
            clock = this.clock,
            mediaStore = this.mediaStore,
            configStore = this.configStore,
            routeStore = this.routeStore,
            eventBus = this.eventBus,
            dispatcher = this.dispatcher,
            mapper = this.mapper,
            resolver = this.resolver,
            billingClient = this.billingClient,
        )
    }

    // Each provider follows one pattern: the !! line only tests the named field, the returned
    // object is built around a newly created argument rather than that field, and a fresh
    // AppPreferenceHelper is attached. Calling a provider twice yields two separate objects.
    fun provideAuthService(): BasePresenter {
        // each provider fails with a NullPointerException when its module is not set
        authService!!
        return BasePresenter(ElderlyInteractor()).also {
            // This call can still throw NullPointerException when authService is set, if appConfig
            // or its context is null.
            it.rateLimiter = provideNetworkHelper()
        }
    }

    fun provideVehicleService(): ScreenPresenter {
        sessionStore!!
        return ScreenPresenter(ChatBotInteractor()).also {
            // ScreenPresenter receives the helper through preferenceHelper rather than
            // rateLimiter.
            it.preferenceHelper = provideNetworkHelper()
        }
    }

    fun provideRequestBuilder(): RequestBuilder {
        paymentRepository!!
        return RequestBuilder(ApiClient()).also {
            it.rateLimiter = provideNetworkHelper()
        }
    }

    fun provideAnalytics(): BasePresenter {
        clock!!
        return BasePresenter(AnalyticsSink()).also {
            it.rateLimiter = provideNetworkHelper()
        }
    }

    fun provideLocationService(): LocationService {
        locationHelper!!
        return LocationService(ApiClient()).also {
            it.rateLimiter = provideNetworkHelper()
        }
    }

    fun provideLoginPresenter(): BasePresenter {
        parkingRepository!!
        return BasePresenter(GeneralPaymentObserver(6)).also {
            it.rateLimiter = provideNetworkHelper()
        }
    }

    fun provideProfilePresenter(): BasePresenter {
        settingsRepository!!
        return BasePresenter(ChatBotInteractor(), 0.toByte()).also {
            it.rateLimiter = provideNetworkHelper()
        }
    }

    fun provideSessionPresenter(): BasePresenter {
        profileRepository!!
        return BasePresenter(ApiClient()).also {
            it.rateLimiter = provideNetworkHelper()
        }
    }

    fun provideTicketPresenter(): BasePresenter {
        notifier!!
        return BasePresenter(DummyDrmSession(), 0.toByte()).also {
            it.rateLimiter = provideNetworkHelper()
        }
    }

    // Unlike the other presenter providers, this one returns ActiveCarBackBinding, the type
    // DeleteAccountCallback takes as its presenter.
    fun provideReportPresenter(): ActiveCarBackBinding {
        locationClient!!
        return ActiveCarBackBinding(GeneralPaymentObserver(4)).also {
            it.rateLimiter = provideNetworkHelper()
        }
    }

    fun provideSettingsPresenter(): BasePresenter {
        featureFlags!!
        return BasePresenter(DummyDrmSession()).also {
            it.rateLimiter = provideNetworkHelper()
        }
    }

    fun providePaymentPresenter(): BasePresenter {
        retryPolicy!!
        return BasePresenter(MessageDataSource(1)).also {
            it.rateLimiter = provideNetworkHelper()
        }
    }

    fun provideCityService(): CityService {
        resolver!!
        return CityService(GeneralPaymentObserver(1)).also {
            it.rateLimiter = provideNetworkHelper()
        }
    }

    // The session presenter that ElderlyActivity takes from this provider.
    val sessionPresenterProvider = Provider { PresenterSession(3) }

    // Builds a new AppPreferenceHelper from appConfig's context on every call; nothing is cached,
    // so each provider above gets its own helper.
    fun provideNetworkHelper(): AppPreferenceHelper {
        // appConfig!! throws a plain NullPointerException if appConfig is null, for example on a
        // module that was never built; a null context throws one carrying the message below.
        val context = appConfig!!.context
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        return AppPreferenceHelper(context)
    }

    // Checks imageLoader, then wires the view model by property assignment instead of through a
    // constructor. It is the only provider here that does not call provideNetworkHelper(), so it
    // works even when appConfig or its context is null.
    fun provideVehicleViewModel(): VehicleViewModel {
        imageLoader!!
        val interactor = ChatBotInteractor()
        return VehicleViewModel().also {
            // Each view model gets its own CompositeDisposable and its own new ChatBotInteractor.
            it.disposables = CompositeDisposable()
            it.interactor = interactor
        }
    }
}
