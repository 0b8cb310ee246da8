/*
 * Searches an Oxford result JSON for the first block whose array under a configured key starts
 * with an object whose content equals a configured word. It returns that array as JSON text, or ""
 * when nothing matches. The body is read as an array of parts, each part being an array of block
 * objects, and the search goes in order, with the first match ending it. setWhichBlock and
 * setExtractWord should be called before extractOxfordWord, since both default to "".
 */
package com.velberia.dictionary.oxford;

import org.json.JSONArray;
import org.json.JSONObject;

public class OxfordDataExtractor {
    /**
     * 提取出来的部分
     */
    private String mWhichBlock = "";
    /**
     * 详细内容的单词
     */
    private String mExtractWord = "";

    public void setExtractWord(String extractWord) {
        mExtractWord = extractWord;
    }

    public void setWhichBlock(String whichBlock) {
        mWhichBlock = whichBlock;
    }

    /**
     * 提取出json格式
     */
    public String extractOxfordWord(JSONObject jsonDate) throws Exception {
        // Throws JSONException if body is missing or is not an array.
        return extractOxfordParts(jsonDate.getJSONArray("body"));
    }

    /**
     * 提取所有部分
     */
    private String extractOxfordParts(JSONArray array) throws Exception {
        if(array.length() == 0){
            return "";
        }else{
            int arrayLen = array.length();
            String result = "";
            for (int i = 0; i < arrayLen; i++) {
                JSONArray partArray = array.getJSONArray(i);
                // The first non-empty result returns at once, so later parts are never visited.
                result = extractEachOxfordPart(partArray);
                if(!result.isEmpty()){
                    return result;
                }
            }
            return "";
        }

    }

    /**
     * 解析每个部分
     */
    private String extractEachOxfordPart(JSONArray eachPartArray) throws Exception {
        return extractOxfordBlocks(eachPartArray);
    }

    /**
     * 剖析每个块
     */
    private String extractOxfordBlocks(JSONArray blockArray) throws Exception {
        int blockSize = blockArray.length();
        String result = "";
        for (int i = 0; i < blockSize; i++) {
            JSONObject eachBlock = blockArray.getJSONObject(i);
            result = extractOxfordEachBlock(eachBlock);
            if(!result.isEmpty()){
                return result;
            }
        }
        return "";
    }

    /**
     * 剖析每一个块
     */
    private String extractOxfordEachBlock(JSONObject eachBlockObj) throws Exception {
        // isNull is true both for a missing key and for a JSON null value, so such blocks are
        // skipped.
        if(eachBlockObj.isNull(mWhichBlock)){
            return "";
        }else if(extractEachJson(eachBlockObj.getJSONArray(mWhichBlock))){
            // The array is fetched again and serialised with toString, which gives compact JSON.
            return eachBlockObj.getJSONArray(mWhichBlock).toString();
        }else{
            return "";
        }
    }

    /**
     * 解析每个json数组的内容
     */
    private boolean extractEachJson(JSONArray eachJsonArray) throws Exception {
        // Only the first element is checked, and getString throws if that element lacks a content
        // key.
        return eachJsonArray.optJSONObject(0).getString("content").equals(mExtractWord);
    }
}
