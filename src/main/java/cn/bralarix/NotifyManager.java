/*
 * Moves device events (connection state, received words, big-data transfer progress and OTA
 * response codes) onto the thread that owns mNotifyHandler, where each one is passed to the
 * matching LBM notify method. Each public method packs its value into a Message with a fixed code
 * (1, 3, 6 or 4), and the handler switch maps that code back to a cast and a callback. A sender
 * and its switch case must keep the same code and boxed type.
 */
package cn.bralarix;

import android.os.Handler;
import android.os.Message;

import cn.bralarix.entity.BigDataProgressEntity;

/**Notify Manager
 * 1.Device connect state changed
 * 2.New word received
 * 3.Big data progress
 * 4.OTA response
 * */
public class NotifyManager {

    private static NotifyManager instance;

    private NotifyManager() {

    }

    public static NotifyManager getManager() {
        if (instance == null) {
            instance = new NotifyManager();
        }
        return instance;
    }



    /**notify bluetooth connect state changed*/
    public synchronized void notifyStateChange(int state) {
        Message msg = mNotifyHandler.obtainMessage(1);
        // The int is autoboxed to Integer, which is the type that case 1 casts back to.
        msg.obj = state;
        mNotifyHandler.sendMessage(msg);
    }

    /**notify word*/
    public synchronized void notifyNewWord(String word) {
        Message msg = mNotifyHandler.obtainMessage(3);
        msg.obj = word;
        mNotifyHandler.sendMessage(msg);
    }

    /**notify big data progress*/
    public synchronized void updateBigDataProgress(BigDataProgressEntity progressEntity) {
        Message msg = mNotifyHandler.obtainMessage(6);
        msg.obj = progressEntity;
        mNotifyHandler.sendMessage(msg);
    }

    /**notify ota response*/
    public synchronized void notifyOTAResponse(byte otaCode) {
        Message msg = mNotifyHandler.obtainMessage(4);
        // The byte is boxed to Byte, which matches the (Byte) cast in case 4.
        msg.obj = otaCode;
        mNotifyHandler.sendMessage(msg);
    }


    /**
     * Handler() with no Looper binds to the Looper of the thread that first builds the
     * NotifyManager, so the first getManager() call decides which thread runs the LBM callbacks.
     */
    Handler mNotifyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    LBM.getManager().notifyStateChange((Integer) msg.obj);
                    break;
                case 3:
                    LBM.getManager().notifyNewWord((String) msg.obj);
                    break;
                case 6:
                    LBM.getManager().notifyBigDataProgress((BigDataProgressEntity) msg.obj);
                    break;
                case 4:
                    LBM.getManager().notifyOTAResponse((Byte) msg.obj);
                    break;
            }
        }
    };
}
