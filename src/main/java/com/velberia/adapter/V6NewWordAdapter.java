/*
 * Shows a two-level word list in an ExpandableListView, reading the given list directly with no
 * copy and no filtering. Group headers are inflated but not bound. Each child row shows the word,
 * its meaning and a date badge coloured by the app's colorFactory. When orderFlag is 0, the badge
 * shows the group's mark as it is; otherwise the mark is split as year-month-day into the day, the
 * year and an English month abbreviation. Only a group's first child shows the badge. editmoddle
 * shows checkboxes whose state is kept in listDelete as "word;wordId" keys, and showexp toggles
 * the meaning.
 */
package com.velberia.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.data.NewwordBean;
import com.velberia.data.NewwordData;
import com.velberia.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class V6NewWordAdapter extends BaseExpandableListAdapter
{
  /**
   * Only stored and returned by getDelete; the checkboxes follow editmoddle instead.
   */
  private boolean isDelete = false;
  /**
   * Not read anywhere in this adapter.
   */
  public String filter = "";
  private Context main;
  private ArrayList<NewwordData> list;
  private ExpandableListView listView;
  public ArrayList<String> listDelete;
  private boolean showexp = true;
  /**
   * 0 shows the raw group mark as the badge; any other value parses the mark as yyyy-MM-dd.
   */
  private int orderFlag = 0;// 排序FLAG
  private boolean editmoddle = false;

  public boolean isShowexp()
  {
    return showexp;
  }

  public void setShowexp(boolean showexp)
  {
    this.showexp = showexp;
  }

  public int getOrderFlag()
  {
    return orderFlag;
  }

  public void setOrderFlag(int orderFlag)
  {
    this.orderFlag = orderFlag;
  }

  public boolean isEditmoddle()
  {
    return editmoddle;
  }

  public void setEditmoddle(boolean editmoddle)
  {
    this.editmoddle = editmoddle;
  }

  public V6NewWordAdapter(Context main, ArrayList<NewwordData> list, ExpandableListView listView)
  {
    this.main = main;
    this.listView = listView;
    this.list = list;
    listDelete = new ArrayList<String>();
  }

  @Override
  public int getGroupCount()
  {
    return this.list == null ? 0 : list.size();
  }

  @Override
  public int getChildrenCount(int groupPosition)
  {
    return list.get(groupPosition).getList().size();
  }

  @Override
  public NewwordData getGroup(int groupPosition)
  {
    return list.get(groupPosition);
  }

  @Override
  public NewwordBean getChild(int groupPosition, int childPosition)
  {
    return list.get(groupPosition).getList().get(childPosition);
  }

  @Override
  public long getGroupId(int groupPosition)
  {
    return groupPosition;
  }

  @Override
  public long getChildId(int groupPosition, int childPosition)
  {
    return childPosition;
  }

  @Override
  public boolean hasStableIds()
  {
    return true;
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
  {
    // Returns the inflated layout without binding any data; the date is shown on the child rows.
    if (convertView == null)
    {
      convertView = LayoutInflater.from(main).inflate(R.layout.newword_group_item, null);
    }

    return convertView;
  }

  @Override
  public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
      View convertView, ViewGroup parent)
  {
    if (convertView == null)
    {
      LayoutInflater factory = LayoutInflater.from(main);
      convertView = factory.inflate(R.layout.v6newword_child_item, null);
    }

    // The badge background is an 85dp square arc bitmap, and a new one is built on every bind.
    int width = Utils.dip2px(main, 85);
    int height = Utils.dip2px(main, 85);
    final NewwordBean bean = list.get(groupPosition).getList().get(childPosition);
    TextView tvWord = (TextView) convertView.findViewById(R.id.tv_wordlistitem_word);
    tvWord.setText(bean.getWord());
    KApp app = (KApp) main.getApplicationContext();
    tvWord.setTextColor(app.colorFactory.getColor());

    TextView tvMean = (TextView) convertView.findViewById(R.id.tv_wordlistitem_exp);
    tvMean.setText(bean.getMean());

    TextView tvDay = (TextView) convertView.findViewById(R.id.tv_wordlistitem_day);
    tvDay.setBackgroundDrawable(new BitmapDrawable(app.colorFactory.createArcBitmap(width, height)));

    View vyeal = convertView.findViewById(R.id.ll_yearandmon);
    if (orderFlag == 0)
    {
      vyeal.setVisibility(View.GONE);
      tvDay.setText(list.get(groupPosition).getMark());
      // Only the first child of a group shows the badge; INVISIBLE rather than GONE keeps the
      // space, so the rows of a group stay aligned.
      if (childPosition != 0)
      {
        tvDay.setVisibility(View.INVISIBLE);
      }
      else
      {
        tvDay.setVisibility(View.VISIBLE);
      }
    }
    else
    {
      vyeal.setVisibility(View.VISIBLE);
      // The mark must hold at least three dash-separated parts: temp[2] is the day and temp[0] is
      // the year. A shorter mark throws ArrayIndexOutOfBoundsException.
      String temp[] = list.get(groupPosition).getMark().split("-");
      tvDay.setText(temp[2]);

      TextView tv_year = (TextView) convertView.findViewById(R.id.tv_wordlistitem_year);
      tv_year.setText(temp[0]);
      tv_year.setTextColor(app.colorFactory.getColor());
      TextView tv_mon = (TextView) convertView.findViewById(R.id.tv_wordlistitem_mon);
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      // Locale.US makes the month abbreviation English whatever the device locale is. If parsing
      // fails, the month view keeps the text of a recycled row.
      SimpleDateFormat from = new SimpleDateFormat("MMM", Locale.US);
      try
      {
        Date d = sdf.parse(list.get(groupPosition).getMark());
        tv_mon.setText(from.format(d));
        tv_mon.setTextColor(app.colorFactory.getColor());
      }
      catch (ParseException e)
      {
        e.printStackTrace();
      }
      if (childPosition != 0)
      {
        vyeal.setVisibility(View.INVISIBLE);
        tvDay.setVisibility(View.INVISIBLE);
      }
      else
      {
        vyeal.setVisibility(View.VISIBLE);
        tvDay.setVisibility(View.VISIBLE);
      }
    }

    // This is the same view as tvMean, so showexp hides or shows the meaning.
    TextView tv_exp = (TextView) convertView.findViewById(R.id.tv_wordlistitem_exp);
    if (showexp)
    {
      tv_exp.setVisibility(View.VISIBLE);
    }
    else
    {
      tv_exp.setVisibility(View.GONE);
    }

    View cView = convertView.findViewById(R.id.check);
    if (editmoddle)
    {
      cView.setVisibility(View.VISIBLE);
      final CheckBox cb = (CheckBox) convertView.findViewById(R.id.nbi_is_delete);
      // The check state is restored from listDelete because convertView may be a recycled row, and
      // the listener is attached again so that it updates the current bean's key.
      if (listDelete.contains(new StringBuilder().append(bean.getWord()).append(";")
          .append(bean.getWordId()).toString()))
      {
        cb.setChecked(true);
      }
      else
      {
        cb.setChecked(false);
      }
      cb.setOnClickListener(new View.OnClickListener()
      {

        @Override
        public void onClick(View v)
        {
          if (cb.isChecked())
          {
            listDelete.add(new StringBuilder().append(bean.getWord()).append(";")
                .append(bean.getWordId()).toString());
          }
          else
          {
            listDelete.remove(new StringBuilder().append(bean.getWord()).append(";")
                .append(bean.getWordId()).toString());
          }
        }
      });
    }
    else
    {
      cView.setVisibility(View.GONE);
    }

    return convertView;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition)
  {
    return true;
  }

  /**
   * Replaces the data in place; getList and getFilterList both return this same list.
   */
  public void setList(ArrayList<NewwordData> list)
  {
    this.list = list;
  }

  public ArrayList<NewwordData> getList()
  {
    return list;
  }

  public ArrayList<NewwordData> getFilterList()
  {
    return list;
  }

  /**
   * No filtering is done here; the call only notifies observers.
   */
  @Override
  public void notifyDataSetChanged()
  {
    super.notifyDataSetChanged();
  }

  public void setDelete(boolean isDelete)
  {
    this.isDelete = isDelete;
  }

  public boolean getDelete()
  {
    return this.isDelete;
  }
}
