/*
 * Holds the speech screen's item list and maps each entry's type code to a view holder: 1 is the
 * finished item, 2 a history entry, 3 the welcome entry. Construction seeds one welcome entry.
 * insertHistoryData prepends history rows. The updateTranslateItem overloads either rewrite a
 * history row in place and persist it through DBManage, or fill the last entry, turning it into
 * the finished item and scrolling to it. Most lookups assume the finished or welcome entry sits at
 * the tail with history rows before it, and each change to dataSource is followed by a matching
 * notify call.
 */
package com.velberia.speechrecognize.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.bean.TranslateBean;
import com.velberia.speechrecognize.SpeechRecognizePresenter;
import com.velberia.speechrecognize.model.SpeechResultModel;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音识别界面 history recyclerview 适配器
 * item类型：1 成品item，2 历史数据，3 欢迎条目
 */
public class SpeechRecognizeAdapter extends RecyclerView.Adapter<SpeechBaseHolder> {

    private Context context;

    /**
     * Backing list, created once in the constructor; lower indices hold history rows, the tail
     * holds the finished or welcome entry.
     */
    private List<SpeechResultModel> dataSource;

    /**
     * Null until bindPresenter is called; holders get whatever is set at bind time.
     */
    private SpeechRecognizePresenter presenter;

    /**
     * Used only to post the scroll in scrollToLastItem; its layout manager must be a
     * LinearLayoutManager for the cast there.
     */
    private RecyclerView recyclerView;

    public SpeechRecognizeAdapter(Context context, RecyclerView recyclerView){
        this.context = context;
        this.dataSource = new ArrayList<>();
        this.recyclerView = recyclerView;
        // A fresh screen therefore starts with one welcome entry that has its entrance animation
        // enabled.
        createWelcomeItem();
    }

    private void createWelcomeItem(){
        SpeechResultModel speechResultModel = new SpeechResultModel();
        speechResultModel.setType(3);
        speechResultModel.setShowAnim(true);
        dataSource.add(speechResultModel);
    }

    /**
     *  创建一条成品item
     */
    private boolean createSpecialItem(){
        // Appends an empty finished item with animation off; returns true so callers can record
        // that an item was appended.
        SpeechResultModel speechResultModel1 = new SpeechResultModel();
        speechResultModel1.setType(1);
        speechResultModel1.setShowAnim(false);
        dataSource.add(speechResultModel1);
        return true;
    }

    /**
     * Copies the entries into the existing list rather than keeping the caller's list, then
     * redraws everything.
     */
    public void setDataSource(List<SpeechResultModel> dataSource){
        this.dataSource.clear();
        this.dataSource.addAll(dataSource);
        notifyDataSetChanged();
    }


    @Override
    public SpeechBaseHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        SpeechBaseHolder speechBaseHolder;
        // i is the view type from getItemViewType; any value other than 1 or 2, such as the
        // welcome type 3, falls through to the welcome holder.
        if(i == 2){
            speechBaseHolder = new SpeechHistoryTypeHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_speech_history_type_layout,viewGroup, false));
        }else if(i == 1){

            speechBaseHolder = new SpeechMainTypeHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_speech_main_type_layout,viewGroup,false));

        }else{
            speechBaseHolder = new SpeechWelcomeHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_speech_welcome_type_layout,viewGroup,false));
        }
        return speechBaseHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return dataSource.get(position).getType();
    }

    @Override
    public void onBindViewHolder(SpeechBaseHolder speechBaseHolder, int i) {
        // The presenter is passed again on every bind, so one set after items were shown reaches
        // holders as they are rebound.
        speechBaseHolder.bindPresenter(presenter);
        speechBaseHolder.onBind(i, dataSource.get(i));
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

    /**
     * 更新dataSource某个位置的历史item，
     * 如果position不是历史item的位置（如传-1），则更新或在列表末尾创建成品item
     */
    public void updateTranslateItem(int position,
                                    String requestText,
                                    String sentId,
                                    TranslateBean localSpeechModel,
                                    int translateType,
                                    int sourceType,
                                    boolean redress,
                                    boolean needStartAnim,
                                    String autoText
    ){
        //空指针规避
        if (dataSource == null){
            return;
        }
        // History path: a non-negative position indexes dataSource directly, so it must lie inside
        // the list; -1 skips to the finished-item path below.
        if(position>=0 && dataSource.get(position)!=null && dataSource.get(position).getType() == 2){
            //更新历史数据
            SpeechResultModel speechResultModel = dataSource.get(position);
            speechResultModel.setResultText(localSpeechModel.result);
            speechResultModel.setResultLagType(sourceType);
            // Result language codes 3 to 7 mark the row translated; other codes leave the flag as
            // it was.
            if(checkisLittleLag(speechResultModel.getResultLagType())){
                speechResultModel.setTranslate(true);
            }

            //更新数据库数据
            DBManage.getInstance(context).updateSpeechModelResultTextBySessionId(
                    speechResultModel.getSessionId(),
                    localSpeechModel.result,
                    speechResultModel.isTranslate(),
                    sourceType
            );
            notifyItemChanged(position);
            return;
        }

        // Reached only when the list is empty, e.g. after setDataSource with an empty list; the
        // added item gives the code below a last entry.
        if(dataSource.size() == 0){
            //第一次创建成品item，添加空item
            createSpecialItem();
            notifyItemInserted(0);
        }

        //创建一条新的成品item
        int historyListSize = dataSource.size()-1;
        boolean newItemCreated = false;
        //如果最后一条item是历史数据，则创建一条新的成品item
        if(dataSource.get(historyListSize).getType() == 2){
            newItemCreated = createSpecialItem();
            //在新建的成品item上显示历史提示
            dataSource.get(dataSource.size()-1).setShowHistoryHint(true);
        }
        // The last entry is now the appended item, an existing finished item, or the welcome item,
        // which setType(1) turns into the finished item.
        SpeechResultModel oldItem = dataSource.get(dataSource.size()-1);
        oldItem.setSessionId(sentId);
        // Snapshot of the content fields before they are overwritten; it runs after setSessionId,
        // so the snapshot carries the new sessionId.
        oldItem.setPreNode(copyNewModel(oldItem));
        oldItem.setType(1);
        oldItem.setResultText(localSpeechModel.result);
        oldItem.setResultAudioPath(localSpeechModel.output_wav);
        oldItem.setSourceText(requestText);
        oldItem.setShowImageAnim(true);
        oldItem.setSourceLagType(translateType);
        oldItem.setResultLagType(sourceType);
        oldItem.setTranslate(true);
        oldItem.setAudioLocalPath(autoText);

        //一旦校准
        if(redress){
            oldItem.setShowAnim(false);
        }else{
            oldItem.setShowAnim(needStartAnim);
        }

        //刷新
        if(newItemCreated){
            notifyDataSetChanged();
        }else{
            notifyItemChanged(dataSource.size()-1);
        }
        scrollToLastItem();
    }

    /**
     * 更新dataSource某个位置的历史item，
     * 如果position不是历史item的位置（如传-1），则更新或在列表末尾创建成品item
     */
    public void updateTranslateItem(int position,
                                    String requestText,
                                    String sentId,
                                    SpeechResultModel localSpeechModel,
                                    int translateType,
                                    int sourceType,
                                    boolean redress,
                                    boolean needStartAnim,
                                    String autoText
    ){
        //空指针规避
        if (dataSource == null){
            return;
        }
        // Same history path as the TranslateBean overload, except the translate flag is copied
        // from localSpeechModel instead of derived from the language code.
        if(position>=0 && dataSource!=null && dataSource.size()>0 && dataSource.get(position)!=null && dataSource.get(position).getType() == 2){
            //更新历史数据
            SpeechResultModel speechResultModel = dataSource.get(position);
            speechResultModel.setResultText(localSpeechModel.getResultText());
            speechResultModel.setTranslate(localSpeechModel.isTranslate());
            speechResultModel.setResultLagType(sourceType);
            //更新数据库数据
            DBManage.getInstance(context).updateSpeechModelResultTextBySessionId(
                    speechResultModel.getSessionId(),
                    localSpeechModel.getResultText(),
                    speechResultModel.isTranslate(),
                    sourceType
            );
            notifyItemChanged(position);
            return;
        }

        if(dataSource.size() == 0){
            //第一次创建成品item，添加空item
            createSpecialItem();
            notifyItemInserted(0);
        }

        //创建一条新的成品item
        int historyListSize = dataSource.size()-1;
        boolean newItemCreated = false;
        //如果最后一条item是历史数据，则创建一条新的成品item
        if(dataSource.get(historyListSize).getType() == 2){
            newItemCreated = createSpecialItem();
            //在新建的成品item上显示历史提示
            dataSource.get(dataSource.size()-1).setShowHistoryHint(true);
        }
        SpeechResultModel speechResultModel = dataSource.get(dataSource.size()-1);

        // Unlike the other overload, the snapshot is taken before setSessionId, so it keeps the
        // previous sessionId.
        speechResultModel.setPreNode(copyNewModel(speechResultModel));

        speechResultModel.setSessionId(sentId);
        speechResultModel.setType(1);
        speechResultModel.setResultText(localSpeechModel.getResultText());
        speechResultModel.setResultAudioPath(localSpeechModel.getResultAudioPath());
        speechResultModel.setSourceText(requestText);
        speechResultModel.setSourceLagType(translateType);
        speechResultModel.setResultLagType(sourceType);
        speechResultModel.setShowImageAnim(true);

        // Translate flag and shiyiBeanList come from the incoming model, whereas the TranslateBean
        // overload sets translate to true and leaves the list untouched.
        speechResultModel.setTranslate(localSpeechModel.isTranslate());
        speechResultModel.setShiyiBeanList(localSpeechModel.getShiyiBeanList());
        speechResultModel.setAudioLocalPath(autoText);

        //已经校准则不播放动画
        if(redress){
            speechResultModel.setShowAnim(false);
        }else{
            speechResultModel.setShowAnim(needStartAnim);
        }

        if(newItemCreated){
            notifyDataSetChanged();
        }else{
            notifyItemChanged(dataSource.size()-1);
        }
        scrollToLastItem();
    }

    private void scrollToLastItem(){
        // Posted so the scroll runs after RecyclerView has processed the preceding notify calls
        // and the last position exists in its layout.
        recyclerView.post(()-> {
            int offset = 0;
            // With the history hint showing, the last item's start is placed 51dp (converted to
            // pixels) before the list's start edge instead of flush with it.
            if(dataSource.get(dataSource.size()-1).isShowHistoryHint()){
                offset =-Utils.dip2px(context,51.0F);
            }
            ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .scrollToPositionWithOffset(dataSource.size()-1, offset);
        });
    }

    private SpeechResultModel copyNewModel(SpeechResultModel oldItem) {
        // Only these eight content fields are passed; type, animation flags and hints are not
        // among them.
        return new SpeechResultModel(
                oldItem.getSourceText(),
                oldItem.getResultText(),
                oldItem.getResultAudioPath(),
                oldItem.isTranslate(),
                oldItem.getShiyiBeanList(),
                oldItem.getResultLagType(),
                oldItem.getSourceLagType(),
                oldItem.getSessionId()
                );

    }

    /**
     * 向记录列表插入历史数据
     */
    public void insertHistoryData(List<SpeechResultModel> historyList){

        // History rows go in front of the finished or welcome entry.
        dataSource.addAll(0, historyList);
        if(historyList.size()>0){
            try{
                // Marks the newest history row: if the tail is the finished item, that row is just
                // before it; if the tail is history, it is the tail itself. A welcome tail marks
                // nothing.
                int listSize = dataSource.size()-1;
                if(dataSource.get(listSize).getType() == 1){
                    dataSource.get(listSize-1).setLastHis(true);
                }else if(dataSource.get(listSize).getType() == 2){
                    dataSource.get(listSize).setLastHis(true);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        // Notified before the welcome removal so each step matches the list at that moment.
        // Example: [welcome] plus three rows becomes [h, h, h, welcome]; range 0..2 is reported
        // inserted, then index 3 is removed.
        notifyItemRangeInserted(0, historyList.size());

        //如果最后一条item是欢迎条目，则删除
        if(dataSource.get(dataSource.size()-1).getType() == 3){
            int lastIndex = dataSource.size()-1;
            dataSource.remove(lastIndex);
            notifyItemRemoved(lastIndex);
        }

        //如果最后一条是成品item，则在其中添加历史提示效果
        if(dataSource.size()>1 && dataSource.get(dataSource.size()-1).getType() == 1){
            dataSource.get(dataSource.size()-1).setShowHistoryHint(true);
            notifyItemChanged(dataSource.size()-1);
        }

    }

    /**
     * 获取历史记录项数量
     */
    public int getHistoryCount(){
        if(dataSource == null){
            return 0;
        }
        if(dataSource.size() == 0){
            return 0;
        }
        int count = 0;
        for(SpeechResultModel speechResultModel : dataSource){
            if(speechResultModel.getType() == 2){
                count++;
            }
        }
        return count;
    }

    /**
     * 获取成品数据模型，最后一条不是成品item时返回null
     */
    public SpeechResultModel getRecentModel() {

        // The catch turns an empty list (index -1) into a null result.
        try{
            int listsize = dataSource.size()-1;
            if(dataSource.get(listsize).getType() == 1){
                return dataSource.get(listsize);
            }else{
                return null;
            }
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }

    }

    public void bindPresenter(SpeechRecognizePresenter presenter) {
        this.presenter = presenter;
    }

    public void hideWelcomeItem() {
        if(dataSource == null){
            return;
        }
        if(dataSource.size()==0){
            return;
        }

        // Only a welcome entry at the tail is hidden; the holder makes it invisible instead of
        // removing it, so the list size is unchanged.
        SpeechResultModel speechResultModel = dataSource.get(dataSource.size()-1);
        if(speechResultModel.getType() == 3){
            speechResultModel.setCurrentItemHide(true);
            notifyItemChanged(dataSource.size()-1);
        }
    }

    public void removeItem(String lastSendId) {
        //删除sessionId匹配的最后一条item
        int pos = -1;
        int size = dataSource.size();
        // The loop does not stop at a match, so with duplicate sessionIds the last one wins;
        // getPositionById returns the first instead.
        for(int index = 0; index < size; index++){
            if(dataSource.get(index).getSessionId().equals(lastSendId)){
                pos = index;
            }
        }
        if(pos >= 0){
            try{
                dataSource.remove(pos);
                notifyItemRemoved(pos);
                // Later items shift down by one and are rebound so the positions passed to onBind
                // are current.
                notifyItemRangeChanged(pos, dataSource.size()-pos);
            }catch(Exception e){
                e.printStackTrace();
            }

        }
    }

    public void insertModelToHistoryList(SpeechResultModel item, int pos){
        if(!checkDataSourceAvailabe()){
            return;
        }
        // Requires at least two entries, so an insert never lands in front of a lone welcome or
        // finished item.
        if(dataSource.size()<=1){
            return;
        }
        try{
            // The item goes just before the tail entry whatever pos is; pos only drives the
            // notifications. Example: [h, h, main] puts the item at index 2 and moves main to 3.
            dataSource.add(dataSource.size()-1, item);
            notifyItemInserted(pos);
            notifyItemRangeChanged(pos, dataSource.size()-pos);
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    private boolean checkDataSourceAvailabe(){
        if(dataSource == null){
            return false;
        }
        if(dataSource.size()<=0){
            return false;
        }

        return true;
    }

    public int getMainTypePosition(){
        if(!(dataSource!=null && dataSource.size()>0)){
            return -1;
        }
        int listSize = dataSource.size()-1;
        // Only the tail is checked; a type 1 entry anywhere else is not found.
        if(dataSource.get(listSize).getType() == 1){
            return listSize;
        }
        return -1;
    }

    public boolean checkPositionIsMainType(int pos){
        if(pos<0){
            return false;
        }
        if(!checkDataSourceAvailabe()){
            return false;
        }
        // pos must also be below the list size; only the lower bound is checked here.
        if(dataSource.get(pos).getType() == 1){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 根据item的唯一id获得item索引
     */
    public int getPositionById(String sessionId){
        int size = dataSource.size();
        for(int index = 0; index < size; index++){
            // Returns the first match; every entry scanned needs a non-null sessionId for equals
            // to be called.
            if(dataSource.get(index).getSessionId().equals(sessionId)){
               return index;
            }
        }
        return -1;
    }

    //播放相应item的选中动画，type 2 为历史item，1 为成品item
    public void startItemPlayAnim(int type, String sendId){

        // History rows are found by sessionId; for type 1 sendId is ignored and the tail finished
        // item is used. Any other type does nothing.
        if(type == 2){
            int postion = getPositionById(sendId);
            if(postion < 0){
                return;
            }
            dataSource.get(postion).setShowPlayAnim(true);
            notifyItemChanged(postion);
        }else if(type == 1){
            int position = getMainTypePosition();
            if(position <0){
                return;
            }
            dataSource.get(position).setShowPlayAnim(true);
            notifyItemChanged(position);
        }
    }

    //停止相应item的选中动画，type 2 为历史item，1 为成品item
    public void stopItemPlayAnim(int type, String sendId){
        // Mirrors startItemPlayAnim, clearing the flag and redrawing the same entry.
        if(type == 2){
            int postion = getPositionById(sendId);
            if(postion < 0){
                return;
            }
            dataSource.get(postion).setShowPlayAnim(false);
            notifyItemChanged(postion);
        }else if(type == 1){
            int position = getMainTypePosition();
            if(position <0){
                return;
            }
            dataSource.get(position).setShowPlayAnim(false);
            notifyItemChanged(position);
        }
    }

    private boolean checkisLittleLag(int resultCode){
        // Only codes 3, 4, 5, 6 and 7 return true; it is used just by the TranslateBean history
        // update.
        return resultCode == 3 ||
                resultCode == 6 ||
                resultCode == 7 ||
                resultCode == 4 ||
                resultCode == 5;

    }


}
