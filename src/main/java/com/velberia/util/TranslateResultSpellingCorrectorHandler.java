/*
 * Renders spelling correction suggestions from a JSON array string into a given LinearLayout. doIt
 * always empties and hides the layout first. Only a parsed, non-empty array makes it visible, with
 * a title row and one row per suggestion holding a clickable word link and its meanings. close
 * hides and empties the layout in the same way.
 */
package com.velberia.util;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.databinding.TranslateErrorWordLayoutBinding;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 纠错建议
 *
 */
public class TranslateResultSpellingCorrectorHandler {
    private Context mContext;
    private LinearLayout spellingCorrectorView;

    public TranslateResultSpellingCorrectorHandler(LinearLayout spellingCorrectorView, Fragment fragment) {
        // The context is the fragment's activity and is used for inflation, theme colors and
        // resources.
        mContext = fragment.getActivity();
        this.spellingCorrectorView = spellingCorrectorView;
        spellingCorrectorView.removeAllViews();
    }

    public void doIt(String wordJsonArrayString) {
        // Earlier suggestions are removed first, so empty, null or unparsable input leaves the
        // layout hidden and empty.
        spellingCorrectorView.setVisibility(View.GONE);
        spellingCorrectorView.removeAllViews();
        if (!Utils.isNull(wordJsonArrayString)) {
            try {
                JSONArray wordArray = new JSONArray(wordJsonArrayString);
                if (wordArray.length() > 0) {
                    spellingCorrectorView.setVisibility(View.VISIBLE);
                    // Theme color color_11 with alpha forced to 255, used as the link color.
                    int alphaColor = Color.argb(255, Color.red(ThemeUtil.getThemeColor(mContext, R.color.color_11)), Color.green(ThemeUtil.getThemeColor(mContext, R.color.color_11)), Color.blue(ThemeUtil.getThemeColor(mContext, R.color.color_11)));
                    // The title row is added once, before the suggestion rows.
                    DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.translate_error_word_title_layout, spellingCorrectorView, true);
                    for (int i = 0; i < wordArray.length(); i++) {
                        JSONObject object = wordArray.optJSONObject(i);
                        // Each element should hold a "key" word and a "means" array of objects,
                        // each with a "part" label and its own "means" string array. An element
                        // that is not an object makes object null, and the exception then ends the
                        // loop in the catch.
                        String word = object.optString("key");
                        JSONArray partArray = object.optJSONArray("means");
                        StringBuffer siyi = new StringBuffer();
                        if (partArray != null && partArray.length() > 0) {
                            // Builds the meaning text by appending each part label and then its
                            // meanings joined by "; ", with no separator between parts. Example:
                            // part n. with [a, b] and part v. with [c] give "n.a; bv.c".
                            for (int j = 0; j < partArray.length(); j++) {
                                JSONObject jsonObject = partArray.optJSONObject(j);
                                siyi.append(jsonObject.optString("part"));
                                JSONArray zhongArray = jsonObject.optJSONArray("means");
                                if (zhongArray != null && zhongArray.length() > 0) {
                                    for (int k = 0; k < zhongArray.length(); k++) {
                                        if (k != zhongArray.length() - 1) {
                                            siyi.append(zhongArray.optString(k) + "; ");
                                        } else {
                                            siyi.append(zhongArray.optString(k));
                                        }
                                    }
                                }
                            }
                        }

                        // Inflated with attachToRoot true, so rows are added to the layout in
                        // array order.
                        TranslateErrorWordLayoutBinding translateErrorWordLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.translate_error_word_layout, spellingCorrectorView, true);
                        // LinkMovementMethod makes the link span clickable, and the transparent
                        // highlight color hides the tap highlight.
                        translateErrorWordLayoutBinding.wordTv.setMovementMethod(LinkMovementMethod.getInstance());
                        translateErrorWordLayoutBinding.wordTv.setText(TranslateResultUtils.createHyperLink(word, alphaColor));
                        translateErrorWordLayoutBinding.wordTv.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
                        translateErrorWordLayoutBinding.siyiTv.setText(siyi.toString());
                    }
                }
            } catch (Exception e) {
                // A parse or view failure is only logged; rows added before it stay on screen.
                e.printStackTrace();
            }
        }
    }

    public void close() {
        if (spellingCorrectorView != null) {
            spellingCorrectorView.setVisibility(View.GONE);
            spellingCorrectorView.removeAllViews();
        }
    }
}
