package com.velberia.oraltraining.bean.homedata;

/**
 * Answer of the spoken-training home request (read with Gson).
 */
public class SpeakHomeDataBean {
    /**
     * Resolves to a top-level DataBean in this package, not ItemTestReasultBean.DataBean.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }
}
