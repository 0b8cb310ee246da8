/*
 * Empty utility class that declares no fields or methods.
 */
package com.velberia.ciba.base.database.utils;

public class DBUtils {
}
