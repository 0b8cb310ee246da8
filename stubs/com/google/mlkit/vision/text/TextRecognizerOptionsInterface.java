// Stand-in for ML Kit text recognition (on-device models cannot run here): every recognition fails with "text recognition not available".
package com.google.mlkit.vision.text;

/** Which script model a recognizer uses. */
public interface TextRecognizerOptionsInterface {
}
