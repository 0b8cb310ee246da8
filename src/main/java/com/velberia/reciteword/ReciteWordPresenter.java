/*
 * Runs a word-recitation session for one word book. Words are loaded off the main thread from the
 * local database, words flagged easy are dropped, and up to 20 distinct random indices are placed
 * on a stack. Each "next" or "easy" action pops an index and shows that word with its phonetic and
 * first meaning, taken from the stored meaning, the local search engine or a network lookup.
 * "Unknown" queues the current word for replay once the stack is empty. When the stack and the
 * queue are both empty, easy words leave the total list, the view gets the result and the counters
 * reset.
 */
package com.velberia.reciteword;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.BaseInfoBean;
import com.velberia.bean.BookBean;
import com.velberia.bean.NewwordBean;
import com.velberia.bean.ReciteSaveWordBean;
import com.velberia.comui.KToast;
import com.velberia.interfaces.IOnlyGetNetBaseInfo;
import com.velberia.mvpsupport.BasePresenter;
import com.velberia.searchengine.WordLine;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Const;
import com.velberia.util.Crypto;
import com.velberia.util.KCommand;
import com.velberia.util.PayManager;
import com.velberia.util.Utils;
import com.velberia.util.XiaobaiUtil;
import com.ta.utdid2.android.utils.NetworkUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ReciteWordPresenter extends BasePresenter<ReciteWordContract.View> implements ReciteWordContract {

    private static final String TAG = ReciteWordPresenter.class.getSimpleName();

    /**
     * Upper bound for one round: a book with 35 remaining words gives a round of 20, and one with
     * 7 gives a round of 7.
     */
    private static final int DEFAULT_RANDOM_COUNT = 20;

    /**
     * Word on screen, set by processNextWord or processLeftUnknownWords. It is null until the
     * first word is shown, and dealWithEasy and dealWithUnknown act on it.
     */
    private NewwordBean newwordBean;

    // 表示当前正在处理的是第几个单词
    private int first_progress = 0;
    // 表示的是当前处理的单词之前一共点击“不认识”的次数
    private int second_progress = 0;
    /**
     * Size of the stack when the round was drawn. checkNextToComplete compares first_progress
     * against it to switch the "next" icon to its finishing state.
     */
    private int currentGroupSize = 0;

    /**
     * True from randomIndex until processReciteResult ends the round, and reported through
     * isReciting.
     */
    private boolean reciting = false;

    /**
     * Set by dealWithUnknown and consumed by the next word shown. When set, that word is shown
     * without advancing first_progress or the book's stored recite count.
     */
    private boolean isUnknownClick = false;

    private BookBean bookBean;
    private DBManage dbManage;

    //表示一本单词本中所有存在生词本中的总单词量
    private List<NewwordBean> totalWordList;

    // 记录简单单词 （简单单词==认识的单词，点击“认识”会将其存入该集合中，在当前轮背诵结束后，会将其从totalList中去除）
    private List<NewwordBean> easyWordIndexList;

    // 用户背诵时点击“不认识”会将当前单词加入到这个链表中
    private LinkedList<NewwordBean> unknownLinkedList;

    /**
     * Snapshot of the unknown queue, taken the first time the stack runs dry in a round and handed
     * to readyToShowResult. It is filled only while empty, so words re-queued during replay are
     * not added twice.
     */
    private List<NewwordBean> unknowTempList;

    // 每次随机20个单词的整个过程会用这个来记录随机的单词的索引值，当所有单词全部弹出后，即该轮背诵结束
    private Deque<Integer> indexStack;

    /**
     * Shared lookup helper used by searchWordMeaning for local base info and network requests. Its
     * listener is replaced on every lookup.
     */
    private XiaobaiUtil xiaobaiUtil;

    /**
     * Only sets up empty collections and the database singleton. Nothing is loaded until
     * loadWordsFromLocalByBookId is called.
     */
    public ReciteWordPresenter(ReciteWordContract.View view, BookBean book) {

        super(view);
        this.bookBean = book;

        dbManage = DBManage.getInstance(view.getContext());
        totalWordList = new ArrayList<>();
        easyWordIndexList = new ArrayList<>();
        unknownLinkedList = new LinkedList<>();
        unknowTempList = new ArrayList<>();
        indexStack = new ArrayDeque<>();

        xiaobaiUtil = new XiaobaiUtil(KApp.getApplication(), null, 76434);
    }

    @Override
    public void loadWordsFromLocalByBookId(final int bookId) {

        getView().showLoading();

        Observable.create(new Observable.OnSubscribe<List<NewwordBean>>() {
            @Override
            public void call(Subscriber<? super List<NewwordBean>> subscriber) {

                ArrayList<NewwordBean> list;

                list = dbManage.getListByWord(bookId);

                // Records whether the book had words before filtering, so a book whose words are
                // all easy can be told apart from an empty book.
                boolean originListNotEmpty = list.size() > 0 ? true : false;

                // Removing through the iterator keeps the list valid while it is being traversed.
                Iterator<NewwordBean> iterator = list.iterator();
                while (iterator.hasNext()) {
                    int isEasy = iterator.next().getIsEasy();
                    if (isEasy == 1) {
                        iterator.remove();
                    }
                }

                // 只有当源数据不为空且过滤后为空时，才去更新IsEasy字段
                if (originListNotEmpty && list.size() == 0 && dbManage.updateAllEasyTagByBookId(bookId) > 0) {
                    // Example: a 10-word book with every word flagged easy filters down to 0. If
                    // the update reports changed rows, the list is read again so the book can be
                    // recited once more.
                    list = dbManage.getListByWord(bookId);
                }

                // Single emission: the subscriber only handles the list.
                subscriber.onNext(list);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<NewwordBean>>() {
                @Override
                public void call(List<NewwordBean> newwordBeans) {

                    getView().hideLoading();

                    totalWordList.clear();
                    totalWordList.addAll(newwordBeans);

                    // If the list is empty, randomSelect20 returns without starting a round.
                    randomSelect20();
                }
            });
    }

    /**
     * The order of checks matters. The round ends only when both the stack and the unknown queue
     * are empty. Replay starts only when the stack alone is empty. So the pop below always has an
     * index to take.
     */
    private void processNextWord() {

        if (checkAllWordDone()) return;

        if (checkHasUnknownWords()) return;

        // The stack is last-in first-out, so words come out in the reverse of their draw order.
        int index = indexStack.pop();

        newwordBean = totalWordList.get(index);

        // 展示当前弹出的单词
        showWordContent();
        if (isUnknownClick) {
            // 将状态置回
            isUnknownClick = false;
        } else {
            dealWithNormalNext();
        }
    }

    /**
     * Returns true when the drawn words are used up but unknown words remain; each call then
     * replays one queued word.
     */
    private boolean checkHasUnknownWords() {

        if (indexStack.size() <= 0 && unknownLinkedList.size() > 0) {

            if (unknowTempList.isEmpty()) {
                unknowTempList.addAll(unknownLinkedList);
            }

            processLeftUnknownWords();

            return true;
        }
        return false;
    }

    private boolean checkAllWordDone() {

        if (indexStack.size() <= 0 && unknownLinkedList.size() <= 0) {

            // Must run before reset, because it hands unknowTempList to the view and reset clears
            // that list.
            processReciteResult();

            reset();
            return true;
        }
        return false;
    }

    private void processLeftUnknownWords() {

        // The queue is first-in first-out. A replayed word clicked "unknown" again is re-appended
        // at the tail, since it was removed here and the contains check no longer finds it.
        newwordBean = unknownLinkedList.removeFirst();

        showWordContent();

        if (isUnknownClick) {
            // dealWithUnknown set the icon back to "next", so it is re-checked here for the last
            // word.
            checkNextToComplete();
            // 将状态置回
            isUnknownClick = false;
        } else {
            dealWithNormalNext();
        }
    }

    private void showWordContent() {
        getView().showWord(newwordBean.getWord());
        searchWordMeaning(newwordBean);
    }

    private void checkNextToComplete() {
        if (first_progress >= currentGroupSize) {
            // 如果是最后一个了，那么更新“下一个”按钮的图片
            getView().changeNextIcon(true);
        }
    }

    private void dealWithNormalNext() {
        // Pre-increment: in a round of 20, counting the 20th word brings first_progress to 20 and
        // triggers the icon change.
        getView().setCurrentProgress(++first_progress);
        checkNextToComplete();

        // The book's lifetime recite count is read from the database, raised by one, then written
        // to both the database and the bean. share sends the bean value as wordCount.
        int count = dbManage.getTotalNumberByBookId(bookBean.getBookId());
        ++count;
        bookBean.setReciteTotalNumber(count);
        dbManage.updateTotalNumberByBookId(bookBean.getBookId(), count);
    }

    private void processReciteResult() {

        reciting = false;

        Utils.addIntegerTimesAsync(KApp.getApplication(),"ReciteWordsFlow_Finish_Press",1);

        Log.i(TAG, "totalWordList size = " + totalWordList.size());
        Log.i(TAG, "easyWordIndexList size = " + easyWordIndexList.size());

        // 去除本轮简单单词
        if (easyWordIndexList.size() > 0) {
            // Removal relies on NewwordBean equality and drops the first match only.
            for (NewwordBean letter : easyWordIndexList) {
                totalWordList.remove(letter);
            }
            easyWordIndexList.clear();
            Log.i(TAG, "去除掉简单单词之后 totalWordList size = " + totalWordList.size());
        }

        if (totalWordList.size() == 0) {
            // 这个单词本已经背诵完了
            getView().showResultAllDoneEmpty();
        } else {
            // The view receives the words marked unknown in this round.
            getView().readyToShowResult(unknowTempList);
        }
    }

    /**
     * Clears only per-round state. totalWordList keeps its remaining words for the next round;
     * easyWordIndexList is emptied in processReciteResult.
     */
    private void reset() {
        first_progress = 0;
        second_progress = 0;

        getView().setTotalProgress(0);
        getView().setCurrentProgress(first_progress);
        getView().setSecondProgress(second_progress);

        isUnknownClick = false;
        currentGroupSize = 0;
        indexStack.clear();
        unknownLinkedList.clear();
        unknowTempList.clear();
    }

    @Override
    public void dealWithNext() {
        processNextWord();
    }

    @Override
    public void dealWithEasy() {

        // Before the first word is shown there is nothing to mark, so the call only advances.
        if (newwordBean != null) {
            easyWordIndexList.add(newwordBean);
            // The persisted flag makes loadWordsFromLocalByBookId filter this word out on later
            // loads.
            dbManage.setWordIsEasy(newwordBean.getWord(), bookBean.getBookId());
        }

        processNextWord();
    }

    @Override
    public void dealWithUnknown() {

        isUnknownClick = true;

        getView().setSecondProgress(++second_progress);

        // A word is now pending replay, so the button goes back to plain "next".
        getView().changeNextIcon(false);

        // Clicking "unknown" twice on the same word queues it only once.
        if (!unknownLinkedList.contains(newwordBean)) {
            unknownLinkedList.addLast(newwordBean);
        }
    }

    @Override
    public void dealWithReciteAgain() {

        reset();

        // An empty total list means every word went easy in the last round, so the book is read
        // again from the database. Otherwise a new round is drawn from the words left.
        if (totalWordList.size() == 0) {
            // 重新加载一遍单词
            loadWordsFromLocalByBookId(bookBean.getBookId());
        } else {
            randomSelect20();
        }
    }

    @Override
    public void share() {
        getView().showLoading();
        Map param = new HashMap<String, String>();
        param.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        param.put("client", "1");
        param.put("v", KCommand.GetVersionName(getView().getContext()));
        param.put("nickName",Utils.getUserName(getView().getContext()));
        // The stored day count is sent plus one.
        param.put("days", (dbManage.getWordBookTotalDay(this.bookBean.getBookId()) + 1) + "");
        param.put("wordCount", this.bookBean.getReciteTotalNumber() + "");
        param.put("uid", Utils.getUID(getView().getContext()));
        param.put("uuid", Utils.getUUID(getView().getContext()));
        param.put("dictionaryId", this.bookBean.getBookId() + "");

        // For names containing the system-glossary marker, everything from the marker on is cut.
        // For example, "CET4" followed by the marker is sent as "CET4".
        if (this.bookBean.getBookName().contains(getView().getContext().getString(R.string.create_glossary_system))){
            param.put("dictionaryName", this.bookBean.getBookName().substring(0, this.bookBean.getBookName().indexOf(getView().getContext().getString(R.string.create_glossary_system))));
        }else {
            param.put("dictionaryName", this.bookBean.getBookName());
        }
        // The signature covers the map as filled so far, so any parameter added after this line is
        // not signed.
        param.put("signature", Utils.getSignatureWithPath(param, Const.RECITE_WORD_SHARE_DIC_URL, Crypto.getOxfordDownloadSecret()));

        OkHttpUtils.get().url(Const.RECITE_WORD_SHARE_DIC_URL).params(param).build().execute(new Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request only hides the loading view.
                getView().hideLoading();
            }

            @Override
            public void onResponse(Object response) {
                getView().hideLoading();
                // The parser returns null when the body cannot be turned into an image, and then
                // nothing is shared.
                if (response instanceof Bitmap) {
                    shareImageToWeixin(getView().getContext(), (Bitmap) response);
                }
            }

            @Override
            public Object parseNetworkResponse(final Response response) throws Exception {
                // The image is decoded inside parseNetworkResponse and shared from onResponse,
                // which receives the bitmap or null.
                 ResponseBody body = response.body();
                try {
                    // The body text is read once and parsed as JSON. The image is carried
                    // Base64-encoded in its "data" field.
                    JSONObject data = new JSONObject(body.string());
                    byte[] input = Base64.decode(data.optString("data"), Base64.DEFAULT);
                    // decodeByteArray returns null when the bytes are not a decodable image.
                    Bitmap bmp = BitmapFactory.decodeByteArray(input, 0, input.length);
                    return bmp;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    @Override
    public boolean isReciting() {

        return reciting;
    }

    public void shareImageToWeixin(Context context, Bitmap bmp) {

        // WeChat is detected by its package name. Without it, the user gets a toast and nothing is
        // sent.
        if (!Utils.isAppInstalled(KApp.getApplication().getApplicationContext(), "com.tencent.mm")) {
            KToast.show(context, "微信客户端没有安装");
            return;
        }

        String APP_ID = PayManager.getInstance().getWeiXinAppId();

        IWXAPI iwxapi = WXAPIFactory.createWXAPI(KApp.getApplication().getApplicationContext(), APP_ID);
        // The app id is registered on every share before sending.
        iwxapi.registerApp(APP_ID);

        WXImageObject imgObj = new WXImageObject(bmp);

        WXMediaMessage msg = new WXMediaMessage(imgObj);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("image");
        req.message = msg;
        // Timeline scene: the image is posted to WeChat Moments, not to a chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;

        iwxapi.sendReq(req);
    }

    private String buildTransaction(String type) {
        // Produces, for example, "image" followed by the current milliseconds; a null type gives
        // the timestamp alone.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    // 查找单词内容并设置（本地没有时去网络查找）
    private void searchWordMeaning(final NewwordBean wordBean) {

        String meaning = wordBean.getMean();
        String symbol = wordBean.getSymbol();

        // 先去判断单词的释义字段是否是需要的格式，如果是直接取值，不需要请求网络
        if (!TextUtils.isEmpty(meaning) && Utils.checkWordMeanFormatIsNew(meaning)) {
            ArrayList<BaseInfoBean> list = Utils.getBaseInfoBeanListFromNewFormatMean(meaning, symbol);
            if (list.size() > 0) {
                splitShiyiAndSymbol(list.get(0));
            } else {
                getView().showSymbol("");
                getView().showShiyiTextContent("");
            }
        }
        else {
            // The listener is set before any lookup so that a network reply started below reaches
            // it.
            xiaobaiUtil.setIOnlyGetNetBaseInfo(new IOnlyGetNetBaseInfo() {
                @Override
                public void onNetFail(String msg) {
                    Log.i(TAG, msg);
                }

                @Override
                public void onNetSuccess(ArrayList<BaseInfoBean> list, String word) {
                    // Replies for a different word, such as one the user has already moved past,
                    // are dropped.
                    if (!word.equals(wordBean.getWord())) return;

                    ReciteSaveWordBean reciteSaveWordBean = Utils.getExplainAndInsert(list);
                    // A non-empty meaning is saved to the database and the bean, so later displays
                    // of this word can use the stored value.
                    if (!reciteSaveWordBean.meaning.isEmpty()){
                        dbManage.updateWordExplain(bookBean.getBookId(),wordBean.getWord(),reciteSaveWordBean.meaning,reciteSaveWordBean.symbol);
                        wordBean.setMean(reciteSaveWordBean.meaning);
                        wordBean.setSymbol(reciteSaveWordBean.symbol);
                    }

                    if (list.size() > 0) {
                        splitShiyiAndSymbol(list.get(0));
                    } else {
                        getView().showSymbol("");
                        getView().showShiyiTextContent("");
                    }
                }
            });

            // A local dictionary lookup is tried first; the network is used only when it yields
            // nothing.
            WordLine wordLine = KApp.getApplication().getKSearchEngine().getSimpleWordLine(wordBean.getWord());

            ArrayList<BaseInfoBean> list = xiaobaiUtil.getOnlyBaseInfoBean(wordLine, wordBean.getWord(), bookBean.getBookId());

            if (list.size() > 0) {
                splitShiyiAndSymbol(list.get(0));
            } else {
                // With no connection, nothing more is shown for this word here.
                if (NetworkUtils.isConnected(getView().getContext())){
                    xiaobaiUtil.startRequestNet(wordBean.getWord(), false);
                }
            }
        }
    }

    // 更新音标和释义
    private void splitShiyiAndSymbol(BaseInfoBean mInfo) {
        // Example: a US symbol "kæt" is shown as "/kæt/"; an empty one clears the symbol text.
        if (mInfo.usSymbol != null && !TextUtils.isEmpty(mInfo.usSymbol)) {
            getView().showSymbol("/" + mInfo.usSymbol + "/");
        }else {
            getView().showSymbol("");
        }
        if (mInfo.shiyiBeans.size() > 0) {
            // Only the first meaning is shown, prefixed by its part of speech: "n." and "cat"
            // become "n.cat".
            String shiyi = mInfo.shiyiBeans.get(0).cixing + mInfo.shiyiBeans.get(0).shiyi;
            getView().showShiyiTextContent(shiyi);
        }else {
            getView().showShiyiTextContent("");
        }

        if (mInfo.word.isEmpty()){
            // An entry with no word takes the word currently on screen before it is passed to the
            // view.
            mInfo.word = newwordBean.getWord();
        }

        getView().setWordInfoData(mInfo);
    }



    private void randomSelect20() {

        if (totalWordList.size() == 0) {
            return;
        }

        // Caps the round at the total: 7 words give a round of 7, and 35 give a round of 20.
        if (totalWordList.size() > 0 && totalWordList.size() <= DEFAULT_RANDOM_COUNT) {

            randomIndex(totalWordList.size());

        } else {

            randomIndex(DEFAULT_RANDOM_COUNT);
        }
    }

    /**
     * Draws distinct indices by rejection: any repeated random index is discarded. size must not
     * exceed totalWordList.size(), or the loop could never collect enough distinct values. For
     * example, with 25 words and size 20, it keeps drawing until 20 different indices from 0 to 24
     * are held.
     */
    private void randomIndex(int size) {

        if (size <= 0) return;

        reciting = true;

        ArrayList<Integer> indexList = new ArrayList<>();

        getView().setTotalProgress(size);

        Random random = new Random();
        int total = totalWordList.size();

        while (true) {
            int index = random.nextInt(total);

            Log.i(TAG, "index = " + index);
            // 避免重复添加
            if (indexList.contains(index)) continue;

            indexList.add(index);
            Log.i(TAG, "indexSet : " + indexList.toString());

            if (indexList.size() >= size) break;
        }

        indexStack.clear();
        // Indices are pushed in draw order, so pop returns the last one drawn first.
        for (int value : indexList) {
            indexStack.push(value);
        }

        // The stack holds exactly the distinct indices drawn, so this equals size.
        currentGroupSize = indexStack.size();

        //根据size调用activity中的函数开启闪卡
        getView().showReadyTimeView(size);
    }
}
