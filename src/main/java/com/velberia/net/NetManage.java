/*
 * Queues HTTP requests from any thread and runs them one at a time on a single worker thread, then
 * delivers results to INetResult listeners registered by integer key. The worker executes each
 * request, reads a gzip or plain body, checks the JSON status field, and for type 0 requests may
 * cache the body on external storage before calling back. Type 2 requests save the response stream
 * to a file and hand a KMediaPlayer to every listener. Three parallel Vectors hold entry, target
 * key and no-cache flag at matching indexes under the request Vector's monitor, while the listener
 * map is guarded by lock. The singleton's worker thread starts on the first getInstence call, and
 * stopRequest sets the stop flag and empties the queue.
 */
package com.velberia.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.util.StreamToolBox;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.Header;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * 网络管理中心类
 * <p/>
 * 用法：
 * <li>1.首先调用 <code>getInstence()</code> 返回此类的一个实例。
 * <li>2.然后网络请求的发起类实现自 {@link INetResult} 接口
 * <li>3.然后可以调用 <code>registerNet()</code> or
 * <code>unRegisterNet()</code> 注册或反注册 网络请求回调。
 * <li>4.调用 <code>startRequest()</code> 发起一个请求，请求的结果以回调的形式返回
 * <p/>
 * 注意：在网络请求发起类的 {@link android.app.Activity} or
 * {@link android.app.Service}的退出前 一定要反注册
 *
 */
public class NetManage implements Handler.Callback {
    static String TAG = "NetManage";

    /**
     * Singleton shared by all callers, so every listener registered anywhere lives in the same
     * registerMap and is reached by the same worker.
     */
    private static NetManage mInstance;

    /**
     * Callback key given by {@link #startRequest(RequestEntry)}: the result goes to every
     * registered listener.
     */
    private static final int ALL_REGISTERED = Integer.MIN_VALUE;

    /**
     * Worker thread that owns the HttpClient; it is started once, when getInstence creates the
     * singleton, not in the constructor.
     */
    private RequestNet requestNet;
    /**
     * Shared player reused across voice results; it is reset before each new data source is set.
     */
    private KMediaPlayer mPlayer;

    /**
     * Pending requests; mVecId and mVecNoCache hold the target key and no-cache flag for the entry
     * at the same index, so all three must be added and removed together under this Vector's
     * monitor.
     */
    private Vector<RequestEntry> mVecRequest;
    private Vector<Integer> mVecId = new Vector<Integer>();
    private Vector<Boolean> mVecNoCache = new Vector<Boolean>();
    /**
     * One listener per key; a second registerNet with the same key replaces the earlier listener.
     */
    private ConcurrentHashMap<Integer, INetResult> registerMap;

    /**
     * Checked by the worker before each loop pass; once true, no further entries are taken.
     */
    private boolean isStop = false;

    /**
     * Guards registration changes and each iteration over registerMap during delivery; netResult
     * runs on the worker thread while this lock is held, so unregistering waits for a delivery in
     * progress.
     */
    private Object lock = new Object();
    /**
     * Public and not assigned in this class; sendMessage drops messages while it is null.
     */
    public Handler handler;

    private NetManage() {
        requestNet = new RequestNet();
        mVecRequest = new Vector<RequestEntry>();
        registerMap = new ConcurrentHashMap<Integer, INetResult>();
    }

    /**
     * Uses the caller's HttpClient as given, without the default timeouts set by the other
     * constructor.
     */
    private NetManage(HttpClient httpClient) {
        requestNet = new RequestNet(httpClient);
        mVecRequest = new Vector<RequestEntry>();
        registerMap = new ConcurrentHashMap<Integer, INetResult>();
    }

    /**
     * 返回此类的一个实例
     */
    public static synchronized NetManage getInstence() {

        // Checked under the class monitor, so concurrent first calls create and start only one
        // worker.
        if (mInstance == null) {
            mInstance = new NetManage();
            mInstance.requestNet.start();
        }
        return mInstance;
    }

    /**
     * The context is not needed: the instance and its HttpClient are the same for the whole
     * process.
     */
    public static synchronized NetManage getInstence(Context context) {
        return getInstence();
    }

    public static synchronized NetManage getInstence(HttpClient httpClient) {

        // Only the first call to any getInstence overload decides the HttpClient; later calls
        // return the existing instance and ignore their argument.
        if (mInstance == null) {
            mInstance = new NetManage(httpClient);
            mInstance.requestNet.start();
        }
        return mInstance;
    }

    /**
     * 注册请求信息
     *
     * @param key 注册键
     * @param net 请求回调接口
     */
    public void registerNet(Integer key, INetResult net) {

        Log.d(TAG, "registerNet()  key:" + key + ", net:" + net);
        synchronized (lock) {
            registerMap.put(key, net);
        }
    }

    /**
     * 注销请求信息
     *
     * @param key 注册键
     * @param net 请求回调接口
     */
    public void unRegisterNet(Integer key, INetResult net) {
        Log.d(TAG, "unRegisterNet()  key:" + key + ", net:" + net);
        // A null listener removes nothing, even if the key is registered.
        if (net == null)
            return;
        synchronized (lock) {
            if (registerMap.get(key) == null)
                return;
            // Removes only when the stored listener equals net, so a caller whose key has since
            // been taken by another listener does not remove that listener.
            if (registerMap.get(key).equals(net))
                registerMap.remove(key);
        }
    }

    /**
     * 注销该注册键下的请求回调
     *
     * @param key 注册键
     */
    public void unRegisterNet(Integer key) {
        synchronized (lock) {
            // Removes whatever listener holds the key, regardless of who registered it.
            registerMap.remove(key);
        }
    }

    /**
     * 发起网络请求，结果回调到所有注册的请求回调
     *
     * @param requestEntry 网络请求信息
     */
    public void startRequest(RequestEntry requestEntry) {
        requestNet.startRequest(requestEntry, ALL_REGISTERED);
    }

    /**
     * 发起网络请求
     *
     * @param requestEntry 网络请求信息
     * @param id           要回调到的注册键
     */
    public void startRequest(RequestEntry requestEntry, int id) {

        requestNet.startRequest(requestEntry, id);
    }

    /**
     * With isNoCache true, a successful type 0 result skips the disk cache and reaches the
     * listener as the raw body.
     */
    public void startRequest(RequestEntry requestEntry, int id, boolean isNoCache) {

        requestNet.startRequest(requestEntry, id, isNoCache);
    }


    /**
     * 网络请求Thread
     */
    class RequestNet extends Thread {

        /**
         * State of the entry currently being executed; written only by the worker in run, one
         * entry at a time.
         */
        RequestEntry requestEntry;
        int id;
        HttpClient httpClient;
        boolean isNoCache;

        public RequestNet() {
            httpClient = new DefaultHttpClient();
            // Default client waits 25000 ms to connect and 35000 ms for socket reads.
            httpClient.getParams().setParameter("http.connection.timeout", 25000);
            httpClient.getParams().setParameter("http.socket.timeout", 35000);
        }

        public RequestNet(HttpClient httpClient) {
            this.httpClient = httpClient;
        }

        public void startRequest(RequestEntry requestEntry, int id) {

            synchronized (mVecRequest) {
                // When canAccessNet is false the request is dropped silently: nothing is queued
                // and no listener is called.
                if (canAccessNet()) {
                    // id and isNoCache are queued with each entry. The worker takes them together
                    // with the entry.
                    mVecId.add(id);
                    mVecRequest.add(requestEntry);
                    // The two-argument call always uses the caching path.
                    mVecNoCache.add(false);
                    // Wakes the single worker if it is waiting on the empty queue.
                    mVecRequest.notify();
                }
            }
        }

        public void startRequest(RequestEntry requestEntry, int id, boolean isNoCache) {

            synchronized (mVecRequest) {
                if (canAccessNet()) {
                    mVecId.add(id);
                    mVecRequest.add(requestEntry);
                    mVecNoCache.add(isNoCache);
                    mVecRequest.notify();
                }
            }
        }

        @Override
        public void run() {

            // Entries are served one at a time in FIFO order. The queue lock is held only while an
            // entry is taken, so startRequest does not wait for the current request.
            while (!isStop) {
                // 请求在释放队列锁后执行
                synchronized (mVecRequest) {
                    if (mVecRequest.size() > 0) {
                        requestEntry = mVecRequest.remove(0);
                        id = mVecId.remove(0);
                        isNoCache = mVecNoCache.remove(0);
                    } else {
                        try {
                            // Releases the queue monitor while waiting; a notify from startRequest
                            // wakes it and the loop rechecks the queue.
                            mVecRequest.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                }

                    try {
                        // A non-empty user token from the application callback is sent in the
                        // cbAuthorization header on every request.
                        String token = ApplicationDelegate.getInstance().getMigrationTempCallback().getUserToken();
                        if (!TextUtils.isEmpty(token)) {
                            requestEntry._request.addHeader("cbAuthorization", token);
                        }

                        requestEntry._response = httpClient.execute(requestEntry._request);
                        if (requestEntry._type == 2) {
                            // Voice responses carry audio, so the body is not read as JSON.
                            onRequestFinished(requestEntry, null, id);
                            continue;
                        }
                        String str = null;
                        // Only the first Content-Encoding header is examined; str holds its value
                        // until the body replaces it.
                        Header[] headers = requestEntry._response.getHeaders("Content-Encoding");
                        if (headers.length > 0) {
                            Header header = headers[0];
                            if ("Content-Encoding".equals(header.getName())) {
                                str = header.getValue();
                            }
                        }
                        // Decoding follows that header: a gzip body is decompressed, any other
                        // encoding or none is read as plain text.
                        if ("gzip".equals(str)) {
                            str = StreamToolBox.loadStringFromGZIP1Stream(requestEntry._response.getEntity().getContent());
                        } else {
                            str = StreamToolBox.loadStringFromStream(requestEntry._response
                                    .getEntity().getContent());
                        }
                        /**
                         * 对json返回做基础判断，如果返回的json { status:0}，那么不进行任何处理进入 Exception流程
                         */
                        JSONObject jsonObject = new JSONObject(str);
                        // getInt throws if status is missing or not numeric, which lands in the
                        // generic catch and is reported as a failure.
                        if (jsonObject.getInt("status") != 1) {
                            onRequestFailed(requestEntry, new Exception("json status error number = " + jsonObject.optInt("status")));
                            continue;
                        }
                        // A register ID set on the entry overrides the key passed to startRequest,
                        // and -1 means none is set; e.g. startRequest(e, 5) with e.getRegisterID()
                        // returning 7 delivers to key 7.
                        int registId = id;
                        if (requestEntry.getRegisterID() != -1) {
                            registId = requestEntry.getRegisterID();
                        }
                        if (isNoCache) {
                            onRequestFinished(requestEntry, str, registId, isNoCache);
                        } else {
                            onRequestFinished(requestEntry, str, registId);
                        }
                    } catch (ClientProtocolException e) {
                        // Each failure path ends in onRequestFailed, so the loop goes on to the
                        // next entry instead of ending the thread.
                        e.printStackTrace();
                        onRequestFailed(requestEntry, e);
                    } catch (IOException e) {
                        e.printStackTrace();
                        onRequestFailed(requestEntry, e);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onRequestFailed(requestEntry, e);
                    }
            }
        }
    }

    /**
     * 发送一个消息到消息中心
     *
     * @param msg 消息内容
     */
    public void sendMessage(Message msg) {
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    /**
     * 停止网络请求
     */
    public void stopRequest() {
        // The worker sees the flag on its next loop pass; queued entries are discarded here and
        // never reach a listener.
        isStop = true;
        synchronized (mVecRequest) {
            mVecRequest.removeAllElements();
            mVecId.removeAllElements();
            mVecNoCache.removeAllElements();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

        }
        return false;
    }

    /**
     * 判断是否允许网络访问(预发布)
     */
    private boolean canAccessNet() {
        // Requests are blocked only when the preload flag is true and the isFirst preference is
        // false; every other combination allows access.
        boolean isFirst = SharedPreferencesHelper.getBoolean(ApplicationDelegate.getApplicationContext(), "isFirst");
        boolean isPreload = BaseUtils.getPreload(ApplicationDelegate.getApplicationContext());

        if (isPreload && !isFirst) {
            return false;
        }
        return true;
    }

    /**
     * 网络请求结束
     *
     * @param requestEntry 请求信息
     * @param content      结果实体
     * @param registerID   要回调到的注册键
     * @throws IllegalStateException
     * @throws IOException
     */
    private void onRequestFinished(RequestEntry requestEntry, String content, final int registerID, boolean isNoCache)
            throws IllegalStateException, IOException {
        Log.d(TAG, "onRequestFinished()  ..requestEntry._type:" + requestEntry._type);
        Log.d(TAG, "onRequestFinished()  ..registerMap:" + registerMap.toString());

        // Only type 0 is delivered on the no-cache path; for any other type nothing is delivered.
        switch (requestEntry._type) {

            case 0:
                int registerKey1 = 0;
                synchronized (lock) {
                    Iterator<Integer> iterator1 = registerMap.keySet().iterator();
                    while (iterator1.hasNext()) {
                        registerKey1 = iterator1.next();
                        // The callback goes only to the listener registered under registerID (to every listener
                        // for a request started without an id).
                        if (registerKey1 == registerID || registerID == ALL_REGISTERED) {
                            registerMap.get(registerKey1).netResult(requestEntry, content);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 网络请求结束
     *
     * @param requestEntry 请求信息
     * @param content      结果实体
     * @param registerID   要注册到的回调Id
     * @throws IllegalStateException
     * @throws IOException
     */
    private void onRequestFinished(RequestEntry requestEntry, String content, final int registerID)
            throws IllegalStateException, IOException {
        Log.d(TAG, "onRequestFinished()  ..requestEntry._type:" + requestEntry._type);
        Log.d(TAG, "onRequestFinished()  ..registerMap:" + registerMap.toString());
        switch (requestEntry._type) {
            case 0:

                // Caching needs external storage present and the available size divided by 1024 to
                // exceed 1000; e.g. 2,048,000 gives 2000 and caches, 1,000,000 gives 976 and
                // skips.
                if (BaseUtils.getSDCardStatus()
                        && (BaseUtils.getAvailableExternalMemorySize() / 1024) > 1000) {
                    // The cache file is named by the MD5 of the entry's _id, the same name
                    // getNetContent reads back.
                    String key = MD5Calculator.calculateMD5(requestEntry._id);
                    saveStringToFile(content, key);
                    // content becomes what the file holds after saving, i.e. the
                    // netManageSaveStringToFileKey result for the body, or an empty string if no
                    // file is found.
                    content = getNetContent(requestEntry._id);
                }

                int registerKey = 0;

                synchronized (lock) {
                    Iterator<Integer> iterator = registerMap.keySet().iterator();
                    while (iterator.hasNext()) {
                        registerKey = iterator.next();
                        if (registerKey == registerID || registerID == ALL_REGISTERED) {
                            // Index 1 is the part after the first separator. If storage was
                            // unavailable and the raw body has no separator, the raw body is
                            // passed on as it is.
                            String[] cacheStrings = content.split(Const.CACHE_SPLIT_STRING);
                            registerMap.get(registerKey).netResult(requestEntry, cacheStrings.length > 1 ? cacheStrings[1] : content);
                        }
                    }
                }
                break;

            case 2:
                // Created once and reset before each voice result, so a listener still holding the
                // player from an earlier result sees it reset.
                if (mPlayer == null) {
                    mPlayer = new KMediaPlayer();
                }
                mPlayer.reset();
                // Same storage test as type 0; with enough space the audio is kept under the MD5
                // of _id plus .p, otherwise it goes to one file named voice in the app cache
                // directory, overwritten by each later voice request.
                if (BaseUtils.getSDCardStatus()
                        && (BaseUtils.getAvailableExternalMemorySize() / 1024) > 1000) {
                    saveVoiceStreamToFile(requestEntry._response.getEntity().getContent(), MD5Calculator.calculateMD5(requestEntry._id) + ".p");
                    File file = new File(Const.VOICE_DIRECTORY + MD5Calculator.calculateMD5(requestEntry._id) + ".p");
                    FileInputStream fis = new FileInputStream(file);

                    mPlayer.setDataSource(fis.getFD());
                } else {
                    File cacheDir = ApplicationDelegate.getApplicationContext().getCacheDir();
                    if (!cacheDir.exists()) {
                        cacheDir.mkdir();
                    }
                    StreamToolBox.saveStreamToFile(requestEntry._response.getEntity().getContent(), cacheDir.getAbsolutePath() + File.separator + "voice");
                    File file = new File(cacheDir.getAbsolutePath() + File.separator + "voice");
                    FileInputStream fis = new FileInputStream(file);

                    mPlayer.setDataSource(fis.getFD());
                }

                // Voice results go to every registered listener; registerID is not consulted for
                // type 2.
                synchronized (lock) {
                    Iterator<Integer> voiceIterator = registerMap.keySet()
                            .iterator();
                    while (voiceIterator.hasNext()) {
                        registerMap.get(voiceIterator.next()).netResult(
                                requestEntry, mPlayer);
                    }
                }
                break;
        }
    }

    /**
     * 保存流到文件
     *
     * @param stream
     * @param fileName
     * @throws IOException
     */
    private static void saveVoiceStreamToFile(InputStream stream, String fileName)
            throws IOException {
        // mkdir creates only the last directory level, not missing parents.
        File directory = new File(Const.VOICE_DIRECTORY);
        if (!directory.exists()) {
            directory.mkdir();
        }
        StreamToolBox.saveStreamToFile(stream, Const.VOICE_DIRECTORY + fileName);
    }

    /**
     * 保存String到文件
     *
     * @param value
     * @param fileName
     * @throws IOException
     */
    public static void saveStringToFile(String value, String fileName) throws IOException {
        File directory = new File(Const.NET_DIRECTORY);
        if (!directory.exists()) {
            directory.mkdir();
        }
        // What is written is the application callback's netManageSaveStringToFileKey result for
        // value, not value itself.
        StreamToolBox.saveStringToFile(ApplicationDelegate.getInstance().getMigrationTempCallback().netManageSaveStringToFileKey(value), Const.NET_DIRECTORY + fileName);
    }

    /**
     * 网络请求Manage类失败方法
     *
     * @param requestEntry 请求信息
     * @param e            异常信息
     */
    private void onRequestFailed(RequestEntry requestEntry, Exception e) {

        Log.d(TAG, "onRequestFailed()  ..");
        // A type 0 failure goes to every listener with an empty string, whatever key the request
        // targeted, and the exception is passed with the URL to the application callback's
        // sendException.
        switch (requestEntry._type) {
            case 0:

                synchronized (lock) {
                    Iterator<Integer> iteratorStr = registerMap.keySet().iterator();

                    while (iteratorStr.hasNext()) {
                        // Each listener call is guarded on its own, so one throwing listener does
                        // not stop delivery to the rest.
                        try {
                            registerMap.get(iteratorStr.next()).netResult(
                                    requestEntry, "");
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                }
                ApplicationDelegate.getInstance().getMigrationTempCallback().sendException(e, "url=" + requestEntry.url, "查词接口");
                break;
            case 2:

                synchronized (lock) {
                    Iterator<Integer> iteratorVoic = registerMap.keySet().iterator();
                    // Cached audio for this _id is deleted before listeners are told, with null in
                    // place of a player.
                    deleteVoiceCacheByWord(requestEntry._id);
                    while (iteratorVoic.hasNext()) {
                        registerMap.get(iteratorVoic.next()).netResult(
                                requestEntry, null);
                    }
                }
                break;

        }

    }

    /**
     * 通过单词返回缓存内容
     *
     * @param id
     * @throws IOException
     */
    private static String getNetContent(String id) throws IOException {
        String directory = Const.NET_DIRECTORY
                + MD5Calculator.calculateMD5(id);
        File file = new File(directory);
        // Stays empty when no cache file exists for id.
        String value = "";
        if (file.exists()) {
            value = StreamToolBox.loadStringFromStream(new FileInputStream(
                    directory));
        }
        return value;
    }

    /**
     * 通过单词删除缓存
     *
     * @param id
     */
    private static void deleteVoiceCacheByWord(String id) {
        // Same path as used when saving voice: VOICE_DIRECTORY plus the MD5 of the id plus .p.
        File file = new File(Const.VOICE_DIRECTORY
                + MD5Calculator.calculateMD5(id) + ".p");
        if (file.exists()) {
            file.delete();
        }
    }


}
