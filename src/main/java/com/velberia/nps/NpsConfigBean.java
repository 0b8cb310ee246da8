/*
 * Holds three optional on/off flags for the rating prompt. Each getter turns a still-null field
 * into false and stores it, so callers get a non-null Boolean, and toString shows false from then
 * on instead of null.
 */
package com.velberia.nps;

public class NpsConfigBean {
    private Boolean single;
    private Boolean nps;
    private Boolean nps7;
    public Boolean isSingle() {
        if (single == null) {
            single = false;
        }
        return single;
    }
    public void setSingle(Boolean single) {
        // Passing null clears the flag, so the next isSingle call turns it back into false.
        this.single = single;
    }
    public Boolean isNps() {
        if (nps == null) {
            nps = false;
        }
        return nps;
    }
    public void setNps(Boolean nps) {
        this.nps = nps;
    }
    public Boolean isNps7() {
        if (nps7 == null) {
            nps7 = false;
        }
        return nps7;
    }
    public void setNps7(Boolean nps7) {
        this.nps7 = nps7;
    }
    @Override
    public String toString() {
        return "NpsConfigBean{" +
                "single=" + single +
                ", nps=" + nps +
                ", nps7=" + nps7 +
                '}';
    }
}
