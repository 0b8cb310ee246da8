package com.velberia.bean;

import java.io.Serializable;

/**
 * Serialization matches fields by name, so keep exampletran and propform spelled as they are.
 */
public class LangWenExampleBean implements Serializable {

    private String example;
    private String exampletran;
    private String propform;

    public String getExample() {
        return example;
    }

    public void setExample(String example) {
        this.example = example;
    }

    public String getExampletran() {
        return exampletran;
    }

    public void setExampletran(String exampletran) {
        this.exampletran = exampletran;
    }

    public String getPropform() {
        return propform;
    }

    public void setPropform(String propform) {
        this.propform = propform;
    }

}
