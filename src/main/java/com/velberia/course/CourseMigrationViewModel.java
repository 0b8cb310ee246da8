/*
 * Base ViewModel that reads the course-module and base-module callbacks once, at construction. It
 * passes them to subclasses along with request-parameter and signing helpers, which fall back to
 * an empty map or an empty string when the base callback is absent.
 */
package com.velberia.course;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.IBaseModuleMigrationTempCallback;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 基本使用过渡callback的ViewModel的父类
 */
public abstract class CourseMigrationViewModel extends ViewModel {
    private final ICourseModuleMigrationTempCallback callback;
    private final IBaseModuleMigrationTempCallback baseModuleMigrationTempCallback;

    /**
     * Construction throws if the course module was never initialised, or was initialised without a
     * callback, because the course delegate fails in either case. Both delegates must be set up
     * before any subclass is created.
     */
    public CourseMigrationViewModel() {
        callback = CourseModuleAppDelegate.getInstance().getCourseModuleMigrationTempCallback();
        baseModuleMigrationTempCallback = ApplicationDelegate.getInstance().getMigrationTempCallback();
    }

    public ICourseModuleMigrationTempCallback getMigrationCallback() {
        return callback;
    }

    public IBaseModuleMigrationTempCallback getBaseModuleMigrationCallback() {
        return baseModuleMigrationTempCallback;
    }

    @NonNull
    protected LinkedHashMap<String, String> getWpsNetParams() {
        if (callback == null) {
            return new LinkedHashMap<>();
        }
        return callback.getWpsNetParams();
    }

    @NonNull
    protected LinkedHashMap<String, String> getCommonParams() {
        if (baseModuleMigrationTempCallback == null) {
            return new LinkedHashMap<>();
        }
        return baseModuleMigrationTempCallback.getCommonParams();
    }

    /**
     * Passes the parameters, URL path and key to the base callback for signing; with no base
     * callback the signature is the empty string.
     */
    protected String getSignatureWithPath(@NonNull Map<String, String> parameters, @NonNull String urlPath, @NonNull String secretKey) {
        if (baseModuleMigrationTempCallback == null) {
            return "";
        }
        return baseModuleMigrationTempCallback.getSignatureWithPath(parameters, urlPath, secretKey);
    }
}
