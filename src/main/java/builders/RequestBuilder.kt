package builders

import app.payload.ApiClient
import preferences.AppPreferenceHelper

/** The request presenter that AppModule.provideRequestBuilder builds. */
class RequestBuilder(val interactor: ApiClient) {
    lateinit var rateLimiter: AppPreferenceHelper
}
