/*
 * Adapter for the leaderboard rows below the podium; it reads straight from the list it is given
 * and reuses row views through a ViewHold tag.
 */
package com.velberia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.imageloader.ImageLoader;

import java.util.ArrayList;

public class ChangeListAdpter extends BaseAdapter {
    public Context context;
    public ArrayList<StraighStudent> arrayList;
    /**
     * Stores the caller's list itself, so rows the activity appends show up after
     * notifyDataSetChanged.
     */
    public ChangeListAdpter( Context context,ArrayList<StraighStudent> array){
        this.context=context;
        arrayList=array;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Returns the position as the id; the activity's item click uses this id as the index into
        // its list.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
         ViewHold viewHold;
        // A new row view is inflated, and its child views cached in a ViewHold, only when no
        // recycled view is passed in.
        if (view==null){
            view=LayoutInflater.from(context).inflate(R.layout.change_list_adpter_item,viewGroup,false);
            viewHold=new ViewHold();
            viewHold.mIconImageView=(ImageView) view.findViewById(R.id.student_icon);
            viewHold.tvRank=(TextView)view.findViewById(R.id.chang_list_ranking);
            viewHold.tvName=(TextView)view.findViewById(R.id.student_name);
            viewHold.tvContent=(TextView)view.findViewById(R.id.student_talk_content);
            viewHold.tvChange=(TextView)view.findViewById(R.id.change_student);
            view.setTag(viewHold);
        }else{
            viewHold=(ViewHold) view.getTag();
        }
        ImageLoader.getInstances().displayImage(arrayList.get(i).avatar, viewHold.mIconImageView, true);
        // 前三名显示在头部，列表从第4名开始
        viewHold.tvRank.setText((i + 1+3)+"");
        viewHold.tvName.setText(arrayList.get(i).getNickName());
        viewHold.tvContent.setText("平均分 " + arrayList.get(i).getAverageScore()+"， "+ "对话练习"+arrayList.get(i).getExercisesCount()+"次,"+arrayList.get(i).getPraiseCount()+"赞过");
        viewHold.tvChange.setText(arrayList.get(i).getChangeOrlook());
        return view;
    }
    class ViewHold{
        TextView tvRank;
        ImageView mIconImageView;
        TextView tvName;
        TextView tvContent;
        TextView tvChange;
    }

}
