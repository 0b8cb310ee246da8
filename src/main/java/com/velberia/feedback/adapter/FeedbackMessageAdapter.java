/*
 * Renders the message thread of one feedback item in a RecyclerView, choosing each row's layout
 * and holder from the view type that the data item reports. The holders form a small hierarchy.
 * CommonMessageHolder fills the time field, CommonTextHolder and CommonImageHolder switch between
 * a text bubble and an image bubble, and the service and user holders add the avatar on top.
 * Subclasses supply their view lookups through abstract getters, so the shared onBind code works
 * with both the service layout and the user layout. The head row shows the opening message text
 * with up to four thumbnails, and the hint row is a plain line of text.
 */
package com.velberia.feedback.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.activitys.ImagePreviewActivity;
import com.velberia.ciba.base.adapter.BaseRecyclerAdapter;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.PixelUtils;
import com.velberia.feedback.bean.FeedbackMessageDetailData;
import com.velberia.feedback.bean.PictureMessageContent;
import com.velberia.feedback.bean.ServicePicMessage;
import com.velberia.feedback.bean.ServiceTextMessage;
import com.velberia.feedback.bean.StatusHintMessage;
import com.velberia.feedback.bean.TextMessageContent;
import com.velberia.feedback.bean.UserMixMessage;
import com.velberia.feedback.bean.UserPicMessage;
import com.velberia.feedback.bean.UserTextMessage;
import com.velberia.util.Utils;

import java.util.List;

public class FeedbackMessageAdapter extends BaseRecyclerAdapter<FeedbackMessageDetailData> {

    /**
     * Avatar source read once from Utils when the adapter is built, then used for every user row
     * while the user is logged in.
     */
    private final String default_user_avatar;

    public FeedbackMessageAdapter(Context context) {
        super(context);
        default_user_avatar = Utils.getUserAvatar(context);
    }

    @Override
    public BaseRecyclerHolder<FeedbackMessageDetailData> onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types 1 to 5 map to head, service text, service picture, user text and user picture
        // rows; any other value falls to the default branch and gets a hint row. The text and
        // picture holders for the same side share one layout and differ only in which bubble they
        // show.
        switch (viewType) {
            default:
                return (BaseRecyclerHolder) new HintHolder(LayoutInflater.from(context).inflate(
                        R.layout.feedback_message_detail_hint_list_item_layout, parent, false));
            case 2:
                return (BaseRecyclerHolder) new ServiceTextHolder(LayoutInflater.from(context).inflate(
                        R.layout.feedback_message_detail_service_list_item_layout, parent, false));
            case 3:
                return (BaseRecyclerHolder) new ServicePicHolder(LayoutInflater.from(context).inflate(
                        R.layout.feedback_message_detail_service_list_item_layout, parent, false));
            case 4:
                return (BaseRecyclerHolder) new UserTextHolder(LayoutInflater.from(context).inflate(
                        R.layout.feedback_message_detail_user_list_item_layout, parent, false));
            case 5:
                return (BaseRecyclerHolder) new UserPicHolder(LayoutInflater.from(context).inflate(
                        R.layout.feedback_message_detail_user_list_item_layout, parent, false));
            case 1:
                return (BaseRecyclerHolder) new HeadHolder(LayoutInflater.from(context).inflate(
                        R.layout.feedback_message_detail_head_list_item_layout, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each data item reports its own view type, so the row kind is decided by the item rather
        // than by its position.
        return getDatas().get(position).getViewType();
    }

    class HintHolder extends BaseRecyclerHolder<StatusHintMessage> {

        public HintHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBind(int position, StatusHintMessage data) {
            // The hint layout's root view is itself the TextView, so the item view is cast
            // directly.
            TextView textView = (TextView) itemView;
            textView.setText(data.getMessageContent());
        }
    }

    /**
     * Row for the opening message, which carries text plus a list of images rather than a single
     * content value.
     */
    class HeadHolder extends CommonMessageHolder<UserMixMessage> {
        private TextView tvContent;
        private LinearLayout imagesContainer;

        public HeadHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_message_head_content);
            imagesContainer = itemView.findViewById(R.id.ll_message_head_images);
        }

        @Override
        public void onBind(int position, UserMixMessage data) {
            super.onBind(position, data);
            tvContent.setText(data.getText());
            List<String> images = data.getImageList();
            // Thumbnails from an earlier bind are removed first, because a recycled holder keeps
            // the views it added.
            imagesContainer.removeAllViews();
            if (images == null || images.isEmpty()) {
                imagesContainer.setVisibility(View.GONE);
            } else {
                // At most four images are shown; for six URLs, only the first four get thumbnails,
                // each 77dp square.
                int maxSize = Math.min(images.size(), 4);
                int imageSize = PixelUtils.dip2px(itemView.getContext(), 77);
                imagesContainer.setVisibility(View.VISIBLE);
                int leftMargin = PixelUtils.dip2px(itemView.getContext(), 8);
                for (int i = 0; i < maxSize; i++) {
                    ImageView imageView = new ImageView(itemView.getContext());
                    // Copy of the loop counter, because the click lambda can only capture an
                    // effectively final variable.
                    int index = i;
                    imageView.setOnClickListener(v -> {
                        ImagePreviewActivity.navigate(itemView.getContext(), Uri.parse(images.get(index)));
                    });
                    ImageLoaderUtils.loadImageWithRoundedCorners2(imageView, images.get(i),
                            PixelUtils.dip2px(itemView.getContext(), 7));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize, imageSize);
                    // Every thumbnail except the last gets an 8dp right margin, so with three
                    // images the row is 3 × 77 + 2 × 8 = 247dp wide.
                    if (i == maxSize - 1) {
                        params.rightMargin = 0;
                    } else {
                        params.rightMargin = leftMargin;
                    }
                    imagesContainer.addView(imageView, params);
                }
            }
        }

        @Override
        TextView getTimeView() {
            return itemView.findViewById(R.id.tv_message_head_time);
        }
    }

    /**
     * Base for picture rows; the data's message content is both the image source and what the
     * preview opens.
     */
    abstract class CommonImageHolder<T extends PictureMessageContent> extends CommonMessageHolder<T> {

        public CommonImageHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBind(int position, T data) {
            super.onBind(position, data);
            // Both visibilities are set because the layout holds both a text view and an image
            // view, and this holder only uses the image.
            getContentTextView().setVisibility(View.GONE);
            getContentImageView().setVisibility(View.VISIBLE);
            // Tapping the image opens the preview with the same content that was loaded into it.
            getContentImageView().setOnClickListener(v -> {
                ImagePreviewActivity.navigate(itemView.getContext(), data.getMessageContent());
            });
            ImageLoaderUtils.loadImageWithRoundedCorners2(getContentImageView(),
                    data.getMessageContent(), PixelUtils.dip2px(itemView.getContext(), 7));
        }

        abstract TextView getContentTextView();

        abstract ImageView getContentImageView();
    }

    abstract class CommonTextHolder<T extends TextMessageContent> extends CommonMessageHolder<T> {

        public CommonTextHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBind(int position, T data) {
            super.onBind(position, data);
            // Mirror of CommonImageHolder: the text view is shown and filled, while the image view
            // of the shared layout is hidden.
            getContentTextView().setVisibility(View.VISIBLE);
            getContentImageView().setVisibility(View.GONE);
            getContentTextView().setText(data.getMessageContent());
        }

        abstract TextView getContentTextView();
        abstract ImageView getContentImageView();
    }

    /**
     * Root of the message holders: sets the time text and leaves the content to subclasses, which
     * call super.onBind first.
     */
    abstract class CommonMessageHolder<T extends FeedbackMessageDetailData> extends BaseRecyclerHolder<T> {

        public CommonMessageHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBind(int position, T data) {
            // A subclass may return null from getTimeView, in which case no time is shown.
            if (getTimeView() != null) {
                getTimeView().setText(data.getTime());
            }
        }

        /**
         * Looked up by the subclasses on each bind, which lets one base class serve layouts with
         * different time view ids.
         */
        abstract TextView getTimeView();
    }

    class ServiceTextHolder extends CommonTextHolder<ServiceTextMessage> {

        public ServiceTextHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBind(int position, ServiceTextMessage data) {
            super.onBind(position, data);
            ImageView imageView = itemView.findViewById(R.id.iv_feedback_service);
            // Service rows always show the launcher icon as the agent's avatar, whatever the
            // message.
            ImageLoaderUtils.loadImage(imageView, R.drawable.ic_launcher, true);
        }

        @Override
        TextView getContentTextView() {
            return itemView.findViewById(R.id.tv_feedback_service_content);
        }

        @Override
        ImageView getContentImageView() {
            return itemView.findViewById(R.id.iv_feedback_service_content);
        }

        @Override
        TextView getTimeView() {
            return itemView.findViewById(R.id.tv_feedback_service_time);
        }
    }

    class ServicePicHolder extends CommonImageHolder<ServicePicMessage> {

        public ServicePicHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBind(int position, ServicePicMessage data) {
            super.onBind(position, data);
            // Same avatar as in ServiceTextHolder; only the bubble content differs.
            ImageView imageView = itemView.findViewById(R.id.iv_feedback_service);
            ImageLoaderUtils.loadImage(imageView, R.drawable.ic_launcher, true);
        }

        @Override
        TextView getContentTextView() {
            return itemView.findViewById(R.id.tv_feedback_service_content);
        }

        @Override
        ImageView getContentImageView() {
            return itemView.findViewById(R.id.iv_feedback_service_content);
        }

        @Override
        TextView getTimeView() {
            return itemView.findViewById(R.id.tv_feedback_service_time);
        }
    }

    class UserTextHolder extends CommonTextHolder<UserTextMessage> {

        public UserTextHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBind(int position, UserTextMessage data) {
            super.onBind(position, data);
            ImageView imageView = itemView.findViewById(R.id.iv_feedback_user);
            // A logged-out user sees the default personal image, and a logged-in user sees the
            // avatar that was read when the adapter was created.
            if (!BaseUtils.isLogin(itemView.getContext())) {
                ImageLoaderUtils.loadImage(imageView, R.drawable.default_personal_image, true);
            } else {
                ImageLoaderUtils.loadImage(imageView, default_user_avatar, true);
            }
        }

        @Override
        TextView getTimeView() {
            return itemView.findViewById(R.id.tv_feedback_user_time);
        }

        @Override
        TextView getContentTextView() {
            return itemView.findViewById(R.id.tv_feedback_user_content);
        }

        @Override
        ImageView getContentImageView() {
            // User text rows and user picture rows share this id, so the toggling in the common
            // holders acts on the same views.
            return itemView.findViewById(R.id.iv_feedback_content);
        }
    }

    class UserPicHolder extends CommonImageHolder<UserPicMessage> {

        public UserPicHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBind(int position, UserPicMessage data) {
            super.onBind(position, data);
            ImageView imageView = itemView.findViewById(R.id.iv_feedback_user);
            if (!BaseUtils.isLogin(itemView.getContext())) {
                ImageLoaderUtils.loadImage(imageView, R.drawable.default_personal_image, true);
            } else {
                ImageLoaderUtils.loadImage(imageView, default_user_avatar, true);
            }
        }

        @Override
        TextView getContentTextView() {
            return itemView.findViewById(R.id.tv_feedback_user_content);
        }

        @Override
        ImageView getContentImageView() {
            return itemView.findViewById(R.id.iv_feedback_content);
        }

        @Override
        TextView getTimeView() {
            return itemView.findViewById(R.id.tv_feedback_user_time);
        }
    }
}
