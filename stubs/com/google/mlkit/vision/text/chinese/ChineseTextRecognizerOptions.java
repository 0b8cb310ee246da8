// Stand-in for ML Kit's Chinese text recognition options (that artifact is not served): names a model module that is not installed, so a recognizer built from it fails to load its model.
package com.google.mlkit.vision.text.chinese;

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface;

import java.util.concurrent.Executor;

public class ChineseTextRecognizerOptions implements TextRecognizerOptionsInterface {
    private ChineseTextRecognizerOptions() {
    }

    public static class Builder {
        public ChineseTextRecognizerOptions build() {
            return new ChineseTextRecognizerOptions();
        }
    }

    @Override
    public int getLoggingEventId() {
        return LATIN_AND_CHINESE;
    }

    @Override
    public int getLoggingLanguageOption() {
        return LATIN_AND_CHINESE;
    }

    @Override
    public String getConfigLabel() {
        return "chinese";
    }

    @Override
    public String getLanguageHint() {
        return "zh";
    }

    @Override
    public String getLoggingLibraryName() {
        return "text-recognition-chinese";
    }

    @Override
    public String getLoggingLibraryNameForOptionalModule() {
        return "text-recognition-chinese";
    }

    @Override
    public String getModuleId() {
        return "ocr_chinese";
    }

    @Override
    public Executor getExecutor() {
        // Always null, since this Builder has no setExecutor, unlike ML Kit's, whose executor is
        // returned here.
        return null;
    }

    @Override
    public boolean getIsThickClient() {
        return false;
    }
}
