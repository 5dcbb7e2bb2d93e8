/*
 * Gives each named string one shared holder object whose value() never returns and always throws
 * UnsupportedOperationException, so any caller of value() must handle that exception.
 */
package app.payload

/**
 * Holders of strings whose text is not part of this source: [value] says so, and every job behind
 * them ends in its own error path.
 */
abstract class HiddenString {
    /**
     * The message names the concrete subclass, for example "KeyAlgorithm: the string is hidden".
     */
    fun value(): String = throw UnsupportedOperationException("${javaClass.simpleName}: the string is hidden")
}

/**
 * The private constructor leaves instance as the only object of this class, and the same holds for
 * every holder below.
 */
class KeyAlgorithm private constructor() : HiddenString() {
    companion object {
        @JvmField
        val instance = KeyAlgorithm()
    }
}

class PrimaryTransformation private constructor() : HiddenString() {
    companion object {
        @JvmField
        val instance = PrimaryTransformation()
    }
}

class FallbackTransformation private constructor() : HiddenString() {
    companion object {
        @JvmField
        val instance = FallbackTransformation()
    }
}

class ConfigPathPart private constructor() : HiddenString() {
    companion object {
        @JvmField
        val instance = ConfigPathPart()
    }
}

class IdleValueKey private constructor() : HiddenString() {
    companion object {
        @JvmField
        val instance = IdleValueKey()
    }
}

class WindowValueKey private constructor() : HiddenString() {
    companion object {
        @JvmField
        val instance = WindowValueKey()
    }
}

class AllowanceValueKey private constructor() : HiddenString() {
    companion object {
        @JvmField
        val instance = AllowanceValueKey()
    }
}
