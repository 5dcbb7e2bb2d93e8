/*
 * Robolectric tests of AppModule: build() fills default fields but requires a ContextModule, each
 * provider receives an AppPreferenceHelper, and the vehicle view model needs only an image loader.
 */
package app.di

import app.payload.ApiClient
import modules.ContextModule
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import preferences.AppPreferenceHelper

@RunWith(RobolectricTestRunner::class)
class AppModuleTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun buildFillsTheDefaultsAndRefusesAMissingContextModuleByName() {
        val module = AppModule()
        // Without appConfig, build fails with the class-qualified name in its message; the logger
        // is non-null even then, while clock stays null until a build succeeds.
        val e = assertThrows(IllegalStateException::class.java) { module.build() }
        assertEquals("modules.ContextModule must be set", e.message)
        assertNotNull(module.logger)
        assertNull(module.clock)
        val built = AppModule().apply { appConfig = ContextModule(context) }.build()
        assertNotNull(built.clock)
    }

    @Test
    fun eachProviderGivesItsPresenterAPreferenceHelper() {
        val m = AppModule().apply { appConfig = ContextModule(context) }.build()
        // Every listed provider's rateLimiter, and the vehicle service's preferenceHelper, must be
        // an AppPreferenceHelper.
        val helpers = listOf(m.provideAuthService(), m.provideAnalytics(), m.provideLoginPresenter(), m.provideProfilePresenter(),
            m.provideSessionPresenter(), m.provideTicketPresenter(), m.provideSettingsPresenter(), m.providePaymentPresenter())
            .map { it.rateLimiter } + m.provideReportPresenter().rateLimiter + m.provideCityService().rateLimiter +
            m.provideLocationService().rateLimiter + m.provideRequestBuilder().rateLimiter + m.provideVehicleService().preferenceHelper
        assertTrue(helpers.all { it is AppPreferenceHelper })
        assertNotNull(m.sessionPresenterProvider.get())
    }

    @Test
    fun theVehicleViewModelNeedsNoContextModule() {
        val model = AppModule(imageLoader = ApiClient()).provideVehicleViewModel()
        assertNotNull(model.interactor)
        // Without an image loader, the same provider throws NullPointerException.
        assertThrows(NullPointerException::class.java) { AppModule().provideVehicleViewModel() }
    }
}
