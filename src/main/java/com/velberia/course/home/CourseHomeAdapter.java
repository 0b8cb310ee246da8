/*
 * Builds the rows of the course home list. Each item's course item type code picks a layout and a
 * holder class. Each holder casts the item to the matching data bean, then binds images, text and
 * click listeners. Taps record a buy trace through addBuyTrace and then open a target through
 * urlJump; both forward to the migration temp callback of ApplicationDelegate. The host fragment
 * and the mVisible flag set by updateVisibility decide whether banner show events are sent, so
 * updateVisibility(true) must come before a banner bind or page change for that event to go out.
 */
package com.velberia.course.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velberia.bean.IPayTrace;
import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.adapter.BaseRecyclerAdapter;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.ui.library.informationflow.DouItem;
import com.velberia.ciba.ui.library.theme.widget.title.TitleAView;
import com.velberia.course.R;
import com.velberia.course.databinding.ItemCourseHomeCategoryEightLayoutBinding;
import com.velberia.course.databinding.ItemCourseHomeType10LayoutBinding;
import com.velberia.course.databinding.ItemCourseHomeType12LayoutBinding;
import com.velberia.course.home.bean.CourseBaseJumpBean;
import com.velberia.course.home.bean.CourseCategoryData;
import com.velberia.course.home.bean.CourseHomeBannerData;
import com.velberia.course.home.bean.CourseHomeSingleImageData;
import com.velberia.course.home.bean.CourseHomeTitleData;
import com.velberia.course.home.bean.CourseHomeType14Data;
import com.velberia.course.home.bean.CourseHomeType5Data;
import com.velberia.course.home.bean.CourseHomeType6Data;
import com.velberia.course.home.bean.CourseHomeType9Data;
import com.velberia.course.home.bean.CourseVipImageData;
import com.velberia.course.home.bean.OperationVoListBean;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;

/**
 * Items are CourseItemType values. The type code each one returns is the view type, so a code that
 * onCreateViewHolder does not list still gets a holder, but only the blank end row.
 */
public class CourseHomeAdapter extends BaseRecyclerAdapter<CourseItemType> {

    /**
     * Only the two-argument constructor sets this. While it is null, dwStatistics returns early
     * and no banner show event is sent.
     */
    private Fragment host;
    /**
     * Corner value that the Type10 and Type12 holders pass to loadImageWithRoundedCorners.
     */
    private static final int radius = 2;
    /**
     * Starts false, so banner show events stay off until updateVisibility(true) is called.
     */
    private boolean mVisible = false;

    /**
     * With this constructor host stays null, so banners bind and page normally but never report
     * course_banner_show.
     */
    public CourseHomeAdapter(Context context) {
        super(context);
    }

    public CourseHomeAdapter(Context context, Fragment host) {
        super(context);
        this.host = host;
    }

    /**
     * The view type is the item's own code. The values returned by getCourseItemType must
     * therefore match the branches in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return getDatas().get(position).getCourseItemType();
    }


    @Override
    public BaseRecyclerHolder<CourseItemType> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Codes 0 to 5, 14, 100, 101, 102, 105, 107 and 108 each map to one layout and holder. Any
        // other code, for example 103 or 106, falls through to TypeEndHolder.
        if (viewType == 0) {
            return new BannerHolder(LayoutInflater.from(context).inflate(R.layout.item_course_home_banner_layout, parent, false));
        } else if (viewType == 1) {
            return new CategoryEightHolder(LayoutInflater.from(context).inflate(R.layout.item_course_home_category_eight_layout, parent, false));
        } else if (viewType == 2) {
            return new VipImageHolder(LayoutInflater.from(context).inflate(R.layout.item_course_home_vip_layout, parent, false));
        } else if (viewType == 3) {
            return new SingleImageBannerHolder(LayoutInflater.from(context).inflate(R.layout.item_course_home_single_image_layout, parent, false));
        } else if (viewType == 4) {
            return new TitleHolder(LayoutInflater.from(context).inflate(R.layout.course_home_title_item, parent, false));
        } else if (viewType == 5) {
            return new ItemBottomCornerHolder(LayoutInflater.from(context).inflate(R.layout.item_course_home_bottom_corner_layout, parent, false));
        } else if (viewType == 100) {
            return new Type5Holder(LayoutInflater.from(context).inflate(R.layout.item_course_home_type5_layout, parent, false));
        } else if (viewType == 101) {
            return new Type6Holder(LayoutInflater.from(context).inflate(R.layout.item_course_home_type6_layout, parent, false));
        } else if (viewType == 102) {
            return new Type9Holder(LayoutInflater.from(context).inflate(R.layout.item_course_home_type9_layout, parent, false));
        } else if (viewType == 105) {
            return new Type10Holder(LayoutInflater.from(context).inflate(R.layout.item_course_home_type10_layout, parent, false));
        } else if (viewType == 107) {
            return new Type12Holder(LayoutInflater.from(context).inflate(R.layout.item_course_home_type12_layout, parent, false));
        } else if (viewType == 108) {
            return new Type13Holder(LayoutInflater.from(context).inflate(R.layout.item_course_home_type13_layout, parent, false), true);
        } else if (viewType == 14) {
            return new Type14Holder(LayoutInflater.from(context).inflate(R.layout.item_course_home_type14_layout, parent, false));
        } else {
            return new TypeEndHolder(LayoutInflater.from(context).inflate(R.layout.item_course_home_type_end_layout, parent, false));
        }
    }

    /**
     * Only stores the flag and triggers no rebind. It takes effect at the next banner bind or page
     * selection, when dwStatistics reads it.
     */
    public void updateVisibility(boolean visibility) {
        mVisible = visibility;
    }

    /**
     * Registers itself on its own ViewPager so that each selected page can be reported, not just
     * the page shown at bind time.
     */
    private class BannerHolder extends BaseRecyclerHolder<CourseItemType> implements ViewPager.OnPageChangeListener {

        CourseBannerViewPager carouselView;
        TitleAView titleAView;
        View holder;
        private CourseHomeBannerData bannerData;

        public BannerHolder(@NonNull View itemView) {
            super(itemView);
            carouselView = itemView.findViewById(R.id.course_banner);
            titleAView = itemView.findViewById(R.id.tv_banner_title);
            holder = itemView.findViewById(R.id.view_banner_holder);
            // Turning off child and padding clipping lets pager content draw outside the pager's
            // bounds and into its padding.
            carouselView.setClipChildren(false);
            carouselView.setClipToPadding(false);
        }

        @Override
        public void onBind(int position, CourseItemType data) {
            CourseHomeBannerData bannerData = (CourseHomeBannerData) data;
            // Kept in a field because onPageSelected only receives a position and needs this bean
            // to find the list size and live flag.
            this.bannerData = bannerData;
            // A live banner shows its title and hides the placeholder view. Any other banner hides
            // the title and shows the placeholder.
            if (bannerData.isLiveBanner()) {
                titleAView.setVisibility(View.VISIBLE);
                titleAView.setTitle(bannerData.getBannerTitle());
            } else {
                titleAView.setVisibility(View.GONE);
            }
            holder.setVisibility(bannerData.isLiveBanner() ? View.GONE : View.VISIBLE);
            // The live flag does two jobs: it makes the pager infinite, and it picks the event
            // type, "middle" for live and "top" otherwise.
            boolean isInfinite = bannerData.isLiveBanner();
            // Used as the modulus that turns the pager's current item back into a list index. With
            // four banners and current item 9, the reported num is 9 % 4 = 1.
            int size = bannerData.getBannerList().size();
            carouselView.initViewPage(isInfinite, new CourseBannerAdapter(context, bannerData.getBannerList(), bannerData), bannerData.getBannerList().size());
            // Holders are reused across binds. Removing the listener before adding it keeps this
            // holder registered only once, so each page change sends only one event.
            carouselView.mViewPager.removeOnPageChangeListener(this);
            carouselView.mViewPager.addOnPageChangeListener(this);
            // Reports the page that is visible right after binding. Later pages are reported from
            // onPageSelected.
            dwStatistics(isInfinite ? "middle" : "top", carouselView.mViewPager.getCurrentItem() % size);
        }

        /**
         * Sends course_banner_show only when every gate passes: the adapter's visible flag, a
         * non-null host, and a host that is not hidden, is visible and is resumed. If any check
         * fails, the event is dropped and not queued.
         */
        private void dwStatistics(String type, int num) {
            if (!mVisible) {
                return;
            }
            if (host == null) {
                return;
            }
            if (host.isHidden()) {
                return;
            }
            if (!host.isVisible()) {
                return;
            }
            if (!host.isResumed()) {
                return;
            }
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("course_banner_show")
                    .eventType(EventType.GENERAL)
                    .eventParam("num", num)
                    .eventParam("type", type)
                    .build());
            // Debug log of the same num and type values that were just sent.
            Log.d("CourseBanner", String.format("dwStatistics: num=%d , type=%s)", num, type));
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * The field is null until the first onBind, so page callbacks before that report nothing.
         */
        @Override
        public void onPageSelected(int position) {
            CourseHomeBannerData bannerData = this.bannerData;
            if (bannerData == null) {
                return;
            }
            // The position is reduced modulo the list size. For example, position 7 with 3 banners
            // reports num 1.
            dwStatistics(bannerData.isLiveBanner() ? "middle" : "top", position % this.bannerData.getBannerList().size());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Eight image slots from data binding, bound from a CourseCategoryData list. Taps go through
     * the shared onClick.
     */
    private class CategoryEightHolder extends BaseRecyclerHolder<CourseItemType> {

        ItemCourseHomeCategoryEightLayoutBinding binding;

        public CategoryEightHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void onBind(int position, CourseItemType data) {
            CourseCategoryData categoryData = (CourseCategoryData) data;
            // The first slot's image is set before the size check, so it shows for any list
            // length. The list must hold at least one entry.
            loadImage(binding.type1, categoryData.getCategoryList().get(0).getImageUrl());
            // All slots and click listeners are set only when the list has exactly eight entries.
            // With any other size, slots type2 to type8 and every listener are left as they were.
            if (categoryData.getCategoryList().size() == 8) {
                loadImage(binding.type1, categoryData.getCategoryList().get(0).getImageUrl());
                binding.type1.setOnClickListener(view -> onClick(categoryData, 0));

                loadImage(binding.type2, categoryData.getCategoryList().get(1).getImageUrl());
                binding.type2.setOnClickListener(view -> onClick(categoryData, 1));

                loadImage(binding.type3, categoryData.getCategoryList().get(2).getImageUrl());
                binding.type3.setOnClickListener(view -> onClick(categoryData, 2));

                loadImage(binding.type4, categoryData.getCategoryList().get(3).getImageUrl());
                binding.type4.setOnClickListener(view -> onClick(categoryData, 3));

                loadImage(binding.type5, categoryData.getCategoryList().get(4).getImageUrl());
                binding.type5.setOnClickListener(view -> onClick(categoryData, 4));

                // type6..type8 take the last three entries in reverse order
                loadImage(binding.type6, categoryData.getCategoryList().get(7).getImageUrl());
                binding.type6.setOnClickListener(view -> onClick(categoryData, 7));

                loadImage(binding.type7, categoryData.getCategoryList().get(6).getImageUrl());
                binding.type7.setOnClickListener(view -> onClick(categoryData, 6));

                loadImage(binding.type8, categoryData.getCategoryList().get(5).getImageUrl());
                binding.type8.setOnClickListener(view -> onClick(categoryData, 5));
            }
        }


    }

    /**
     * Shared by the CategoryEight, Type10 and Type12 holders. Without a network connection a tap
     * does nothing. Otherwise it records the entry's buy trace and then jumps by its redirect type
     * and url, with an empty class id and id 0.
     */
    private void onClick(CourseCategoryData categoryData, int position) {
        if (BaseUtils.isNetConnect(context.getApplicationContext())) {
            addBuyTrace(categoryData.getCategoryList().get(position));
            urlJump(context, categoryData.getCategoryList().get(position).getRedirectType(),
                    categoryData.getCategoryList().get(position).getRedirectUrl(), "", 0);
        }
    }

    /**
     * Shows one VIP image with rounded corners. A tap on it jumps by the bean's jump fields.
     */
    private class VipImageHolder extends BaseRecyclerHolder<CourseItemType> {
        ImageView iv;

        public VipImageHolder(@NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv_vip);
        }

        @Override
        public void onBind(int position, CourseItemType data) {
            CourseVipImageData vipImageData = (CourseVipImageData) data;
            // An empty url skips loading with corner value 15 and the default drawable. The click
            // listener below is still set.
            if (!TextUtils.isEmpty(vipImageData.getImageUrl())) {
                ImageLoaderUtils.loadImageWithRoundedCorners2(iv, vipImageData.getImageUrl(), 15, R.drawable.icon_course_vip_banner_default);
            }
            // Uses getJumpType and getJumpUrl from CourseBaseJumpBean, not the redirect fields
            // that category entries use.
            onUrlJumpClick(iv, vipImageData);
        }

    }

    private class SingleImageBannerHolder extends BaseRecyclerHolder<CourseItemType> {
        ImageView ivImage;

        public SingleImageBannerHolder(@NonNull View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_course_list_item_single_img);
        }

        @Override
        public void onBind(int position, CourseItemType data) {
            // The image loads with the default banner drawable. On tap, the runnable runs first
            // and records a buy trace plus a course_home_click event with the title as type and
            // num 0. Then onUrlJumpClick records its own buy trace and jumps.
            CourseHomeSingleImageData singleImageData = (CourseHomeSingleImageData) data;
            ImageLoaderUtils.loadImage(ivImage, singleImageData.getImageUrl(), false,
                    R.drawable.icon_course_banner_default);
            onUrlJumpClick(ivImage, singleImageData, () -> {
                addBuyTrace(singleImageData);
                uploadBannerClickStatistic(singleImageData.getTitle(), 0);
            });
        }
    }

    private class TitleHolder extends BaseRecyclerHolder<CourseItemType> {
        TitleAView tvTitle;
        TextView tvMore;

        public TitleHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_course_list_item_title);
            tvMore = itemView.findViewById(R.id.tv_course_list_item_title_more);
        }

        @Override
        public void onBind(int position, CourseItemType data) {
            // The "more" link appears only when isMoreShow is true. A tap opens CourseMoreActivity
            // with the title's id under the extra key "id".
            CourseHomeTitleData titleData = (CourseHomeTitleData) data;
            tvTitle.setTitle(titleData.getTitle());
            if (titleData.isMoreShow()) {
                tvMore.setVisibility(View.VISIBLE);
                tvMore.setOnClickListener(view -> {
                    addBuyTrace(titleData);
                    Intent intent = new Intent(context, CourseMoreActivity.class);
                    intent.putExtra("id", titleData.getId());
                    context.startActivity(intent);
                });

            } else {
                tvMore.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Layout-only row. onBind has nothing to set.
     */
    private class ItemBottomCornerHolder extends BaseRecyclerHolder<CourseItemType> {
        public ItemBottomCornerHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void onBind(int position, CourseItemType data) {

        }
    }

    /**
     * Blank row for any view type that onCreateViewHolder does not list. onBind has nothing to
     * set.
     */
    private class TypeEndHolder extends BaseRecyclerHolder<CourseItemType> {
        public TypeEndHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void onBind(int position, CourseItemType data) {

        }
    }

    /**
     * Lays operation entries out as two-column cards, one inflated row per pair.
     */
    class Type5Holder extends BaseRecyclerHolder<CourseItemType> {

        LinearLayout llContent;

        public Type5Holder(@NonNull View itemView) {
            super(itemView);
            llContent = itemView.findViewById(R.id.content);
        }

        @Override
        public void onBind(int position, CourseItemType data) {
            CourseHomeType5Data type5Data = (CourseHomeType5Data) data;
            // The holder may be rebinding with a new list. Clearing first stops rows from the
            // earlier bind from piling up in front of the new ones.
            llContent.removeAllViews();
            // Steps by two, pairing entry i with entry i + 1. With five entries the rows are
            // (0,1), (2,3) and (4,none); the last row has a null right side.
            for (int i = 0; i < type5Data.getOperationVoListBeans().size(); i += 2) {
                OperationVoListBean left = type5Data.getOperationVoListBeans().get(i);
                OperationVoListBean right = i + 1 < type5Data.getOperationVoListBeans().size()
                        ? type5Data.getOperationVoListBeans().get(i + 1)
                        : null;
                addView(llContent, left, right);
            }
        }

        /**
         * Inflates one pair row with no parent. The left card is always filled and clickable; the
         * right card is filled only when right is non-null.
         */
        private void addView(LinearLayout llContent, OperationVoListBean left, OperationVoListBean right) {
            View view = View.inflate(context, R.layout.course_home_type5_child_item, null);
            View leftView = view.findViewById(R.id.left_view);
            View rightView = view.findViewById(R.id.right_view);

            ImageView leftImage = view.findViewById(R.id.left_image);
            ImageView rightImage = view.findViewById(R.id.right_image);

            TextView leftTitle = view.findViewById(R.id.left_title);
            TextView rightTitle = view.findViewById(R.id.right_title);

            TextView leftDes = view.findViewById(R.id.left_des);
            TextView rightDes = view.findViewById(R.id.right_des);

            TextView leftPrice = view.findViewById(R.id.left_price);
            TextView rightPrice = view.findViewById(R.id.right_price);

            TextView leftSubscript = view.findViewById(R.id.left_subscript);
            TextView rightSubscript = view.findViewById(R.id.right_subscript);

            loadImage(leftImage, left.getImageUrl());
            leftTitle.setText(left.getTitle());
            leftDes.setText(left.getRecommendWord());
            leftPrice.setText(left.getPriceStr());
            leftSubscript.setText(left.getSubscribeCountStr());
            // Each card's tap records that entry's buy trace and then jumps by its redirect type
            // and url, with an empty class id and id 0.
            leftView.setOnClickListener(v -> {
                addBuyTrace(left);
                urlJump(context, left.getRedirectType(), left.getRedirectUrl(),
                        "", 0);
            });

            if (right != null) {
                loadImage(rightImage, right.getImageUrl());
                rightTitle.setText(right.getTitle());
                rightDes.setText(right.getRecommendWord());
                rightPrice.setText(right.getPriceStr());
                rightSubscript.setText(right.getSubscribeCountStr());
                rightView.setOnClickListener(v -> {
                    addBuyTrace(right);
                    urlJump(context, right.getRedirectType(), right.getRedirectUrl(),
                            "", 0);
                });
                rightView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE, so the empty right card still takes its space in the
                // row.
                rightView.setVisibility(View.INVISIBLE);
            }
            // No LayoutParams are set here, so LinearLayout supplies its defaults. Type9 rows, by
            // contrast, get explicit params and a top margin.
            llContent.addView(view);

        }
    }

    /**
     * Up to three rounded head images from the operation list. Each image taps through to its own
     * entry.
     */
    class Type6Holder extends BaseRecyclerHolder<CourseItemType> {
        AppCompatImageView ivImage1;
        AppCompatImageView ivImage2;
        AppCompatImageView ivImage3;

        public Type6Holder(@NonNull View itemView) {
            super(itemView);
            ivImage1 = itemView.findViewById(R.id.image_1);
            ivImage2 = itemView.findViewById(R.id.image_2);
            ivImage3 = itemView.findViewById(R.id.image_3);
        }

        @Override
        public void onBind(int position, CourseItemType data) {
            CourseHomeType6Data type6Data = (CourseHomeType6Data) data;
            // The corner value is 42 / 2 = 21. Entry 0 is read without a size check, so the list
            // must not be empty.
            ImageLoaderUtils.loadImageWithRoundedCorners2(ivImage1, type6Data.getOperationVoListBeans().get(0).getImageUrl(),
                    42 / 2, R.drawable.icon_course_teacher_head_default);
            ivImage1.setOnClickListener(view -> {
                addBuyTrace(type6Data.getOperationVoListBeans().get(0));
                // This holder passes null as the class id, while most other jumps in this class
                // pass "".
                urlJump(context, type6Data.getOperationVoListBeans().get(0).getRedirectType(),
                        type6Data.getOperationVoListBeans().get(0).getRedirectUrl(),
                        null, 0);
            });
            // The second and third images are shown only when the list is long enough; otherwise
            // they turn INVISIBLE. With two entries, images 1 and 2 show and image 3 is hidden but
            // keeps its space.
            if (type6Data.getOperationVoListBeans().size() > 1) {
                ImageLoaderUtils.loadImageWithRoundedCorners2(ivImage2, type6Data.getOperationVoListBeans().get(1).getImageUrl(),
                        42 / 2, R.drawable.icon_course_teacher_head_default);
                ivImage2.setOnClickListener(view -> {
                    addBuyTrace(type6Data.getOperationVoListBeans().get(1));
                    urlJump(context, type6Data.getOperationVoListBeans().get(1).getRedirectType(),
                            type6Data.getOperationVoListBeans().get(1).getRedirectUrl(),
                            null, 0);
                });
                ivImage2.setVisibility(View.VISIBLE);
            } else {
                ivImage2.setVisibility(View.INVISIBLE);
            }
            if (type6Data.getOperationVoListBeans().size() > 2) {
                ImageLoaderUtils.loadImageWithRoundedCorners2(ivImage3, type6Data.getOperationVoListBeans().get(2).getImageUrl(),
                        42 / 2, R.drawable.icon_course_teacher_head_default);
                ivImage3.setOnClickListener(view -> {
                    addBuyTrace(type6Data.getOperationVoListBeans().get(2));
                    urlJump(context, type6Data.getOperationVoListBeans().get(2).getRedirectType(),
                            type6Data.getOperationVoListBeans().get(2).getRedirectUrl(),
                            null, 0);
                });
                ivImage3.setVisibility(View.VISIBLE);
            } else {
                ivImage3.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Same pairing loop as Type5Holder, but each row holds only two images.
     */
    class Type9Holder extends BaseRecyclerHolder<CourseItemType> {

        LinearLayout llContent;

        public Type9Holder(@NonNull View itemView) {
            super(itemView);
            llContent = itemView.findViewById(R.id.content);
        }

        @Override
        public void onBind(int position, CourseItemType data) {
            CourseHomeType9Data type5Data = (CourseHomeType9Data) data;
            // Cleared before the rows are rebuilt, for the same reason as in Type5Holder.
            llContent.removeAllViews();
            for (int i = 0; i < type5Data.getOperationVoListBeans().size(); i += 2) {
                OperationVoListBean left = type5Data.getOperationVoListBeans().get(i);
                OperationVoListBean right = i + 1 < type5Data.getOperationVoListBeans().size()
                        ? type5Data.getOperationVoListBeans().get(i + 1)
                        : null;
                addView(llContent, left, right);
            }
        }

        /**
         * Inflates one two-image row. The left image is always bound; the right one is bound only
         * when right is non-null, and is otherwise INVISIBLE.
         */
        private void addView(LinearLayout llContent, OperationVoListBean left, OperationVoListBean right) {
            View view = View.inflate(context, R.layout.course_home_type9_child_item, null);

            ImageView leftImage = view.findViewById(R.id.image_1);
            ImageView rightImage = view.findViewById(R.id.image_2);

            loadImage(leftImage, left.getImageUrl());
            leftImage.setOnClickListener(v -> {
                addBuyTrace(left);
                urlJump(context, left.getRedirectType(), left.getRedirectUrl(),
                        null, 0);
            });

            if (right != null) {
                loadImage(rightImage, right.getImageUrl());
                rightImage.setOnClickListener(v -> {
                    addBuyTrace(right);
                    urlJump(context, right.getRedirectType(), right.getRedirectUrl(),
                            null, 0);
                });
                rightImage.setVisibility(View.VISIBLE);
            } else {
                rightImage.setVisibility(View.INVISIBLE);
            }
            // Full width and wrap-content height, with a 9 dp top margin converted to pixels. At a
            // display density of 3.0 that margin is 27 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    9,
                    context.getResources().getDisplayMetrics());
            view.setLayoutParams(params);
            llContent.addView(view);

        }
    }

    /**
     * Three rounded images that are bound only when the category list has exactly three entries.
     * Taps go through the shared onClick.
     */
    private class Type10Holder extends BaseRecyclerHolder<CourseItemType> {

        ItemCourseHomeType10LayoutBinding binding;

        public Type10Holder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void onBind(int position, CourseItemType data) {
            CourseCategoryData categoryData = (CourseCategoryData) data;
            // Any other size leaves all three images and their listeners untouched.
            if (categoryData.getCategoryList().size() == 3) {
                ImageLoaderUtils.loadImageWithRoundedCorners(binding.image1, categoryData.getCategoryList().get(0).getImageUrl(),
                        radius, R.drawable.item_bg);
                binding.image1.setOnClickListener(view -> onClick(categoryData, 0));

                ImageLoaderUtils.loadImageWithRoundedCorners(binding.image2, categoryData.getCategoryList().get(1).getImageUrl(), radius, R.drawable.item_bg);
                binding.image2.setOnClickListener(view -> onClick(categoryData, 1));

                ImageLoaderUtils.loadImageWithRoundedCorners(binding.image3, categoryData.getCategoryList().get(2).getImageUrl(), radius, R.drawable.item_bg);
                binding.image3.setOnClickListener(view -> onClick(categoryData, 2));

            }
        }
    }

    /**
     * Five rounded images that are bound only when the category list has exactly five entries.
     * Taps go through the shared onClick.
     */
    private class Type12Holder extends BaseRecyclerHolder<CourseItemType> {

        ItemCourseHomeType12LayoutBinding binding;

        public Type12Holder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void onBind(int position, CourseItemType data) {
            CourseCategoryData categoryData = (CourseCategoryData) data;
            // Any other size leaves all five images and their listeners untouched.
            if (categoryData.getCategoryList().size() == 5) {
                ImageLoaderUtils.loadImageWithRoundedCorners(binding.image1, categoryData.getCategoryList().get(0).getImageUrl(),
                        radius, R.drawable.item_bg);
                binding.image1.setOnClickListener(view -> onClick(categoryData, 0));

                ImageLoaderUtils.loadImageWithRoundedCorners(binding.image2, categoryData.getCategoryList().get(1).getImageUrl(), radius, R.drawable.item_bg);
                binding.image2.setOnClickListener(view -> onClick(categoryData, 1));

                ImageLoaderUtils.loadImageWithRoundedCorners(binding.image3, categoryData.getCategoryList().get(2).getImageUrl(), radius, R.drawable.item_bg);
                binding.image3.setOnClickListener(view -> onClick(categoryData, 2));

                ImageLoaderUtils.loadImageWithRoundedCorners(binding.image4, categoryData.getCategoryList().get(3).getImageUrl(), radius, R.drawable.item_bg);
                binding.image4.setOnClickListener(view -> onClick(categoryData, 3));

                ImageLoaderUtils.loadImageWithRoundedCorners(binding.image5, categoryData.getCategoryList().get(4).getImageUrl(), radius, R.drawable.item_bg);
                binding.image5.setOnClickListener(view -> onClick(categoryData, 4));

            }
        }
    }

    /**
     * Fills the row with one DouItem per operation entry, splitting the width equally among them.
     */
    private class Type14Holder extends BaseRecyclerHolder<CourseItemType> {

        public Type14Holder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void onBind(int position, CourseItemType data) {
            // The inflated root view itself must be a LinearLayout, or this cast throws
            // ClassCastException.
            LinearLayout linearLayout = (LinearLayout) itemView;

            CourseHomeType14Data courseHomeType14Data = (CourseHomeType14Data) data;
            // Clears the children added by the previous bind before adding the new set.
            linearLayout.removeAllViews();
            for (int i = 0; i < courseHomeType14Data.getOperationVoListBeans().size(); i++) {
                OperationVoListBean operationVoListBean = courseHomeType14Data.getOperationVoListBeans().get(i);
                // A DouItem is obtained for each entry; its name gets the entry title and its icon
                // view gets the entry's image.
                DouItem douItem = DouItem.getInstance(itemView.getContext());
                douItem.setName(operationVoListBean.getTitle());
                ImageLoaderUtils.loadImage(douItem.getIconImageView(), operationVoListBean);
                // Copied into an effectively final local because the lambda below cannot capture
                // the changing loop variable i.
                int index = i;
                // Zero width with weight 1 gives every item an equal share of the row. With four
                // entries, each gets a quarter.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                // On tap: first the click statistic with the title and the item's index, then the
                // buy trace, then the jump.
                douItem.getView().setOnClickListener(view -> {
                    uploadBannerClickStatistic(operationVoListBean.getTitle(), index);
                    addBuyTrace(operationVoListBean);
                    urlJump(context, operationVoListBean.getRedirectType(),
                            operationVoListBean.getRedirectUrl(), "", 0);
                });
                linearLayout.addView(douItem.getView(), layoutParams);

            }

        }
    }

    /**
     * Sends a course_home_click event. Callers pass a title as the type parameter and a position
     * as num.
     */
    private void uploadBannerClickStatistic(String type, int num) {
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("course_home_click")
                .eventType(EventType.GENERAL)
                .eventParam("num", num)
                .eventParam("type", type)
                .build());
    }

    /**
     * Plain load by url, with none of the default drawables or rounded corners used elsewhere.
     */
    private void loadImage(ImageView imageView, String url) {
        ImageLoaderUtils.loadImage(imageView, url);
    }

    /**
     * Same as the three-argument form, with no extra action before the jump.
     */
    private void onUrlJumpClick(View imageView, CourseBaseJumpBean baseJumpBean) {
        onUrlJumpClick(imageView, baseJumpBean, null);
    }

    /**
     * Sets no listener if the view or the bean is null. A tap runs the optional runnable first,
     * then records the buy trace, then jumps by the bean's jump type and url, with an empty class
     * id and id 0.
     */
    private void onUrlJumpClick(View imageView, CourseBaseJumpBean baseJumpBean, Runnable runnable) {
        if (imageView == null) {
            return;
        }
        if (baseJumpBean == null) {
            return;
        }
        imageView.setOnClickListener(view -> {
            if (runnable != null) {
                runnable.run();
            }
            addBuyTrace(baseJumpBean);
            urlJump(context, baseJumpBean.getJumpType(),
                    baseJumpBean.getJumpUrl(), "", 0);
        });
    }

    /**
     * Static helper that hands the trace to the migration temp callback of the ApplicationDelegate
     * instance.
     */
    private static void addBuyTrace(IPayTrace iPayTrace) {
        ApplicationDelegate.getInstance().getMigrationTempCallback()
                .addBuyTrace(iPayTrace);
    }

    /**
     * Forwards the jump type, url, class id and id to the migration temp callback of the
     * ApplicationDelegate instance.
     */
    private static void urlJump(final Context mContext, int jumpType, String jumpUrl, String classId, long id) {
        ApplicationDelegate.getInstance().getMigrationTempCallback()
                .urlJump(jumpType, jumpUrl, classId, id);
    }
}
