/*
 * Decides, before the camera is used, whether the OCR package is present: it reads the saved
 * language list, checks each language's .db file and the native library in the same zip directory,
 * and starts a download through OcrDown when any check fails. When all are present it may instead
 * show the update dialog. The class also serves as OcrDown's completion listener, clearing the
 * update flag on success.
 */
package com.velberia.camera;

import android.app.Activity;
import android.text.TextUtils;

import com.velberia.Application.KApp;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.util.Utils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CameraUtil implements  OcrDown.IOnCompleteListener{
    /**
     * Static, so it is shared by all instances; parseLanguageJson clears and refills it on every
     * check.
     */
    private static ArrayList<String> sourceLanguageList = new ArrayList<>();
    private Activity context;
    public CameraUtil() {
    }

    public void startCameraActivity(Activity context) {
        // Must be set before fileIsEx, which builds its path from this activity.
        this.context = context;
        //首先判断文件是否存在
        String lang = Utils.getString(context, "personal_translate_language_list", null);

        parseLanguageJson(lang);
        boolean isExCtr = false;
        // isExCtr becomes true only when the last index is reached without a break; with three
        // languages and the second missing, the loop breaks at i = 1 and it stays false, and an
        // empty list also leaves it false.
        for (int i = 0; i < sourceLanguageList.size(); i++) {
            if (fileIsEx(sourceLanguageList.get(i))) {

            } else {
                break;
            }
            if (i == sourceLanguageList.size() - 1) {
                isExCtr = true;
            }
        }
        String lostName = context.getDir("libs", 0).getAbsolutePath() + "/zip/" + Utils.getZiplist()+"/libhw_instanttrans.so";
        File file = new File(lostName);
        // The library must exist, be a regular file and exceed 100 bytes, and every language
        // database must have passed, otherwise a download starts.
        if(!file.exists() || !file.isFile() || file.length() <= 100 || !isExCtr) {
            downZip(context);
        } else {
            if (KApp.getApplication().needUpdataOcr) {
                CameraInterface.getInstance().showUpdataDialog(context);
            }
        }
    }

    public void downZip(Activity context) {
        String url = Utils.getZipDownUrl();
        OcrDown ocrDown = new OcrDown( context);
        ocrDown.setOnCompleteListener(this);
        ocrDown.downOcr(url);
    }


    @Override
    public void unZipSuccess(Activity context) {
        KApp.getApplication().needUpdataOcr = false;
    }

    @Override
    public void unZipFail() {
        KToast.show(KApp.getApplication(), "解压失败");
    }

    private void parseLanguageJson(String jsonarray) {
        sourceLanguageList.clear();
        // Null or empty input falls back to two default labels; a parse error keeps whatever
        // entries were added before it.
        if (!TextUtils.isEmpty(jsonarray)) {
            try {
                JSONArray menuArray = new JSONArray(jsonarray);
                for (int i = 0; i < menuArray.length(); i++) {
                    JSONObject menuObj = menuArray.optJSONObject(i);
                    // A non-object element yields null here, and the resulting exception ends
                    // parsing with the entries collected so far.
                    sourceLanguageList.add(menuObj.optString("desc"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            sourceLanguageList.add("英文");
            sourceLanguageList.add("中文");
        }
    }

    private boolean fileIsEx(String language) {
        String lostName = context.getDir("libs", 0).getAbsolutePath() + "/zip/" + Utils.getZiplist();
        // Maps each language label to its database file; an unknown label is checked against the
        // English database.
        switch (language) {
            case "中文": {
                lostName +="/db/mp50.db";
                break;
            }
            case "英文": {
                lostName +="/db/hw_eng20.db";
                break;
            }
            case "法语":{
                lostName +="/db/hw_frn20.db";
                break;
            }
            case "西班牙语":{
                lostName +="/db/hw_esp20.db";
                break;
            }
            case "德语":{
                lostName +="/db/hw_grn20.db";
                break;
            }
            case "日文":{
                lostName +="/db/ocr60j.db";
                break;
            }
            case "韩语":{
                lostName +="/db/ocr62k.db";
                break;
            }
            default:
                lostName +="/db/hw_eng20.db";
                break;
        }
        File file = new File(lostName);
        // A database counts as present only if it is a regular file larger than 10 bytes.
        if(!file.exists() || !file.isFile() || file.length() <= 10) {
            return false;
        } else {
            return  true;
        }

    }

}
