package providers

import javax.inject.Provider

object ProviderUtils {
    /** The provider's value; a provider may not hand back null. */
    @JvmStatic
    fun <T> get(provider: Provider<T>): T =
        provider.get() ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
}
