/*
 * Handles the book-detail HTTP response for BookDetailActivity. Both callbacks do nothing once the
 * activity's mDestroyed flag is set. On error, message 3 or 4 goes to the activity's handler,
 * chosen by state. On a response, a new thread parses the "data" object into the activity's
 * MyNovelBean, writes the raw response to the book cache, runs checkNovelMd5, and posts
 * BookDetailCallbackRunnable before sending the same 3 or 4 message.
 */
package com.velberia.activitys;

import android.util.Log;

import com.velberia.bean.MyNovelBean;
import com.velberia.ciba.base.utils.Const;
import com.velberia.file.SDFile;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

class BookDetailCallback extends StringCallback {
    final BookDetailActivity activity;
    /**
     * True selects handler message 3 and false selects message 4, on both the error and the
     * response paths.
     */
    final boolean state;

    BookDetailCallback(BookDetailActivity activity, boolean state) {
        super();
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        if (this.activity.mDestroyed) {
            return;
        }
        Log.e(BookDetailActivity.TAG, "Get content err " + call.toString(), e);
        if (this.state) {
            this.activity.handler.sendEmptyMessage(3);
        } else {
            this.activity.handler.sendEmptyMessage(4);
        }
    }

    @Override
    public void onResponse(final String response) {
        if (this.activity.mDestroyed) {
            return;
        }
        // Parsing and the file write run off the calling thread. The 3 or 4 message is sent after
        // the try block whether parsing succeeded or failed, and on success it is queued behind
        // the posted coupon runnable.
        new Thread(() -> {
            try {
                final JSONObject root = new JSONObject(response).optJSONObject("data");
                // The bean is created on first use, and its bookId is set to the current mBookID
                // on every response.
                if (this.activity.myNovelBean == null) {
                    this.activity.myNovelBean = new MyNovelBean();
                }
                this.activity.myNovelBean.bookId = this.activity.mBookID;
                this.activity.parseBean(this.activity.myNovelBean, root, true);
                SDFile.WriteSDFile(response, Const.BOOK_CACHE, this.activity.getBookDetailCacheFileName());
                this.activity.checkNovelMd5();
                this.activity.handler.post(new BookDetailCallbackRunnable(this));
            } catch (Exception e) {
                Log.e(BookDetailActivity.TAG, "Analysis get book detail by id response failed", e);
            }
            if (BookDetailCallback.this.state) {
                BookDetailCallback.this.activity.handler.sendEmptyMessage(3);
            } else {
                BookDetailCallback.this.activity.handler.sendEmptyMessage(4);
            }
        }).start();
    }

}
