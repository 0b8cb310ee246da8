/*
 * Holds the shared state and views for one grammar-book question page: it parses a question JSON
 * into lists of styled HTML fragments, turns those lists into text and image views, switches
 * between answering and answer-checking modes, and applies the saved text size. Subclasses call
 * initData with the JSON before inflating, assign the header and container views, then call the
 * three init*Layout methods to fill them. parseJsonArray merges runs of text-style items into one
 * HTML string and keeps images and other styles as separate items. onViewCreated applies the text
 * size and asks the owning list fragment to update its UI for this position.
 */
package com.velberia.grammar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class GbQuestionBaseFragment extends GrammarBookBaseFragment {
    private static final String TAG = "GbQuestionBase";
    public GbQuestionListFragment gbQuestionListFragment;
    /**
     * Rows are text size levels 0 to 5; columns are sp sizes for chapter number, chapter
     * description, question number, question text, and explanation or translation text.
     */
    public int[][] textSizeConfig = {
            {11, 11, 11, 11, 11},
            {14, 14, 14, 14, 14},
            {17, 17, 17, 17, 17},
            {20, 20, 20, 20, 20},
            {23, 23, 23, 23, 23},
            {27, 27, 27, 27, 27},
    };
    public View mView;
    public LinearLayout questionContentLayout;
    public LinearLayout answerLayout;
    public LinearLayout transLayout;
    public ScrollView contentSv;
    public TextView chapterNoTv;
    public TextView chapterDescTv;
    public TextView qIndexTv;
    /**
     * Page position within the owning list fragment, passed to getSeqDesc and updateUi.
     */
    public int position;
    public int total;
    public String qIndex;
    public String requirements;
    public GbQuestionStatus questionStatus;
    public static final int MODE_USER = 0;
    public static final int MODE_CHECKANSWER = 1;
    /**
     * Holds MODE_USER or MODE_CHECKANSWER; subclasses store it with the saved answer.
     */
    public int mMode = MODE_USER; // 默认为答题模式

    public int screenWidth;
    public int screenHeight;
    /**
     * Returns an empty string when no list fragment is set, so the header text can still be built.
     */
    public String getSeqDesc() {
        if (gbQuestionListFragment == null) {
            return "";
        }
        return gbQuestionListFragment.getSeqDesc(position);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window size is read on each creation; screenWidth scales image heights in
        // initLayoutWithData.
        screenWidth = KApp.getApplication().getWindowWidth();
        screenHeight = KApp.getApplication().getWindowHeight();
    }

    /**
     * One display block: for img items text is an image path, for all others it is HTML built from
     * one or more source items.
     */
    public static class ContentItem {
        String style;
        String text;
    }

    public List<ContentItem> questionContentList = new ArrayList<>();
    public List<ContentItem> questionAnswerList = new ArrayList<>();
    public List<ContentItem> questionParaphraseList = new ArrayList<>();
    /**
     * Styles whose items can be merged into the previous item's HTML; br and img are not in this
     * list.
     */
    public final static List<String> textStyles = Arrays.asList("normal", "bold", "italic", "underLine", "color");
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onChangeTextSizeRefresh();
        if (gbQuestionListFragment != null) {
            gbQuestionListFragment.updateUi(position);
        }
    }

    /**
     * Each of the three JSON sections is parsed in its own try block, so a failure in one does not
     * stop the others from loading; results are appended to the lists, which are not cleared here.
     */
    public void initData(JSONObject json) {
        Log.d(TAG, "initData: ... " + json.toString());
        qIndex = json.optString("questionIndex");
        if (qIndex != null) {
            qIndex = qIndex.trim();
        }
        try {
            // The question value may be an array of styled items or a plain string; a plain string
            // becomes one normal item and any other type is ignored.
            Object object =	json.opt("question");
            if ( object!= null) {
                if (object instanceof JSONArray) {
                    JSONArray qArray = (JSONArray) object;
                    parseJsonArray(qArray, questionContentList);
                } else if (object instanceof String) {
                    String questionString = (String) object;
                    ContentItem contentItem = new ContentItem();
                    contentItem.text = questionString.trim();
                    contentItem.style = "normal";
                    questionContentList.add(contentItem);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "initData: ", e);
        }


        requirements = json.optString("requirements");
        if (requirements != null) {
            requirements = requirements.trim();
        }
        Log.d(TAG, "requirements: ... " + requirements);

        try {
            JSONArray qAnswerArray = json.optJSONArray("answerAnalyze");
            Log.d(TAG, "initData: qAnswerArray:" + qAnswerArray);
            if (qAnswerArray != null) {
                parseJsonArray(qAnswerArray, questionAnswerList);
                Log.d(TAG, "initData: questionAnswerList:" + questionAnswerList.toString());
            }
        } catch (Exception e) {
            Log.e(TAG, "initData answerAnalyze: ", e);
        }

        try {
            JSONArray paraphraseArray = json.optJSONArray("paraphrase");
            Log.d(TAG, "initData: paraphrase:" + paraphraseArray);

            if (paraphraseArray != null) {
                parseJsonArray(paraphraseArray, questionParaphraseList);
            }
        } catch (Exception e) {
            Log.e(TAG, "initData paraphrase: ", e);
        }
    }

    /**
     * Style comes from style, or from type when style is empty. A br item adds nothing but resets
     * lastStyle so the next item starts a new block. Example: normal "He ", bold "runs", br, img
     * "x.png" yields one item holding createHtmlString of both texts, then a separate img item. An
     * item that fails is printed and skipped without changing lastStyle.
     */
    private void parseJsonArray(JSONArray qArray, List<ContentItem> resultList) {
        String lastStyle = "";
        for (int i = 0; i< qArray.length(); i++) {
            try {
                JSONObject object = (JSONObject) qArray.get(i);
                String text = object.optString("text");
                String style = object.optString("style");
                if (style == null || style.length() <= 0) {
                    style = object.optString("type");
                }
                if (style.equals("br")) {
                    lastStyle = "";
                    continue;
                }else if (style.equals("color")) {
                    // mColor becomes a font tag with the theme's color_11 by default, or with the
                    // item's color value: used as given when it contains #, otherwise resolved as
                    // a theme resource name.
                    mColor = "<font color=\"#" + ThemeUtil.getColorStringValue(mContext, ThemeUtil.getThemeResourceId(mContext, R.color.color_11)) + "\">";
                    if (object.has("color")) {
                        String colorStyle = object.optString("color");
                        if(colorStyle.contains("#")) {
                            mColor = "<font color=\"" + colorStyle + "\">";
                        }else {
                            mColor = "<font color=\"#" + ThemeUtil.getColorStringValue(ThemeUtil.getThemeColor(mContext, ThemeUtil.getResId(colorStyle))) + "\">";
                        }
                    }
                }
                // Merging needs a previous item with a text style and a current item that is not
                // an image; the current style itself is not checked, so e.g. a color item after
                // normal text joins it.
                if (resultList.size() != 0
                        && !style.equals("img")
                        && textStyles.contains(lastStyle)) {
                    // 上一项为文本样式时, 合并到上一项
                    ContentItem last =  resultList.get(resultList.size() - 1);
                    last.text += createHtmlString(text, style); // 合并文本
                    Log.d(TAG, "parseJsonArray append: text:" + text + ", style:" + style);
                } else {
                    ContentItem resultItem = new ContentItem();
                    resultItem.style = style;
                    resultItem.text = createHtmlString(text, style);
                    Log.d(TAG, "parseJsonArray add: text:" + text + ", style:" + style);
                    resultList.add(resultItem);
                }
                lastStyle = style;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Appends one inflated view per item to layout: img items become an image sized from the
     * bitmap, others a TextView showing the HTML through Html.fromHtml. Nothing happens for a null
     * layout or an empty list.
     */
    public void initLayoutWithData(LinearLayout layout, List<ContentItem> list) {
        if (layout == null || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            ContentItem item = list.get(i);
            String style = item.style;
            String text = item.text;
            if ("img".equals(style)) {
                View imgLayout = LayoutInflater.from(mContext).inflate(R.layout.gm_img_layout, null);

                ImageView imageView = (ImageView) imgLayout.findViewById(R.id.question_explain_imageview);

                ImageView shadowImageView = (ImageView) imgLayout.findViewById(R.id.image_shadow);

                Bitmap bitmap = getBitmap(text);
                if (bitmap != null) {
                    int width  = bitmap.getWidth();
                    int height = bitmap.getHeight();


                    //这里使用宽度比率计算
                    int heightRequired = (int) (screenWidth * (height*1.0f / width * 1.0f));

                    Log.d(TAG, "initLayoutWithData: width:" + width + ", height:" + height + ", heightRequired:" + heightRequired);

                    shadowImageView.setMinimumHeight(heightRequired);
                    imageView.setMinimumHeight(heightRequired);
                    imageView.setImageBitmap(bitmap);

                    // Added only when a bitmap exists; getBitmap returns null for an empty path
                    // and otherwise falls back to a placeholder image.
                    layout.addView(imgLayout);

                }
            } else {
                View textLayout = LayoutInflater.from(mContext).inflate(R.layout.gm_text_layout, null);
                TextView textView = textLayout.findViewById(R.id.question_answer_tv);
                Log.d(TAG, "initLayoutWithData add: style:" + style + ", text:" + text);
                textView.setText(Html.fromHtml(text));
                layout.addView(textLayout);
            }
        }
    }

    public void initAnswerLayout() {
        initLayoutWithData(answerLayout, questionAnswerList);
    }

    public void initQuestionContentLayout() {
        initLayoutWithData(questionContentLayout, questionContentList);
    }

    public void initTransLayout() {
        initLayoutWithData(transLayout, questionParaphraseList);
    }

    /**
     * Loads the image through getBitmapByPath and substitutes the default_failed_image drawable
     * when loading throws or yields null.
     */
    public Bitmap getBitmap(String text) {
        if (Utils.isNull(text)) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            bitmap = getBitmapByPath(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_failed_image);
        }
        return bitmap;
    }

    /**
     * Hides explanation and translation and sets the mode; needSave is left for subclasses to act
     * on.
     */
    public void toUserMode(boolean needSave) {
        if (answerLayout!= null) answerLayout.setVisibility(View.GONE);
        if (transLayout!= null) transLayout.setVisibility(View.GONE);
        mMode = MODE_USER;
    }

    public void toAnswerCheckMode(boolean needSave) {
        // Does nothing when the fragment has no activity or is detached, so mMode stays as it was.
        if (getActivity() == null || isDetached()) {
            return;
        }
        if (answerLayout!= null) answerLayout.setVisibility(View.VISIBLE);
        if (transLayout!= null) transLayout.setVisibility(View.VISIBLE);
        mMode = MODE_CHECKANSWER;
    }

    /**
     * Prefix for per-question preference keys, e.g. book 3 and question 12 give book_3_index_12_.
     */
    public String getSaveTag() {
        return "book_" + getBookId() + "_index_" + qIndex + "_";
    }

    @Override
    public void onChangeTextSizeRefresh() {
        // The level defaults to 2 when none is saved; levels above 5 are skipped because
        // textSizeConfig has six rows.
        int sizeLevel = Utils.getInteger(mContext, "ebook_reading_text_size_level", 2);
        Log.d(TAG, "onChangeTextSizeRefresh: sizelevel:" + sizeLevel);
        if(sizeLevel < sizeLevel || sizeLevel > 5){
            return;
        }
        // Any exception, such as a header or container view that is still null, is printed and the
        // views not yet reached keep their old size.
        try {
            chapterNoTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeConfig[sizeLevel][0]);
            chapterDescTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeConfig[sizeLevel][1]);
            qIndexTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeConfig[sizeLevel][2]);
            for (int i = 0; i < questionContentLayout.getChildCount(); i++) {
                View childAt = questionContentLayout.getChildAt(i);
                // Only direct children that are TextViews are resized; other children, such as
                // image layouts, are left alone.
                if (childAt instanceof TextView) {
                    ((TextView) childAt).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeConfig[sizeLevel][3]);
                }
            }

            for (int i = 0; i < answerLayout.getChildCount(); i++) {
                View childAt = answerLayout.getChildAt(i);
                if (childAt instanceof TextView) {
                    ((TextView) childAt).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeConfig[sizeLevel][4]);
                }
            }

            // Translation text uses the same column as the explanation text.
            for (int i = 0; i < transLayout.getChildCount(); i++) {
                View childAt = transLayout.getChildAt(i);
                if (childAt instanceof TextView) {
                    ((TextView) childAt).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeConfig[sizeLevel][4]);
                }
            }
        }catch (Exception e){
          e.printStackTrace();
        }

    }
}
