/*
 * List adapter that shows one card per dictionary section of a searched word. Each row draws a
 * short preview through DictUtils, from the WordLine for request type 1 or from the entry's stored
 * JSON for request type 2. The "more" button and its divider show only when that DictUtils call
 * returns true. Pressing "more" stores the list on the application and starts ViewMoreActivity
 * with the type, request type, position and word. For row removal, a touch records the selected
 * row view. toMax and cancel animate that view and tag it "true" or "false". The delete button
 * saves a per-type preference of 0 and then calls remove, which slides out and drops the item only
 * when the tag is "true".
 */
package com.velberia.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ViewMoreActivity;
import com.velberia.bean.WordDictBean;
import com.velberia.searchengine.WordLine;
import com.velberia.util.DictUtils;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ResultDicListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Public and not copied: remove() takes items out of the caller's list, and the "more" button
     * hands this same object to the application.
     */
    public List<WordDictBean> mWordDictBeanList;
    private List<String> mIsSlideList;

    /**
     * Both are set on ACTION_DOWN in a row's touch listener; toMax and cancel use mSelectedView
     * and then set it to null.
     */
    private int mSelectedItem;
    private View mSelectedView;

    private List<String> mIsRemoveList;

    private Context mContext;

    private DictUtils dUtils = new DictUtils();
    /**
     * Width of the row's delete button, measured once in the constructor and exposed through
     * getmDelButtonWidth.
     */
    private int mDelButtonWidth;
    /**
     * Used by remove() as the slide distance, so a row moves fully off the left edge.
     */
    private int mScreenWidth;
	private Handler mHandler = null;
	private String word = null;
	private WordLine wordLine = null;

    public ResultDicListAdapter(Context context, String word, ArrayList<WordDictBean> wordDictBeanList, int screenWidth, WordLine wordLine, Handler uiHandler) {
    	this.word = word;
        this.mWordDictBeanList = wordDictBeanList;
        this.mContext = context;
        this.mHandler = uiHandler;
        this.mScreenWidth = screenWidth;
        this.mInflater = LayoutInflater.from(mContext);
        this.mIsSlideList = new ArrayList<>();
        this.mIsRemoveList = new ArrayList<>();
        // Inflates a throwaway row only to measure its delete button; measure(0, 0) passes
        // UNSPECIFIED specs, so the result is the button's natural width.
        Button tempButton = (Button) mInflater.inflate(R.layout.result_dic_item,null).findViewById(R.id.result_btn_del);
        tempButton.measure(0, 0);
        this.mDelButtonWidth = tempButton.getMeasuredWidth();
		this.wordLine = wordLine;

    }

    public int getmDelButtonWidth() {
		return mDelButtonWidth;
	}

	public View getSelectedView() {
		return mSelectedView;
	}

	public int getSelectedItem() {
		return mSelectedItem;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.result_dic_item, null);
        }
        final View viewRemove = convertView.findViewById(R.id.result_layout_explayout);
        // Recycled rows may still be slid or tagged from an earlier item, so the tag and
        // translation are reset on every bind.
        viewRemove.setTag("false");
        toZero(viewRemove);

        // 初始化控件
        Button btnDel = (Button) convertView.findViewById(R.id.result_btn_del);
    	TextView tvTitle = (TextView) convertView.findViewById(R.id.result_tv_title);
        tvTitle.setText(mWordDictBeanList.get(position).getName());
    	ImageView ivLine = (ImageView)convertView.findViewById(R.id.result_iv_line_anthor);

        final Button btnViewMore = (Button) convertView.findViewById(R.id.result_tv_more);
        
        ivLine.setVisibility(View.VISIBLE);
        btnViewMore.setVisibility(View.VISIBLE);

        btnViewMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.addIntegerTimes(mContext, "Bilingual-more", 1);
				KApp app = (KApp) mContext.getApplicationContext();
				// Must be stored before startActivity, because ViewMoreActivity reads this list
				// from the application and indexes it with "pos".
				app.mWordDictBeanList = mWordDictBeanList;
				
		        Intent i = new Intent(mContext, ViewMoreActivity.class);
		        i.putExtra("type", mWordDictBeanList.get(position).getType());
		        i.putExtra("netType", mWordDictBeanList.get(position).getRequestType());
		        i.putExtra("pos", position);
		        i.putExtra("word", word);
		        mContext.startActivity(i);
			}
		});
        // 设置控件数据
        LinearLayout llContent = (LinearLayout)convertView.findViewById(R.id.content);
        // Cases that never assign it, such as request type 1 types 4 and 5, leave it false, so
        // their "more" button ends up hidden.
        boolean isMax = false;
        // Request type 1 builds every preview from the WordLine, most with a limit of 2.
        if(mWordDictBeanList.get(position).getRequestType() == 1){
        	switch (mWordDictBeanList.get(position).getType()) {
				case 0:
					isMax = dUtils.getSYLJ(mContext, wordLine, llContent, 2, mHandler);
					break;
				case 1:
					isMax = dUtils.getSYLJ(mContext, wordLine, llContent, 2, mHandler);
					break;	
				case 2:
					ivLine.setVisibility(View.GONE);
		        	btnViewMore.setVisibility(View.GONE);
					isMax = dUtils.getTFYC(mContext, wordLine, llContent, mWordDictBeanList.get(position), 2, null);
					break;
				case 3:
					isMax = dUtils.getTFYC(mContext, wordLine, llContent, mWordDictBeanList.get(position), 2, null);
					ivLine.setVisibility(View.GONE);
		        	btnViewMore.setVisibility(View.GONE);
					break;
				case 4:
					ivLine.setVisibility(View.GONE);
		        	btnViewMore.setVisibility(View.GONE);
					dUtils.getYHX(mContext, wordLine, llContent);
					break;
				case 5:
					dUtils.getCollins(mContext, wordLine, llContent);
					break;
				case 6:
					isMax = dUtils.getEE(mContext, wordLine, llContent, 2);
					break;		
				case 7:
					dUtils.getNet(mContext, wordLine, llContent);
					break;		
				case 8:
					dUtils.getEC(mContext, wordLine, llContent);
					break;
				case 9:
					dUtils.getHY(mContext, wordLine, llContent);
					break;
				case 10:
					dUtils.getLY(mContext, wordLine, llContent);
					break;		
				case 11:
					isMax = dUtils.getCZDP(mContext, wordLine, llContent, 2);
					break;	
				case 12:
					dUtils.getTYCBX(mContext, wordLine, llContent);
					break;	
				case 13:
					isMax = dUtils.getCGCZ(mContext, wordLine, llContent, 2, false);
					break;
				case 14:
					dUtils.getYY(mContext, wordLine, llContent);
					break;
				case 15:
					isMax = dUtils.getWiki(mContext, wordLine, llContent, 2);
					break;
				default:
					break;
        	}
		} else if(mWordDictBeanList.get(position).getRequestType() == 2){
        	switch (mWordDictBeanList.get(position).getType()) {
				case 0:
					isMax = dUtils.getSYLJ(mContext, mWordDictBeanList.get(position).getJsonArray(), llContent, 2, mHandler);
					break;
				case 1:
					isMax = dUtils.getQWLJ(mContext, mWordDictBeanList.get(position).getJsonArray(), llContent, 2, mHandler, false);
					break;	
				case 2:
					ivLine.setVisibility(View.GONE);
					btnViewMore.setVisibility(View.GONE);
					isMax = dUtils.getTFYC(mContext, mWordDictBeanList.get(position).getJsonArray(), llContent, mWordDictBeanList.get(position), 2, null);
					break;
				case 3:
					ivLine.setVisibility(View.GONE);
					btnViewMore.setVisibility(View.GONE);
					isMax = dUtils.getTFYC(mContext, mWordDictBeanList.get(position).getJsonArray(), llContent, mWordDictBeanList.get(position), 2, null);
					break;
				case 4:
					ivLine.setVisibility(View.GONE);
		        	btnViewMore.setVisibility(View.GONE);
					dUtils.getYHX(mContext, mWordDictBeanList.get(position).getJsonArray(), llContent);
					break;
				case 5:
					isMax = dUtils.getCollins(mContext, mWordDictBeanList.get(position).getJsonArray(), llContent, 1, mHandler);
					break;
				case 6:
					isMax = dUtils.getEE(mContext, mWordDictBeanList.get(position).getJsonArray(), llContent, 2, 1);
					break;		
				case 7:
					isMax = dUtils.getNet(mContext, mWordDictBeanList.get(position).getJsonObject(), llContent, 2, 1);
					break;		
				case 8:
					dUtils.getEC(mContext, wordLine, llContent);
					break;
				case 9:
					isMax = dUtils.getHY(mContext, mWordDictBeanList.get(position).getJsonArray(), llContent, 2);
					break;
				case 10:
					isMax = dUtils.getLY(mContext, mWordDictBeanList.get(position).getJsonArray(), llContent, 2);
					break;		
				case 11:
					isMax = dUtils.getCZDP(mContext, mWordDictBeanList.get(position).getJsonArray(), llContent, 2);
					break;	
				case 12:
					isMax = dUtils.getTYCBX(mContext, mWordDictBeanList.get(position).getJsonArray(), llContent, 1, 1, null);
					break;	
				case 13:
					isMax = dUtils.getCGCZ(mContext, mWordDictBeanList.get(position).getJsonArray(), llContent, 1, false);
					break;
				case 14:
					ivLine.setVisibility(View.GONE);
		        	btnViewMore.setVisibility(View.GONE);
					dUtils.getYY(mContext, mWordDictBeanList.get(position).getJsonArray(), llContent);
					break;
				case 16: {
					isMax = dUtils.getCET(mContext, mWordDictBeanList.get(position).getJsonArray(), llContent, 1, 4);
					break;
				}
				case 17: {
					isMax = dUtils.getCET(mContext, mWordDictBeanList.get(position).getJsonArray(), llContent, 1, 6);
					break;
				}
				default:
					break;
        	}
		}
        
        // This is the final word on both views and overrides the settings in the switch. For
        // example, type 2 hides them, but if getTFYC returns true they are shown again here.
        if(isMax){
        	ivLine.setVisibility(View.VISIBLE);
        	btnViewMore.setVisibility(View.VISIBLE);
        } else{
        	ivLine.setVisibility(View.GONE);
        	btnViewMore.setVisibility(View.GONE);
        }
        // 处理控件逻辑
        viewRemove.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is handled. Returning false leaves the event unconsumed, so
                // other handlers still get the gesture.
                switch (event.getAction()) {
                       case MotionEvent.ACTION_DOWN:
                           mSelectedView = v;
                           mSelectedItem = position;
                        	break;
                }
                return false;
            }
        });

        btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type-to-key map is not the identity (type 2 saves dicshow3, type 5 saves
                // dicshow2). Types without a case, such as 8, 16 and 17, save nothing and only go
                // through remove().
                switch (mWordDictBeanList.get(position).getType()) {
                    case 0:
                    	Utils.saveInteger(mContext, "dicshow0", 0);
                        break;	
                    case 1:
                    	Utils.saveInteger(mContext, "dicshow1", 0);
                        break;	
                    case 2:
                        Utils.saveInteger(mContext, "dicshow3", 0);
                        break;
                    case 3:
                    	Utils.saveInteger(mContext, "dicshow4", 0);
                        break;
                    case 5:
                    	Utils.saveInteger(mContext, "dicshow2", 0);
                        break;
                    case 4:
                    	Utils.saveInteger(mContext, "dicshow13", 0);
                        break;
                    case 9:
                    	Utils.saveInteger(mContext, "dicshow8", 0);
                        break;
                    case 10:
                    	Utils.saveInteger(mContext, "dicshow12", 0);
                        break;
                    case 12:
                        Utils.saveInteger(mContext, "dicshow7", 0);
                        break;
                    case 13:
                    	Utils.saveInteger(mContext, "dicshow6", 0);
                        break;
                    case 7:
                    	Utils.saveInteger(mContext, "dicshow5", 0);
                        break;
                    case 6:
                    	Utils.saveInteger(mContext, "dicshow11", 0);
                        break;
                    case 11:
                    	Utils.saveInteger(mContext, "dicshow10", 0);
                        break;
                    case 15:
                    	Utils.saveInteger(mContext, "dicshow9", 0);
                        break;
                    case 14:
                        Utils.saveInteger(mContext, "dicshow14", 0);
                        break;
                    default:
                        break;
                }

                // Runs whether or not a key was saved; remove() does nothing unless the row is
                // tagged "true".
                remove(viewRemove, v, mScreenWidth, position);
            }
        });

        return convertView;
    }


    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift after a removal.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return mWordDictBeanList.get(position);
    }

    @Override
    public int getCount() {
        return mWordDictBeanList.size();
    }

    public void cancel() {
        // Slides the last touched row back to x = 0 and tags it "false". Like toMax, it needs a
        // view recorded by a touch first; with none, setTag on null throws NullPointerException.
        ObjectAnimator.ofFloat(mSelectedView, "x", 0).start();
        mSelectedView.setTag("false");
        mSelectedView = null;
    }

    public void toZero(View view) {
        // setTranslationX exists from API 11. The strict check also skips API 11 itself, so on 11
        // and below recycled rows keep their translation.
        if (Build.VERSION.SDK_INT > 11) {
            view.setTranslationX(0);
        }
    }

    public void toMax(float toX) {
        // Animates the last touched row to the given x and tags it "true", which is the state
        // remove() requires.
        ObjectAnimator.ofFloat(mSelectedView, "x", toX).start();
        mSelectedView.setTag("true");
        mSelectedView = null;
    }

    public void remove(final View viewRemove, final View v, float screenW, final int position) {
        // The tag is always set in getView, so it is non-null for rows bound here; only "true"
        // rows are removed.
        if (viewRemove.getTag().toString().equals("true")) {
            // Keeps the delete button disabled until the animation ends, so a second tap cannot
            // remove another index while the first is in flight.
            v.setEnabled(false);
            ValueAnimator anim = ObjectAnimator.ofFloat(viewRemove, "x", -screenW);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }
                @Override
                public void onAnimationRepeat(Animator animation) {
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Removes by the index captured at bind time; notifyDataSetChanged then
                    // rebinds the rows, so later rows get their new positions before their next
                    // click.
                    mWordDictBeanList.remove(position);
                    notifyDataSetChanged();
                    v.setEnabled(true);
                    Toast.makeText(mContext, R.string.result_remove_hit, Toast.LENGTH_SHORT).show();
                }
                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
            anim.start();
        }
    }
}
