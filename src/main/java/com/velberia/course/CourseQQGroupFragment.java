/*
 * Shows a group description and a button that logs a click event and then opens a stored URL
 * through an implicit intent. setData may be called before or after the view exists. The values
 * are kept in fields, initIds applies the text when the view is created, and setData applies it
 * directly once the view is there.
 */
package com.velberia.course;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velberia.R;
import com.velberia.fragment.BaseFragment;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.KsoStatic;

public class CourseQQGroupFragment extends BaseFragment {
    private TextView tv_qq_group_des;
    private View btn_qq_group;
    private String text;
    private String url;
    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_course_qq_group_layout,
                container, false);
        initIds();
        return rootView;
    }
    private void initIds(){
        tv_qq_group_des = (TextView) rootView.findViewById(R.id.tv_course_video_detail_qq_group_des);
        if (!TextUtils.isEmpty(text)) {
            // Turns literal backslash-n sequences in the supplied text into real line breaks.
            tv_qq_group_des.setText(text.replace("\\n", "\n"));
        }
        btn_qq_group = rootView.findViewById(R.id.btn_course_video_detail_qq_group);
        btn_qq_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KsoStatic.onEvent( EventParcel.newBuilder().eventName("course_courseplay_click")
                        .eventType(EventType.GENERAL).eventParam("btn","openqq").build());
                joinQQGroup( url );
            }
        });
    }

    public void setData(String url, String text) {
        this.url = url;
        this.text = text;
        // Before onCreateView the text view is still null, so the text is only stored here and
        // applied later by initIds.
        if(tv_qq_group_des!=null){
            tv_qq_group_des.setText(text.replace("\\n", "\n"));
        }
    }

    /**
     * Returns false for an empty URI, or when startActivity throws because no activity can handle
     * the intent; the exception is caught so the click does not crash.
     */
    public boolean joinQQGroup(String uri) {
        if(TextUtils.isEmpty(uri)) {
            return false;
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse(uri));
        try {
            startActivity(intent);
        } catch (Exception e) {
            return false;
        }

        return true;
    }

}
