package com.velberia.KSO.stat.CustomEvent;

import java.util.Map;

/**
 * Supplies the app's own fields that go with every upload.
 */
public interface CustomFieldsCallback {
    /**
     * Field names mapped to their values, sent with each upload.
     */
    Map<String, String> getCustomFields();
}
