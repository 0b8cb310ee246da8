/*
 * Shows one trial item decoded from a JSON SimpleTryBean. newInstance stores the JSON in the
 * arguments, onCreate parses it, and onViewCreated loads the item's image and binds the bean to
 * the layout. The loaded image is resized to the cover drawable's size, and the cover is painted
 * over it before display.
 */
package com.velberia.main_v11;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.velberia.R;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.OnImageSourceLoadCallback;
import com.velberia.databinding.FragmentSimpleTrySingleBuyBinding;
import com.velberia.main_v11.bean.SimpleTryBean;

public class SimpleTrySingleFragment extends BaseFragment {
    private FragmentSimpleTrySingleBuyBinding mBinding;
    private SimpleTryBean mBean;

    public static SimpleTrySingleFragment newInstance(String data) {
        SimpleTrySingleFragment fragment = new SimpleTrySingleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parsed once in onCreate so the bean is ready before the view is built.
        mBean = new Gson().fromJson(getArguments().getString("data"), SimpleTryBean.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_simple_try_single_buy, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The placeholder drawable shows until the callback delivers the bitmap and replaces it.
        ImageLoaderUtils.loadImageWithImageViewTarget(mBinding.ivBg, mBean.getImgUrl(),
                R.drawable.simple_fragment_default_bg, new OnImageSourceLoadCallback<Bitmap>() {
                    @Override
                    public void onSourceLoadReady(Bitmap result) {
                        if (result != null) {
                            try {
                                Matrix matrix = new Matrix();
                                BitmapDrawable drawable = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.library_img_simple_try_cover);
                                // The scale factors map the loaded bitmap onto the cover's pixel
                                // size. For example, a 1000x500 image under a 300x150 cover scales
                                // by 0.3 on both axes, giving a 300x150 result.
                                matrix.setScale(drawable.getBitmap().getWidth() * 1.0f / result.getWidth(), drawable.getBitmap().getHeight() * 1.0f / result.getHeight());
                                Paint paint = new Paint();
                                Bitmap bitmap = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, false);
                                Canvas canvas = new Canvas(bitmap);
                                // Draws the cover at the origin over the scaled image, which now
                                // has the cover's size.
                                canvas.drawBitmap(drawable.getBitmap(), 0, 0, paint);
                                mBinding.ivBg.setImageBitmap(bitmap);
                                // Detaches the canvas from the bitmap once drawing is done.
                                canvas.setBitmap(null);
                            } catch (Exception e) {
                                // Any failure in the cast, the scaling or the drawing falls back
                                // to showing the loaded bitmap unchanged.
                                mBinding.ivBg.setImageBitmap(result);
                            }
                        }
                    }

                    @Override
                    public void onSourceLoadFailed(Exception e) {

                    }
                });
        // The bean binding fills the layout's other fields.
        mBinding.setBean(mBean);
    }
}
