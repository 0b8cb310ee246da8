/*
 * Pairs a mutable Path with a float width; both fields are reassignable.
 */
package com.velberia.ciba.ocr.data

import android.graphics.Path

class FingerPath(var path: Path, var width:Float)
