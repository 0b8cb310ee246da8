/*
 * Image view that opens SpotImageActivity when tapped. It passes the bitmap through the
 * application object and the view's on-screen position as the "loc" extra.
 */
package com.velberia.comui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.velberia.Application.KApp;
import com.velberia.activitys.SpotImageActivity;

public class SpotImageView extends AppCompatImageView {


    private static final String TAG = "SpotImageView";



    private Context mContext;

    public SpotImageView(Context context) {
        super(context);
        init(context);
    }

    public SpotImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SpotImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){
        mContext = context;

        // Because the listener is set here, a later setOnClickListener call from outside replaces
        // this behaviour.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onClicked();
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
    }

    private void onClicked(){
        Drawable drawable = getDrawable();
        // Only a BitmapDrawable holding a bitmap starts anything; any other drawable, or none,
        // makes the tap do nothing.
        if(drawable!= null && drawable instanceof BitmapDrawable){
            BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if(bitmap != null){
                // getLocationOnScreen fills location with the view's left and top in screen
                // pixels.
                int[] location = new int[2];
                getLocationOnScreen(location);
                Log.d(TAG, "onClicked: loc0:"+location[0]+", loc1:"+location[1]);
                Intent intent = new Intent(mContext, SpotImageActivity.class);
                intent.putExtra("loc",location);
                // The bitmap goes to KApp rather than into the Intent. It is stored before
                // startActivity, so it is already there when the activity is created.
                KApp.getApplication().setSpotImageBitmap(bitmap);
                mContext.startActivity(intent);
            }
        }
    }

}
