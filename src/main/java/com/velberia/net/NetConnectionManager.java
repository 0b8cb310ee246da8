/*
 * Runs HTTP GET requests on a shared cached thread pool and returns their bodies as strings,
 * optionally passing the body to a callback. getJSON submits a JsonGetTask and, when a callback is
 * given, a second WaitTask on the same pool that blocks on the first task's Future and forwards
 * its result. Callers may also block on the returned Future themselves.
 */
package com.velberia.net;

import com.velberia.util.Utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class NetConnectionManager {

    /**
     * Shared by both task types; a cached pool starts a new thread whenever none is idle, so a
     * waiting task does not hold up the request it waits on.
     */
    static ExecutorService executor = Executors.newCachedThreadPool();

    static class JsonGetTask implements Callable<String> {

        private String urlstr;
        public JsonGetTask(String urlstr) {
            this.urlstr = urlstr;
        }

        @Override
        public String call() throws Exception {
            // Sends the current user token in the cbAuthorization header; the body is read as
            // UTF-8 and the lines are concatenated without their line breaks.
            URL url = new URL(this.urlstr);
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            String cbAuthorization = Utils.getUserToken();
            conn.setRequestProperty("cbAuthorization", cbAuthorization);
            try {
                InputStream ins = conn.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(ins,"UTF-8"));
                String readString;
                StringBuilder ret = new StringBuilder();
                while ((readString = br.readLine()) != null) {
                    ret.append(readString);
                }
                return ret.toString();
            }catch(Exception e) {
                e.printStackTrace();
                throw e;
            } finally {
                conn.disconnect();
            }
        }

    }

    static class WaitTask implements Callable {

        Future<String> future = null;
        NetResultCallback callback = null;

        public WaitTask(Future<String> future, NetResultCallback callback) {
            this.future = future;
            this.callback = callback;
        }

        @Override
        public Integer call() {
            try {
                String result;
                // Waits at most 20000 ms; the callback runs on this pool thread, not on the
                // caller's thread, and is skipped on timeout, interruption or a failed request,
                // which return -1.
                result = future.get(20000, TimeUnit.MILLISECONDS);
                if(callback!=null) {
                    callback.onNetResult(result);
                }
                return 0;
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (TimeoutException e) {
                e.printStackTrace();
            }
            return -1;
        }
    }

    interface NetResultCallback {
        public void onNetResult(String result);
    }

    public static Future<String> getJSON(String urlstr, NetResultCallback callback) {
        JsonGetTask task = new JsonGetTask(urlstr);
        Future<String> future = executor.submit(task);
        if(callback!=null) {
            waitForResult(future, callback);
        }
        return future;
    }

    private static void waitForResult(Future<String> future, NetResultCallback callback) {
        WaitTask task = new WaitTask(future, callback);
        executor.submit(task);
    }
}
