/*
 * Holds seven optional strings for a sense, among them the opposite, related-word and
 * cross-reference fields noted below. Each has a getter, a setter and an isHas check. hasContant
 * joins the checks so callers can tell whether any of the seven carries text.
 */
package com.velberia.bean;

import com.velberia.util.Utils;

public class LongmanSynBean {
	private String brequiv;
	private String geo;
	private String syn;
	private String opp;//反义词
	private String relatedwd;//相关词
	private String thesref;//呼应、照应
	private String amequiv;

	public String getAmequiv() {
		return amequiv;
	}

	public void setAmequiv(String amequiv) {
		this.amequiv = amequiv;
	}

	public String getBrequiv() {
		return brequiv;
	}
	public String getGeo() {
		return geo;
	}
	public String getSyn() {
		return syn;
	}
	public String getOpp() {
		return opp;
	}
	public String getRelatedwd() {
		return relatedwd;
	}
	public String getThesref() {
		return thesref;
	}
	public void setBrequiv(String brequiv) {
		this.brequiv = brequiv;
	}
	public void setGeo(String geo) {
		this.geo = geo;
	}
	public void setSyn(String syn) {
		this.syn = syn;
	}
	public void setOpp(String opp) {
		this.opp = opp;
	}
	public void setRelatedwd(String relatedwd) {
		this.relatedwd = relatedwd;
	}
	public void setThesref(String thesref) {
		this.thesref = thesref;
	}
	public boolean hasContant()
	{
		// Short-circuits on the first field that Utils.isNull2 does not treat as empty. With all
		// seven null, the result is false.
		return isHasBrequiv()||isHasgeo()||isHasSyn()||isHasOpp()||isHasRelatedwd()||isHasThesref() || isHasAmequiv();
	}
	public boolean isHasAmequiv()
	{
		// Each isHas check is the plain negation of Utils.isNull2 on its one field.
		return !Utils.isNull2(amequiv);
	}

	public boolean isHasBrequiv()
	{
		return !Utils.isNull2(brequiv);
	}
	public boolean isHasgeo()
	{
		return !Utils.isNull2(geo);
	}
	public boolean isHasSyn()
	{
		return !Utils.isNull2(syn);
	}
	
	public boolean isHasOpp()
	{
		return !Utils.isNull2(opp);
	}
	public boolean isHasRelatedwd()
	{
		return !Utils.isNull2(relatedwd);
	}
	public boolean isHasThesref()
	{
		return !Utils.isNull2(thesref);
	}
	

}
