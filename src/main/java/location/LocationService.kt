package location

import app.payload.ApiClient
import preferences.AppPreferenceHelper

/** The location presenter that AppModule.provideLocationService builds. */
class LocationService(val interactor: ApiClient) {
    lateinit var rateLimiter: AppPreferenceHelper
}
