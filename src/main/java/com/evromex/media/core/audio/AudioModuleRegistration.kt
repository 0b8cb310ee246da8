package com.evromex.media.core.audio

/**
 * The audio modules of the app, by [IAudioModule.uniqueKey]; the player looks a playing item's
 * module up by its module key.
 */
object AudioModuleRegistration {
    private val modules = HashMap<String, IAudioModule>()

    @JvmStatic
    @Synchronized
    fun register(module: IAudioModule) {
        // A second module with the same key replaces the first.
        modules[module.uniqueKey()] = module
    }

    @JvmStatic
    @Synchronized
    fun lookUp(key: String?): IAudioModule? {
        // A null key finds nothing.
        return if (key == null) null else modules[key]
    }
}
