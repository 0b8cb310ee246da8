/*
 * Pairs one header with the ordered list of cards shown under it.
 */
package com.velberia.millionplan.data;

import java.util.List;

public class MillionChallengeListBean {
    public MillionChallengeListHeaderBean headerBean;
    public List<MillionChallengeContentBaseBean> contentBeanList;
}
