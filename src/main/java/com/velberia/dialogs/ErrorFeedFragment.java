/*
 * Runs a chat-style screen where the user reports a wrong definition for a word, and reports each
 * network result back as a toast. onCreateView reads the word and two string lists from the
 * arguments, seeds the conversation with a prompt bubble, and gives NewFeedBackAdapter a
 * ClickListener. Its callbacks write the shared fields flag, allJson, mEditChangFrom and
 * jsonShiyiObject. The send button then branches on flag: it appends bubbles to mArrayList and
 * starts background posts. TimeoutAsyncTask submits the feedback and stores the returned
 * messageid, which PostNickNameAsyncTask later sends with a nickname; that reply can open
 * ShareActivity through the handler, and getWxNum reports through the same handler.
 */
package com.velberia.dialogs;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ShareActivity;
import com.velberia.adapter.NewFeedBackAdapter;
import com.velberia.bean.FeedBackCibaItemBean;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.ciba.ui.library.theme.widget.StylableEditText;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.LocationAwareLinearLayout;
import com.velberia.fragment.NewTranslateFragment;
import com.velberia.sqlite.DBManage;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the conversation state that the adapter renders. Adapter callbacks, the click listener and
 * the background tasks all change these fields, so each send depends on which callback ran last.
 */
public class ErrorFeedFragment extends BaseFragment {
    /**
     * Mixed into the MD5 sign of every word feedback post, as md5("1" + TOKEN + content), where
     * content is the JSON payload being sent.
     */
    private static String TOKEN = "FEEDBACK_SIGN_TOKEN";
    /**
     * Backing list shared with NewFeedBackAdapter: a bubble is added here and the adapter is then
     * notified. Role strings set in this class are "0" for the opening prompt, "1" for text the
     * user typed, "5" and "9" for thanks bubbles and "2" after ShareActivity returns; the adapter
     * decides how each is drawn.
     */
    ArrayList<FeedBackCibaItemBean> mArrayList = new ArrayList();
    ListView mFeedListView;
    NewFeedBackAdapter feedBackCibaAdapter;
    StylableButton btnSend;
    StylableButton back;
    StylableEditText mEditview;
    LocationAwareLinearLayout locationAwareLinearLayout;
    ImageButton voiceButton;
    View view;
    private String appVersion;
    private String systemNum;
    private String mobileType;
    private String customContent;
    private String sign = "";
    private String gid = "1";
    private String word = "";
    private String SendMessage_API = "";
    private String UploadFile_API = "";
    private boolean isTitleVisiable;
    private String uuid = null;
    /**
     * Prefix and suffix that wrap the typed text when an edited bubble is built; fromEditChange
     * sets them, and the EditFlag send and the fallback send reset both to "".
     */
    String[] mEditChangFrom = new String[2];
    int errno;
    String shareUrl;
    String strResultString;

    /**
     * JSON payload handed to TimeoutAsyncTask. Adapter callbacks or ShiyiJsonToString set it; an
     * empty value means nothing is posted.
     */
    String allJson = "";
    /**
     * Feedback id from the latest TimeoutAsyncTask reply, written on its background thread;
     * PostNickNameAsyncTask sends it as feedbackids, and it stays 0 until a reply has been parsed.
     */
    int messageid = 0;
    String mEditHideText = "";

    /**
     * Definition entry given by getPostShiyiJsonData; ShiyiJsonToString adds the user's
     * description to this same object.
     */
    JSONObject jsonShiyiObject = null;
    boolean isNetConnetc;

    /**
     * Current input mode, chosen by adapter callbacks and compared with NewFeedBackAdapter
     * constants on send; every send resets it to 0, so a callback must set it again before the
     * next send.
     */
    int flag = 0;
    /**
     * Message codes for handler. WX_SUCCESS and WX_FAIL come from getWxNum; the share codes come
     * from PostNickNameAsyncTask.
     */
    private static final int WX_SUCCESS = 1;
    private static final int WX_FAIL = 8;
    private static final int SHARE_URL_CODE = 9;
    private static final int NO_SHARE_URL_CODE = 64;
    private static final int NO_WRITE_NAME = 65;
    // 跟进微信发送结果显示对应提示信息
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Network callbacks and background tasks post codes here instead of touching views, so
            // toasts and the activity start run on this handler's looper thread.
            switch (msg.what) {
                case WX_SUCCESS:
                    KToast.show(getActivity(), getResources().getString(R.string.wx_post_success));
                    break;
                case WX_FAIL:
                    KToast.show(getActivity(), getResources().getString(R.string.wx_post_fail));
                    break;
                // shareUrl was set by PostNickNameAsyncTask before this code was sent.
                // onActivityResult checks only the result code, not this request code.
                case SHARE_URL_CODE:
                    Intent startIntent = new Intent(getContext(), ShareActivity.class);
                    startIntent.putExtra(ShareActivity.SHARE_URL_KEY, shareUrl);
                    startActivityForResult(startIntent, NewFeedBackAdapter.noWriteFlag);
                    break;
                case NO_SHARE_URL_CODE:
                    KToast.show(getActivity(), getResources().getString(R.string.share_url_fail));
                    break;
                default:
                    break;
            }
        }
    };
    int progressPrecent;

    /**
     * Builds the screen and wires the adapter; the fragment must carry arguments with the three
     * NewTranslateFragment keys, since getArguments() is dereferenced without a null check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.feed_error_layout, container, false);
        setTitle(R.string.ebook_feedback, view);
        back = view.findViewById(R.id.common_title_bar_left_button_new);
        back.setText(R.string.wrong_word);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControlSoftInput.hideSoftInput(getActivity());
                getActivity().onBackPressed();
            }
        });
        // Records a show event tagged with the user's identity string each time the view is
        // created.
        EventParcel event = EventParcel.newBuilder().eventName("queryresult_feedback_show").eventType(EventType.GENERAL).eventParam("role", Utils.getV10IdentityString()).build();
        KsoStatic.onEvent(event);
        btnSend = view.findViewById(R.id.vdc_btn_send);
        mEditview = view.findViewById(R.id.vdc_et_pl);
        mFeedListView = view.findViewById(R.id.feedback_fragment_list);
        locationAwareLinearLayout = view.findViewById(R.id.pl);

        voiceButton = view.findViewById(R.id.text_rec_change_btn);
        voiceButton.setVisibility(View.GONE);
        btnSend.setOnClickListener(listener);
        mEditview.setOnClickListener(listener);
        // transPos comes from MENING_LIST and meaningList from NUM_LIST; both go unchanged to the
        // adapter constructor below, in that order.
        final ArrayList<String> transPos = getArguments().getStringArrayList(NewTranslateFragment.MENING_LIST);
        final ArrayList<String> meaningList = getArguments().getStringArrayList(NewTranslateFragment.NUM_LIST);
        word = getArguments().getString(NewTranslateFragment.WORD);
        // Seeds the list with the role "0" prompt bubble, so the conversation is never empty when
        // the adapter first draws.
        FeedBackCibaItemBean feedBackCibaItemBean = new FeedBackCibaItemBean();
        feedBackCibaItemBean.content = getString(R.string.paraphrase_wrong);
        feedBackCibaItemBean.setRole("0");
        mArrayList.add(feedBackCibaItemBean);

        mFeedListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                int action = motionEvent.getAction();

                // Any touch on the list, including a scroll, hides the keyboard. Returning false
                // lets the list still scroll and handle item clicks.
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP
                        || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_CANCEL) {
                    ControlSoftInput.hideSoftInput(getActivity());
                }
                return false;
            }
        });
        NewFeedBackAdapter.ClickListener clickListener = new NewFeedBackAdapter.ClickListener() {
            @Override
            public void onClick(Object... val) {
                allJson = val[0].toString();
            }

            // Posts the given payload for the current word only when online and the payload is
            // non-empty; offline, the request is dropped without any message.
            @Override
            public void postData(Object... val) {
                allJson = val[0].toString();
                Boolean isNetConnetc = Utils.isNetConnect(mContext);
                if (isNetConnetc) {
                    if (!TextUtils.isEmpty(allJson)) {
                        new TimeoutAsyncTask().execute(allJson, word);
                    }

                }

            }

            @Override
            public void setEditText(Object... val) {
                // Places the cursor after the inserted text, so for "apple" the selection index is
                // 5.
                mEditview.setText(val[0].toString());
                mEditview.setSelection(val[0].toString().length());
            }

            @Override
            public void getPostShiyiJsonData(Object... val) {
                jsonShiyiObject = (JSONObject) val[0];
            }

            @Override
            public void addList(ArrayList<FeedBackCibaItemBean> tempList) {

            }

            @Override
            public void addFeedBackCibaItemBean(FeedBackCibaItemBean feedBackCibaItemBeanOne) {
                // Appends a bubble built by the adapter and scrolls to it; the index is size - 1,
                // so it is the newest item.
                mArrayList.add(feedBackCibaItemBeanOne);
                feedBackCibaAdapter.notifyDataSetChanged();
                mFeedListView.setSelection(mArrayList.size() - 1);
            }

            // Stores the text shown before and after the user's edit; the send handler later wraps
            // the typed text with them and needs both to be non-null.
            @Override
            public void fromEditChange(String fromString, String toString) {
                mEditChangFrom[0] = fromString;
                mEditChangFrom[1] = toString;
                feedBackCibaAdapter.notifyDataSetChanged();
                mFeedListView.setSelection(mArrayList.size() - 1);
                ControlSoftInput.showSoftInput(getContext(), mEditview);
                feedBackCibaAdapter.notifyDataSetChanged();
                mFeedListView.setSelection(mArrayList.size() - 1);
            }

            // Keeps the adapter's payload and mode, then opens the keyboard; the send button later
            // posts the typed nickname under writeFlag.
            @Override
            public void writeName(int flag, String allJson) {
                ErrorFeedFragment.this.allJson = allJson;
                ErrorFeedFragment.this.flag = flag;
                ControlSoftInput.showSoftInput(getContext(), mEditview);
            }

            // Skips typing a nickname. The empty first argument makes PostNickNameAsyncTask fall
            // back to the stored nickname, and messageid links it to the last submitted feedback.
            @Override
            public void noWriteName(int flag, String alljson) {
                ErrorFeedFragment.this.allJson = alljson;
                ErrorFeedFragment.this.flag = flag;
                new PostNickNameAsyncTask().execute("", "" + messageid);

            }

            @Override
            public void getwriteNickNameFlag(int flag) {
                ErrorFeedFragment.this.flag = flag;
            }

            // Switches to free-text mode: the input bar is shown and focused with a hint, and the
            // send button then builds the payload from jsonShiyiObject plus the typed text.
            @Override
            public void getOtherWrongFlag(int flag) {
                ErrorFeedFragment.this.flag = flag;
                locationAwareLinearLayout.setVisibility(View.VISIBLE);
                mEditview.setFocusable(true);
                mEditview.setFocusableInTouchMode(true);
                mEditview.requestFocus();
                mEditview.setHint("发现问题？告诉小词吧");
                ControlSoftInput.showSoftInput(getActivity(), mEditview);
                feedBackCibaAdapter.notifyDataSetChanged();
                mFeedListView.setSelection(mArrayList.size() - 1);
            }

            @Override
            public void getWxFlag(int flag) {
                ErrorFeedFragment.this.flag = flag;
            }

            @Override
            public void showEditBox() {
                locationAwareLinearLayout.setVisibility(View.VISIBLE);
                mEditview.setFocusable(true);
                mEditview.setFocusableInTouchMode(true);
                mEditview.requestFocus();
                ControlSoftInput.showSoftInput(getActivity(), mEditview);
            }

            @Override
            public void hideEditBox() {
                ControlSoftInput.hideSoftInput(getActivity());
                locationAwareLinearLayout.setVisibility(View.GONE);
            }

            // Posts only when the given flag equals noEditFlag and the device is online; the input
            // is cleared in every case.
            @Override
            public void noEditWrong(int flag, String jsonString) {
                final Boolean isNetConnetc;
                ErrorFeedFragment.this.flag = flag;
                ErrorFeedFragment.this.allJson = jsonString;
                isNetConnetc = Utils.isNetConnect(mContext);
                if (ErrorFeedFragment.this.flag == NewFeedBackAdapter.noEditFlag && isNetConnetc) {
                    new TimeoutAsyncTask().execute(allJson, word);
                }
                mEditview.setText("");
            }

            // Strips the first "【" and the first "】" before filling the input, so "【apple】"
            // becomes "apple" with the cursor at index 5.
            @Override
            public void getEditHideText(String str) {
                mEditHideText = str;
                mEditHideText = mEditHideText.replaceFirst("【", "");
                mEditHideText = mEditHideText.replaceFirst("】", "");
                mEditview.setText(mEditHideText);
                mEditview.setSelection(mEditHideText.length());
            }

            @Override
            public void getFlag(int flag) {
                ErrorFeedFragment.this.flag = flag;
            }

        };
        // The callbacks above dereference feedBackCibaAdapter, so it has to be assigned here
        // before the list can fire any of them.
        feedBackCibaAdapter = new NewFeedBackAdapter(getActivity(), mArrayList, clickListener, transPos, meaningList, word);
        mFeedListView.setAdapter(feedBackCibaAdapter);
        return view;
    }

    public void setTitleVisiable(boolean isTitleVisiable) {
        this.isTitleVisiable = isTitleVisiable;
    }

    /**
     * Handles the send button and taps on the input field. A send branches on flag and then resets
     * the input state the same way for every branch.
     */
    View.OnClickListener listener = new View.OnClickListener() {


        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.vdc_btn_send:
                    // 检查网络连接
                    Boolean isNetConnetc = Utils.isNetConnect(mContext);
                    String content;
                    FeedBackCibaItemBean feedBackCibaItemBean = new FeedBackCibaItemBean();
                    // Nickname mode: adds the typed name as a user bubble and posts it with the
                    // last messageid. The adapter refresh comes from the shared tail below.
                    if (ErrorFeedFragment.this.flag == NewFeedBackAdapter.writeFlag) {//写昵称请求
                        content = mEditview.getText().toString().trim();
                        FeedBackCibaItemBean feedBackCibaItemBean1 = new FeedBackCibaItemBean();
                        feedBackCibaItemBean1.setRole("1");
                        feedBackCibaItemBean1.setContent(content);
                        mArrayList.add(feedBackCibaItemBean1);
                        mFeedListView.setSelection(mArrayList.size() - 1);
                        if (isNetConnetc) {
                            new PostNickNameAsyncTask().execute(mEditview.getText().toString(), "" + messageid);
                        }
                    }
                    // Builds a role "9" bubble from the stored prefix, the typed text and the
                    // suffix. For example, "was " + "cat" + " now" gives "was cat now".
                    if (ErrorFeedFragment.this.flag == NewFeedBackAdapter.writeNickNameFlag) {
                        feedBackCibaItemBean.content = mEditChangFrom[0] + mEditview.getText().toString().trim() + mEditChangFrom[1];
                        feedBackCibaItemBean.setRole("9");
                        mArrayList.add(feedBackCibaItemBean);
                        feedBackCibaAdapter.notifyDataSetChanged();
                        mFeedListView.setSelection(mArrayList.size() - 1);
                        if (isNetConnetc) {
                            new PostNickNameAsyncTask().execute(mEditview.getText().toString(), "" + messageid);
                        }
                    }
                    // Free-text mode: the typed description is added to jsonShiyiObject as
                    // error_desc before posting. The user and thanks bubbles are added only when
                    // online.
                    if (ErrorFeedFragment.this.flag == NewFeedBackAdapter.otherWrongFlag) {//其他解释错误
                        allJson = ShiyiJsonToString(jsonShiyiObject, mEditview.getText().toString().trim());
                        if (isNetConnetc) {
                            if (!TextUtils.isEmpty(allJson)) {
                                new TimeoutAsyncTask().execute(allJson, word);
                            }
                            FeedBackCibaItemBean feedBackCibaItemBean1 = new FeedBackCibaItemBean();

                            feedBackCibaItemBean1.setRole("1");
                            feedBackCibaItemBean1.setContent(mEditview.getText().toString());
                            mArrayList.add(feedBackCibaItemBean1);

                            FeedBackCibaItemBean feedBackCibaItemBean2 = new FeedBackCibaItemBean();
                            feedBackCibaItemBean2.setRole("5");
                            feedBackCibaItemBean2.setContent(getResources().getString(R.string.thx));
                            mArrayList.add(feedBackCibaItemBean2);
                            mFeedListView.setSelection(mArrayList.size() - 1);
                        }
                    }
                    // WeChat mode: sends the typed account through getWxNum and adds a user bubble
                    // and a role "9" thanks bubble; allJson is rebuilt afterwards but not posted
                    // here.
                    if (ErrorFeedFragment.this.flag == NewFeedBackAdapter.WXFlag) {////微信选项

                        if (isNetConnetc) {
                            getWxNum(mEditview.getText().toString().trim());
                        }
                        FeedBackCibaItemBean feedBackCibaItemBean1 = new FeedBackCibaItemBean();

                        feedBackCibaItemBean1.setRole("1");
                        feedBackCibaItemBean1.setContent(mEditview.getText().toString());
                        mArrayList.add(feedBackCibaItemBean1);

                        FeedBackCibaItemBean feedBackCibaItemBean2 = new FeedBackCibaItemBean();
                        feedBackCibaItemBean2.setRole("9");
                        feedBackCibaItemBean2.setContent(mContext.getResources().getString(R.string.thx));
                        mArrayList.add(feedBackCibaItemBean2);
                        feedBackCibaAdapter.notifyDataSetChanged();
                        mFeedListView.setSelection(mArrayList.size() - 1);
                        allJson = ShiyiJsonToString(jsonShiyiObject, mEditview.getText().toString().trim());
                    }
                    // Edit mode runs only when both wrap parts are set and the prefix contains the
                    // change_text string; otherwise control falls through to the plain branch
                    // below.
                    if (ErrorFeedFragment.this.flag == NewFeedBackAdapter.EditFlag && mEditChangFrom[0] != null && mEditChangFrom[1] != null && mEditChangFrom[0].contains(getString(R.string.change_text))) {
                        allJson = ShiyiJsonToString(jsonShiyiObject, mEditview.getText().toString().trim());
                        feedBackCibaItemBean.content = mEditChangFrom[0] + mEditview.getText().toString().trim() + mEditChangFrom[1];
                        feedBackCibaItemBean.setRole("1");
                        mArrayList.add(feedBackCibaItemBean);

                        // Clearing the wrap parts keeps a later edit from reusing this prefix and
                        // suffix.
                        mEditChangFrom[0] = "";
                        mEditChangFrom[1] = "";
                        FeedBackCibaItemBean feedBackCibaItemBean1 = new FeedBackCibaItemBean();
                        feedBackCibaItemBean1.setRole("5");
                        feedBackCibaItemBean1.setContent(mContext.getResources().getString(R.string.thx));
                        mArrayList.add(feedBackCibaItemBean1);

                        mFeedListView.setAdapter(feedBackCibaAdapter);
                        feedBackCibaAdapter.notifyDataSetChanged();
                        mFeedListView.setSelection(mArrayList.size() - 1);
                        if (isNetConnetc) {
                            if (!TextUtils.isEmpty(allJson)) {
                                new TimeoutAsyncTask().execute(allJson, word);
                            }
                        }

                    } else if (ErrorFeedFragment.this.flag == NewFeedBackAdapter.writeFlag || ErrorFeedFragment.this.flag == NewFeedBackAdapter.WXFlag || ErrorFeedFragment.this.flag == NewFeedBackAdapter.otherWrongFlag || ErrorFeedFragment.this.flag == NewFeedBackAdapter.writeNickNameFlag || ErrorFeedFragment.this.flag == NewFeedBackAdapter.writeFlag) {
                    } else {
                        // Reached for any other flag, including 0 and an EditFlag without a
                        // matching prefix: the typed text becomes a plain user bubble and nothing
                        // is posted.
                        feedBackCibaItemBean.content = mEditview.getText().toString().trim();
                        feedBackCibaItemBean.setRole("1");
                        mArrayList.add(feedBackCibaItemBean);
                        feedBackCibaAdapter.notifyDataSetChanged();
                        // 清空记录
                        mEditChangFrom[0] = "";
                        mEditChangFrom[1] = "";
                        FeedBackCibaItemBean thxbean = new FeedBackCibaItemBean();
                        thxbean.setRole("5");
                        thxbean.setContent(mContext.getResources().getString(R.string.thx));
                        mFeedListView.setSelection(mArrayList.size() - 1);
                    }
                    // Shared tail for every send: clears the input, resets flag to 0, restores the
                    // default hint, hides the keyboard and the input bar, and refreshes the list.
                    mEditview.setText("");
                    ErrorFeedFragment.this.flag = 0;
                    mEditview.setHint(getString(R.string.send_error_default_text));
                    // 隐藏键盘
                    ControlSoftInput.hideSoftInput(getActivity());
                    locationAwareLinearLayout.setVisibility(View.GONE);
                    feedBackCibaAdapter.notifyDataSetChanged();
                    mFeedListView.setSelection(6);
                    break;
                // Tapping the input scrolls to the newest bubble, so it stays visible above the
                // keyboard.
                case R.id.vdc_et_pl:
                    feedBackCibaAdapter.notifyDataSetChanged();
                    mFeedListView.setSelection(mArrayList.size() - 1);
                    break;
            }
        }
    };

    /**
     * Wraps the definition object in a one-element JSON array after setting its error_desc to
     * prompt. This changes the caller's object, so a later call overwrites the earlier
     * description. For prompt "typo" the result is an array holding that object with error_desc
     * "typo". A null object gives "", which callers' isEmpty checks treat as nothing to send.
     */
    public String ShiyiJsonToString(JSONObject ichangeJson, String prompt) {
        String allString = "";
        JSONArray jay = new JSONArray();
        if (ichangeJson != null) {
            try {
                if (ichangeJson != null) {
                    ichangeJson.put("error_desc", prompt);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jay.put(ichangeJson);
            allString = jay.toString();

        }
        return allString;
    }

    /**
     * 处理发送微信事件
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked. After a share, a role "2" bubble is added, the input
        // bar is shown and focused, and flag ends as WXFlag, so the next send goes to getWxNum.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ShareActivity.SHARE_ACTIVITY_RESULT_CODE) {
            flag = 0;
            FeedBackCibaItemBean feedBackCibaItemBean = new FeedBackCibaItemBean();
            feedBackCibaItemBean.setRole("2");
            mArrayList.add(feedBackCibaItemBean);
            locationAwareLinearLayout.setVisibility(View.VISIBLE);
            mEditview.setFocusable(true);
            mEditview.setFocusableInTouchMode(true);
            mEditview.requestFocus();
            feedBackCibaAdapter.notifyDataSetChanged();
            mFeedListView.setSelection(mArrayList.size() - 1);
            flag = NewFeedBackAdapter.WXFlag;
        }
    }


    private void MyToast(String content) {
        KToast.show(getActivity(), content);
    }


    /**
     * Sends the WeChat account as query parameters with the device uuid and uid. Only spaces are
     * escaped, so "ab c" is sent as "ab%20c".
     */
    public void getWxNum(String nickName) {
        final String t_uuid = Utils.getUUID(mContext);
        String t_userId = Utils.getUID(mContext);
        nickName = nickName.trim().replaceAll(" ", "%20");
        final String url = new StringBuffer().append("https://feedback.example/api.php?action=Post.Setnickname").append("&uuid=").append(t_uuid).append("&uid=").append(t_userId).append("&type=").append("wx").append("&wxAccount=").append(nickName.trim()).toString();
        Log.v("MyBookFragment", url);
        new Thread(new Runnable() {
            @Override
            public void run() {

            }
        }).start();
        // Asynchronous GET carrying the user token header; the callbacks only post handler codes,
        // so no view is touched from the network thread.
        OkHttpUtils.get()
                .url(url)
                .addHeader("cbAuthorization", Utils.getUserToken())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        handler.sendEmptyMessage(WX_FAIL);
                    }

                    @Override
                    public void onResponse(String response) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            Log.v("MyBookFragment", "resultJsonObject=" + jsonObject.toString());
                            // Starts at -1 so that a reply without errno counts as failure; only
                            // errno 0 sends WX_SUCCESS.
                            int result = -1;
                            if (jsonObject.has("errno")) {
                                result = jsonObject.getInt("errno");
                            }
                            if (result == 0) {
                                handler.sendEmptyMessage(WX_SUCCESS);
                            } else {
                                handler.sendEmptyMessage(WX_FAIL);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(WX_FAIL);
                        }
                    }
                });
    }

    /**
     * Posts one word feedback. It expects exactly (payload, word); any other argument count sends
     * both as empty strings. It returns the server errno, or 1 for transport or HTTP failure.
     */
    public class TimeoutAsyncTask extends AsyncTask<String, Void, Integer> {
        private String lastinsertid;

        @Override
        protected Integer doInBackground(String... params) {

            String uuid = Utils.getUUID(mContext);
            String userId = Utils.getUID(mContext);
            String messagetype = "0";
            String osVersion = Build.VERSION.RELEASE;
            String version = Utils.getVersionName(mContext);
            String passport = "";
            String nickname = Utils.getString(mContext, "nickname", "");

            String wor = "";
            String content = "";
            if (params.length == 2) {
                content = params[0];
                wor = params[1];
            }
            String mobileType = Build.MODEL;
            // Read from shared preferences through the activity; it is sent with the rest of the
            // form and is not part of the sign.
            final String clientid = SharedPreferencesHelper.getStringValue(getActivity(), "clientid");
            // LinkedHashMap keeps the parameters in insertion order in the posted form.
            Map<String, String> map = new LinkedHashMap<String, String>();
            map.put("uuid", uuid);
            map.put("userid", userId);
            map.put("messagetype", messagetype);
            map.put("osversion", osVersion);
            map.put("v", version);
            map.put("passport", passport);
            map.put("nickname", nickname);
            map.put("role", "1");
            map.put("word", wor);
            map.put("mobileType", mobileType);
            map.put("fbcontent", content);
            map.put("clientid", clientid);
            map.put("sign", MD5Calculator.calculateMD5("1" + TOKEN + content));


            int errno;
            try {
                // Runs synchronously because doInBackground is already off the main thread.
                Response response = OkHttpUtils.post().url("https://feedback.example/api.php?action=post.wordFeedback").params(map).build().execute();
                // 解析失败时返回已读到的 errno，未读到则为 1
                int result = 1;
                if (response.code() == 200) {
                    String body = "";
                    if (response.body() != null) {
                        body = response.body().string();
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        result = jsonObject.getInt("errno");

                        // messageid may be a comma list; only its last entry is kept. For example,
                        // "12,34,56" stores 56.
                        String messageid11 = jsonObject.getString("messageid");

                        if (messageid11.contains(",")) {
                            String[] spilte = messageid11.split(",");
                            messageid = Integer.parseInt(spilte[spilte.length - 1]);
                        } else {
                            messageid = jsonObject.getInt("messageid");
                        }

                        return result;

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure after errno was read returns that errno. For example, a
                        // reply with errno 0 but no messageid returns 0 and leaves messageid
                        // unchanged.
                        errno = result;
                    }
                    return errno;
                }
                // Any status other than 200 counts as failure without reading the body.
                return 1;
            } catch (IOException e) {
                e.printStackTrace();
                return 1;
            }

        }

        @Override
        protected void onPostExecute(Integer result) {
            Log.d("MyBookFragment", "send error finish.  result:" + result);
            // Only 0 counts as success. The application context is used, so the toast can still
            // show if the fragment has been detached.
            if (result != null && result == 0) {
                KToast.show(KApp.getApplication().getApplicationContext(), R.string.post_error_succedd);
            } else {
                KToast.show(KApp.getApplication().getApplicationContext(), R.string.post_error_failed);
            }
        }

    }


    /**
     * Sends a nickname linked to earlier feedback ids. params[0] is the nickname and params[1] the
     * ids; both must be present, since they are read by index.
     */
    public class PostNickNameAsyncTask extends AsyncTask<String, Void, Integer> {
        private String lastinsertid;
        private DBManage db;

        @Override
        protected Integer doInBackground(String... params) {

            String uuid = Utils.getUUID(mContext);
            String userId = Utils.getUID(mContext);
            String messagetype = "0";
            String osVersion = Build.VERSION.RELEASE;
            String version = Utils.getVersionName(mContext);
            String passport = "";

            String content = params[0];
            String delecteid = params[1];
            String nickname = "";
            // An empty nickname falls back to the one stored under "nickname", which is what
            // noWriteName relies on.
            if (TextUtils.isEmpty(content)) {
                nickname = Utils.getString(mContext, "nickname", "");
            } else {
                nickname = content;
            }

            String fbcontent;
            if (TextUtils.isEmpty(delecteid)) {
                fbcontent = "";
            } else {
                fbcontent = delecteid;
            }
            String mobileType = Build.MODEL;
            Map<String, String> map = new LinkedHashMap<String, String>();
            map.put("nickname", nickname);
            map.put("feedbackids", fbcontent);
            try {
                Response response = OkHttpUtils.post().url("http://feedback.example/api.php?action=Post.Setnickname").params(map).build().execute();
                if (response.code() == 200) {
                    String body = null;
                    if (response.body() != null) {
                        body = response.body().string();
                    }
                    int result = 1;
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        result = jsonObject.getInt("errno");
                        // The msg field carries the share link. Only msg.what is used: a new empty
                        // message with that code is sent 300 ms later, so SHARE_URL_CODE reads the
                        // shareUrl written here.
                        shareUrl = jsonObject.getString("msg");
                        Message msg = Message.obtain();
                        if (!TextUtils.isEmpty(shareUrl)) {
                            msg.what = SHARE_URL_CODE;
                        } else {
                            msg.what = NO_SHARE_URL_CODE;
                        }
                        handler.sendEmptyMessageDelayed(msg.what, 300);
                        return result;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reached when parsing fails; it returns 1, or the errno already read if the
                    // failure came after it.
                    return result;
                }
                return 1;
            } catch (IOException e) {
                e.printStackTrace();
                return 1;
            }

        }

        @Override
        protected void onPostExecute(Integer result) {
            Log.d("MyBookFragment", "send error finish.  result:" + result);
            // Uses the same success and failure toasts as the feedback post, so the user sees one
            // message per finished request.
            if (result != null && result == 0) {
                KToast.show(KApp.getApplication().getApplicationContext(), R.string.post_error_succedd);
            } else {
                KToast.show(KApp.getApplication().getApplicationContext(), R.string.post_error_failed);
            }
        }
    }
}
