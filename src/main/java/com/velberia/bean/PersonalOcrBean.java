package com.velberia.bean;

import java.io.Serializable;

public class PersonalOcrBean implements Serializable {

    public String ocrResult;
    /**
     * Languages are plain strings; no code list is enforced here.
     */
    public String sourceLanguage;
    public String targetLanguage;

}
