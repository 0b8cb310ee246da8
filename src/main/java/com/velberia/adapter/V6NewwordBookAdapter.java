/*
 * Adapts a list of books to rows that show the name and the word count in the app's colorFactory
 * colour. isDelete switches every row to an edit layout: a checkbox, an import button and an edit
 * area replace the count. Checked books are collected in deleteList. The import button opens
 * V6ImportWordActivity through act and passes the book id.
 */
package com.velberia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.V6ImportWordActivity;
import com.velberia.data.BookBean;
import com.velberia.util.Config;

import java.util.ArrayList;

public class V6NewwordBookAdapter extends BaseAdapter
{

  /**
   * Public flag read on each bind; the caller sets it and then refreshes the list to switch every
   * row between normal and edit layouts.
   */
  public boolean isDelete = false;
  public ArrayList<BookBean> deleteList = new ArrayList<BookBean>();
  private Context context;
  private ArrayList<BookBean> list;
  private Config config;
/**
 * Must be set for the import button, which uses it to start the activity and to apply the
 * transition.
 */
public Activity act;

  public V6NewwordBookAdapter(Context context, ArrayList<BookBean> list,Activity act)
  {
    this.context = context;
    this.list = list;
    this.act=act;
    KApp app = (KApp) context.getApplicationContext();
    this.config = app.config;
  }

  @Override
  public int getCount()
  {
    return (this.list == null ? 0 : list.size());
  }

  @Override
  public BookBean getItem(int position)
  {
    return list.get(position);
  }

  @Override
  public long getItemId(int id)
  {
    return id;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parentView)
  {
    if (convertView == null)
    {
      convertView = LayoutInflater.from(context).inflate(R.layout.v6newword_book_item, null);
    }
    final BookBean bean = list.get(position);
    TextView tvBookName = (TextView) convertView.findViewById(R.id.nbi_book_name);
    tvBookName.setText(bean.getBookName());
    final CheckBox cbIsDelete = (CheckBox) convertView.findViewById(R.id.nbi_is_delete);
    
    Button button = (Button) convertView.findViewById(R.id.btn_item_word_edit);
    Button btn_import = (Button) convertView.findViewById(R.id.btn_item_word_import);
    TextView tv_num = (TextView) convertView.findViewById(R.id.tv_wordbook_item_wordnum);
    View ll_wordnum = convertView.findViewById(R.id.ll_word_num);
    View ll_wordedit = convertView.findViewById(R.id.ll_wordbook_item_edit);
    
    View ll_line_v = convertView.findViewById(R.id.ll_v_line);
    View ll_line_o = convertView.findViewById(R.id.ll_o_line);
    
    KApp app = (KApp) context.getApplicationContext();
    
    ll_line_v.setBackgroundColor(app.colorFactory.getColor());
    ll_line_o.setBackgroundColor(app.colorFactory.getColor());
   
    // The empty-string concatenation passes a String, because TextView.setText(int) would treat
    // the count as a resource id.
    tv_num.setText(bean.getBookNewwordCount()+"");
    tv_num.setTextColor(app.colorFactory.getColor());
    
    // Normal mode shows the count and the vertical line, and hides the checkbox, the import button
    // and the edit area.
    if (!isDelete)
    {
      cbIsDelete.setVisibility(View.GONE);
     
      btn_import.setVisibility(View.GONE);
      
      ll_wordnum.setVisibility(View.VISIBLE);
      ll_wordedit.setVisibility(View.GONE);
      
      ll_line_v.setVisibility(View.VISIBLE);
    }
    else
    {
      ll_line_v.setVisibility(View.GONE);
      cbIsDelete.setVisibility(View.VISIBLE);
     
      btn_import.setVisibility(View.VISIBLE);
      
      ll_wordnum.setVisibility(View.GONE);
      ll_wordedit.setVisibility(View.VISIBLE);
      
      Log.d("zk", ""+config.DEFAULT_NEWWORD_PAGE_ID);
      
      // The default book, matched by name, never gets a checkbox, so it cannot be selected for
      // deletion.
      if (bean.getBookName().equals(config.DEFAULT_NEWWORD_BOOK_NAME))
      {
        cbIsDelete.setVisibility(View.GONE);
      }
      else
      {
        cbIsDelete.setVisibility(View.VISIBLE);
      }
    }
    // The bean's own flag is overwritten straight away by deleteList membership, which is what
    // decides the final check state.
    cbIsDelete.setChecked(bean.isDelete());
    if (deleteList.contains(bean))
    {
      cbIsDelete.setChecked(true);
    }
    else
    {
      cbIsDelete.setChecked(false);
    }
    // The listener is attached again on every bind so that a recycled row adds or removes the bean
    // it now shows.
    cbIsDelete.setOnClickListener(new View.OnClickListener()
    {

      @Override
      public void onClick(View v)
      {
        if (cbIsDelete.isChecked())
        {
          deleteList.add(bean);
        }
        else
        {
          deleteList.remove(bean);
        }
      }
    });
    
    btn_import.setOnClickListener(new View.OnClickListener()
    {
      
      @Override
      public void onClick(View v)
      {
        // The book id is passed under the extra "bookid". overridePendingTransition is called
        // right after startActivity so the slide-down animation applies to this launch.
        Intent i = new Intent(context, V6ImportWordActivity.class);
        i.putExtra("bookid", bean.getBookId());
        act.startActivity(i);
        act.overridePendingTransition(R.anim.down_in, R.anim.down_null);
      }
    });

    return convertView;
  }

  public void setList(ArrayList<BookBean> list)
  {
    this.list = list;
  }
}
