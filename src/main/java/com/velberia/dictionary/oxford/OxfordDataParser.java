/*
 * Turns a JSON array of dictionary entries into OxfordWordBean trees. Each entry's "head" object
 * becomes a head bean, and its "body" (an array of parts, each an array of block objects) becomes
 * part beans, then typed block beans, then cells with parsed styles. Parsing descends from
 * parseOxfordDict through word, head, parts, blocks and cells down to styles. The field
 * mIsNewPhonogram is shared state: parseOxfordHead sets it from each head, and parseOxfordWord
 * reads it right afterwards to decide whether to put a built phonogram block in front of every
 * non-empty part. A missing required key makes org.json throw, and the exception leaves
 * parseOxfordDict unchanged.
 */
package com.velberia.dictionary.oxford;

import android.content.Context;
import android.text.TextUtils;

import com.velberia.dictionary.oxford.bean.OxfordBlockBean;
import com.velberia.dictionary.oxford.bean.OxfordCellBean;
import com.velberia.dictionary.oxford.bean.OxfordHeadBean;
import com.velberia.dictionary.oxford.bean.OxfordPartBean;
import com.velberia.dictionary.oxford.bean.OxfordStyleBean;
import com.velberia.dictionary.oxford.bean.OxfordWordBean;
import com.velberia.dictionary.oxford.bean.block.DerivativeBlockBean;
import com.velberia.dictionary.oxford.bean.block.IdiomBlockBean;
import com.velberia.dictionary.oxford.bean.block.IdiomUsageBlockBean;
import com.velberia.dictionary.oxford.bean.block.NormalBlockBean;
import com.velberia.dictionary.oxford.bean.block.ScenarioBlockBean;
import com.velberia.dictionary.oxford.bean.block.VerbPhraseBean;
import com.velberia.dictionary.oxford.bean.block.WordFamilyBlockBean;
import com.velberia.dictionary.oxford.interfaces.OnNewPhonogramCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Data parsing for Oxford Dictionary interface
 */

public class OxfordDataParser {

    /**
     * Passed into every block bean this parser creates.
     */
    private Context context;
    /**
     * The same manager instance is handed to every block bean, so all blocks of all entries feed
     * one shared row model.
     */
    private OxfordGroupDataManager groupDataManager;
    /**
     * Reflects only the most recently parsed head, because parseOxfordHead overwrites it for every
     * entry.
     */
    private boolean mIsNewPhonogram = false;
    /**
     * Optional; when null, phonogram changes are simply not reported.
     */
    private OnNewPhonogramCallback onNewPhonogramCallback;

    public OxfordDataParser(Context context, OxfordGroupDataManager oxfordCache) {
        this.context = context;
        groupDataManager = oxfordCache;
    }

    public void setOnNewPhonogramCallback(OnNewPhonogramCallback onNewPhonogramCallback) {
        this.onNewPhonogramCallback = onNewPhonogramCallback;
    }

    /**
     * Output order matches input order; an empty array yields an empty list, and any entry that
     * fails stops the whole call with no partial result.
     */
    public ArrayList<OxfordWordBean> parseOxfordDict(JSONArray oxfordJson) throws Exception {
        ArrayList<OxfordWordBean> wordList = new ArrayList<>();
        for (int i = 0, size = oxfordJson.length(); i < size; i++) {
            JSONObject wordJson = oxfordJson.getJSONObject(i);
            wordList.add(parseOxfordWord(wordJson));
        }
        return wordList;
    }

    private OxfordWordBean parseOxfordWord(JSONObject wordJson) throws Exception {
        OxfordWordBean wordBean = new OxfordWordBean();
        // getJSONObject throws if "head" is missing, so every entry must carry one.
        JSONObject headJson = wordJson.getJSONObject("head");
        wordBean.headBean = parseOxfordHead(headJson);
        JSONArray bodyListJson = wordJson.getJSONArray("body");

        JSONArray processedBodyListJson = new JSONArray();
        // The head was parsed just above, so the flag tested here belongs to this entry: injection
        // happens only when the head did not set is_new_phonogram to 1 and does carry a non-empty
        // phonogram.
        if (!mIsNewPhonogram && !TextUtils.isEmpty(wordBean.headBean.phonogram)) {
            if (bodyListJson != null && bodyListJson.length() > 0) {
                // Builds one block of the form {"normal_block":[{"style":{linebreak:1,
                // phonogram:1}, "content":[{phon, is_us, file}]}]}; its phonogram style of 1 is
                // what OxfordGroupDataManager.filterPhonetic matches.
                JSONObject phonogramNormalBlockBean = new JSONObject();
                JSONArray tempNormalBlockListJsonArray = new JSONArray();

                JSONObject normalBlockJsonObject = new JSONObject();
                JSONObject normalStyleJsonObject = new JSONObject();
                normalStyleJsonObject.put("linebreak", 1);
                normalStyleJsonObject.put("phonogram", 1);
                normalBlockJsonObject.put("style", normalStyleJsonObject);
                JSONArray tempContentListJsonArray = new JSONArray();
                JSONObject normalContentJsonObject = new JSONObject();
                normalContentJsonObject.put("phon", wordBean.headBean.phonogram);
                normalContentJsonObject.put("is_us", 2);
                normalContentJsonObject.put("file", "");
                tempContentListJsonArray.put(normalContentJsonObject);
                normalBlockJsonObject.put("content", tempContentListJsonArray);
                tempNormalBlockListJsonArray.put(normalBlockJsonObject);
                phonogramNormalBlockBean.put("normal_block", tempNormalBlockListJsonArray);

                // Copies each part with the phonogram block first, e.g. body [[A,B],[]] becomes
                // [[P,A,B],[]]; a part that is empty or not an array becomes an empty array
                // instead of failing.
                for (int blockIndex = 0; blockIndex < bodyListJson.length(); blockIndex++) {
                    JSONArray tempPartJsonArray = bodyListJson.optJSONArray(blockIndex);
                    JSONArray tempSectionListJsonArray = new JSONArray();
                    if (tempPartJsonArray != null && tempPartJsonArray.length() > 0) {
                        // The same JSONObject instance is placed at the front of every non-empty
                        // part.
                        tempSectionListJsonArray.put(phonogramNormalBlockBean);
                        for (int sectionIndex = 0; sectionIndex < tempPartJsonArray.length(); sectionIndex++) {
                            tempSectionListJsonArray.put(tempPartJsonArray.optJSONObject(sectionIndex));
                        }
                    }
                    processedBodyListJson.put(tempSectionListJsonArray);
                }
                // The flag stays true until the next head resets it, and the callback may
                // therefore hear false from parseOxfordHead and then true for the same entry.
                mIsNewPhonogram = true;
                if (onNewPhonogramCallback != null) {
                    onNewPhonogramCallback.onNewPhonogram(true);
                }
                wordBean.partBeans = parseOxfordParts(processedBodyListJson);
            } else {
                // The head has a phonogram but the body is empty, so nothing is injected and the
                // flag is left as the head set it.
                wordBean.partBeans = parseOxfordParts(bodyListJson);
            }
        } else {
            wordBean.partBeans = parseOxfordParts(bodyListJson);
        }

        return wordBean;
    }

    private OxfordHeadBean parseOxfordHead(JSONObject headJson) throws Exception {
        OxfordHeadBean headBean = new OxfordHeadBean();
        // "word" is required; "phrase" and "phonogram" below are optional and stay at their
        // defaults when absent or JSON null.
        headBean.oxfordWord = headJson.getString("word");
        if (!headJson.isNull("phrase")) {
            headBean.phrase = headJson.getInt("phrase");
        }

        if (!headJson.isNull("phonogram")) {
            headBean.phonogram = headJson.getString("phonogram");
        }

        // Reset on every head, with a missing key counting as 0 and so as false.
        mIsNewPhonogram = headJson.optInt("is_new_phonogram", 0) == 1;
        // Fires once per head, whatever the value.
        if (onNewPhonogramCallback != null) {
            onNewPhonogramCallback.onNewPhonogram(mIsNewPhonogram);
        }

        if (!headJson.isNull("speech")) {
            ArrayList<String> speechBeans = new ArrayList<>();
            // Speech strings are kept in their JSON order.
            JSONArray speechJson = headJson.getJSONArray("speech");
            for (int i = 0, size = speechJson.length(); i < size; ++i) {
                speechBeans.add(speechJson.getString(i));
            }
            headBean.partList = speechBeans;
        }


        if (!headJson.isNull("notice")) {
            headBean.noticeBeans = parseOxfordCells(headJson.getJSONArray("notice"));
        }

        return headBean;
    }

    /**
     * Returns null rather than an empty list for a null or empty body, so partBeans can be null;
     * each element must be an array or getJSONArray throws.
     */
    private ArrayList<OxfordPartBean> parseOxfordParts(JSONArray bodyJson) throws Exception {
        ArrayList<OxfordPartBean> partList = null;
        if (bodyJson != null && bodyJson.length() != 0) {
            partList = new ArrayList<>();
            for (int i = 0, size = bodyJson.length(); i < size; ++i) {
                partList.add(parseEachOxfordPart(bodyJson.getJSONArray(i)));
            }
        }

        return partList;
    }

    private OxfordPartBean parseEachOxfordPart(JSONArray partJson) throws Exception {
        OxfordPartBean partBean = new OxfordPartBean();
        partBean.blockBeanList = parseOxfordBlocks(partJson);
        return partBean;
    }

    /**
     * Blocks whose kind is not recognised come back as null and are dropped, so the result can be
     * shorter than the input.
     */
    private ArrayList<OxfordBlockBean> parseOxfordBlocks(JSONArray blocksJson) throws Exception {
        ArrayList<OxfordBlockBean> blockList = new ArrayList<>();
        for (int i = 0, size = blocksJson.length(); i < size; ++i) {
            OxfordBlockBean block = parseOxfordEachBlock(blocksJson.getJSONObject(i));
            if (block != null) {
                blockList.add(block);
            }
        }

        return blockList;
    }

    /**
     * Keys are tested in a fixed order and the first present, non-null key wins, so an object
     * holding several block keys yields only one block. Only a normal block is discarded when its
     * cell list is empty; the other kinds are kept even with no cells.
     */
    private OxfordBlockBean parseOxfordEachBlock(JSONObject blockJson) throws Exception {
        OxfordBlockBean blockBean = null;
        if (!blockJson.isNull("normal_block")) {
            ArrayList<OxfordCellBean> cellList = parseOxfordCells(blockJson.getJSONArray("normal_block"));
            if (cellList != null && !cellList.isEmpty()) {
                blockBean = new NormalBlockBean(context, groupDataManager);
                blockBean.cellBeanList = cellList;
            }
        } else if (!blockJson.isNull("scenario_block")) {
            blockBean = new ScenarioBlockBean(context, groupDataManager);
            blockBean.cellBeanList = parseOxfordCells(blockJson.getJSONArray("scenario_block"));
        } else if (!blockJson.isNull("idiom_block")) {
            blockBean = new IdiomBlockBean(context, groupDataManager);
            blockBean.cellBeanList = parseOxfordCells(blockJson.getJSONArray("idiom_block"));
        } else if (!blockJson.isNull("vphrase_block")) {
            blockBean = new VerbPhraseBean(context, groupDataManager);
            blockBean.cellBeanList = parseOxfordCells(blockJson.getJSONArray("vphrase_block"));
        } else if (!blockJson.isNull("idiom_usage_block")) {
            blockBean = new IdiomUsageBlockBean(context, groupDataManager);
            blockBean.cellBeanList = parseOxfordCells(blockJson.getJSONArray("idiom_usage_block"));
        } else if (!blockJson.isNull("derivative_block")) {
            blockBean = new DerivativeBlockBean(context, groupDataManager);
            blockBean.cellBeanList = parseOxfordCells(blockJson.getJSONArray("derivative_block"));
        } else if (!blockJson.isNull("wordfamily_block")) {
            blockBean = new WordFamilyBlockBean(context, groupDataManager);
            blockBean.cellBeanList = parseOxfordCells(blockJson.getJSONArray("wordfamily_block"));
        }
        return blockBean;
    }

    /**
     * Each cell must hold a "content" string and a "style" object, otherwise the getters throw.
     */
    private ArrayList<OxfordCellBean> parseOxfordCells(JSONArray cellsListJson) throws Exception {
        ArrayList<OxfordCellBean> cellBeanList = new ArrayList<>();
        for (int i = 0, size = cellsListJson.length(); i < size; ++i) {
            cellBeanList.add(parseOxfordEachCell(cellsListJson.getJSONObject(i)));
        }

        return cellBeanList;
    }

    private OxfordCellBean parseOxfordEachCell(JSONObject cellJson) throws Exception {
        OxfordCellBean cellBean = new OxfordCellBean();
        cellBean.content = cellJson.getString("content");
        OxfordStyleBean styleBean = parseOxfordStyle(cellJson.getJSONObject("style"));
        cellBean.styleBean = styleBean;
        return cellBean;
    }

    /**
     * Style fields whose keys are missing or null keep their defaults; phonogram uses optInt, so
     * it is 0 when absent.
     */
    private OxfordStyleBean parseOxfordStyle(JSONObject styleJson) throws Exception {
        OxfordStyleBean styleBean = new OxfordStyleBean();
        if (!styleJson.isNull("linebreak")) styleBean.lineBreak = styleJson.getInt("linebreak");
        if (!styleJson.isNull("language")) styleBean.language = styleJson.getInt("language");
        if (!styleJson.isNull("exam_sent")) styleBean.exampleSentence = styleJson.getInt("exam_sent");
        if (!styleJson.isNull("syn")) styleBean.syn = styleJson.getInt("syn");
        if (!styleJson.isNull("notice")) styleBean.notice = styleJson.getInt("notice");
        if (!styleJson.isNull("black")) styleBean.black = styleJson.getInt("black");
        styleBean.phonogram = styleJson.optInt("phonogram");
        return styleBean;
    }
}
