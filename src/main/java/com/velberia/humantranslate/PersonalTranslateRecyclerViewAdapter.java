/*
 * Shows a list of strings as buttons in a RecyclerView and keeps at most one of them marked
 * selected, tracked by index in mCurrentPosition. A click stores that row's index and rebinds
 * every row, and each bind compares the row's position with the index. The owner reads the choice
 * back through getCurrentPosition.
 */
package com.velberia.humantranslate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.comui.theme.StylableButton;

import java.util.List;

public class PersonalTranslateRecyclerViewAdapter extends RecyclerView.Adapter<PersonalTranslateRecyclerViewAdapter.AddPriceTextViewHolder>
{

    private static final String TAG = "PersonalTranslateRecyclerViewAdapter";
    /**
     * Held by reference, not copied, so getItemCount and onBindViewHolder read the caller's list
     * as it is at each call.
     */
    private List<String> mEBookDatas;
    private LayoutInflater mInflater;

    private Context mContext;

    /**
     * Starts at 0, so the first entry shows as selected before any click.
     */
    private int mCurrentPosition = 0;


    public PersonalTranslateRecyclerViewAdapter(Context context, List<String> ebookDatas)
    {
        mEBookDatas = ebookDatas;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public AddPriceTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new AddPriceTextViewHolder(mInflater.inflate(R.layout.personal_translate_add_price_content_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final AddPriceTextViewHolder holder, final int position)
    {
        String item = mEBookDatas.get(position);
        holder.mPriceButton.setText(item);
        // Both branches are needed because a recycled holder still carries the selected state of
        // the row it showed before.
        if (position == mCurrentPosition) {
            holder.mPriceButton.setSelected(true);
        } else {
            holder.mPriceButton.setSelected(false);
        }

        holder.mPriceButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // notifyDataSetChanged rebinds all visible rows, which clears the old selection
                // through the check in onBindViewHolder; the clicked button is also marked at once
                // rather than waiting for that rebind.
                mCurrentPosition = position;
                notifyDataSetChanged();
                holder.mPriceButton.setSelected(true);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return mEBookDatas.size();
    }


    /**
     * Returns an index into the list given to the constructor, and 0 if nothing was clicked.
     */
    public int getCurrentPosition(){
        return mCurrentPosition;
    }

    public class AddPriceTextViewHolder extends RecyclerView.ViewHolder
    {

        private StylableButton mPriceButton;

        public AddPriceTextViewHolder(View itemView)
        {
            super(itemView);
            mPriceButton = (StylableButton) itemView.findViewById(R.id.add_price);
        }
    }
}
