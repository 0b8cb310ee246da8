/*
 * Lists followed videos in a RecyclerView, binding each TikTokListVideoData to a row. Each row
 * sizes its cover view to the video's background image size and sets the description. It then
 * loads the cover and avatar images. Taps go to an optional listener set through
 * setItemClickListener, and with none set a tap does nothing. A static helper reads the default
 * display's width in pixels and uses no adapter state.
 */
package com.velberia.douci.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.velberia.ciba.base.adapter.BaseRecyclerAdapter;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.ciba.base.interfaces.OnListItemClickListener;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.tiktok.R;
import com.velberia.ciba.tiktok.databinding.ItemDouciFollowLayoutBinding;
import com.velberia.douci.video.TikTokListVideoData;

public class TickWordFollowAdapter extends BaseRecyclerAdapter<TikTokListVideoData> {

    /**
     * Optional and may be null; every tap checks it before forwarding.
     */
    private OnListItemClickListener<TikTokListVideoData> itemClickListener;


    public void setItemClickListener(OnListItemClickListener<TikTokListVideoData> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public TickWordFollowAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseRecyclerHolder<TikTokListVideoData> onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemDouciFollowLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_douci_follow_layout, parent, false);
        return new TickWordFollowHolder(binding);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder<TikTokListVideoData> holder, int position) {
        holder.onBind(position, getDatas().get(position));
    }

    private class TickWordFollowHolder extends BaseRecyclerHolder<TikTokListVideoData> {
        private ItemDouciFollowLayoutBinding binding;

        public TickWordFollowHolder(ItemDouciFollowLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void onBind(int position, TikTokListVideoData data) {
            binding.setData(data);
            // Hands the view the image's own width and height before the image itself is loaded.
            binding.ivFollowPicture.setOriginalSize(data.getBkImgWidth(), data.getBkImgHeight());
            binding.tvFollowDesc.setTextContent(data.getDescription());
            ImageLoaderUtils.loadImage(binding.ivFollowPicture, data.getBkImg());
            // Passes the default personal image drawable to the loader along with the avatar url.
            ImageLoaderUtils.loadImageWithCenterCrop(binding.ivAvatar, data.getAvatar(), R.drawable.default_personal_image);
            // The listener captures this bind's position and item and is replaced on each rebind,
            // so a recycled row reports its current item.
            itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, data);
                }
            });
        }
    }

    /**
     * Returns widthPixels from the default display's metrics; for example, a 1080 by 1920 portrait
     * screen gives 1080.
     */
    public static int getScreenWith(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

}
