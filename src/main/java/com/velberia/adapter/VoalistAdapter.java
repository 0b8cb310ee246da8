/*
 * Lists VoalistItembean entries with a title, a content excerpt of at most 250 characters, a
 * highlighted background for the item whose cut MP3 URL matches the app's playing position, and an
 * icon showing whether its audio is cached. A cache file is named by the MD5 of a URL plus ".kmp3"
 * under Const.LISTENING_VOICE_CACHE. setCurrentState picks how the icon area is drawn: state 1
 * also shows a label chosen by the item's CET type. In any other state, audio cached under the
 * full or a rewritten MP3 URL is renamed to the cut URL's name.
 */
package com.velberia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.VoalistItembean;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.theme.widget.StylableImageView;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableLinearLayout;

import java.io.File;
import java.util.ArrayList;

public class VoalistAdapter extends BaseAdapter {
	@SuppressWarnings("unused")
    final int CHAR_SHOW_NUM=250;//取文字的数量
    LayoutInflater mLayoutInflater;
    private ArrayList<VoalistItembean> mArrayList;
    /**
     * Holds the holder of the row bound last; each getView overwrites it before using it.
     */
    private ViewHolder viewHolder =null;

    public VoalistAdapter( Context mContext,ArrayList<VoalistItembean> arrayList) {
		mLayoutInflater=LayoutInflater.from(mContext);
		this.mArrayList=arrayList;
	}

	@Override
	public int getCount() {
		return mArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return mArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	class ViewHolder{
		TextView tv_title;
		TextView tv_content;
	}
    /**
     * Set by the caller before rows are bound; 1 selects the label layout, any other value the
     * default icon with the cache renaming steps.
     */
    private int mCurrentState = 0;

    public void setCurrentState(int currentState) {
        mCurrentState = currentState;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // New rows get an empty holder as their tag; its views are looked up again on every bind
        // below, so the holder only carries references.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.voalist_item, null);
			viewHolder = new ViewHolder();
			convertView.setTag(viewHolder);
        } else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		boolean voiced = false;
        VoalistItembean voalistItembean=mArrayList.get(position);
        LinearLayout linearLayout = (LinearLayout) convertView
                .findViewById(R.id.bili_fav_item_main);

        // An empty cut URL never highlights, even when the playing position is also empty; themed
        // layouts take an extra boolean with the background, plain layouts the resource alone.
        if (voalistItembean.getCutMp3Url().length() > 0 && voalistItembean.getCutMp3Url().equals(KApp.getApplication().getVoaPlayingPosition())) {
            // 播放bg
            if (linearLayout instanceof StylableLinearLayout) {
                ((StylableLinearLayout) linearLayout).setBackgroundResource(R.drawable.set_list_hover, true);
            } else {
                linearLayout.setBackgroundResource(R.drawable.set_list_hover);
            }
        } else {
            if (linearLayout instanceof StylableLinearLayout) {
                ((StylableLinearLayout) linearLayout).setBackgroundResource(R.drawable.daily_fav_tabs_item_style, false);
            } else {
                linearLayout.setBackgroundResource(R.drawable.daily_fav_tabs_item_style);
            }
        }

		viewHolder.tv_title=(TextView) convertView.findViewById(R.id.tv_voa_listitem_head);
		viewHolder.tv_content=(TextView) convertView.findViewById(R.id.tv_voa_listitem_context);
		viewHolder.tv_title.setText(voalistItembean.getTitle());
        // State 1 shows the CET label, clears the icon's image and sets only its background from
        // the cache check; cetType 1 picks the six text and 2 the four text.
        if(mCurrentState==1){
            TextView cet_text = (TextView) convertView.findViewById(R.id.cet_type_text);
            cet_text.setVisibility(View.VISIBLE);
            if(voalistItembean.getCetType()==1){
                cet_text.setText(R.string.listening_cet_six);
            }else if(voalistItembean.getCetType()==2){
                cet_text.setText(R.string.listening_cet_four);
            }
            ((ImageView) convertView.findViewById(R.id.voa_state_image)).setImageDrawable(null);
            // The file name hashes the cut URL, so the same URL always maps to the same cache
            // file.
            String mp3FileName = Const.LISTENING_VOICE_CACHE + MD5Calculator.calculateMD5(voalistItembean.getCutMp3Url()) + ".kmp3";
            if (new File(mp3FileName).exists()) {
                ((ImageView) convertView.findViewById(R.id.voa_state_image)).setBackgroundResource(R.drawable.voa_child_bg_voiced);
                voiced = true;
            } else {
                ((ImageView) convertView.findViewById(R.id.voa_state_image)).setBackgroundResource(R.drawable.voa_child_bg);
                voiced =false;
            }
        }else {
            ((ImageView) convertView.findViewById(R.id.voa_state_image)).setImageResource(R.drawable.voa_child_src);

            // Default state checks three names in order: the cut URL, the full MP3 URL, then the
            // full URL with every "voice" replaced by "voa"; a file found under either of the last
            // two is renamed to the cut URL's name so later binds find it at the first check.
            String mp3FileName = Const.LISTENING_VOICE_CACHE + MD5Calculator.calculateMD5(voalistItembean.getCutMp3Url()) + ".kmp3";
            if (new File(mp3FileName).exists()) {
                ((ImageView) convertView.findViewById(R.id.voa_state_image)).setBackgroundResource(R.drawable.voa_child_bg_voiced);
                voiced = true;
            } else {
                String mp3Url = voalistItembean.getMp3url();
                mp3FileName = Const.LISTENING_VOICE_CACHE + MD5Calculator.calculateMD5(mp3Url) + ".kmp3";
                if (new File(mp3FileName).exists()) {
                    new File(mp3FileName).renameTo(new File(Const.LISTENING_VOICE_CACHE + MD5Calculator.calculateMD5(voalistItembean.getCutMp3Url()) + ".kmp3"));
                    ((ImageView) convertView.findViewById(R.id.voa_state_image)).setBackgroundResource(R.drawable.voa_child_bg_voiced);
                    voiced = true;
                } else {
                    // Example: a URL ending in "/voice/a.mp3" is also looked up as "/voa/a.mp3".
                    String mp3Url2 = mp3Url.replace("voice", "voa");
                    mp3FileName = Const.LISTENING_VOICE_CACHE + MD5Calculator.calculateMD5(mp3Url2) + ".kmp3";
                    if (new File(mp3FileName).exists()) {
                        new File(mp3FileName).renameTo(new File(Const.LISTENING_VOICE_CACHE + MD5Calculator.calculateMD5(voalistItembean.getCutMp3Url()) + ".kmp3"));
                        ((ImageView) convertView.findViewById(R.id.voa_state_image)).setBackgroundResource(R.drawable.voa_child_bg_voiced);
                        voiced = true;
                    } else {
                        ((ImageView) convertView.findViewById(R.id.voa_state_image)).setBackgroundResource(R.drawable.voa_child_bg);
                        voiced = false;
                    }
                }
            }
        }
        // The final voiced flag also drives the themed image view's background color filter, so
        // cached and uncached items stay visually distinct.
        ImageView iv = (ImageView) convertView.findViewById(R.id.voa_state_image);
        if(iv instanceof StylableImageView){
            ((StylableImageView) iv).setBackgroundColorFilter(voiced);
        }

		// The excerpt keeps characters 0 to 249; e.g. 300 characters show the first 250, while 250
		// or fewer show whole.
		if(voalistItembean.getContent().length()>250)
			viewHolder.tv_content.setText(voalistItembean.getContent().substring(0,250));
		else 
			viewHolder.tv_content.setText(voalistItembean.getContent());
		return convertView;
	}

}
