/*
 * Integer codes for operation kinds, kept only in source; CacheModule reports TYPE_CACHE from
 * getType.
 */
package com.velberia.dynamicconfiger.operation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *     处理Operation的functionType
 */
@Retention(RetentionPolicy.SOURCE)
public @interface OperationType {
     int TYPE_CACHE = 1;
     int TYPE_PRIVACY_UPDATE = 2;
     int TYPE_NPS_DIALOG = 3;
}
