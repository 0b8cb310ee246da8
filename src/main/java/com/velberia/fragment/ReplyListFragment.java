/*
 * Shows the signed-in user's reply notices as a list and opens the full reply thread for a tapped
 * row. A fetch starts when the tab becomes visible to a logged-in user while the list is empty, or
 * when a local "fresh" broadcast arrives. The worker thread builds a signed query URL, posts it
 * with OkHttp, and hands the response body to the fragment's Handler. handleMessage then runs on
 * the main thread, rebuilds the shared list, and switches between the list, the empty page and the
 * login button. An unread count stored in preferences is exposed to the tab host and can be reset.
 */
package com.velberia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velberia.Application.KApp;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.activitys.AllReplysListActivity;
import com.velberia.adapter.ReplyListAdapter;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.daily.bean.DailyReplyBean;
import com.velberia.interfaces.ITabFragment;
import com.velberia.interfaces.ITabMsgFragment;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Handler.Callback so that the Handler built in initView sends the worker's results to
 * handleMessage on the thread that created it.
 */
public class ReplyListFragment extends BaseFragment implements Handler.Callback, ITabFragment, ITabMsgFragment {

    private static final String TAG = "ReplyListFragment";

    private View view;
    private ListView listView;
    /**
     * Backs the adapter directly, so rows change only through handleMessage, and the click
     * listener reads the same rows by position.
     */
    private ArrayList<DailyReplyBean> list;
    private Handler handler;
    private ReplyListAdapter adapter;
    private ErrorPage tvNoMsg;
    private StylableButton btnLogin;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it stays live while the fragment
     * exists, even when no view is attached.
     */
    private LoginBroadcast receiver;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager can call this before the view is created; onCreateView calls it again then.
        if (isVisibleToUser && view != null && BaseUtils.isLogin(getActivity())){
            btnLogin.setVisibility(View.INVISIBLE);
            // An empty list is the only trigger for a fetch here, so a tab shown again after a
            // load does not refetch; reloading goes through the "fresh" broadcast. This reads list
            // and btnLogin, which initView sets.
            if (list.size() == 0) {
                new Thread(new getNoReadReplyList()).start();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            // The inflated view is kept in a field and reused when onCreateView runs again.
            view = inflater.inflate(R.layout.reply_list, null);
        }
        // initView runs on every onCreateView, even when the cached view is reused, so the
        // handler, list and adapter are replaced each time; a new empty list lets the next
        // visibility call fetch again.
        initView(view);
        setUserVisibleHint(getUserVisibleHint());
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        receiver = new LoginBroadcast();
        IntentFilter filter = new IntentFilter("fresh");
        // Only the "fresh" action passes this filter, and LoginBroadcast then starts a fetch.
        registerLocalBroadcast(receiver, filter);
    }

    protected void initView(View view) {
        btnLogin = (StylableButton) view.findViewById(R.id.login_button);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Login.class);
                startActivity(intent);
            }
        });
        // Created here on the main thread, so messages the worker sends are handled on the main
        // thread, where touching views is allowed.
        handler = new Handler(this);
        list = new ArrayList<>();
        adapter = new ReplyListAdapter(getActivity(), list);
        tvNoMsg = (ErrorPage) view.findViewById(R.id.tv_nomessage);
        listView = (ListView) view.findViewById(R.id.rl_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), AllReplysListActivity.class);
                int zid = list.get(position).getZid();
                // This default covers zid 14 and any zid other than 18 or 19; for example, a row
                // with zid 18 sends "悦读".
                String type = "每日一句";
                if (zid == 14) {
                    // 移到上面初始化了
                }else if (list.get(position).getZid() == 18){
                    type = "悦读";
                }else if (list.get(position).getZid() == 19){
                    type = "用户精彩";
                }
                intent.putExtra("type", type);
                intent.putExtra("comment_id", list.get(position).getCommentId());
                intent.putExtra("word_id", list.get(position).getDailyId());
                intent.putExtra("commentUserId", list.get(position).getUserId());
                intent.putExtra("replier_name", list.get(position).getName());
                intent.putExtra("reply_content", list.get(position).getContent());
                intent.putExtra("zid", list.get(position).getZid());
                startActivity(intent);
            }
        });
        // A logged-out user sees only the login button; when logged in, the list and empty page
        // keep their layout visibility until a fetch result arrives.
        if (!BaseUtils.isLogin(getActivity())){
            btnLogin.setVisibility(View.VISIBLE);
            tvNoMsg.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs on a plain thread; it must not touch views and reports back only through handler
     * messages.
     */
    class getNoReadReplyList implements Runnable {

        @Override
        public void run() {
            HttpClient httpClient = new DefaultHttpClient();
            HttpParams httpParams = httpClient.getParams();
            int ConnTimeOut = 10000;
            HttpConnectionParams.setConnectionTimeout(httpParams, ConnTimeOut);
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), ConnTimeOut);

            try {
                // The timestamp is in whole seconds, so 5000 ms becomes "5". The same timestamp
                // and the key "1000005" go into both the MD5 input and the query, so the signature
                // matches the parameters that are sent.
                String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                String signature = MD5Calculator.calculateMD5("1000005" + timestamp + Const.secret);
                StringBuffer httpGetUrl = new StringBuffer(Const.MESSAGE_REPLY_URL).
                        append("noticemessage?uid=").
                        append(Utils.getUID(getActivity())).
                        append("&timestamp=").
                        append(timestamp).
                        append("&signature=").
                        append(signature).
                        append("&key=").
                        append("1000005").
                        append("&v=").
                        append(Utils.getVersionName(getActivity())).
                        append("&sv=").
                        append(Build.VERSION.RELEASE).
                        append("&uuid=").
                        append(Utils.getUUID(getActivity()))
                        .append("&client=").append(1)
                        .append("&uid=" + Utils.getUID(KApp.getApplication()));

                //发起请求
                String response = OkHttpUtils.post()
                        .url(httpGetUrl.toString())
                        .addHeader("cbAuthorization", Utils.getUserToken())
                        .build()
                        .execute()
                        .body()
                        .string();
                // 传递数据进主线程中
                Message msg = new Message();
                // what 1 carries the raw response body string, and what 2 signals failure with no
                // payload.
                msg.what = 1;
                msg.obj = response;
                handler.sendMessage(msg);

            }catch (Exception e){
                e.printStackTrace();
                // Any failure in building or sending the request ends up here; the list is left as
                // it was, and the main thread shows a failure toast.
                handler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Case 1 parses the body, and case 2 only shows the failure toast. A parse error in case 1
        // posts a case 2 message, so both paths report failures the same way.
        switch (msg.what) {
            case 1:
                String response = (String) msg.obj;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing or JSON-null "comments" key takes the else branch, which hides the
                    // list but does not clear it.
                    if (!jsonObject.isNull("comments")) {
                        JSONArray array = jsonObject.getJSONArray("comments");
                        // Each fetch returns the full server list, so it replaces the rows shown.
                        list.clear();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            DailyReplyBean bean = new DailyReplyBean();
                            // getString, getLong and getInt throw when a key is absent, which
                            // stops the loop. The list then keeps only the rows added so far,
                            // notifyDataSetChanged is skipped, and the failure toast is shown.
                            bean.setName(object.getString("userName"));
                            bean.setUserId(object.getString("userId"));
                            long time = object.getLong("restime");//serverTime
                            // restime is in seconds and is scaled to milliseconds for formatting,
                            // so 60 becomes 60000.
                            bean.setStrDate(Utils.getStrDateFromTime(time * 1000));
                            bean.setContent(object.getString("restext"));
                            bean.setCommentId(object.getString("commentId"));
                            bean.setType(object.getInt("contentType"));
                            bean.setIconImageUrl(object.getString("pic"));
                            bean.setDailyId(object.getString("wid"));
                            // voiceUrl is optional and left unset when absent or null, while
                            // voiceLength is always read and must be present.
                            if (!object.isNull("voiceUrl")){
                                bean.setVoiceUrl(object.getString("voiceUrl"));
                            }
                            bean.setVoiceLength(object.getLong("voiceLength"));
                            bean.setZid(object.getInt("zid"));

                            list.add(bean);
                        }
                        adapter.notifyDataSetChanged();
                        tvNoMsg.setVisibility(View.INVISIBLE);
                        listView.setVisibility(View.VISIBLE);
                        btnLogin.setVisibility(View.INVISIBLE);
                    } else {
                        tvNoMsg.setVisibility(View.VISIBLE);
                        tvNoMsg.setErrorMessage("暂无消息");
                        tvNoMsg.setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA);
                        listView.setVisibility(View.INVISIBLE);
                        btnLogin.setVisibility(View.INVISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }catch (Exception e){
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
                break;
            case 2:
                KToast.show(getActivity(), R.string.get_noread_msg_fail);
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well; for a plain Handler
        // that method does nothing.
        return false;
    }

    @Override
    public int getNoMsgCount() {
        // A logged-out user always gets 0. Otherwise the stored value under
        // "my_message_no_red_count" is returned, with 0 as the default when nothing has been
        // saved.
        return BaseUtils.isLogin(KApp.getApplication()) ? Utils.getInteger(KApp.getApplication(), "my_message_no_red_count", 0): 0;
    }

    /**
     * Writes 0 to the same key that getNoMsgCount reads, so the badge count becomes 0 until
     * something stores a new value.
     */
    @Override
    public void clearNoMsgeCount() {
        //清空消息
        Utils.saveInteger(KApp.getApplication(), "my_message_no_red_count", 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so that no fetch starts after the fragment is
        // destroyed.
        unregisterLocalBroadcast(receiver);
    }

    @Override
    public String getTabTitle() {
        return "我的消息";
    }

    class LoginBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter admits only "fresh".
            if ("fresh".equals(intent.getAction())) {
                // Each broadcast starts a new thread, so overlapping refreshes can run; each
                // result replaces the list.
                new Thread(new getNoReadReplyList()).start();
            }
        }
    }
}
