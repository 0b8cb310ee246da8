/*
 * Shows a paged list of CRI audio entries and plays them through the shared PlaybackManager
 * singleton. The list mixes a live header item, category header and footer dividers, playable
 * items and ad streams. loadData builds and signs a GET request, and parseCriListData turns the
 * JSON reply into the mixed `items` list, which CriAdapter renders by runtime type. The cursor
 * fields stored from one reply (nextPageId, nextCatName, endId, onlineTime, isEnd) are sent with
 * the next request. A play-icon click goes through preStartPlayAudio's cache, network and wifi
 * checks to startPlayAudio; after that, uiHandler's TIME_TICK messages poll the player for the
 * seekbar, and a one-minute TIME_OUT fires unless a player callback cancels it first. With a
 * non-empty cat_id argument the fragment shows a single-category list with ads inserted at
 * server-given positions; otherwise it shows the main list and keeps that list's last reply for
 * offline display.
 */
package com.velberia.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.StorageUtils;
import com.velberia.R;
import com.velberia.activitys.CriListActivity;
import com.velberia.bean.VoalistItembean;
import com.velberia.bean.dict.ADStream;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.temp.MyDailog;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.StylableSeekBar;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.DropListView;
import com.velberia.imageloader.ImageLoader;
import com.velberia.player.PlaybackManager;
import com.velberia.player.ResumePlayListener;
import com.velberia.situationaldialogues.NewSituationalDialoguesStatistics;
import com.velberia.sqlite.DBManage;
import com.velberia.util.CriViewBundle;
import com.velberia.util.NetCatch;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class CriFragment extends BaseFragment implements MediaPlayer.OnPreparedListener, CacheListener, AbsListView.OnScrollListener,
    ResumePlayListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
  private static final String TAG = "CriFragment";
  /**
   * TIME_TICK and TIME_OUT are uiHandler message codes. TIME_TICK_MILLI is the 1200 ms polling
   * interval used while something plays. TIME_OUT_MILLIS is 1000 * 60 = 60000 ms, the wait that
   * startPlayAudio arms before playTimeout runs.
   */
  public static final int TIME_TICK = 1;
  public static final int TIME_OUT = 2;
  public static final long TIME_TICK_MILLI = 1200;
  public static final int TIME_OUT_MILLIS = 1000 * 60;

  /**
   * Passed as the last argument of addOrUpdatePlayHistory when startPlayAudio records a play.
   */
  private String criType = "cri";


  /**
   * Created in onCreateView, so it is null before the view exists; refreshListView checks for
   * that.
   */
  CriAdapter adapter;
  private View footerView;
  private Button mBtnNoNetToSetting;
  private View mNoNetView;
  private TextView mTvNoNetHint;
  DropListView cirListview;

  /**
   * Set by startPlayAudio and also by getView whenever a drawn row reports the playing state. The
   * position polling, the seekbar listener, onCompletion and the offline-resume check in
   * preStartPlayAudio all read it.
   */
  private VoalistItembean currentPlayingCriItem = null;

  /**
   * Preference keys for resuming: updateSeekbarPostion writes the URL and position on every tick
   * of a non-header item, and onCompletion resets the position to 0.
   */
  private static final String SAVED_LAST_PLAY_URL = "CRI_LAST_PLAY_URL";
  private static final String SAVED_LAST_PLAY_POSITION = "CRI_LAST_PLAY_POSITION";

  /**
   * Filled from the "cat_id" argument; while it is not flagged by Utils.isNull2, isCriMoreList is
   * true and the single-category endpoint and parameters are used.
   */
  String catId = "";
  /**
   * Paging cursor: parseCriListData overwrites these from a reply's "data" object and loadData
   * sends them back, and reloadAll returns them to 0, "" and false so the next reply starts from
   * the first page.
   */
  int nextPageId = 0;
  String nextCatName = "";
  boolean isEnd = false;
  int endId = 0;
  private long onlineTime = 0;
  /**
   * Adapter position of the last visible row, updated by onScroll and compared in
   * onScrollStateChanged to decide when to load more.
   */
  private int visibleLastIndex = 0;

  /**
   * True from the moment loadData sends a request until either callback runs, and
   * onScrollStateChanged ignores scrolling meanwhile, so one request is in flight at a time.
   */
  boolean loadMoreState = false;
  /**
   * Only set, the first time the end of the list is reached in onScrollStateChanged, and cleared
   * by clearAll.
   */
  private boolean showAtLastToast = false;


  /**
   * Returns list and paging state to the start values; onDestroy calls it, and the adapter is not
   * notified here.
   */
  private void clearAll() {
    catId = "";
    nextPageId = 0;
    nextCatName = "";
    isEnd = false;
    endId = 0;
    onlineTime = 0;
    items.clear();
    currentPlayingCriItem = null;
    visibleLastIndex = 0;
    loadMoreState = false;
    showAtLastToast = false;
  }

  /**
   * Created with the no-argument Handler constructor, so it runs on the thread that builds the
   * fragment; every timer, redraw and deferred action in this class goes through it.
   */
  @SuppressLint("HandlerLeak")
  Handler uiHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case TIME_TICK:
          updateSeekbarPostion();
          break;
        case TIME_OUT:
          playTimeout();
          break;

      }
    }


  };

  private void playTimeout() {
    // Clears any further queued TIME_OUT, such as one left by an earlier startPlayAudio, so the
    // toast appears once.
    uiHandler.removeMessages(TIME_OUT);
    KToast.show(mContext, "网络连接超时, 请重新尝试");

    // The player is reset only if it has still not started; a stream that began after the timeout
    // keeps playing.
    if (!playbackManager.isPlaying()) {
      Log.d(TAG, "still not playing, reset player");
      resetPlayer();
    } else {
      Log.d(TAG, "is  playing, no need reset player");
    }
  }

  /**
   * Registered in onResume and unregistered in onPause, so broadcasts reach it only while the
   * fragment is resumed.
   */
  private ListeningReceiver mReceiver = new ListeningReceiver();

  class ListeningReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      Log.d(TAG, "on receive intent:" + intent);
      String action = intent.getAction();

      // On "media_action_play" a TIME_TICK is queued after 2000 ms, which restarts position
      // polling for playback begun outside this screen; "media_action_pause" does nothing here.
      switch (action) {
        case "media_action_play":
          uiHandler.sendEmptyMessageDelayed(TIME_TICK, 2000);
          break;
        case "media_action_pause":

          break;
      }
    }

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.d(TAG, "on create ... this:" + this + ", items:" + items.size());
    if (getArguments() != null) {
      catId = getArguments().getString("cat_id");
    }

    loadData(true);

    Log.d(TAG, "on create catId:" + catId);
    cacheRoot = StorageUtils.getIndividualCacheDirectory(mContext);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Listeners are registered with the player on every resume, before the list is redrawn, so
    // that player callbacks reach this instance.
    NetCatch.getInstance().refreshAudioCache();

    setUpPlaybackManagerIfNeed();

    refreshListView();

    if (Utils.isNetConnectNoMsg(mContext)) {
      footerView.setVisibility(View.VISIBLE);
      mNoNetView.setVisibility(View.GONE);
      cirListview.setVisibility(View.VISIBLE);

      // jumpBackFromSettings is set by the settings button; returning with a connection reloads
      // once and clears the flag.
      if (jumpBackFromSettings) {
        reloadAll();
        jumpBackFromSettings = false;
      }
    } else {
      footerView.setVisibility(View.GONE);

      // "CRI_LIST" holds the last main-list reply, written by parseCriListData only on a main-list
      // reload.
      String savedJsonString = Utils.getString(mContext, "CRI_LIST", "");

      // Offline, the single-category list and a main list without a stored reply both show the
      // no-network panel; otherwise the stored reply is parsed with reload true, which replaces
      // whatever items are shown.
      if (isCriMoreList() || Utils.isNull(savedJsonString)) {
        mNoNetView.setVisibility(View.VISIBLE);
        cirListview.setVisibility(View.GONE);
        mBtnNoNetToSetting.setText("设置");
        mTvNoNetHint.setText("网络不可用，请检查设置");

      } else {
        Log.d(TAG, "saved cache json:" + savedJsonString);
        parseCriListData(savedJsonString, true);
      }

    }

    // Receiver registration is paired with unregisterReceiver in onPause.
    IntentFilter intentFilter = Utils.getListeningRadioIntentFilter();
    getActivity().registerReceiver(mReceiver, intentFilter);
  }

  @SuppressLint("InflateParams")
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View contentView = inflater.inflate(R.layout.cri_fragment_layout, container, false);

    mNoNetView = contentView.findViewById(R.id.cri_no_net);
    mNoNetView.setBackgroundColor(ThemeUtil.getThemeColor(mContext, R.color.color_10));

    mBtnNoNetToSetting = (Button) mNoNetView.findViewById(R.id.alert_network_btn);
    mTvNoNetHint = (TextView) mNoNetView.findViewById(R.id.alert_network_text);
    mNoNetView.setVisibility(View.GONE);

    mBtnNoNetToSetting.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // The same button acts as refresh or as settings depending on its label: with the refresh
        // label and a connection it reloads and hides the panel, and any other label opens system
        // settings and marks the jump so onResume reloads on return.
        if (mBtnNoNetToSetting.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))) {
          if (Utils.isNetConnectNoMsg(mContext)) {
            reloadAll();

            mNoNetView.setVisibility(View.GONE);
          }
        }

        else {
          jumpBackFromSettings = true;
          // run() is called directly, so settings open synchronously on the click thread; no
          // thread is started.
          new Runnable() {
            @Override
            public void run() {
              Utils.startSettings(mContext);
            }
          }.run();
        }

      }
    });

    adapter = new CriAdapter(mContext);
    cirListview = (DropListView) contentView.findViewById(R.id.cri_listview);

    // 刷新时重新加载全部数据
    cirListview.setListViewListener(new DropListView.OnListViewListener() {
      @Override
      public void onRefresh() {

        // Posting with zero delay runs the reload after the pull-to-refresh callback has returned;
        // with no connection nothing is requested.
        uiHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            Log.d(TAG, "refresh list view...");
            if (Utils.isNetConnectNoMsg(mContext)) {
              reloadAll();
            }
          }
        }, 0);
      }
    });

    // 设置加载更多

    footerView = LayoutInflater.from(getActivity()).inflate(R.layout.htranslate_list_footer_layout, null);
    // The footer holds the "no more data" hint and the "view more" layout that
    // onScrollStateChanged switches, and it counts as a footer view in that method's last-row
    // arithmetic.
    cirListview.addFooterView(footerView);

    // The fragment itself listens for scroll events to trigger paging.
    cirListview.setOnScrollListener(this);
    cirListview.setAdapter(adapter);
    return contentView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  PlaybackManager playbackManager;

  /**
   * Re-fetches the singleton and re-attaches every listener on each resume, so after the first
   * onResume playbackManager is not null.
   */
  private void setUpPlaybackManagerIfNeed() {
    playbackManager = PlaybackManager.getInstance();
    playbackManager.setUpMediaPlayerServiceIfNeed();
    playbackManager.setOnPreparedListener(this);

    playbackManager.addCacheListener(this);
    playbackManager.setResumePlayListener(this);
    playbackManager.setOnErrorListener(this);
    playbackManager.setOnCompletionListener(this);

  }

  /**
   * Raw list shared with CriAdapter that holds VoalistItembean, CriHeaderDivider, CriFooterDivider
   * and ADStream objects; getItemViewType maps each class to a view type.
   */
  List items = new ArrayList();

  /**
   * Static builder for the live header row that reuses convertView when given. It maps the
   * player's urlState for this URL to widgets: 1 hides the play icon and shows the spinner, 2
   * shows the pause icon, and 0 and 3 both show the play icon, differing only in the selected tag.
   * Any other state leaves a recycled view as it was.
   */
  public static View createHeadView(final Context mContext, final VoalistItembean itembean, View convertView) {
    if (convertView == null) {
      convertView = LayoutInflater.from(mContext).inflate(R.layout.cri_header_layout, null, false);
    }

    TextView title = (TextView) convertView.findViewById(R.id.item_title);
    title.setText(itembean.getTitle());

    // A new holder replaces the view's tag on each call; getView reads it back right after this
    // returns.
    final CriItemHolder criItemHolder = new CriItemHolder();
    criItemHolder.itemTitleTv = (TextView) convertView.findViewById(R.id.item_title);
    criItemHolder.itemIconIv = (ImageView) convertView.findViewById(R.id.item_thumb_icon);
    criItemHolder.playIv = (ImageView) convertView.findViewById(R.id.play_icon);
    criItemHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
    criItemHolder.playingTagView = convertView.findViewById(R.id.item_selected_tag);

    if (!Utils.isNull2(itembean.smallpic)) {
      ImageLoader.getInstances().displayImage(itembean.smallpic, criItemHolder.itemIconIv);
    } else
    criItemHolder.itemIconIv.setImageResource(R.drawable.item_bg);

    PlaybackManager playbackManager = PlaybackManager.getInstance();
    int urlState = playbackManager.getUrlState(itembean.mediaUrl);

    if(urlState == 0) {
      criItemHolder.playIv.setVisibility(View.VISIBLE);
      criItemHolder.playIv.setImageResource(R.drawable.cri_play);
      criItemHolder.progressBar.setVisibility(View.INVISIBLE);

      criItemHolder.playingTagView.setVisibility(View.INVISIBLE);
    }
    else     if(urlState == 1) {
      criItemHolder.playIv.setVisibility(View.INVISIBLE);
      criItemHolder.playIv.setImageResource(R.drawable.cri_play);
      criItemHolder.progressBar.setVisibility(View.VISIBLE);
      criItemHolder.playingTagView.setVisibility(View.VISIBLE);

    }
    else    if(urlState == 2) {
      criItemHolder.playIv.setVisibility(View.VISIBLE);
      criItemHolder.playIv.setImageResource(R.drawable.cri_pause);
      criItemHolder.progressBar.setVisibility(View.INVISIBLE);

      criItemHolder.playingTagView.setVisibility(View.VISIBLE);
    } else if(urlState == 3) {

      criItemHolder.playIv.setVisibility(View.VISIBLE);
      criItemHolder.playIv.setImageResource(R.drawable.cri_play);
      criItemHolder.progressBar.setVisibility(View.INVISIBLE);

      criItemHolder.playingTagView.setVisibility(View.VISIBLE);
    }

    convertView.setTag(criItemHolder);
    return convertView;
  }

  /**
   * Section title row, built from a list entry whose dataType is 0.
   */
  class CriHeaderDivider {
    String title;
  }
  /**
   * Closing row of a main-list section; its click opens CriListActivity with this catId, so that
   * screen's fragment runs in single-category mode.
   */
  class CriFooterDivider {
    String catId;
    String catName;
  }

  /**
   * Single-category mode is decided only by catId, so it stays fixed for the fragment's lifetime
   * unless catId changes.
   */
  private boolean isCriMoreList() {
    return !Utils.isNull2(catId);
  }

  /**
   * Appends the next page: reload is false, and the cursor stored from the previous reply selects
   * the page.
   */
  private void loadMoreData() {
    Log.d(TAG, "load more data...");
    loadData(false);
  }

  /**
   * Resets the cursor (onlineTime is left as is) and loads with reload true, so a non-empty reply
   * replaces items instead of appending.
   */
  private void reloadAll() {
    Log.d(TAG, "reload all...");
    nextCatName = "";
    nextPageId = 0;
    isEnd = false;
    endId = 0;
    loadData(true);
  }

  /**
   * The endpoint and parameter set depend on isCriMoreList: the category id and onlineTime for a
   * single category, or cid "cri" for the main list. The cursor values come from the previous
   * reply.
   */
  private  void  loadData(final boolean reload) {
    loadMoreState = true;
    String url = Const.LISTENING_DETAIL_LIST_URL_CRI;
    if(isCriMoreList()) {
      url = Const.LISTENING_DETAIL_MORE_LIST_URL_CRI;
    }

    LinkedHashMap<String, String> params = Utils.getCommonParams(mContext);
    if(isCriMoreList()) {
      params.put("catid",  catId);
      params.put("onlineTime", "" + onlineTime);
    } else {
      params.put("cid", "cri");
    }

    params.put("key", "1000001");
    params.put("endId", "" + endId);
    params.put("page", "" + nextPageId);
    params.put("catName", nextCatName);

    // The signature is computed over the raw catName and only then is catName URL-encoded, so the
    // request carries the encoded value while the signature covers the unencoded one; swapping
    // these steps would change the signature input.
    final String signature = Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret());
    params.put("signature", signature);
    try {
      // If encoding throws, the raw catName stays in the parameters.
      params.put("catName", URLEncoder.encode(params.get("catName"), "utf-8"));
    } catch (Exception e) {
      // ignore
    }


    OkHttpUtils.get().params(params).url(url).build().execute(new StringCallback() {
      @Override
      public void onError(Call call, Exception e, int i) {
        Log.d(TAG, "onError:", e);

        // Both callbacks stop the pull-to-refresh indicator and clear loadMoreState, so a failed
        // request does not block later paging.
        cirListview.stopRefresh();
        cirListview.setRefreshTime(null);
        loadMoreState = false;

        // The cached main list is used as a fallback only on the main list when nothing is shown
        // yet; an existing list is kept on failure.
        if(items.size() == 0 && !isCriMoreList()) {
          String savedJsonString = Utils.getString(mContext, "CRI_LIST", "");
          parseCriListData(savedJsonString, reload);
        }

      }

      @Override
      public void onResponse(String response) {
        Log.d(TAG, "onResult:" + response);

        cirListview.stopRefresh();
        cirListview.setRefreshTime(null);
        loadMoreState = false;

        // An empty reply returns here and leaves items and the paging cursor as they were.
        if (Utils.isNull(response)) {
          Log.w(TAG, "no data returned from server.");
          return;
        }

        parseCriListData(response, reload);
      }
    });
  }

  /**
   * A null object yields a blank bean that is not marked as a header. Otherwise the bean is
   * flagged isCriHeader, with typeId "cri", which getItemViewType turns into type 2 and
   * createHeadView draws.
   */
  public static VoalistItembean parseHeadData(JSONObject headDataObject) {

    VoalistItembean itembean = new VoalistItembean();
    if (headDataObject != null) {
      String id = headDataObject.optString("id");
      String title = headDataObject.optString("title");
      String mediaUrl = headDataObject.optString("mediaUrl");
      String smallpic = headDataObject.optString("smallpic");

      itembean.setId(id);
      itembean.setTitle(title);
      itembean.smallpic = smallpic;
      itembean.mediaUrl = mediaUrl;
      itembean.jsonString = headDataObject.toString();

      itembean.isCriHeader = true;
      itembean.typeId = "cri";
      itembean.isLive = true;
    }
    return itembean;
  }

  public static VoalistItembean parseCriItem (JSONObject jsonObject) {
    // The optX calls return "" or 0 for missing keys, so absent fields never throw here.
    VoalistItembean itembean = new VoalistItembean();
    itembean.setId(jsonObject.optString("id"));
    itembean.description = jsonObject.optString("summary");
    itembean.smallpic = jsonObject.optString("smallpic");
    itembean.setTitle((jsonObject.optString("title")));
    itembean.catid = jsonObject.optInt("catid");
    itembean.mediaUrl = jsonObject.optString("mediaUrl");
    itembean.mediaType = jsonObject.optString("mediaType");
    itembean.mediaSize = jsonObject.optString("mediaSize");
    itembean.catname = jsonObject.optString("catname");
    itembean.mediaTime = jsonObject.optString("mediaTime");
    // mediaTime in seconds becomes milliseconds: "mediaTime": 95 gives 95 * 1000 = 95000.
    itembean.duration = (int) jsonObject.optLong("mediaTime") * 1000;
    itembean.onlineTime = jsonObject.optString("onlineTime");
    itembean.typeId = jsonObject.optString("cid");
    itembean.typeName = jsonObject.optString("cidTitle");
    itembean.jsonString = jsonObject.toString();
    // Kept in seconds; createCriItemView multiplies by 1000 before formatting the date.
    itembean.pubTime = jsonObject.optLong("onlineTime");

    itembean.views = jsonObject.optInt("views");

    // parseCriListData sends dataType 1 entries to Utils.createAdStreamObject, so through that
    // path this branch only sees other types.
    int dataType = jsonObject.optInt("dataType");
    if(dataType == 1) {
      itembean.isAdmob = true;
      itembean.imageUrl = jsonObject.optString("image_url");
    } else {
      itembean.isAdmob = false;
    }

    // Each tag's tagsStyle becomes TagBean.type; createCriItemView draws only types 1 and 2.
    JSONArray tagsArray = jsonObject.optJSONArray("tags");
    if(tagsArray != null) {
      for (int index = 0; index < tagsArray.length(); index++) {
        JSONObject tagObject = tagsArray.optJSONObject(index);
        VoalistItembean.TagBean tagBean = itembean.new TagBean();
        tagBean.tag = tagObject.optString("tagsContent");
        tagBean.type = tagObject.optInt("tagsStyle");
        itembean.lableList.add(tagBean);
      }
    }

    return itembean;
  }
  /**
   * Rebuilt from each reply's "adData" and spliced into items only in single-category mode.
   */
  List<ADStream> adItems = new ArrayList<>();

  /**
   * Parses a reply into a temporary list and then merges it. For a main-list page [type 0 "A",
   * item a1, item a2, type 0 "B", item b1] it yields [Header A, a1, a2, Footer(catid of a2),
   * Header B, b1], plus Footer for b1's category when isEnd. A live header goes first on the first
   * page. A parse exception is logged and entries built before it are still merged.
   */
  private void parseCriListData(String jsonData, boolean reload) {
    Log.d(TAG, "before load item size:" + items.size());

    // A blank payload returns before adItems or items are touched.
    if (Utils.isNull2(jsonData)) {
      Log.d(TAG, "jsonData is null, can not be parsed!");
      return;
    }

    adItems.clear();
    List tempItems = new ArrayList<>();

    String tempCatId = "";
    String tempCatName = "";
    try {
      JSONObject jsonObject = new JSONObject(jsonData);
      JSONObject messageObject = jsonObject.getJSONObject("message");
      JSONObject headDataObject = messageObject.optJSONObject("headData");
      if (headDataObject != null) {
        // nextPageId still holds the page sent with this request, because it is overwritten below,
        // so the live header is added only to a first-page reply.
        if (nextPageId == 0) {
          tempItems.add(parseHeadData(headDataObject));
        }
      }

      JSONObject adDataObject = messageObject.optJSONObject("adData");
      if(adDataObject != null) {
        parseAdData(adDataObject);
      }


      JSONObject dataObject = messageObject.getJSONObject("data");

      if (dataObject != null) {
        // The cursor is stored whether this reply replaces or appends, and the next loadData sends
        // it.
        isEnd = dataObject.optInt("isEnd") == 1;
        nextPageId = dataObject.optInt("page");
        nextCatName = dataObject.optString("catName");
        endId = dataObject.optInt("endId");
        onlineTime = dataObject.optLong("onlineTime");

        Log.d(TAG, "isEnd:" + isEnd);
        Log.d(TAG, "nextPageId:" + nextPageId);
        Log.d(TAG, "nextCatName:" + nextCatName);
        Log.d(TAG, "endId:" + endId);
        Log.d(TAG, "onlineTime:" + onlineTime);

        if (dataObject.has("list")) {
          JSONArray listArray = dataObject.getJSONArray("list");
          for (int index = 0; index < listArray.length(); index++) {
            JSONObject jsonObject1 = (JSONObject) listArray.get(index);
            final int dataType = jsonObject1.optInt("dataType");
            // 0:标题头  1：广告  其他：数据
            if(dataType == 0) {
              // On the main list, a new section header first closes the previous section with a
              // footer that takes the category of that section's last data item; single-category
              // lists get no footers.
              if (!Utils.isNull2(tempCatId) && !isCriMoreList()) {
                CriFooterDivider footerDivider = new CriFooterDivider();
                footerDivider.catName = tempCatName;
                footerDivider.catId = tempCatId;
                tempItems.add(footerDivider);
                tempCatId = "";
                tempCatName = "";
              }

              CriHeaderDivider headerDivider = new CriHeaderDivider();
              headerDivider.title = jsonObject1.optString("catName");
              tempItems.add(headerDivider);

            } else if (dataType == 1) {
              tempItems.add(Utils.createAdStreamObject(jsonObject1));
            }
            else   {
              VoalistItembean itembean = parseCriItem(jsonObject1);

              if(isCriMoreList()) {
                itembean.mFromTypeString = "morelist";
              } else {
                itembean.mFromTypeString = "list";
              }
              // Tracks the category of the most recent data item so the next footer links to it.
              tempCatId = jsonObject1.optString("catid");
              tempCatName = jsonObject1.optString("catname");
              tempItems.add(itembean);
            }
          }
        }
      }

    } catch (Exception e) {
      Log.e(TAG, "Exception", e);
    }

    Log.d(TAG, "at last tempCatId:" + tempCatId);

    // The trailing section of a reply gets its footer only when the server marks the list as
    // ended.
    if (!Utils.isNull2(tempCatId) && !isCriMoreList() &&isEnd) {
      CriFooterDivider footerDivider = new CriFooterDivider();
      footerDivider.catName = tempCatName;
      footerDivider.catId = tempCatId;
      tempItems.add(footerDivider);
      catId = "";
    }

    Log.d(TAG, "tempItems size:" + tempItems.size());

    // A reply that produced nothing leaves the shown list untouched, even on reload.
    if (tempItems.size() > 0) {
      if (reload) {
        items.clear();
      }
      items.addAll(tempItems);
    }

    // 广告插入

    if (isCriMoreList()) {
      // Each ad's location is an index into the full items list at the moment of insertion, and
      // ads go in adItems order: with locations 2 and 5, the first ad shifts later rows by one and
      // the second index counts that ad.
      for (int index = 0; index < adItems.size(); index++) {
        ADStream adStream = adItems.get(index);

        if ( adStream != null && adStream.mBean != null) {
          int location = adStream.mBean.location;
          items.add(location, adStream);
        }
      }
    }

    Log.d(TAG, "after load item size:" + items.size());

    // Only a non-empty main-list reload is stored, and that stored reply is what onResume and
    // loadData's onError fall back to offline.
    if (items.size() > 0) {
      if (reload) {
        if (!isCriMoreList()) {
          Utils.saveString(mContext, "CRI_LIST", jsonData);
        }
      }
    }

    // The redraw is requested directly here, not through refreshListView.
    adapter.notifyDataSetChanged();
  }

  /**
   * Rebuilds adItems from the "list" array: without it adItems stays empty, and on an exception
   * the ads built so far are kept.
   */
  private void parseAdData(JSONObject adDataObject) {

    Log.d(TAG, "parseAdData adDataObject:" + adDataObject);

    adItems.clear();

    try {
      JSONArray listArray = adDataObject.optJSONArray("list");
      if(listArray == null) {
        return;
      }

      for (int index = 0; index < listArray.length(); index++) {
        JSONObject jsonObject = (JSONObject) listArray.get(index);
        ADStream adItem = Utils.createAdStreamObject(jsonObject);
        adItems.add(adItem);
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  File cacheRoot;

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {

  }

  @Override
  public void onPrepared(MediaPlayer mediaPlayer) {
    Log.d(TAG, "onPrepared  mp:" + mediaPlayer);

    // A prepared player means the load finished, so the pending timeout is cancelled before
    // anything else.
    uiHandler.removeMessages(TIME_OUT);

    // Callbacks that arrive after the fragment has left its activity stop here.
    if (getActivity() == null || isDetached()) {
      return;
    }

    try {
      // The real duration replaces the server value only when the callback is for the manager's
      // current player and reports more than 0.
      if(playbackManager.getMediaPlayer() == mediaPlayer) {
        int tempDuration = mediaPlayer.getDuration();
        Log.d(TAG, "onPrepared  mp.getDuration():" + tempDuration);
        if (tempDuration > 0)
          currentPlayingCriItem.duration = tempDuration;
      }

    } catch (Exception e) {
      Log.e(TAG, "onPrepared exception", e);
    }

    updateSeekbarPostion();
    refreshListView();

    // Polling starts one second after preparation; updateSeekbarPostion then reschedules itself.
    uiHandler.sendEmptyMessageDelayed(TIME_TICK, 1000);
  }





  @Override
  public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
    Log.d(TAG, "onCacheAvailable  ... percentsAvailable:" + percentsAvailable);
    // Incoming cache data counts as progress, so the load timeout is cancelled.
    uiHandler.removeMessages(TIME_OUT);

    boolean needNotify = false;
    // Only the first item with this URL is updated. Its availablePercent feeds the seekbar's
    // secondary progress and the offline check in preStartPlayAudio, which needs more than 5.
    for (int index = 0; index < items.size(); index++) {
      Object item = items.get(index);
      if(item != null && item instanceof VoalistItembean) {
        String mediaUrl = ((VoalistItembean) item).mediaUrl;
        if(url.equals(mediaUrl)) {
          ((VoalistItembean) item).availablePercent = percentsAvailable;
          needNotify = true;
          break;
        }
      }
    }

    if(needNotify)
      refreshListView();
  }

  @Override
  public void onPinFailed() {
    Log.d(TAG, "onPinFailed  ... ");
    // Shows a toast and pauses the current item instead of letting playback continue.
    KToast.show(mContext, "当前网络环境不支持预加载!");

    stopPlayAudio(currentPlayingCriItem);
  }



  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // Ignored while a request is in flight.
    if (loadMoreState)
      return;

    // The index of the last adapter row counting header and footer views: with 20 items, one
    // header view and one footer view, 20 - 1 + 1 + 1 = 21, the footer's position. Loading starts
    // when scrolling stops with that row last on screen.
    int totalItemCount = adapter.getCount() - 1 + cirListview.getHeaderViewsCount() + cirListview.getFooterViewsCount();

    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
        && visibleLastIndex == totalItemCount) {
      footerView.findViewById(R.id.no_data_hint).setVisibility(View.INVISIBLE);
      footerView.findViewById(R.id.viewmore_layout).setVisibility(View.VISIBLE);

      // At the end the footer switches to the "no more data" hint and no request is made.
      if (isEnd) {
        Log.d(TAG, "没有更多订单数据了");
        footerView.findViewById(R.id.no_data_hint).setVisibility(View.VISIBLE);
        footerView.findViewById(R.id.viewmore_layout).setVisibility(View.INVISIBLE);

        if (!showAtLastToast) {
          showAtLastToast = true;
        }
        return;
      }

      // Offline the footer keeps its "view more" layout and nothing is requested.
      if (!Utils.isNetConnectNoMsg(mContext)) {
        return;
      }

      loadMoreData();
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    // The index of the last visible row in list positions, compared in onScrollStateChanged.
    visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
  }

  @Override
  public void onPlayResume() {
    // Same steps as onPrepared without the duration update: cancel the timeout, redraw, then poll
    // after one second.
    uiHandler.removeMessages(TIME_OUT);
    if (getActivity() == null || isDetached()) {
      return;
    }

    updateSeekbarPostion();
    refreshListView();

    uiHandler.sendEmptyMessageDelayed(TIME_TICK, 1000);
  }

  @Override
  public boolean onError(final MediaPlayer mp, int what, int extra) {
     // Errors from a player other than the manager's current one are consumed without further
     // action.
     MediaPlayer playerInPlayer = playbackManager.getMediaPlayer();
    boolean flag = playerInPlayer == mp;
    Log.e(TAG, "onError  mp:" + mp + ",what:" + what + ", extra:" + extra);
    uiHandler.removeMessages(TIME_OUT);

    if(!flag) {
      return true;
    }
    // Returning true tells MediaPlayer the error was handled, so onCompletion is not called
    // afterwards.
    mp.reset();
    resetPlayer();

    return true;
  }

  @Override
  public void OnCancelListener() {
    Log.d(TAG, "OnCancelListener .... ");
    // Cancels the timeout, redraws the rows and pauses the player.
    uiHandler.removeMessages(TIME_OUT);

    if(adapter != null) {
      adapter.notifyDataSetChanged();
    }

    playbackManager.pause();
  }

  private void resetPlayer() {
    // PlaybackManager.reset runs on a new thread so the caller does not block; nothing orders it
    // against calls made right after.
    new Thread(new Runnable() {
      @Override
      public void run() {
        Log.d(TAG, "start reset....");
        playbackManager.reset();
        Log.d(TAG, "done reset!!!");
      }
    }).start();
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    Log.d(TAG, "onCompletion ... mp:" + mp);

    // A finished non-header item clears the saved resume position so the next resume starts from
    // 0.
    if(currentPlayingCriItem != null && !currentPlayingCriItem.isCriHeader) {
      Utils.saveInteger(SAVED_LAST_PLAY_POSITION, 0);
    }

    // A tick three seconds later redraws the finished state; since the player is no longer
    // playing, updateSeekbarPostion then keeps polling every 4000 ms.
    uiHandler.sendEmptyMessageDelayed(TIME_TICK, 1000 * 3);
  }

  /**
   * View cache kept as the row's tag. createHeadView fills only the title, icon, play icon,
   * progress bar and selected-tag fields, while createCriItemView fills all of them.
   */
  public static class CriItemHolder {
    public View seekbarAreaView;
    public TextView itemTitleTv;
    public ImageView itemIconIv;
    public TextView itemPublishtimeTv;
    public TextView itemPlayTimesTv;
    public TextView cachedIconIv;
    public ImageView playIv;
    public View textInfoView;
    public StylableSeekBar seekbarView;
    public TextView playingInfoTv;
    public ProgressBar progressBar;
    public View playingTagView;
    public LinearLayout llLabelContent;
    public View cacheParent;

  }

  /**
   * Static builder for an ordinary item row. It inflates a new view when convertView is null or
   * forcePlayingView is set, and otherwise reuses the holder in convertView's tag, which must come
   * from this method. The player state for the item's URL chooses between the text info view and
   * the seekbar area, and the returned bundle carries the view, that state and the bean.
   */
  public static CriViewBundle createCriItemView(final Context mContext, final  VoalistItembean itembean, View convertView, boolean forcePlayingView, boolean seeking) {
    CriViewBundle viewInfo = new CriViewBundle();
    if(convertView == null || forcePlayingView) {
      convertView = LayoutInflater.from(mContext).inflate(R.layout.cri_item_layout, null);
      final CriItemHolder criItemHolder = new CriItemHolder();
      criItemHolder.itemTitleTv = (TextView) convertView.findViewById(R.id.item_title);
      criItemHolder.itemPublishtimeTv = (TextView) convertView.findViewById(R.id.item_publishtime);
      criItemHolder.itemPlayTimesTv = (TextView) convertView.findViewById(R.id.item_playtimes);
      criItemHolder.itemIconIv = (ImageView) convertView.findViewById(R.id.item_thumb_icon);

      criItemHolder.cachedIconIv = (TextView) convertView.findViewById(R.id.item_cached_icon);
      criItemHolder.cacheParent = convertView.findViewById(R.id.cache_parent);

      criItemHolder.playIv = (ImageView) convertView.findViewById(R.id.play_icon);
      criItemHolder.textInfoView = convertView.findViewById(R.id.item_playtextinfo);
      criItemHolder.seekbarAreaView = convertView.findViewById(R.id.seek_bar_area);

      criItemHolder.playingTagView = convertView.findViewById(R.id.item_selected_tag);
      criItemHolder.seekbarView = (StylableSeekBar) convertView.findViewById(R.id.item_playseekbar);
      criItemHolder.playingInfoTv = (TextView) convertView.findViewById(R.id.item_playinginfo);
      criItemHolder.seekbarView.setTag(criItemHolder.playingInfoTv);
      criItemHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);

      criItemHolder.llLabelContent = (LinearLayout) convertView.findViewById(R.id.label_content);

      convertView.setTag(criItemHolder);
    }

    CriItemHolder criItemHolder = (CriItemHolder) convertView.getTag();
    criItemHolder.itemTitleTv.setText(itembean.getTitle());
    // pubTime is in seconds, so it is multiplied by 1000 to get milliseconds before the date is
    // formatted.
    String publishTime = Utils.getFormattedDateStr("yyyy.MM.dd", itembean.pubTime * 1000);
    // The duration is in milliseconds and is shown in seconds: 95000 becomes 95 before
    // formatSeconds.
    String timeLong = "时长" + Utils.formatSeconds(itembean.duration / 1000,false, false, false);
    criItemHolder.itemPublishtimeTv.setText(publishTime + "/" + timeLong);
    criItemHolder.itemPlayTimesTv.setText(Utils.conver2Str(itembean.views) + "次播放");

    if (!Utils.isNull2(itembean.smallpic)) {
      ImageLoader.getInstances().displayImage(itembean.smallpic, criItemHolder.itemIconIv);
    } else
      criItemHolder.itemIconIv.setImageResource(R.drawable.item_bg);


    // A fully cached URL shows the cached badge and sets availablePercent to 100, so the seekbar's
    // secondary bar is full.
    final boolean cached = NetCatch.getInstance().isUrlCached(itembean.mediaUrl, Const.MEDIA_CACHE_TINGLI_VOA);

    if(cached) {
      criItemHolder.cacheParent.setVisibility(View.VISIBLE);
      criItemHolder.cachedIconIv.setVisibility(View.VISIBLE);
      itembean.availablePercent = 100;

    } else {
      criItemHolder.cachedIconIv.setVisibility(View.GONE);
      criItemHolder.cacheParent.setVisibility(View.GONE);
    }

    PlaybackManager playbackManager = PlaybackManager.getInstance();
    int urlState = playbackManager.getUrlState(itembean.mediaUrl);

    if(urlState == 0) {
      criItemHolder.playIv.setVisibility(View.VISIBLE);
      criItemHolder.playIv.setImageResource(R.drawable.cri_play);
      criItemHolder.progressBar.setVisibility(View.INVISIBLE);

      criItemHolder.textInfoView.setVisibility(View.VISIBLE);
      criItemHolder.seekbarAreaView.setVisibility(View.GONE);
      criItemHolder.playingTagView.setVisibility(View.INVISIBLE);

      // Recycled rows keep the labels of the previous item, so the container is emptied before
      // rebuilding.
      criItemHolder.llLabelContent.removeAllViews();
      if(itembean.lableList.size() == 0) {
        criItemHolder.llLabelContent.setVisibility(View.GONE);
      } else {
        criItemHolder.llLabelContent.setVisibility(View.VISIBLE);
      }
      // Holds the type of the previous label to choose left padding. A type 2 after a type 2 gets
      // margin_left_6, and every other label after the first gets margin_left_10. For label types
      // [2, 2, 1]: the first keeps its layout padding, the second gets 6 and the third 10.
      int tag = -1;
      for(VoalistItembean.TagBean bean: itembean.lableList) {
        if(bean.type == 2) {
          View child = LayoutInflater.from(mContext).inflate(R.layout.main_tab_item_tag_1_layout, null);
          TextView tv = (TextView) child.findViewById(R.id.tag_tv);

          tv.setText(bean.tag);

          if (tag == 2) {
            child.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_6), child.getPaddingTop(), child.getPaddingRight(), child.getPaddingBottom());
          } else if (tag == 1) {
            child.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_10), child.getPaddingTop(), child.getPaddingRight(), child.getPaddingBottom());
          }

          tag = 2;

          criItemHolder.llLabelContent.addView(child);
        }
        else  if(bean.type == 1){
          View child = LayoutInflater.from(mContext).inflate(R.layout.main_tab_item_tag_2_layout, null);
          TextView tv = (TextView) child.findViewById(R.id.tag_tv);

          tv.setText(bean.tag);

          if (tag == 1) {
            child.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_10), child.getPaddingTop(), child.getPaddingRight(), child.getPaddingBottom());
          } else if (tag == 2) {
            child.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_10), child.getPaddingTop(), child.getPaddingRight(), child.getPaddingBottom());
          }

          tag = 1;

          criItemHolder.llLabelContent.addView(child);
        }
      }
    }
    else     if(urlState == 1) {
      criItemHolder.playIv.setVisibility(View.INVISIBLE);
      criItemHolder.playIv.setImageResource(R.drawable.cri_play);
      criItemHolder.progressBar.setVisibility(View.VISIBLE);
      criItemHolder.progressBar.setProgress(0);
      criItemHolder.progressBar.setSecondaryProgress(0);
      // State 1 resets both progress bars and shows "0:00" against the known duration.
      criItemHolder.playingInfoTv.setText("0:00" +"/" +Utils.formatSeconds(itembean.duration / 1000,false, false, false));

      criItemHolder.textInfoView.setVisibility(View.GONE);
      criItemHolder.seekbarAreaView.setVisibility(View.VISIBLE);
      criItemHolder.playingTagView.setVisibility(View.VISIBLE);

    }
    else    if(urlState == 2) {
      criItemHolder.playIv.setVisibility(View.VISIBLE);
      criItemHolder.playIv.setImageResource(R.drawable.cri_pause);
      criItemHolder.progressBar.setVisibility(View.INVISIBLE);
      // A positive duration from the player replaces the stored one; the percent is position /
      // duration * 100, so 30000 of 120000 gives 25.
      int tempDuration = playbackManager.getDuration();
      if (tempDuration > 0)
        itembean.duration = tempDuration;

      itembean.position = playbackManager.getCurrentPosition();
      itembean.positionPercent = (int) ( itembean.position * 1f / (itembean.duration * 1f) * 100f);

      // While the user drags the seekbar the label belongs to the drag listener, so it is not
      // overwritten here.
      if(!seeking) {
        String progressString = "" + Utils.formatSeconds(playbackManager.getCurrentPosition() / 1000, false, false, false)
            + "/" + Utils.formatSeconds(itembean.duration / 1000, false, false, false);
        criItemHolder.playingInfoTv.setText(progressString);
      }

      criItemHolder.textInfoView.setVisibility(View.GONE);
      criItemHolder.seekbarAreaView.setVisibility(View.VISIBLE);
      criItemHolder.playingTagView.setVisibility(View.VISIBLE);

    } else if(urlState == 3) {
      criItemHolder.playIv.setVisibility(View.VISIBLE);
      criItemHolder.playIv.setImageResource(R.drawable.cri_play);
      criItemHolder.progressBar.setVisibility(View.INVISIBLE);

      // State 3 refreshes the duration and label but leaves position and percent unchanged.
      int tempDuration = playbackManager.getDuration();
      if (tempDuration > 0)
        itembean.duration = tempDuration;

      String progressString = "" + Utils.formatSeconds(playbackManager.getCurrentPosition() / 1000, false, false, false)
          + "/" + Utils.formatSeconds(itembean.duration / 1000, false, false, false);
      criItemHolder.playingInfoTv.setText(progressString);

      criItemHolder.textInfoView.setVisibility(View.GONE);
      criItemHolder.seekbarAreaView.setVisibility(View.VISIBLE);
      criItemHolder.playingTagView.setVisibility(View.VISIBLE);
    }

    viewInfo.view = convertView;
    viewInfo.state = urlState;
    viewInfo.bean = itembean;

    return viewInfo;
  }

  private void stopPlayAudio(VoalistItembean itembean) {
    if (Utils.isNull2(itembean.mediaUrl)) {
      Log.d(TAG, "voice url is null!");
      return;
    }
    // Stops position polling before pausing, and the player is paused only if the item reports
    // playing; currentPlayingCriItem is not cleared.
    uiHandler.removeMessages(TIME_TICK);
    
    boolean playing = itembean.isPlaying();
    
    if (playing) {
      playbackManager.pause();
    }

    refreshListView();
  }

  @Override
  public void onPause() {
    super.onPause();
    Log.d(TAG, "on pause ... this:" + this + ", items:" + items.size());
    // Pairs with registerReceiver in onResume.
    getActivity().unregisterReceiver(mReceiver);
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    // Resets the list state and removes queued ticks and timeouts so the handler does not act on a
    // destroyed fragment.
    clearAll();
    Log.d(TAG, "on destroy ... this:" + this + ", items:" + items.size());
    uiHandler.removeMessages(TIME_OUT);
    uiHandler.removeMessages(TIME_TICK);
  }

  /**
   * Set when the settings button is clicked and consumed by onResume once a connection is present.
   */
  boolean jumpBackFromSettings = false;

  /**
   * Counts the click, then picks a path. A cached URL plays at once, and online on wifi it plays
   * too. Online without wifi a dialog either plays or restores the play icon. Offline it plays
   * only when the URL matches the current item and more than 5 percent is cached: 40 plays, 5
   * shows a toast and restores the icon.
   */
  private void preStartPlayAudio(final CriItemHolder holder, final VoalistItembean criItem) {
    Log.d(TAG, "preStartPlayAudio  currentPlayingCriItem:" + currentPlayingCriItem + ", criItem:" + criItem);

    if(criItem.isCriHeader) {
      Utils.addIntegerTimes(mContext, "listen-CRI-onair", 1);

    } else {
      Utils.addIntegerTimes(mContext, "listen-CRI-content-play", 1);
    }

    Utils.addIntegerTimes(mContext,"listen_play_click",1);
    NewSituationalDialoguesStatistics.sendListenStat("listen_play_click",criItem.getId(),criItem.typeId);

    boolean isCached = NetCatch.getInstance().isUrlCached(criItem.mediaUrl, Const.MEDIA_CACHE_TINGLI_VOA);

    Log.d(TAG, "url:" + criItem.mediaUrl + ", cached?" + isCached);

    if (isCached) {
      startPlayAudio(criItem);
    } else if (Utils.isNetConnectNoMsg(mContext)) {

      if (Utils.isWifiConnected(mContext)) {
        startPlayAudio(criItem);
      } else {

        String title = mContext.getString(R.string.offline_dict_downloading_dialog_title);
        String reason = mContext.getString(R.string.bbc_part_media_play_not_wifi_message);
        MyDailog.makeDialog(mContext, reason, new Runnable() {
          @Override
          public void run() {
            startPlayAudio(criItem);
          }
        }, new Runnable() {
          @Override
          public void run() {
            holder.playIv.setImageResource(R.drawable.cri_play);
            holder.playIv.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
          }
        });
      }

    } else {
      boolean cannotBreakPoint = currentPlayingCriItem != null && currentPlayingCriItem.mediaUrl != null && currentPlayingCriItem.mediaUrl.equals(criItem.mediaUrl) && currentPlayingCriItem.availablePercent > 5;

      if (cannotBreakPoint) {
        startPlayAudio(criItem);
      } else {
        KToast.show(mContext, "没有网络连接, 请检查网络后重试");

        holder.playIv.setImageResource(R.drawable.cri_play);
        holder.playIv.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.GONE);
      }

    }


  }

  private void startPlayAudio(final VoalistItembean criItem) {
    // Plays a URL after the checks in preStartPlayAudio: it raises the local view count, reports
    // the play to the server and hands the item to the player.
    Log.d(TAG, "startPlayAudio title:" + criItem.getTitle() + ", isCriHeader:" + criItem.isCriHeader);

    // A blank URL returns before any counting or reporting.
    if (Utils.isNull2(criItem.mediaUrl)) {
      Log.d(TAG, "voice url is null!");
      return;
    }

    criItem.views += 1;
    onAudioPlayed(criItem.catid + "", criItem.getId());

    if(playbackManager != null) {
      // The resume and error listeners are attached again before the play request, so callbacks
      // for this play reach this instance.
      playbackManager.setResumePlayListener(this);
      playbackManager.setOnErrorListener(this);
      playbackManager.setListeningItemBean(criItem);
      playbackManager.startPlayMedia(criItem.mediaUrl);
    }
    
    // Arms the one-minute timeout, which onPrepared, onCacheAvailable, onPlayResume, onError or
    // OnCancelListener cancel.
    uiHandler.sendEmptyMessageDelayed(TIME_OUT, TIME_OUT_MILLIS);

    currentPlayingCriItem = criItem;
    refreshListView();

    // The play is written to history on a separate thread, with type 2 for the live header and 1
    // for other items; the id is parsed as an integer there.
    if (!Utils.isNull2(currentPlayingCriItem.jsonString)) {
      final int type = criItem.isCriHeader ? 2 : 1;
      Log.d(TAG, "startPlayAudio add cri item. type:" + type + ", title:" + criItem.getTitle());

      new Thread(new Runnable() {
        @Override
        public void run() {
          DBManage.getInstance(mContext).addOrUpdatePlayHistory(Integer.parseInt(currentPlayingCriItem.getId()), currentPlayingCriItem.jsonString, type, criType);
        }
      }).start();
    }
    Log.d(TAG, "startPlayAudio media player preparing...currentPlayingCriItem:" + currentPlayingCriItem.getTitle() + ", duration:" + currentPlayingCriItem.duration);

  }


  /**
   * Polls the player and reschedules itself. When the player is not playing it redraws and checks
   * again after 4000 ms. Otherwise a non-header item gets duration, position and percent refreshed
   * and saved for resuming, then the next tick follows in 1200 ms. Live header items skip the
   * position bookkeeping.
   */
  private void updateSeekbarPostion() {
    if (playbackManager == null || currentPlayingCriItem == null) {
      return;
    }

    if (!playbackManager.isPlaying()) {
      Log.w(TAG, "updateSeekbarPostion  media player is not playing!");
      
      // Removing queued ticks before posting keeps at most one TIME_TICK pending.
      uiHandler.removeMessages(TIME_TICK);

      uiHandler.sendEmptyMessageDelayed(TIME_TICK, 4000);
      refreshListView();
      return;
    }

    if (!currentPlayingCriItem.isCriHeader) {
      int tempDuration = playbackManager.getDuration();
      if (tempDuration > 0)
        currentPlayingCriItem.duration = tempDuration;

      currentPlayingCriItem.position = playbackManager.getCurrentPosition();
      // Example: a position of 45000 in a duration of 180000 gives 25.
      currentPlayingCriItem.positionPercent = (int)(currentPlayingCriItem.position * 1f / (currentPlayingCriItem.duration *1f) * 100f);

      Utils.saveString(SAVED_LAST_PLAY_URL, currentPlayingCriItem.mediaUrl);
      Utils.saveInteger(SAVED_LAST_PLAY_POSITION, currentPlayingCriItem.position);
    }
    refreshListView();
    

    uiHandler.removeMessages(TIME_TICK);
    uiHandler.sendEmptyMessageDelayed(TIME_TICK, TIME_TICK_MILLI);

  }

  /**
   * Maps the seekbar's 0 to 100 range onto the current item's duration in milliseconds; the label
   * TextView comes from the seekbar's tag, set in createCriItemView.
   */
  SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

      if (currentPlayingCriItem != null && playbackManager != null) {
        // Progress 40 of a 150000 ms item gives 0.4 * 150000 = 60000 ms, shown as 60 seconds.
        int mediaCurrentPostion = (int) (seekBar.getProgress() / 100f * currentPlayingCriItem.duration);
        String curr = Utils.formatSeconds(mediaCurrentPostion / 1000, false, false, false);
        String max = Utils.formatSeconds(currentPlayingCriItem.duration / 1000, false,false,false);

        currentPlayingCriItem.position = mediaCurrentPostion;
        currentPlayingCriItem.positionPercent = progress;

        Object tag = seekBar.getTag();
        if (tag != null && tag instanceof TextView) {
          ((TextView) tag).setText(curr + "/" + max);
        }
      }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
      Log.d(TAG, "onStartTrackingTouch  seekBar:" + seekBar +", getProgress:" + seekBar.getProgress());
      // Polling stops during a drag and seeking is set, so ticks and redraws do not move the thumb
      // or rewrite the label.
      uiHandler.removeMessages(TIME_TICK);
      seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
      Log.d(TAG, "onStopTrackingTouch  seekBar:" + seekBar);

      // Polling restarts after 100 ms, and the player seeks to the position the thumb maps to
      // before seeking is cleared.
      uiHandler.sendEmptyMessageDelayed(TIME_TICK, 100);

      int mediaCurrentPostion = (int) (seekBar.getProgress() / 100f * currentPlayingCriItem.duration);
      //在这里改变播放进度
      playbackManager.seekTo(mediaCurrentPostion);
      seeking = false;
    }
  };

  /**
   * Read by getView and passed to createCriItemView to keep the label still while the user drags.
   */
  boolean seeking = false;

  private void refreshListView() {
    // The redraw is posted to uiHandler, so calls from any thread run it on the handler's thread,
    // and the null check covers calls made before onCreateView.
    uiHandler.post(new Runnable() {
      @Override
      public void run() {
        if(adapter != null)
          adapter.notifyDataSetChanged();
      }
    });
  }

  /**
   * The ArrayAdapter's own storage stays empty; count and rows come from the fragment's items
   * list.
   */
  class CriAdapter extends ArrayAdapter {

    public CriAdapter(Context context) {
      super(context, 0);
    }

    @Override
    public int getCount() {
      return items.size();
    }

    @Override
    public Object getItem(int position) {
      return items.get(position);
    }

    /**
     * Types: 0 header divider, 1 footer divider, 2 live header, 3 item, 4 ad, and 5 anything else;
     * getViewTypeCount must stay above the highest type for ListView recycling to work.
     */
    @Override
    public int getItemViewType(int position) {
      Object item = getItem(position);
      if (item instanceof CriHeaderDivider) {
        return 0;
      } else if (item instanceof CriFooterDivider) {
        return 1;
      } else if(item instanceof VoalistItembean) {
        if(((VoalistItembean) item).isCriHeader)
          return 2;
        else
          return 3;
      } else  if(item instanceof ADStream) {
        return 4;
      }

      return 5;
    }

    @Override
    public int getViewTypeCount() {
      return 6;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
      Object item = getItem(position);
      int itemType = getItemViewType(position);
      // Each branch checks both the class and the type, so a recycled convertView always comes
      // from the same layout.
      if (item instanceof CriHeaderDivider && itemType == 0) {
        if (convertView == null) {
          convertView = LayoutInflater.from(mContext).inflate(R.layout.cri_item_header_divider_layout, null);
        }
        CriHeaderDivider headerDivider = (CriHeaderDivider) item;
        TextView title = (TextView) convertView.findViewById(R.id.divider_title);
        title.setText(headerDivider.title);
      } else
      if (item instanceof CriFooterDivider && itemType == 1) {
        if (convertView == null) {
          convertView = LayoutInflater.from(mContext).inflate(R.layout.cri_item_foot_divider_layout, null);
        }
        final CriFooterDivider footerDivider = (CriFooterDivider) item;
        TextView title = (TextView)convertView.findViewById(R.id.divider_title);
        // The click listener is set again on each bind so it carries this row's catName and catId.
        title.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Utils.addIntegerTimes(mContext, "listen-CRI-more-click", 1);

            Intent intent = new Intent(mContext, CriListActivity.class);
            intent.putExtra("title", footerDivider.catName);
            intent.putExtra("cat_id", footerDivider.catId);
            startActivity(intent);
          }
        });

      } else
      if (item instanceof VoalistItembean && (itemType == 2 || itemType == 3)) {
        final VoalistItembean criItem = (VoalistItembean) item;
        if (criItem.isCriHeader && itemType == 2) {
          convertView = createHeadView(mContext, criItem, convertView);
        } else if(itemType == 3) {
          // A row in state 2 becomes the current item, so redraws keep currentPlayingCriItem
          // matching what the player is playing, even when playback began elsewhere.
          CriViewBundle viewInfo = createCriItemView(mContext, criItem, convertView, false, seeking);
          convertView = viewInfo.view;
          if(viewInfo.state == 2) {
            currentPlayingCriItem = viewInfo.bean;
          }
        }

        final CriItemHolder criItemHolder = (CriItemHolder) convertView.getTag();

        PlaybackManager playbackManager = PlaybackManager.getInstance();

        // A playing row wires its seekbar and requeues a tick on each bind, which keeps polling
        // alive while it is drawn.
        if (criItem.isPlaying() ) {
          criItemHolder.playIv.setImageResource(R.drawable.cri_pause);

          if(!criItem.isCriHeader) {
            final StylableSeekBar seekbar = criItemHolder.seekbarView;
            seekbar.setMax(100);

            if(playbackManager != null) {
              seekbar.setProgress( criItem.positionPercent);
            }

            seekbar.setSecondaryProgress(criItem.availablePercent);
            seekbar.setOnSeekBarChangeListener(onSeekBarChangeListener);
            currentPlayingCriItem = criItem;
          }

          uiHandler.removeMessages(TIME_TICK);
          uiHandler.sendEmptyMessageDelayed(TIME_TICK, TIME_TICK_MILLI);
        } else {
          if(criItem.isCriHeader) {
            criItemHolder.playIv.setImageResource(R.drawable.cri_play);
          } else {
            criItemHolder.playIv.setImageResource(R.drawable.cri_play);
            criItemHolder.playIv.setVisibility(View.VISIBLE);
            criItemHolder.progressBar.setVisibility(View.GONE);
          }
        }


        criItemHolder.playIv.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Log.d(TAG, "play icon is clicked!  ");

            // The icon toggles. A playing item is paused and counted as a break. Otherwise the
            // spinner shows at once, and preStartPlayAudio runs 100 ms later so the spinner is
            // drawn before the checks or the dialog.
            if (criItem.isPlaying()) {
              Log.d(TAG, "item is playing, will pause.");
              criItemHolder.playIv.setImageResource(R.drawable.cri_play);
              criItemHolder.playIv.setVisibility(View.VISIBLE);
              criItemHolder.progressBar.setVisibility(View.GONE);

              stopPlayAudio(criItem);
              Utils.addIntegerTimesAsync(mContext,"listen_break_click",1);
              NewSituationalDialoguesStatistics.sendListenStat("listen_break_click", criItem.getId(), criItem.typeId);

            } else {
              Log.d(TAG, "item is not playing, will be played.");

              criItemHolder.playIv.setImageResource(R.drawable.cri_pause);
              criItemHolder.playIv.setVisibility(View.GONE);
              criItemHolder.progressBar.setVisibility(View.VISIBLE);

              uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                  preStartPlayAudio(criItemHolder, criItem);

                }
              }, 100);

            }
          }
        });


      } else if(item instanceof ADStream && itemType == 4)  {
        final ADStream adStream = (ADStream) item;
        if (convertView == null) {
          convertView = LayoutInflater.from(mContext).inflate(R.layout.new_listening_item_ad_for_old_cri_view, null);
        }

        // The ad draws a new view into its parent each time, and the parent is tagged with the ad
        // bean's id when a bean exists.
        adStream.setCreateNewAlways(true);
        ViewGroup adParent = (ViewGroup) convertView.findViewById(R.id.ad_parent);
        if(adStream.getBean() != null)
          adParent.setTag(Long.valueOf(adStream.getBean().id));


        adStream.getView(getActivity(), adParent);

      }
      return convertView;
    }
  }



  /**
   * Reports a play with a signed GET request; the reply and any error are only logged, so a
   * failure does not affect playback.
   */
  private void onAudioPlayed(String catId, String itemId) {
    String url = Const.LISTENING_DETAIL_VIEW_URL_CRI;

    LinkedHashMap<String, String> params = Utils.getCommonParams(mContext);
    params.put("catid", catId);
    params.put("id", itemId);
    params.put("key", "1000001");
    final String signature = Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret());
    params.put("signature", signature);


    OkHttpUtils.get().params(params).url(url).build().execute(new StringCallback() {
      @Override
      public void onError(Call call, Exception e, int i) {
        Log.d(TAG, "onError:", e);


      }

      @Override
      public void onResponse(String response) {
        Log.d(TAG, "onResult:" + response);


      }

    });
  }

  private void loadTestData() {
  }
}
