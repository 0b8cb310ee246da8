/*
 * Renders a feedback chat as a list, where each FeedBackCibaItemBean's role string picks one
 * bubble layout and view type. Option bubbles are filled with TextViews created at run time, and
 * all their clicks go to one shared listener that switches on the view id. That listener echoes
 * the user's choice through ClickListener.addFeedBackCibaItemBean, which appends the next bubble,
 * and builds JSON error reports in the fields JSONObjectWrong1 to JSONObjectWrong4. Later clicks
 * (edit, no_edit, write_name, uk, us, tts, or a meaning option) add to those objects, wrap them in
 * a JSONArray string and pass it to the host. The fields keep their values across clicks, so the
 * order in which the user clicks decides what each report holds. The meaning text picked last is
 * also saved under the preference key clickShiYicontent so the edit click can restore it.
 */
package com.velberia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.FeedBackCibaItemBean;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.CircleProgressBar;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * List adapter for the feedback conversation. It never changes its own list; new rows come only
 * from the host through addFeedBackCibaItemBean, which this class calls after each choice.
 */
public class NewFeedBackAdapter extends BaseAdapter {
    /**
     * Passed as the int argument of ClickListener callbacks so the host can tell which step fired
     * them: writeFlag with writeName, noWriteFlag with noWriteName, otherWrongFlag with
     * getOtherWrongFlag, noEditFlag with noEditWrong, and EditFlag with getFlag.
     */
    public static int writeFlag = 701;
    public static int noWriteFlag = 702;
    public static int writeNickNameFlag = 703;
    public static int otherWrongFlag = 704;
    public static int WXFlag = 705;
    public static int EditFlag = 707;
    public static int noEditFlag = 706;
    boolean first = true;
    boolean second = true;
    boolean third = false;
    boolean four = false;
    /**
     * One option view per shown meaning, where the element at index i carries id shiyi<i>;
     * getClickItemMeningAndShow reads the clicked option back by that index. Its length is
     * mWordSize, and it stays null when the meaning list is null or empty. Each role 3 bind
     * replaces the elements, so the array holds the set built most recently.
     */
    TextView[] textViews;
    /**
     * Sized to mNumSymo, one slot per pronunciation entry. The role 6 bind creates a view in every
     * slot but adds only those for non-empty entries to the layout.
     */
    TextView[] textViewsSymo;
    /**
     * tv1 to tv4 hold the option views built by the role 0 bind. The click handler reads their
     * text as the error_type of the matching JSON report: tv1 for wrong1, tv2 for wrong2, tv3 for
     * wrong3 and tv4 for wrong4.
     */
    TextView tv1 = null;
    TextView tv2 = null;
    TextView tv3 = null;
    TextView tv4 = null;
    TextView tvEdit = null;
    TextView tvNoEdit = null;
    /**
     * Captured only when the role 4 layout is inflated fresh. Every role 4 bind then sets the
     * shared listener on these fields rather than looking the views up again.
     */
    TextView mTvEditView;
    TextView mNoTvEditView;
    /**
     * Same pattern as the edit fields, for the role 5 layout's write_name and no_write_name
     * buttons.
     */
    TextView writname = null;
    TextView nowritname = null;
    /**
     * Scratch values for getClickItemMeningAndShow, which uses them to turn an id name such as
     * shiyi12 into the index 12.
     */
    String shiyi1;
    String shiyiIndex;
    /**
     * Number of meaning options actually shown, capped at 40. When the meaning list is longer than
     * this, a click on a meaning is reported with a fixed text instead of the option's own text.
     */
    int mWordSize = 0;
    private CircleProgressBar mCircleProgressBar;
    private Context context;
    private ArrayList<FeedBackCibaItemBean> list;
    private String word;
    private ImageView user_image, feedback_arrow;
    private TextView tv_content;
    /**
     * Rebuilt from scratch by each click that sends data, so one send never carries entries left
     * over from an earlier one.
     */
    private JSONArray jsonArray = new JSONArray();
    /**
     * One report per error category, each created by the matching wrongN click and replaced if
     * that option is clicked again. Later clicks add old_mean to these objects or gather them into
     * a report. They live as long as the adapter, so write_name and no_write_name include every
     * category the user has touched, always in the order 1, 2, 3, 4.
     */
    private JSONObject JSONObjectWrong1 = null, JSONObjectWrong2 = null, JSONObjectWrong3 = null, JSONObjectWrong4 = null;
    private Bitmap userbitmap;
    private TextView time;
    /**
     * Meanings of the word in display order; the role 3 bubble turns them into options, and wrong1
     * reads the first one when there is only one.
     */
    private ArrayList<String> mWordMeningList;
    /**
     * Pronunciation entries by position: the role 6 bind gives index 0 the uk id, index 1 the us
     * id and index 2 the tts id. Several checks read indexes 0 to 2 directly, so the list is read
     * as holding at least three entries.
     */
    private ArrayList<String> mNumSymo;
    /**
     * Single click dispatcher for every option this adapter creates. Views are told apart only by
     * their resource ids, so any new option must get an id that has a case here.
     */
    View.OnClickListener clickListenerlisterner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.wrong1:
                    // Logs the choice with type "finition" before anything else, so the event is
                    // recorded even if a later step throws.
                    KsoStatic.onEvent(EventParcel.newBuilder().eventName("queryresult_feedback_click").eventType(EventType.GENERAL).eventParam("role", Utils.getV10IdentityString()).eventParam("type", "finition").build());

                    // Role 1 renders as the user's right-hand bubble; each branch first echoes the
                    // chosen option this way, then adds the reply.
                    FeedBackCibaItemBean bean = new FeedBackCibaItemBean();
                    bean.setRole("1");
                    bean.setContent(context.getResources().getString(R.string.found_paraphrase_wrong));
                    mClickListener.addFeedBackCibaItemBean(bean);
                    // A new object replaces any earlier wrong1 report, which drops an old_mean
                    // from a previous meaning choice.
                    JSONObjectWrong1 = new JSONObject();
                    try {
                        JSONObjectWrong1.put("word", word);
                        JSONObjectWrong1.put("error_type", tv1.getText().toString());


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // With more than one meaning, a role 3 bubble is added so the user can pick
                    // one, and the report is finished later in getClickItemMeningAndShow. The
                    // wrong1 option only exists when the list has at least one meaning, so the
                    // else branch runs with exactly one meaning and get(0) is in range.
                    if (mWordMeningList.size() > 1) {
                        FeedBackCibaItemBean bean1 = new FeedBackCibaItemBean();
                        bean1.setRole("3");
                        bean1.setContent(context.getResources().getString(R.string.point_it));
                        mClickListener.addFeedBackCibaItemBean(bean1);
                    } else {
                        FeedBackCibaItemBean bean1 = new FeedBackCibaItemBean();
                        bean1.setRole("4");
                        bean1.setContent(context.getResources().getString(R.string.tell_me));
                        mClickListener.addFeedBackCibaItemBean(bean1);
                        // An empty meaning is not stored, so the preference keeps whatever text an
                        // earlier click saved for the edit step to restore.
                        if (!TextUtils.isEmpty(mWordMeningList.get(0))) {
                            SharedPreferencesHelper.setString(context, "clickShiYicontent", mWordMeningList.get(0));
                        }
                        try {
                            // With a single meaning it is the meaning being reported. For example,
                            // with meanings ["m"] the array sent becomes
                            // [{"word":word,"error_type":tv1 text,"old_mean":"m"}].
                            JSONObjectWrong1.put("old_mean", mWordMeningList.get(0));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(mWordMeningList.get(0))) {
                            // Prefills the host's edit text with the current meaning so the user
                            // edits it instead of typing from empty.
                            mClickListener.setEditText(mWordMeningList.get(0));
                        }
                        jsonArray = new JSONArray();
                        jsonArray.put(JSONObjectWrong1);
                        mClickListener.onClick(jsonArray.toString());
                    }
                    break;
                case R.id.wrong2:
                    KsoStatic.onEvent(EventParcel.newBuilder().eventName("queryresult_feedback_click").eventType(EventType.GENERAL).eventParam("role", Utils.getV10IdentityString()).eventParam("type", "pronunciation").build());

                    FeedBackCibaItemBean bean1 = new FeedBackCibaItemBean();
                    bean1.setRole("1");
                    bean1.setContent(context.getResources().getString(R.string.found_pronunciation_wrong));
                    mClickListener.addFeedBackCibaItemBean(bean1);

                    JSONObjectWrong2 = new JSONObject();
                    try {
                        JSONObjectWrong2.put("word", word);
                        JSONObjectWrong2.put("error_type", tv2.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // True when at least two of entries 0, 1 and 2 are non-empty; the user must
                    // then choose one, so a role 6 selection bubble is added. Example:
                    // ["a","","c"] has entries 0 and 2 filled, so role 6 is added; ["","b",""]
                    // goes to the else branch and sends "b" at once.
                    if ((mNumSymo.size() > 1) && ((!TextUtils.isEmpty(mNumSymo.get(0)) && !TextUtils.isEmpty(mNumSymo.get(1)) || (!TextUtils.isEmpty(mNumSymo.get(0)) && !TextUtils.isEmpty(mNumSymo.get(2))) || (!TextUtils.isEmpty(mNumSymo.get(1)) && !TextUtils.isEmpty(mNumSymo.get(2)))))) {
                        FeedBackCibaItemBean bean2 = new FeedBackCibaItemBean();
                        bean2.setRole("6");
                        bean2.setContent(context.getResources().getString(R.string.found_pronunciation_wrong));
                        mClickListener.addFeedBackCibaItemBean(bean2);
                    } else {
                        FeedBackCibaItemBean bean2 = new FeedBackCibaItemBean();
                        bean2.setRole("5");
                        bean2.setContent(context.getResources().getString(R.string.thx));
                        mClickListener.addFeedBackCibaItemBean(bean2);
                        try {
                            // Takes the first non-empty entry in the order 0, 1, 2, and stays the
                            // empty string if all three are empty.
                            String postContent = "";
                            if (!TextUtils.isEmpty(mNumSymo.get(0))) {
                                postContent = mNumSymo.get(0);
                            } else if (!TextUtils.isEmpty(mNumSymo.get(1))) {
                                postContent = mNumSymo.get(1);
                            } else if (!TextUtils.isEmpty(mNumSymo.get(2))) {
                                postContent = mNumSymo.get(2);
                            }
                            JSONObjectWrong2.put("old_mean", postContent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsonArray = new JSONArray();
                        if (JSONObjectWrong2 != null)
                            jsonArray.put(JSONObjectWrong2);

                        // Only one pronunciation is known, so the report is complete and is sent
                        // at once with the role 5 thanks bubble.
                        mClickListener.postData(jsonArray.toString());
                    }
                    // The flag is written here but not read anywhere in this class.
                    second = true;
                    break;
                case R.id.wrong3:
                    KsoStatic.onEvent(EventParcel.newBuilder().eventName("queryresult_feedback_click").eventType(EventType.GENERAL).eventParam("role", Utils.getV10IdentityString()).eventParam("type", "other").build());

                    FeedBackCibaItemBean bean2 = new FeedBackCibaItemBean();
                    bean2.setRole("1");
                    bean2.setContent(context.getResources().getString(R.string.found_other_wrong));
                    mClickListener.addFeedBackCibaItemBean(bean2);
                    JSONObjectWrong3 = new JSONObject();
                    try {
                        JSONObjectWrong3.put("word", word);
                        JSONObjectWrong3.put("error_type", tv3.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The other-error report gets no old_mean. The report object and
                    // otherWrongFlag are handed to the host, and no reply bubble is added here
                    // beyond the echo.
                    mClickListener.getPostShiyiJsonData(JSONObjectWrong3);

                    mClickListener.getOtherWrongFlag(otherWrongFlag);
                    second = true;
                    break;
                case R.id.wrong4:
                    KsoStatic.onEvent(EventParcel.newBuilder().eventName("queryresult_feedback_click").eventType(EventType.GENERAL).eventParam("role", Utils.getV10IdentityString()).eventParam("type", "symbol").build());

                    FeedBackCibaItemBean bean3 = new FeedBackCibaItemBean();
                    bean3.setRole("1");
                    bean3.setContent(context.getResources().getString(R.string.found_phonogram_wrong));
                    mClickListener.addFeedBackCibaItemBean(bean3);
                    JSONObjectWrong4 = new JSONObject();
                    try {
                        JSONObjectWrong4.put("word", word);
                        JSONObjectWrong4.put("error_type", tv4.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Same two-of-three rule as the pronunciation branch: several filled entries
                    // lead to the role 6 selection, and a single entry is reported at once.
                    if ((mNumSymo.size() > 1) && ((!TextUtils.isEmpty(mNumSymo.get(0)) && !TextUtils.isEmpty(mNumSymo.get(1)) || (!TextUtils.isEmpty(mNumSymo.get(0)) && !TextUtils.isEmpty(mNumSymo.get(2))) || (!TextUtils.isEmpty(mNumSymo.get(1)) && !TextUtils.isEmpty(mNumSymo.get(2)))))) {
                        FeedBackCibaItemBean bean4 = new FeedBackCibaItemBean();
                        bean4.setRole("6");
                        bean4.setContent(context.getResources().getString(R.string.found_phonogram_wrong));
                        mClickListener.addFeedBackCibaItemBean(bean4);

                    } else {
                        FeedBackCibaItemBean bean4 = new FeedBackCibaItemBean();
                        bean4.setRole("5");
                        bean4.setContent(context.getResources().getString(R.string.thx));
                        mClickListener.addFeedBackCibaItemBean(bean4);
                        try {
                            // Same first-non-empty choice as in wrong2, here for the phonogram
                            // report.
                            String postContent = "";
                            if (!TextUtils.isEmpty(mNumSymo.get(0))) {
                                postContent = mNumSymo.get(0);
                            } else if (!TextUtils.isEmpty(mNumSymo.get(1))) {
                                postContent = mNumSymo.get(1);
                            } else if (!TextUtils.isEmpty(mNumSymo.get(2))) {
                                postContent = mNumSymo.get(2);
                            }
                            if (JSONObjectWrong4 != null)
                                JSONObjectWrong4.put("old_mean", postContent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsonArray = new JSONArray();
                        if (JSONObjectWrong4 != null)
                            jsonArray.put(JSONObjectWrong4);

                        mClickListener.postData(jsonArray.toString());
                    }

                    second = true;
                    break;
                // The edit step counts the click, opens the host's edit box and restores the
                // meaning text saved under clickShiYicontent, either by wrong1 with one meaning or
                // by a meaning option.
                case R.id.edit:

                    Utils.addIntegerTimes(context, "correct_edit_click", 1);

                    mClickListener.showEditBox();

                    jsonArray = new JSONArray();
                    String  clickShiYicontent = SharedPreferencesHelper.getStringValue(context, "clickShiYicontent");
                    mClickListener.getEditHideText(clickShiYicontent);
                    // Hands the host a literal prefix, including its quote characters, and a
                    // closing bracket. The host uses them around the edited text.
                    mClickListener.fromEditChange("\"修改为【\"", "】");
                    mClickListener.getFlag(EditFlag);
                    // Only the single-meaning path hands the report over here. With several
                    // meanings, getClickItemMeningAndShow already passed JSONObjectWrong1 to
                    // getPostShiyiJsonData when the option was clicked.
                    if ((JSONObjectWrong1 != null) && (mWordMeningList.size() == 1)) {
                        mClickListener.getPostShiyiJsonData(JSONObjectWrong1);
                    }

                    break;
                // The user declines to edit: the adapter echoes the post_problem text, adds a role
                // 5 thanks bubble and sends only the meaning report. If wrong1 was never clicked
                // the string sent is "[]".
                case R.id.no_edit:
                    Utils.addIntegerTimes(context, "correct_unedit_click", 1);

                    FeedBackCibaItemBean bean5 = new FeedBackCibaItemBean();
                    bean5.setRole("1");
                    bean5.setContent(context.getResources().getString(R.string.post_problem));
                    mClickListener.addFeedBackCibaItemBean(bean5);
                    FeedBackCibaItemBean bean6 = new FeedBackCibaItemBean();
                    bean6.setRole("5");
                    bean6.setContent(context.getResources().getString(R.string.thx));
                    mClickListener.addFeedBackCibaItemBean(bean6);
                    jsonArray = new JSONArray();
                    if (JSONObjectWrong1 != null)
                        jsonArray.put(JSONObjectWrong1);

                    mClickListener.noEditWrong(noEditFlag, jsonArray.toString());
                    break;
                // Counts the click, opens the edit box and sends every report created so far in
                // the fixed order 1, 2, 3, 4, skipping null ones. Example: after wrong1 then
                // wrong3, the array holds two objects, first the meaning report, then the
                // other-error report.
                case R.id.write_name:
                    Utils.addIntegerTimes(context, "correct_rename_click", 1);


                    mClickListener.showEditBox();

                    jsonArray = new JSONArray();
                    if (JSONObjectWrong1 != null)
                        jsonArray.put(JSONObjectWrong1);
                    if (JSONObjectWrong2 != null)
                        jsonArray.put(JSONObjectWrong2);
                    if (JSONObjectWrong3 != null)
                        jsonArray.put(JSONObjectWrong3);
                    if (JSONObjectWrong4 != null)
                        jsonArray.put(JSONObjectWrong4);

                    mClickListener.writeName(writeFlag, jsonArray.toString());
                    break;
                // Same gathering of reports as write_name, but without opening the edit box, and
                // sent with noWriteFlag.
                case R.id.no_write_name:
                    Utils.addIntegerTimes(context, "correct_look_click", 1);


                    jsonArray = new JSONArray();
                    if (JSONObjectWrong1 != null)
                        jsonArray.put(JSONObjectWrong1);
                    if (JSONObjectWrong2 != null)
                        jsonArray.put(JSONObjectWrong2);
                    if (JSONObjectWrong3 != null)
                        jsonArray.put(JSONObjectWrong3);
                    if (JSONObjectWrong4 != null)
                        jsonArray.put(JSONObjectWrong4);

                    mClickListener.noWriteName(noWriteFlag, jsonArray.toString());
                    break;
                // The tts option stands for pronunciation entry 2. Its text is written into
                // old_mean of both the pronunciation and the phonogram report when those exist, so
                // one choice completes whichever of the two the user opened. An empty entry leaves
                // any earlier old_mean in place.
                case R.id.tts:
                    FeedBackCibaItemBean bean8 = new FeedBackCibaItemBean();
                    bean8.setRole("1");
                    // The entry text is placed between the tts label and the has_problem text to
                    // build the user's echo bubble.
                    bean8.setContent(context.getResources().getString(R.string.tts) + mNumSymo.get(2) + context.getResources().getString(R.string.has_problem));
                    mClickListener.addFeedBackCibaItemBean(bean8);
                    FeedBackCibaItemBean bean9 = new FeedBackCibaItemBean();
                    bean9.setRole("5");
                    bean9.setContent(context.getResources().getString(R.string.thx));
                    mClickListener.addFeedBackCibaItemBean(bean9);
                    jsonArray = new JSONArray();
                    if (JSONObjectWrong2 != null) {
                        if (!TextUtils.isEmpty(mNumSymo.get(2))) {
                            try {
                                JSONObjectWrong2.put("old_mean", mNumSymo.get(2).toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        jsonArray.put(JSONObjectWrong2);
                    }
                    if (JSONObjectWrong4 != null) {
                        if (!TextUtils.isEmpty(mNumSymo.get(2))) {
                            try {
                                JSONObjectWrong4.put("old_mean", mNumSymo.get(2).toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        jsonArray.put(JSONObjectWrong4);
                    }
                    mClickListener.postData(jsonArray.toString());
                    break;
                // Same as the tts case, but for pronunciation entry 1, which the role 6 bind gives
                // the us id.
                case R.id.us:
                    FeedBackCibaItemBean bean10 = new FeedBackCibaItemBean();
                    bean10.setRole("1");
                    bean10.setContent(context.getResources().getString(R.string.american) + mNumSymo.get(1) + context.getResources().getString(R.string.has_problem));
                    mClickListener.addFeedBackCibaItemBean(bean10);
                    FeedBackCibaItemBean bean11 = new FeedBackCibaItemBean();
                    bean11.setRole("5");
                    bean11.setContent(context.getResources().getString(R.string.thx));
                    mClickListener.addFeedBackCibaItemBean(bean11);
                    jsonArray = new JSONArray();
                    if (JSONObjectWrong2 != null) {
                        if (!TextUtils.isEmpty(mNumSymo.get(1))) {
                            try {
                                JSONObjectWrong2.put("old_mean", mNumSymo.get(1).toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        jsonArray.put(JSONObjectWrong2);
                    }
                    if (JSONObjectWrong4 != null) {
                        if (!TextUtils.isEmpty(mNumSymo.get(1))) {
                            try {
                                JSONObjectWrong4.put("old_mean", mNumSymo.get(1).toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        jsonArray.put(JSONObjectWrong4);
                    }
                    mClickListener.postData(jsonArray.toString());
                    break;
                // Same as the tts case, but for pronunciation entry 0, which the role 6 bind gives
                // the uk id.
                case R.id.uk:
                    FeedBackCibaItemBean bean12 = new FeedBackCibaItemBean();
                    bean12.setRole("1");
                    bean12.setContent(context.getResources().getString(R.string.english) + mNumSymo.get(0) + context.getResources().getString(R.string.has_problem));
                    mClickListener.addFeedBackCibaItemBean(bean12);
                    FeedBackCibaItemBean bean13 = new FeedBackCibaItemBean();
                    bean13.setRole("5");
                    bean13.setContent(context.getResources().getString(R.string.thx));
                    mClickListener.addFeedBackCibaItemBean(bean13);
                    jsonArray = new JSONArray();
                    if (JSONObjectWrong2 != null) {
                        if (!TextUtils.isEmpty(mNumSymo.get(0))) {
                            try {
                                JSONObjectWrong2.put("old_mean", mNumSymo.get(0).toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        jsonArray.put(JSONObjectWrong2);
                    }

                    if (JSONObjectWrong4 != null) {
                        if (!TextUtils.isEmpty(mNumSymo.get(0))) {
                            try {
                                JSONObjectWrong4.put("old_mean", mNumSymo.get(0).toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        jsonArray.put(JSONObjectWrong4);
                    }


                    mClickListener.postData(jsonArray.toString());
                    break;
                // Each meaning option forwards its own id name; getClickItemMeningAndShow takes
                // the number after "shiyi" as the index into textViews.
                case R.id.shiyi0:
                    getClickItemMeningAndShow("shiyi0");

                    break;
                case R.id.shiyi1:
                    getClickItemMeningAndShow("shiyi1");
                    break;
                case R.id.shiyi2:
                    getClickItemMeningAndShow("shiyi2");
                    break;
                case R.id.shiyi3:
                    getClickItemMeningAndShow("shiyi3");
                    break;
                case R.id.shiyi4:
                    getClickItemMeningAndShow("shiyi4");
                    break;
                case R.id.shiyi5:
                    getClickItemMeningAndShow("shiyi5");
                    break;
                case R.id.shiyi6:
                    getClickItemMeningAndShow("shiyi6");
                    break;
                case R.id.shiyi7:
                    getClickItemMeningAndShow("shiyi7");
                    break;
                case R.id.shiyi8:
                    getClickItemMeningAndShow("shiyi8");
                    break;
                case R.id.shiyi9:
                    getClickItemMeningAndShow("shiyi9");
                    break;
                case R.id.shiyi10:
                    getClickItemMeningAndShow("shiyi10");
                    break;
                case R.id.shiyi11:
                    getClickItemMeningAndShow("shiyi11");
                    break;
                case R.id.shiyi12:
                    getClickItemMeningAndShow("shiyi12");
                    break;
                case R.id.shiyi13:
                    getClickItemMeningAndShow("shiyi13");
                    break;
                case R.id.shiyi14:
                    getClickItemMeningAndShow("shiyi14");
                    break;
                case R.id.shiyi15:
                    getClickItemMeningAndShow("shiyi15");
                    break;
                case R.id.shiyi16:
                    getClickItemMeningAndShow("shiyi16");
                    break;
                case R.id.shiyi17:
                    getClickItemMeningAndShow("shiyi17");
                    break;
                case R.id.shiyi18:
                    getClickItemMeningAndShow("shiyi18");
                    break;
                case R.id.shiyi19:
                    getClickItemMeningAndShow("shiyi19");
                    break;
                case R.id.shiyi20:
                    getClickItemMeningAndShow("shiyi20");
                    break;
                case R.id.shiyi21:
                    getClickItemMeningAndShow("shiyi21");
                    break;
                case R.id.shiyi22:
                    getClickItemMeningAndShow("shiyi22");
                    break;
                case R.id.shiyi23:
                    getClickItemMeningAndShow("shiyi23");
                    break;
                case R.id.shiyi24:
                    getClickItemMeningAndShow("shiyi24");
                    break;
                case R.id.shiyi25:
                    getClickItemMeningAndShow("shiyi25");
                    break;
                case R.id.shiyi26:
                    getClickItemMeningAndShow("shiyi26");
                    break;
                case R.id.shiyi27:
                    getClickItemMeningAndShow("shiyi27");
                    break;
                case R.id.shiyi28:
                    getClickItemMeningAndShow("shiyi28");
                    break;
                case R.id.shiyi29:
                    getClickItemMeningAndShow("shiyi29");
                    break;
                case R.id.shiyi30:
                    getClickItemMeningAndShow("shiyi30");
                    break;
                case R.id.shiyi31:
                    getClickItemMeningAndShow("shiyi31");
                    break;
                case R.id.shiyi32:
                    getClickItemMeningAndShow("shiyi32");
                    break;
                case R.id.shiyi33:
                    getClickItemMeningAndShow("shiyi33");
                    break;
                case R.id.shiyi34:
                    getClickItemMeningAndShow("shiyi34");
                    break;
                case R.id.shiyi35:
                    getClickItemMeningAndShow("shiyi35");
                    break;
                case R.id.shiyi36:
                    getClickItemMeningAndShow("shiyi36");
                    break;
                case R.id.shiyi37:
                    getClickItemMeningAndShow("shiyi37");
                    break;
                case R.id.shiyi38:
                    getClickItemMeningAndShow("shiyi38");
                    break;
                case R.id.shiyi39:
                    getClickItemMeningAndShow("shiyi39");
                    break;
                case R.id.shiyi40:
                    getClickItemMeningAndShow("shiyi40");
                    break;
            }
        }
    };
    private ClickListener mClickListener;

    /**
     * When mWordMeningList is null or empty, the meaning array is not created. The option-building
     * paths depend on the list having entries.
     */
    public NewFeedBackAdapter(Context context, ArrayList<FeedBackCibaItemBean> list,
                              ClickListener mListener, ArrayList<String> mWordMeningList, ArrayList
                                      <String> mNumSymo, String word) {
        this.context = context;
        this.list = list;
        this.mClickListener = mListener;
        this.mWordMeningList = mWordMeningList;
        this.mNumSymo = mNumSymo;
        this.word = word;
        // The cap matches the ids the option loop can assign for indexes below 40. Example: 55
        // meanings give mWordSize 40, so 40 options are built and the full list is still kept in
        // mWordMeningList.
        if ((mWordMeningList != null) && (mWordMeningList.size() > 0)) {
            if (mWordMeningList.size() > 40) {
                mWordSize = 40;
            } else {
                mWordSize = (mWordMeningList.size());
            }
            textViews = new TextView[mWordSize];
        }
        // A null pronunciation list leaves textViewsSymo null; the role 6 bind checks mNumSymo
        // before using the array.
        if (mNumSymo != null) {
            textViewsSymo = new TextView[mNumSymo.size()];
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The role string is parsed as the view type, so ListView recycles only views of the same
        // role. Each role must parse to an integer from 0 to getViewTypeCount() - 1.
        return Integer.valueOf(list.get(position).getRole());
    }

    @Override
    public int getViewTypeCount() {
        // Ten types cover roles 0 to 9; a new role needs this count raised.
        return 10;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        String role = list.get(position).getRole();
        View view = convertView;
        // Roles 8 and 9 show a fixed layout with only the round avatar set; the bean's content is
        // not shown.
        if (role.equals("8")) {
            if (convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.fragment_new_feed_left_copy, null);
            }

            view = convertView;
            // The avatar bitmap is decoded and rounded again on every bind, and the result is kept
            // in the shared userbitmap field.
            userbitmap = BitmapFactory.decodeResource(convertView.getResources(), R.drawable.errorlogo);
            user_image = (ImageView) view.findViewById(R.id.head_image);
            user_image.setImageBitmap(Utils.toRoundBitmap(userbitmap));

            return view;

        } else if (role.equals("9")) {
            if (convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.fragment_new_feed_left_received, null);
            }

            view = convertView;
            userbitmap = BitmapFactory.decodeResource(convertView.getResources(), R.drawable.errorlogo);
            user_image = (ImageView) view.findViewById(R.id.head_image);
            user_image.setImageBitmap(Utils.toRoundBitmap(userbitmap));

            return view;

        } else if (role.equals("4")) {
            if (convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.fragment_new_feed_left_three, null);
                mTvEditView = convertView.findViewById(R.id.edit);
                mNoTvEditView = convertView.findViewById(R.id.no_edit);
            }
            mTvEditView.setOnClickListener(clickListenerlisterner);
            mNoTvEditView.setOnClickListener(clickListenerlisterner);
            view = convertView;
            userbitmap = BitmapFactory.decodeResource(convertView.getResources(), R.drawable.errorlogo);
            user_image = (ImageView) view.findViewById(R.id.head_image);
            user_image.setImageBitmap(Utils.toRoundBitmap(userbitmap));
            return view;
        } else if (role.equals("5")) {
            if (convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.fragment_new_feed_left_four, null);
                writname = convertView.findViewById(R.id.write_name);
                nowritname = convertView.findViewById(R.id.no_write_name);
            }
            writname.setOnClickListener(clickListenerlisterner);
            nowritname.setOnClickListener(clickListenerlisterner);
            view = convertView;
            userbitmap = BitmapFactory.decodeResource(convertView.getResources(), R.drawable.errorlogo);
            user_image = (ImageView) view.findViewById(R.id.head_image);
            user_image.setImageBitmap(Utils.toRoundBitmap(userbitmap));
            return view;
        } else if (role.equals("7")) {
            if (convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.fragment_new_feed_left_othertell, null);
            }

            view = convertView;
            userbitmap = BitmapFactory.decodeResource(convertView.getResources(), R.drawable.errorlogo);
            time = (TextView) view.findViewById(R.id.time);
            TextView tvContent = (TextView) view.findViewById(R.id.smile);
            tvContent.setText(word);
            user_image = (ImageView) view.findViewById(R.id.head_image);
            user_image.setImageBitmap(Utils.toRoundBitmap(userbitmap));
            return view;

        } else if (role.equals("6")) {
            if (convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.fragment_new_feed_left_symol, null);
            }

            view = convertView;
            userbitmap = BitmapFactory.decodeResource(convertView.getResources(), R.drawable.errorlogo);
            time = (TextView) view.findViewById(R.id.time);
            LinearLayout errorLayout = view.findViewById(R.id.line_error);
            TextView tvContent = (TextView) view.findViewById(R.id.smile);
            tvContent.setText(word);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // LayoutParams margins are in pixels, and the one lp object is shared by every option
            // added in this bind.
            lp.setMargins(6, 20, 20, 10);
            // Options are added only while line_error has at most two children, so a recycled view
            // that already received its options is not given a second set when it is bound again.
            if (mNumSymo != null && mNumSymo.size() > 1 && errorLayout.getChildCount() <= 2) {//添加需要选择的选项
                for (int i = 0; i < mNumSymo.size(); i++) {
                    textViewsSymo[i] = new TextView(context);
                    // This numbered text is kept only for entries past index 2; entries 0 to 2 get
                    // a label text and an id below. Entries past index 2 get no id, so clicks on
                    // them match no case in the listener.
                    textViewsSymo[i].setText(context.getResources().getString(R.string
                            .brackets_left) + (i + 1) + " " + mNumSymo.get(i) + context
                            .getResources().getString(R.string.brackets_right));
                    // Empty entries are skipped, so the option count equals the number of
                    // non-empty entries. Example: ["a","","c"] adds two options, uk for "a" and
                    // tts for "c".
                    if (!TextUtils.isEmpty(mNumSymo.get(i))) {
                        switch (i) {
                            case 0:

                                textViewsSymo[i].setId(R.id.uk);
                                textViewsSymo[i].setText(context.getResources().getString(R
                                        .string.brackets_left) + context.getResources().getString
                                        (R.string.english) + " " + mNumSymo.get(i) + " " + context
                                        .getResources().getString(R.string.brackets_right));
                                break;
                            case 1:
                                textViewsSymo[i].setId(R.id.us);
                                textViewsSymo[i].setText(context.getResources().getString(R
                                        .string.brackets_left) + context.getResources().getString
                                        (R.string.american) + " " + mNumSymo.get(i) + " " + context
                                        .getResources().getString(R.string.brackets_right));
                                break;
                            case 2:
                                textViewsSymo[i].setId(R.id.tts);
                                textViewsSymo[i].setText(context.getResources().getString(R
                                        .string.brackets_left) + context.getResources().getString
                                        (R.string.tts) + " " + mNumSymo.get(i) + " " + context
                                        .getResources().getString(R.string.brackets_right));
                                break;
                        }
                        textViewsSymo[i].setTextColor(context.getResources().getColor
                                (ThemeUtil.getThemeResourceId(context, R.color
                                        .color_11)));
                        textViewsSymo[i].setLayoutParams(lp);
                        textViewsSymo[i].setOnClickListener(clickListenerlisterner);
                        errorLayout.addView(textViewsSymo[i]);
                    }
                }
                second = false;
                third = true;

            }

            user_image = (ImageView) view.findViewById(R.id.head_image);
            user_image.setImageBitmap(Utils.toRoundBitmap(userbitmap));
            return view;

        } else if (role.equals("3")) {
            if (convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.fragment_new_feed_left_two, null);
            }
            view = convertView;
            userbitmap = BitmapFactory.decodeResource(convertView.getResources(), R.drawable.errorlogo);
            time = (TextView) view.findViewById(R.id.time);
            TextView tvContent = (TextView) view.findViewById(R.id.smile);
            tvContent.setText(word);
            LinearLayout errorLayout = view.findViewById(R.id.line_error);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(6, 20, 20, 10);

            if (mWordMeningList != null && mWordMeningList.size() > 1 && errorLayout
                    .getChildCount() <= 2) {//添加需要选择的选项

                if (mWordMeningList.size() == 1) {
                    mClickListener.getEditHideText(mWordMeningList.get(0));
                }
                // Builds mWordSize options, at most 40. Index i gets id shiyi<i>, and
                // getClickItemMeningAndShow parses the i back out of that id name, so the switch
                // and the listener cases must stay in step.
                for (int i = 0; i < mWordSize; i++) {
                    textViews[i] = new TextView(context);
                    // The option text is the meaning between the bracket strings; this full text,
                    // brackets included, is what a click reports as old_mean.
                    textViews[i].setText(context.getResources().getString(R.string
                            .brackets_left) + " " + mWordMeningList.get(i) + context
                            .getResources().getString(R.string.brackets_right));
                    switch (i) {
                        case 0:
                            textViews[i].setId(R.id.shiyi0);
                            break;
                        case 1:
                            textViews[i].setId(R.id.shiyi1);
                            break;
                        case 2:
                            textViews[i].setId(R.id.shiyi2);
                            break;
                        case 3:
                            textViews[i].setId(R.id.shiyi3);
                            break;
                        case 4:
                            textViews[i].setId(R.id.shiyi4);
                            break;
                        case 5:
                            textViews[i].setId(R.id.shiyi5);
                            break;
                        case 6:
                            textViews[i].setId(R.id.shiyi6);
                            break;
                        case 7:
                            textViews[i].setId(R.id.shiyi7);
                            break;
                        case 8:
                            textViews[i].setId(R.id.shiyi8);
                            break;
                        case 9:
                            textViews[i].setId(R.id.shiyi9);
                            break;
                        case 10:
                            textViews[i].setId(R.id.shiyi10);
                            break;
                        case 11:
                            textViews[i].setId(R.id.shiyi11);
                            break;
                        case 12:
                            textViews[i].setId(R.id.shiyi12);
                            break;
                        case 13:
                            textViews[i].setId(R.id.shiyi13);
                            break;
                        case 14:
                            textViews[i].setId(R.id.shiyi14);
                            break;
                        case 15:
                            textViews[i].setId(R.id.shiyi15);
                            break;
                        case 16:
                            textViews[i].setId(R.id.shiyi16);
                            break;
                        case 17:
                            textViews[i].setId(R.id.shiyi17);
                            break;
                        case 18:
                            textViews[i].setId(R.id.shiyi18);
                            break;
                        case 19:
                            textViews[i].setId(R.id.shiyi19);
                            break;
                        case 20:
                            textViews[i].setId(R.id.shiyi20);
                            break;
                        case 21:
                            textViews[i].setId(R.id.shiyi21);
                            break;
                        case 22:
                            textViews[i].setId(R.id.shiyi22);
                            break;
                        case 23:
                            textViews[i].setId(R.id.shiyi23);
                            break;
                        case 24:
                            textViews[i].setId(R.id.shiyi24);
                            break;
                        case 25:
                            textViews[i].setId(R.id.shiyi25);
                            break;
                        case 26:
                            textViews[i].setId(R.id.shiyi26);
                            break;
                        case 27:
                            textViews[i].setId(R.id.shiyi27);
                            break;
                        case 28:
                            textViews[i].setId(R.id.shiyi28);
                            break;
                        case 29:
                            textViews[i].setId(R.id.shiyi29);
                            break;
                        case 30:
                            textViews[i].setId(R.id.shiyi30);
                            break;
                        case 31:
                            textViews[i].setId(R.id.shiyi31);
                            break;
                        case 32:
                            textViews[i].setId(R.id.shiyi32);
                            break;
                        case 33:
                            textViews[i].setId(R.id.shiyi33);
                            break;
                        case 34:
                            textViews[i].setId(R.id.shiyi34);
                            break;
                        case 35:
                            textViews[i].setId(R.id.shiyi35);
                            break;
                        case 36:
                            textViews[i].setId(R.id.shiyi36);
                            break;
                        case 37:
                            textViews[i].setId(R.id.shiyi37);
                            break;
                        case 38:
                            textViews[i].setId(R.id.shiyi38);
                            break;
                        case 39:
                            textViews[i].setId(R.id.shiyi39);
                            break;
                        case 40:
                            textViews[i].setId(R.id.shiyi40);
                            break;


                    }
                    textViews[i].setTextColor(context.getResources().getColor
                            (ThemeUtil.getThemeResourceId(context, R.color.color_11)));
                    textViews[i].setLayoutParams(lp);
                    textViews[i].setOnClickListener(clickListenerlisterner);
                    errorLayout.addView(textViews[i]);
                }
                second = false;
                third = true;

            }

            user_image = (ImageView) view.findViewById(R.id.head_image);
            user_image.setImageBitmap(Utils.toRoundBitmap(userbitmap));
            return view;
        } else if (role.equals("0")) {
            if (convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.fragment_new_feed_left, null);
            }

            view = convertView;

            userbitmap = BitmapFactory.decodeResource(convertView.getResources(), R.drawable.errorlogo);
            time = (TextView) view.findViewById(R.id.time);
            LinearLayout errorLayout = view.findViewById(R.id.line_error);
            TextView tvContent = (TextView) view.findViewById(R.id.smile);
            tvContent.setText(word);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(6, 20, 20, 10);
            // Same guard as the other option bubbles, so a recycled row is not filled twice.
            if (errorLayout.getChildCount() <= 2) {
                // The switch adds options in the order wrong1 (paraphrase), wrong2
                // (pronunciation), wrong4 (phonogram) and wrong3 (other). Only "other" has no
                // condition, so it is always present and always last.
                for (int i = 1; i <= 4; i++) {//添加四个需要选择的选项
                    switch (i) {

                        case 1:
                            // The paraphrase option needs at least one meaning, and the wrong1
                            // click handler depends on this.
                            if (mWordMeningList != null && mWordMeningList.size() >= 1) {
                                tv1 = new TextView(context);
                                tv1.setId(R.id.wrong1);
                                tv1.setTextColor(context.getResources().getColor(ThemeUtil
                                        .getThemeResourceId(context, R.color.color_11)));
                                tv1.setLayoutParams(lp);
                                tv1.setText(R.string.paraphrase_wrong);
                                errorLayout.addView(tv1);
                                tv1.setOnClickListener(clickListenerlisterner);
                            }
                            break;
                        case 2:
                            // The pronunciation option needs a non-empty list and at least one
                            // non-empty entry among indexes 0 to 2, which are read directly.
                            if (mNumSymo != null && mNumSymo.size() > 0) {
                                if (!TextUtils.isEmpty(mNumSymo.get(0)) || !TextUtils.isEmpty(mNumSymo.get(1)) || !TextUtils.isEmpty(mNumSymo.get(2))) {
                                    tv2 = new TextView(context);
                                    tv2.setId(R.id.wrong2);
                                    tv2.setTextColor(context.getResources().getColor(ThemeUtil
                                            .getThemeResourceId(context, R.color.color_11)));
                                    tv2.setLayoutParams(lp);
                                    tv2.setText(R.string.pronunciation_wrong);
                                    errorLayout.addView(tv2);
                                    tv2.setOnClickListener(clickListenerlisterner);
                                }
                            }
                            break;
                        case 3:
                            // Uses the same condition as the pronunciation option, so those two
                            // options are always shown or hidden together.
                            if (mNumSymo != null && mNumSymo.size() > 0) {
                                if (!TextUtils.isEmpty(mNumSymo.get(0)) || !TextUtils.isEmpty(mNumSymo.get(1)) || !TextUtils.isEmpty(mNumSymo.get(2))) {
                                    tv4 = new TextView(context);
                                    tv4.setId(R.id.wrong4);
                                    tv4.setTextColor(context.getResources().getColor(ThemeUtil
                                            .getThemeResourceId(context, R.color.color_11)));
                                    tv4.setLayoutParams(lp);
                                    tv4.setText(R.string.phonogram_wrong);
                                    errorLayout.addView(tv4);
                                    tv4.setOnClickListener(clickListenerlisterner);

                                }
                            }

                            break;

                        case 4:
                            tv3 = new TextView(context);
                            tv3.setId(R.id.wrong3);
                            tv3.setTextColor(context.getResources().getColor(ThemeUtil
                                    .getThemeResourceId(context, R.color.color_11)));
                            tv3.setLayoutParams(lp);
                            tv3.setText(R.string.other_wrong);
                            errorLayout.addView(tv3);
                            tv3.setOnClickListener(clickListenerlisterner);
                            break;
                    }

                }
                first = false;
            }

        } else if (role.equals("1")) {
            if (convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.fragment_new_feed_right, null);
            }
            view = convertView;
            time = (TextView) view.findViewById(R.id.time);
            if (KApp.getApplication().getUserbitmap() != null) {
                userbitmap = KApp.getApplication().getUserbitmap();
            } else {
                userbitmap = BitmapFactory.decodeResource(convertView.getResources(), R.drawable.default_personal_image);
            }
        } else if (role.equals("2")) {
            if (convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.new_feedback_item_left_weixin, null);
            }
            view = convertView;
            final FeedBackCibaItemBean bean = list.get(position);
            final TextView feedbackTv = (TextView) view.findViewById(R.id.tv_feedback);
            TextView weixinTitle = (TextView) view.findViewById(R.id.weixin_title);
            TextView weixinNum = (TextView) view.findViewById(R.id.weixin_num);
            Button cusBtn = (Button) view.findViewById(R.id.copy_button);
            cusBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Utils.addIntegerTimes(context, "correct_wechat_click", 1);

                    // Copies the weixin_num resource string, not any value from the bean, to the
                    // clipboard.
                    Utils.getClipboard(context).setText(context.getResources().getString(R
                            .string.weixin_num));
                    // The toast reads the nickname of the row bean captured from getView; the bean
                    // declared just below is a new role 8 item that shadows it only from that
                    // point on.
                    KToast.show(context, context.getString(R.string.weixin_copy_toast, bean
                            .getNickname()));


                    FeedBackCibaItemBean bean = new FeedBackCibaItemBean();
                    bean.setRole("8");
                    bean.setContent("");
                    mClickListener.addFeedBackCibaItemBean(bean);
                }
            });
            time = (TextView) view.findViewById(R.id.time);
            time.setText(list.get(position).getDateline());
            userbitmap = BitmapFactory.decodeResource(convertView.getResources(), R.drawable.errorlogo);
            user_image = (ImageView) view.findViewById(R.id.head_image);
            user_image.setImageBitmap(Utils.toRoundBitmap(userbitmap));
            return view;
        }

        // Only roles 0 and 1 reach this shared tail. A status of "1" removes any compound
        // drawables from the time label.
        String status = list.get(position).getStatus();
        if (status.equals("1")) {
            time.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }


        user_image = (ImageView) view.findViewById(R.id.head_image);
        user_image.setImageBitmap(Utils.toRoundBitmap(userbitmap));

        feedback_arrow = (ImageView) view.findViewById(R.id.feedback_arrow);


        tv_content = (TextView) view.findViewById(R.id.tv_feedback);
        // Of the roles that reach here, only role 1 gets the bean's content text; role 0 keeps its
        // layout text.
        if (!(role.equals("0") || role.equals("3") || role.equals("4") || role.equals("5") || role.equals("2") || role.equals("8") || role.equals("9"))) {
            tv_content.setText(list.get(position).getContent());
        }
        //设置image类型bubble
        String imagePath = list.get(position).getImagePath();
        int progressPrecent = list.get(position).progressPrecent;
        // A non-empty imagePath turns the content view into an image bubble, with the image as its
        // left drawable. If the file no longer exists on disk, the default failed image is shown
        // instead.
        if (!imagePath.isEmpty()) {
            if ((new File(imagePath)).exists() == true) {
                //将图片放在左方向
                tv_content.setCompoundDrawablesWithIntrinsicBounds(Drawable.createFromPath(imagePath), null, null, null);

            } else {//如果本地删除
                Drawable defaultImage = context.getResources().getDrawable(R.drawable.default_failed_image);
                tv_content.setCompoundDrawablesWithIntrinsicBounds(defaultImage, null, null, null);

            }

            Utils.dip2px(context, 2);

            // Upload progress applies only to the user's role 1 bubble. A showProcess of 2 shows
            // the bar with the bean's percentage on a 0 to 100 scale, and 1 hides it. Any other
            // value leaves the bar as the recycled view had it.
            if (role.equals("1")) {
                mCircleProgressBar = (CircleProgressBar) view.findViewById(R.id.image_upload_pro);

                if (list.get(position).showProcess == 2) {
                    mCircleProgressBar.setVisibility(View.VISIBLE);
                    mCircleProgressBar.setProgress(0);
                    mCircleProgressBar.setMaxProgress(100);
                    mCircleProgressBar.setProgressNotInUiThread(progressPrecent);
                    mCircleProgressBar.setColor(view.getResources().getColor(R.color.transparent));
                    Log.v("fbdebug", "progressPrecent" + progressPrecent + "**** position is " + position);
                } else if (list.get(position).showProcess == 1) {

                    mCircleProgressBar.setVisibility(View.GONE);
                }

            }


        } else {//纯文字的情况

            // For a text bubble with content, clearing the drawables removes an image a recycled
            // view may still show from an earlier row.
            if ((!list.get(position).getContent().isEmpty()) && imagePath.isEmpty()) {
                tv_content.setCompoundDrawables(null, null, null, null);
                Utils.dip2px(context, 10);
            }

        }

        time.setText(list.get(position).getDateline());


        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingLeft = view.getPaddingLeft();

        // The last row gets the bottom padding from feedback_list_right_item_padding_bottom and
        // every other row gets none. The current top, left and right padding are kept as they are.
        if (position == list.size() - 1) {
            int padding_bottom = view.getResources
                    ().getDimensionPixelSize(R.dimen.feedback_list_right_item_padding_bottom);
            //最后一条的底部边距
            view.setPadding(paddingLeft, paddingTop, paddingRight, padding_bottom);
        } else {
            view.setPadding(paddingLeft, paddingTop, paddingRight, 0);

        }
        // Both branches hide the time label, so it is hidden on every row that reaches this point.
        if (position == 0) {
            time.setVisibility(View.GONE);
        } else {
            time.setVisibility(View.GONE);
        }

        return view;
    }


    public class ViewHolder {//ListView的项ViewHolder
        TextView tvc1;
        TextView tvc2;
        TextView tvc3;
    }

    /**
     * Callbacks implemented by the host screen. The adapter sends all new bubbles, flags, edit box
     * changes and JSON report strings through this interface and never reports back to the host in
     * any other way.
     */
    public interface ClickListener {
        public void onClick(Object... args);

        public void addFeedBackCibaItemBean(FeedBackCibaItemBean bean);

        public void addList(ArrayList<FeedBackCibaItemBean> list);

        public void postData(Object... args);

        public void setEditText(Object... args);

        public void writeName(int writeFlag, String jsonString);

        public void noWriteName(int noWriteFlag, String jsonString);

        public void getwriteNickNameFlag(int writeNickNameFlag);

        public void showEditBox();

        public void hideEditBox();

        public void getWxFlag(int weixinFlag);

        public void getOtherWrongFlag(int otherWrongFlag);

        public void noEditWrong(int noEditFlag,String jsonString);

        public void getEditHideText(String s);

        public void fromEditChange(String s, String s1);

        public void getFlag(int editFlag);

        public void getPostShiyiJsonData(Object... args);

    }

    /**
     * Runs when a meaning option is clicked. It reports that meaning as old_mean, echoes it as the
     * user's bubble, adds the role 4 edit prompt and prefills the edit hint. The role 3 options
     * exist only after a wrong1 click, which also created JSONObjectWrong1; the null check covers
     * any other path.
     */
    public void getClickItemMeningAndShow(String name) {//获取到点击的item，并发送给edit并显示
        String postContent = "";
        int i = 0;
        mClickListener.getFlag(EditFlag);
        // When the meaning list was capped at 40, a fixed literal text is reported instead of the
        // clicked option. In that case i stays 0, so the edit hint at the end shows the text of
        // textViews[0].
        if (mWordSize < mWordMeningList.size()) {
            postContent = "未显示全的释义选项 ";
        } else {
            shiyi1 = name;
            // Strips the "shiyi" prefix from the id name and parses the rest as the index.
            // Example: "shiyi3" becomes "3", then i = 3, so the text comes from textViews[3].
            shiyiIndex = shiyi1.replace("shiyi", "");
            i = Integer.parseInt(shiyiIndex);
            postContent = textViews[i].getText().toString();
            // Saved so that a later edit click can restore this meaning text from the preferences.
            SharedPreferencesHelper.setString(context, "clickShiYicontent", postContent);

        }

        FeedBackCibaItemBean bean = new FeedBackCibaItemBean();
        bean.setRole("1");
        // The echoed bubble is the reported text followed by a fixed literal suffix.
        bean.setContent(postContent + "这个有问题");
        try {
            if (JSONObjectWrong1 != null)
                JSONObjectWrong1.put("old_mean", postContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The updated report is handed to the host before the edit prompt is added, so the host
        // already holds old_mean when the user chooses edit or no_edit.
        mClickListener.getPostShiyiJsonData(JSONObjectWrong1);
        mClickListener.addFeedBackCibaItemBean(bean);
        FeedBackCibaItemBean bean1 = new FeedBackCibaItemBean();
        bean1.setRole("4");
        bean1.setContent(context.getResources().getString(R.string.tell_me));
        mClickListener.addFeedBackCibaItemBean(bean1);
        // Prefills the edit hint with the option's full text, brackets included. The prefix and
        // closing bracket passed next are the same pair the edit click sends.
        mClickListener.getEditHideText(textViews[i].getText()
                .toString());
        mClickListener.fromEditChange("\"修改为【\"", "】");
    }
}
