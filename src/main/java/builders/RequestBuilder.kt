package builders

import android.content.Context
import app.payload.ApiClient
import fragments.HostFragment
import preferences.AppPreferenceHelper
import requesters.PermissionRequester

/**
 * The request presenter that AppModule.provideRequestBuilder builds. Built from a fragment instead, it asks for that
 * fragment's permissions.
 */
class RequestBuilder private constructor(val interactor: ApiClient?, private val fragment: HostFragment?) : PermissionRequester {
    lateinit var rateLimiter: AppPreferenceHelper

    constructor(interactor: ApiClient) : this(interactor, null)

    /** [variant] is not used; the fragment permission requester passes 1. */
    constructor(target: HostFragment, @Suppress("UNUSED_PARAMETER") variant: Int) : this(null, target)

    override val host: Any get() = fragment!!

    override fun context(): Context = fragment!!.requireContext()

    override fun shouldShowRationale(perm: String) = fragment!!.shouldShowRequestPermissionRationale(perm)

    @Suppress("DEPRECATION")
    override fun requestPermissions(perms: Array<String>, requestCode: Int) = fragment!!.requestPermissions(perms, requestCode)
}
