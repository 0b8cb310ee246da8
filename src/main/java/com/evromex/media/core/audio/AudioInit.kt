package com.evromex.media.core.audio

/**
 * Registers the app's audio modules once at start and gives them back by key.
 */
class AudioInit(vararg modules: IAudioModule) {
    /**
     * Registration is global, so lookUp also finds modules that another AudioInit registered.
     */
    init {
        for (module in modules) {
            AudioModuleRegistration.register(module)
        }
    }

    fun lookUp(key: String): IAudioModule? = AudioModuleRegistration.lookUp(key)
}
