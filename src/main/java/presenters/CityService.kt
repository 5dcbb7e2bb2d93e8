package presenters

import payments.GeneralPaymentObserver
import preferences.AppPreferenceHelper

/** The city presenter that AppModule.provideCityService builds. */
class CityService(val interactor: GeneralPaymentObserver) {
    lateinit var rateLimiter: AppPreferenceHelper
}
