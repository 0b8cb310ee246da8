/*
 * Reports whether an implementer is currently in edit mode.
 */
package com.velberia.course.cache;

interface Editable {
    boolean isEditMode();
}
