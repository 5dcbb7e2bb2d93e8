package documentflow

/** The document flow's shared setting: when [enabled], each choice opens its content screen first. */
class ConfigHolder {
    var enabled = false

    companion object {
        var instance: ConfigHolder? = null
    }
}
