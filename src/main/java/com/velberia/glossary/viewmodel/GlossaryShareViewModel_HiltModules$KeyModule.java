package com.velberia.glossary.viewmodel;

public final class GlossaryShareViewModel_HiltModules$KeyModule {
    /**
     * Returns the fully qualified view model class name used as its Hilt key.
     */
    public static String provide() {
        return "com.velberia.glossary.viewmodel.GlossaryShareViewModel";
    }
}
