/*
 * Binds EbookHeadBean entries to RecyclerView rows that each show one image. Tapping an image
 * routes on the bean's type and then logs a click event carrying the image URL. Types 1 and 2 open
 * a course operation screen with a JSON extra, type 3 opens course detail, and type 4 hands off to
 * Utils.urlJump. For any other type the tap only logs the event.
 */
package com.velberia.course.findcourse.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.CourseOperationModeActivity;
import com.velberia.R;
import com.velberia.bean.EbookHeadBean;
import com.velberia.course.mycourse.NewCourseOperationModeActivity;
import com.velberia.imageloader.ImageLoader;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.KsoStatic;
import com.velberia.util.Utils;

import java.util.List;

import org.json.JSONObject;

public class GrammarAdpter extends RecyclerView.Adapter<GrammarAdpter.ViewHolder> {


    Context context;
    List<EbookHeadBean> list;

    public GrammarAdpter(Context context, List<EbookHeadBean> list) {
        this.context = context;
        this.list=list;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.find_course_grammar_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final EbookHeadBean ebookHeadBean=list.get(position);

        // Image loading is skipped when no loader instance exists.
        if (ImageLoader.getInstances() != null) {
            ImageLoader.getInstances().displayImage(ebookHeadBean.imageUrl, holder.mImageView);
        }

        // The listener captures the bean bound at this position, so a tap uses the data from the
        // latest bind.
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(ebookHeadBean);

                // The event is logged after navigation whatever the type, even when navigation
                // threw and was caught.
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("course_findcourse_categoryclick")
                        .eventType(EventType.GENERAL)
                        .eventParam("content", ebookHeadBean.imageUrl)
                        .build());

            }
        });
    }

    private void startActivity(EbookHeadBean ebookHeadBean) {
        int type = ebookHeadBean.type;

        switch (type) {

            case 1:
            case 2: {
                try {
                    Intent intent;
                    // Only packageType 1 together with type 1 selects the new activity; e.g.
                    // packageType 1 with type 2 still goes to CourseOperationModeActivity.
                    if (ebookHeadBean.packageType == 1 && ebookHeadBean.type == 1) {
                        intent = new Intent(context,
                                NewCourseOperationModeActivity.class);
                    } else {
                        intent = new Intent(context,
                                CourseOperationModeActivity.class);
                    }
                    // JSONObject.put can throw JSONException, and the surrounding catch prints it
                    // along with any startActivity failure.
                    JSONObject mapDic = new JSONObject();
                    mapDic.put("type", ebookHeadBean.type);
                    mapDic.put("jumpTitle", ebookHeadBean.jumpTitle);
                    mapDic.put("mapId", ebookHeadBean.mapId);
                    // The type, title and map id travel as a single JSON string under the
                    // "web_bean_data_tag" key.
                    intent.putExtra("web_bean_data_tag", mapDic.toString());
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

            case 3: {
                // The numeric courseId is turned into a String by concatenating it with an empty
                // string.
                Utils.startCourseDetailActivity(context, ebookHeadBean.courseId + "", ebookHeadBean.courseTitle);
            }
            break;

            case 4: {
                // An empty string and 0L are passed as the last two arguments.
                Utils.urlJump(context,ebookHeadBean.jumpType,ebookHeadBean.jumpUrl,"",0L);
            }
            break;

        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because its size is read directly.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder
    {

        ImageView mImageView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageView=(ImageView) itemView.findViewById(R.id.image);
        }
    }
}
