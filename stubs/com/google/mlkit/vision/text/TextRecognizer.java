// Stand-in for ML Kit text recognition (on-device models cannot run here): every recognition fails with "text recognition not available".
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

public interface TextRecognizer {
    Task<Text> process(InputImage image);
}
