package config

/** Provides a configuration. */
interface ConfigProvider {
    fun get(): Any
}
