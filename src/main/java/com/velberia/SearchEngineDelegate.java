/*
 * Holds one process-wide ISearchEngineBoundary: registration rejects null and replaces any earlier
 * one, and the getter returns null until something registers.
 */
package com.velberia;

import java.util.Objects;

public final class SearchEngineDelegate {

    private static ISearchEngineBoundary searchEngineBoundary = null;

    public static void registerSearchEngineBoundary(ISearchEngineBoundary engineBoundary){
        Objects.requireNonNull(engineBoundary);
        searchEngineBoundary = engineBoundary;
    }

    public static ISearchEngineBoundary getSearchEngineBoundary(){
        return searchEngineBoundary;
    }
}
