package com.eltanix.common;

/**
 * One recognition candidate: the recognised text and its weight (confidence), with the ids of
 * the recognition and of the result list it belongs to.
 */
public class SRResult {
	/**
	 * All fields are final: a candidate never changes after it is built.
	 */
	private final String resultId;
	private final String listId;
	private final String result;
	private final int weight;

	public SRResult(String resultId, String listId, String result, int weight) {
		this.resultId = resultId;
		this.listId = listId;
		this.result = result;
		this.weight = weight;
	}

	public String getResultId() {
		return resultId;
	}

	public String getListId() {
		return listId;
	}

	public String getResult() {
		return result;
	}

	public int getWeight() {
		return weight;
	}
}
