/*
 * Three public string lists describing one headword variant, each null until assigned.
 */
package com.velberia.bean.dict;

import java.util.List;

public class LongmanHeadVariantBean {
    public List<String> lexvarTextList;
    public List<String> orthvarTextList;
    public List<String> abbrTextList;
}
