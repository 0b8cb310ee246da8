/*
 * Sends a file to the connected device as a timed state machine that runs on mHandler. groupData
 * first cuts the file into numbered 16-byte packets, 254 to a group, and computes a CRC32 over the
 * whole file and a chained CRC16 over each group. The transfer then goes through a start packet,
 * then for each group a header packet, its data packets, a group check and a group end, and
 * finally an end packet. Each step re-posts itself on a timer until an outside ...Success callback
 * or a resend request moves it forward. mBigData, mCurrGroupIndex, listGroupData and
 * mCurrGroupDataIndex carry the shared progress, and stop() cancels everything.
 */
package cn.bralarix;

import android.os.Handler;
import android.os.Message;

import cn.bralarix.entity.BigDataEntity;
import cn.bralarix.entity.BigDataProgressEntity;
import cn.bralarix.entity.GroupPostEntity;
import cn.bralarix.utils.ByteU;
import cn.bralarix.utils.Log;
import cn.bralarix.utils.PkgU;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

public class PostBigDataManager {

    private static final String TAG = "PostBigDataManager";
    /**
     * The delays are in milliseconds for sendMessageDelayed: 20 ms after a packet write succeeds,
     * 1 s while waiting for a reply, and 2 s while no device is in state 8.
     */
    private static final long DELAY_REPEAT_WRITE = 20;
    private static final long DELAY_WAIT_CMD = 1000;
    private static final long DELAY_WAIT_CONNECT = 2000;

    private static final int MSG_POST_BIG_DATA_START = 6;
    private static final int MSG_POST_BIG_DATA_GROUP_END = 7;
    private static final int MSG_POST_BIG_DATA_GROUP_ChECK = 8;
    private static final int MSG_POST_BIG_DATA_END = 9;
    private static final int MSG_POST_BIG_DATA_PKG = 16;

    private static PostBigDataManager instance;
    private BigDataEntity mBigData;
    /**
     * It starts at -1 so that the first postGroupNext(true) moves it to group 0.
     */
    private int mCurrGroupIndex = -1;
    /**
     * Index 0 holds the group header packet and the data packets follow, so the data packet with
     * frame number k sits at index k.
     */
    private List<byte[]> listGroupData = new ArrayList<>();
    private int mCurrGroupDataIndex;

    private PostBigDataManager() {

    }

    public static PostBigDataManager getManager() {
        if (instance == null) {
            instance = new PostBigDataManager();
        }
        return instance;
    }

    public void stop() {
        if (mHandler != null) {
            // Removing every pending message ends all retry loops, because each step only keeps
            // going by re-posting itself.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mBigData != null) {
            mBigData.listGroup.clear();
        }
        listGroupData.clear();
        mBigData = null;
    }

    public void finish() {
        Log.e(TAG, "post data success");
        // mBigData is read here, so finish must run while a transfer is still loaded. It reports
        // done=true with the sent amount equal to the total size.
        NotifyManager.getManager().updateBigDataProgress(new BigDataProgressEntity(true,
                mBigData.startEntity.totalSize, mBigData.startEntity.totalSize));
        stop();
    }


    public void postFile(File file) {
        groupData(file);
        // With no device the file is grouped but nothing is scheduled, so writeBigDataStart has to
        // be called later.
        if (LBM.getManager().getConnectDevice() != null) {
            writeBigDataStart();
        }
    }

    /**发送大数据总数据包*/
    public void writeBigDataStart() {
        Log.e(TAG, "writeBigDataStart");
        mHandler.removeMessages(MSG_POST_BIG_DATA_START);
        // Any device state other than 8 counts as not ready and leads to a retry after 2 s.
        if (LBM.getManager().getConnectDevice() == null
                || LBM.getManager().getConnectDevice().getState() != 8) {
            //connect disconnect wait
            sendMsg(MSG_POST_BIG_DATA_START,null, DELAY_WAIT_CONNECT);
            return;
        }
        // The start packet is re-sent either way: 20 ms after a successful write and 1 s after a
        // failed one. It keeps repeating until writeBigDataStartSuccess removes the message.
        if (LBM.getManager().getConnectDevice().writeBigDataStart(mBigData.startEntity)) {
            sendMsg(MSG_POST_BIG_DATA_START, null, DELAY_REPEAT_WRITE);
        } else {
            sendMsg(MSG_POST_BIG_DATA_START, null, DELAY_WAIT_CMD);
        }
    }

    /**发送大数据总数据包成功*/
    public void writeBigDataStartSuccess() {
        Log.e(TAG, "writeBigDataStartSuccess");
        mHandler.removeMessages(MSG_POST_BIG_DATA_START);
        postGroupNext(true);
    }

    /**发送一组*/
    public void postGroupNext(boolean next) {
        if (next) {
            mCurrGroupIndex ++;
        }
        // Once the index passes the last group, the end phase begins. Progress is reported as sent
        // = total, but done stays false until finish.
        if (mCurrGroupIndex >= mBigData.listGroup.size()) {
            writeBigDataEnd();
            NotifyManager.getManager().updateBigDataProgress(new BigDataProgressEntity(false,
                    mBigData.startEntity.totalSize, mBigData.startEntity.totalSize));
            return;
        }
        // Sent bytes are estimated as groups done × 16 × 254. For example, index 2 gives 8128
        // bytes, because a full group covers 4064 bytes.
        NotifyManager.getManager().updateBigDataProgress(new BigDataProgressEntity(false,
                mBigData.startEntity.totalSize, mCurrGroupIndex * 16 * 254));
        GroupPostEntity groupPostEntity = mBigData.listGroup.get(mCurrGroupIndex);
        Log.e(TAG, "postGroupNext:" + groupPostEntity.groupIndex);

        //make up group start package
        ArrayList<Byte> listData = new ArrayList<>();
        listData.add((byte)0);//"帧包"
        // The count includes the header itself, so a full group of 254 data packets gives 255.
        listData.add((byte)(groupPostEntity.listPkg.size() + 1));//"分组总数"
        // The group index and the CRC16 are written low byte first. For example, group 300 becomes
        // 44, then 1.
        listData.add((byte)(groupPostEntity.groupIndex % 256));//组号 低位
        listData.add((byte)(groupPostEntity.groupIndex / 256));//组号 高位
        listData.add((byte)(groupPostEntity.crc16 % 256));//16校验低位
        listData.add((byte)(groupPostEntity.crc16 / 256));//16校验高位
        byte[] groupStartPkg = PkgU.MakeUpPkgByData(true,
                (byte) 49,
                listData);

        //load group data package
        listGroupData = new ArrayList<>();
        listGroupData.add(groupStartPkg);
        listGroupData.addAll(groupPostEntity.listPkg);
        mCurrGroupDataIndex = 0;
        // The first packet of the group goes out after 1 s.
        sendMsg(MSG_POST_BIG_DATA_PKG,null,DELAY_WAIT_CMD);
    }

    /**发送组内数据包*/
    public void postNextGroupPkg() {
        // Removing pending packet messages first keeps a single send chain alive when this is
        // entered both from the timer and from a resend request.
        mHandler.removeMessages(MSG_POST_BIG_DATA_PKG);
        if (LBM.getManager().getConnectDevice() == null
                || LBM.getManager().getConnectDevice().getState() != 8) {
            //connect disconnect wait
            sendMsg(MSG_POST_BIG_DATA_PKG,null, DELAY_WAIT_CONNECT);
        } else if(mCurrGroupDataIndex >= listGroupData.size()) {
            //send group check
            sendMsg(MSG_POST_BIG_DATA_GROUP_ChECK,null,DELAY_WAIT_CMD);
        } else {
            Log.e(TAG, "postBigDataPkg index: " + mCurrGroupDataIndex);
            // The index moves forward only when the write succeeds; otherwise the same packet is
            // tried again after 1 s.
            if (LBM.getManager().getConnectDevice().postBigDataPkg(listGroupData.get(mCurrGroupDataIndex))) {
                mCurrGroupDataIndex ++;
                sendMsg(MSG_POST_BIG_DATA_PKG,null, DELAY_REPEAT_WRITE);
            } else {
                sendMsg(MSG_POST_BIG_DATA_PKG,null, DELAY_WAIT_CMD);
            }
        }
    }

    /**收到下一组重发数据包的命令*/
    public void postNextGroupPkg(int repeat) {
        Log.e(TAG, "postNextGroupPkg repeat:" + repeat);
        // This clears every pending step, including a group check that may be waiting, and then
        // resends from the requested index. An index of 0 resends the header.
        mHandler.removeCallbacksAndMessages(null);
        mCurrGroupDataIndex = repeat;
        postNextGroupPkg();
    }

    /** 发送当前组校验*/
    public void writeBigDataGroupCheck() {
        Log.e(TAG, "writeBigDataGroupCheck:" + mCurrGroupIndex);
        mHandler.removeMessages(MSG_POST_BIG_DATA_PKG);
        // Removing both packet and check messages makes the check the only scheduled step.
        mHandler.removeMessages(MSG_POST_BIG_DATA_GROUP_ChECK);
        if (LBM.getManager().getConnectDevice() == null
                || LBM.getManager().getConnectDevice().getState() != 8) {
            //connect disconnect wait
            sendMsg(MSG_POST_BIG_DATA_GROUP_ChECK,null,DELAY_WAIT_CONNECT);
            return;
        }
        // The check is repeated every 1 s whatever the write returns, until writeGroupCheckSuccess
        // or a resend request replaces it.
        if (LBM.getManager().getConnectDevice().writeBigDataGroupCheck(mCurrGroupIndex)) {
            sendMsg(MSG_POST_BIG_DATA_GROUP_ChECK, null, DELAY_WAIT_CMD);
        } else {
            sendMsg(MSG_POST_BIG_DATA_GROUP_ChECK, null, DELAY_WAIT_CMD);
        }
    }

    /**组校验成功*/
    public void writeGroupCheckSuccess() {
        Log.e(TAG, "writeGroupCheckSuccess");
        mHandler.removeMessages(MSG_POST_BIG_DATA_GROUP_ChECK);
        // Group end is scheduled 1 s later rather than sent at once.
        sendMsg(MSG_POST_BIG_DATA_GROUP_END,null,DELAY_WAIT_CMD);
    }

    /** 发送当前组结束*/
    public void writeBigDataGroupEnd() {
        Log.e(TAG, "writeBigDataGroupEnd");
        mHandler.removeMessages(MSG_POST_BIG_DATA_GROUP_END);
        if (LBM.getManager().getConnectDevice() == null
                || LBM.getManager().getConnectDevice().getState() != 8) {
            //connect disconnect wait
            sendMsg(MSG_POST_BIG_DATA_GROUP_END,null,DELAY_WAIT_CONNECT);
            return;
        }
        // Group end is repeated every 1 s until writeGroupEndSuccess clears the queue.
        if (LBM.getManager().getConnectDevice().writeBigDataGroupEnd()) {
            sendMsg(MSG_POST_BIG_DATA_GROUP_END, null, DELAY_WAIT_CMD);
        } else {
            sendMsg(MSG_POST_BIG_DATA_GROUP_END, null, DELAY_WAIT_CMD);
        }
    }

    /**组结束发送成功*/
    public void writeGroupEndSuccess() {
        Log.e(TAG, "writeGroupEndSuccess");
        // Clearing all messages stops the group end retries before the next group's header is
        // built.
        mHandler.removeCallbacksAndMessages(null);
        postGroupNext(true);
    }

    /**发送大数据结束包*/
    public void writeBigDataEnd() {
        Log.e(TAG, "writeBigDataEnd");
        mHandler.removeMessages(MSG_POST_BIG_DATA_END);
        if (LBM.getManager().getConnectDevice() == null
                || LBM.getManager().getConnectDevice().getState() != 8) {
            //connect disconnect wait
            sendMsg(MSG_POST_BIG_DATA_END,null,DELAY_WAIT_CONNECT);
            return;
        }

        // The end packet is repeated every 1 s until finish() or stop() removes all messages.
        if (LBM.getManager().getConnectDevice().writeBigDataEnd()) {
            sendMsg(MSG_POST_BIG_DATA_END, null, DELAY_WAIT_CMD);
        } else {
            sendMsg(MSG_POST_BIG_DATA_END, null, DELAY_WAIT_CMD);
        }
    }

    /**
     * 读取文件数据，组装分组包（每组254个包）
     * 1.每次读取16字节到缓冲区
     * 2.根据缓冲区的字节组装数据包（最后一组可能不足254包）
     * 3.整个文件叠加计算crc32
     * 4.组内每包叠加计算crc16
     */
    private void groupData(File file) {
        mBigData = new BigDataEntity();
        // Resetting the index means a new file always starts again from group 0.
        mCurrGroupIndex = -1;
        mBigData.startEntity.totalSize = file.length();
        CRC32 crc32 = new CRC32();
        List<GroupPostEntity> listGroup = new ArrayList<>();

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);

            // A read can return fewer than 16 bytes, most likely at the end of the file. Only
            // those length bytes go into the packet and the checksums.
            byte[] buffer = new byte[16];
            List<byte[]> listUnitPkg = new ArrayList<>();
            //一组包的校验
            int unitGroupCrc16 = 0;
            //组号
            int unitGroupIndex = 0;


            int unitPkgIndex = 1;
            int length = 0;
            while ((length = fis.read(buffer, 0, 16)) != -1) {
                //组一包数据
                ArrayList<Byte> listData = new ArrayList<>();
                // Frame numbers run from 1 to 254 within a group, because slot 0 is the header.
                listData.add((byte) unitPkgIndex);//帧号
                for (int i = 0; i < length; i++) {
                    listData.add(buffer[i]);
                }
                //写入包队列
                byte[] pkg = PkgU.MakeUpPkgByData(true,
                        (byte) 49,
                        listData);
                listUnitPkg.add(pkg);

                //每包叠加计算crc16
                unitGroupCrc16 = ByteU.crc_16_CCITT_False(unitGroupCrc16,buffer, length);
                //每包叠加计算crc32
                crc32.update(buffer, 0, length);

                //包数++
                unitPkgIndex ++;

                //一组数据已经结束，组内254包（发送时另加开头1包）
                if(listUnitPkg.size() == 254){
                    GroupPostEntity groupPostEntity = new GroupPostEntity();
                    groupPostEntity.groupIndex = unitGroupIndex;//组号
                    groupPostEntity.listPkg.addAll(listUnitPkg);//包列表
                    groupPostEntity.crc16 = unitGroupCrc16;//组内的一组校验
                    listGroup.add(groupPostEntity);

                    unitGroupIndex ++;//组号叠加
                    unitGroupCrc16 = 0;//校验值重置
                    unitPkgIndex = 1;//组内包序号重置
                    listUnitPkg.clear();//组内包列表清空
                }
            }
            //最后一组
            if (listUnitPkg.size() > 0) {
                GroupPostEntity groupPostEntity = new GroupPostEntity();
                groupPostEntity.groupIndex = unitGroupIndex;
                groupPostEntity.listPkg.addAll(listUnitPkg);
                groupPostEntity.crc16 = unitGroupCrc16;
                listGroup.add(groupPostEntity);
            }

            //总组数
            mBigData.startEntity.groupSize = listGroup.size();
            //文件数据的crc32
            mBigData.startEntity.crc32 = crc32.getValue();

            // Groups are copied in only after the whole file has been read, so an IOException
            // leaves mBigData.listGroup empty.
            mBigData.listGroup.addAll(listGroup);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void sendMsg(int what, Object obj,long delay) {
        // A new Message is built for each call, with the delay given in milliseconds.
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        mHandler.sendMessageDelayed(msg, delay);
    }


    /**
     * Every timed step runs here on the Looper of the thread that built the manager, and each case
     * only calls the matching step method.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_POST_BIG_DATA_START:
                    writeBigDataStart();
                    break;
                case MSG_POST_BIG_DATA_GROUP_END:
                    writeBigDataGroupEnd();
                    break;
                case MSG_POST_BIG_DATA_GROUP_ChECK:
                    writeBigDataGroupCheck();
                    break;
                case MSG_POST_BIG_DATA_END:
                    writeBigDataEnd();
                    break;
                case MSG_POST_BIG_DATA_PKG:
                    postNextGroupPkg();
                    break;
            }
        }
    };
}
