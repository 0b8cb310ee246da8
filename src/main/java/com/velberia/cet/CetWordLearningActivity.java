package com.velberia.cet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.file.SDFile;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Word list of a cet word item. TbCetInfoBean downloads the item's file into the dict cache and
 * passes its path here; the file is the item's JSON word list (plain or encrypted like the other
 * cet papers), either an array or an object holding the array under "list", each entry with
 * "word" and "mean".
 */
public class CetWordLearningActivity extends BaseActivity {

    /**
     * Extras: "title" for the title bar and "path" of the downloaded word file; "id" is passed
     * along as well.
     */
    public static void startCetWordLeaningActivity(Context context, String title, String path, String id) {
        Intent intent = new Intent(context, CetWordLearningActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("path", path);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle(this, getIntent().getStringExtra("title"));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ListView listView = new ListView(this);
        // Height 0 with weight 1 lets the list fill the space under the title bar.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        final List<String[]> words = new ArrayList<>();
        try {
            String path = getIntent().getStringExtra("path");
            // Trimmed so that leading whitespace cannot hide a "[" or "{".
            String content = SDFile.ReadSDFileByPath(path).trim();
            // Like the other cet papers, an encrypted file is decrypted with the exam secret.
            if (!content.startsWith("[") && !content.startsWith("{")) {
                content = BaseUtils.desEncrypt(content, Crypto.getExamSecret()).trim();
            }
            // "[...]" is read as the list itself, and "{"list":[...]}" gives its "list". An entry
            // without "word" or "mean" shows an empty line instead of failing.
            JSONArray array = content.startsWith("[") ? new JSONArray(content) : new JSONObject(content).getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                words.add(new String[]{item.optString("word"), item.optString("mean")});
            }
        } catch (Exception e) {
            // Any failure in reading, decrypting or parsing closes the page with a toast; the list
            // never gets an adapter.
            e.printStackTrace();
            KToast.show(this, "数据异常，请重新下载");
            finish();
            return;
        }
        listView.setAdapter(new ArrayAdapter<String[]>(this, android.R.layout.simple_list_item_2, android.R.id.text1, words) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base view fills text1 with the array's toString, so both lines are
                // overwritten here.
                View view = super.getView(position, convertView, parent);
                String[] word = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(word[0]);
                ((TextView) view.findViewById(android.R.id.text2)).setText(word[1]);
                return view;
            }
        });
    }
}
