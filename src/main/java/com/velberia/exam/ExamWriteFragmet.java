/*
 * Shows one writing exam question: setData fills the label, directions and model answer from the
 * bean that getExamWriting() returns. It also loads an optional image from the file path in the
 * "exam_write_image" argument. onShowAnswer and onHideAnswer show or hide the model answer block.
 * onClick handles the translation button, which opens a NoticeWindow at the button, and the expand
 * arrow, which rotates and then runs toggle. toggle changes the directions' max line count one
 * line every 20 ms, using a worker thread that posts to a main-thread Handler, the line count
 * measured before the first draw, and the shared isShow flag.
 */
package com.velberia.exam;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.exam.data.ExamWriteBean;
import com.velberia.util.NoticeWindow;
import com.velberia.util.Utils;

public class ExamWriteFragmet extends ExamBaseFragment implements View.OnClickListener{
    private TextView examWritelabel;
    private ImageView examExpandImage;
    private TextView examWriteText;
    private ImageView examWriteImage;
    private TextView exampleTitleText;
    private RelativeLayout exampleTextRl;
    private TextView exampleText;
    private StylableButton exampleTextBt;
    private ExamWriteBean examWritingBean;
    private Thread showMoreThread;
    /**
     * Sets the direction of the next toggle: true grows the directions and false shrinks them. The
     * worker flips it only after its last step.
     */
    private boolean isShow = false;
    private double writeImageHeigth;
    /**
     * Line count of the directions text at the first pre-draw; toggle uses it as the bound of both
     * loops.
     */
    private int directionsLines;
    /**
     * Set once the line count has been read, so later pre-draw passes skip the measuring and the
     * hiding of the arrow.
     */
    private boolean hasMesure;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.exam_write_layout, container, false);
        examWritelabel = (TextView) view.findViewById(R.id.exam_reading_section_label);

        examExpandImage = (ImageView) view.findViewById(R.id.exam_reading_section_expandiv);
        examWriteText = (TextView) view.findViewById(R.id.exam_reading_section_text);
        examWriteImage = (ImageView) view.findViewById(R.id.exma_image);
        exampleTitleText = (TextView) view.findViewById(R.id.example_title);
        exampleTextRl = (RelativeLayout) view.findViewById(R.id.example_text_Rl);
        exampleText = (TextView) view.findViewById(R.id.example_text);
        exampleTextBt = (StylableButton)view.findViewById(R.id.button_zh);
        exampleTextBt.setOnClickListener(this);

        examExpandImage.setOnClickListener(this);
        setData();
        return view;
    }

    /**
     * Only the text setup depends on the bean. With a null bean no pre-draw listener is added, but
     * the image is still loaded from the arguments.
     */
    private void setData() {
        examWritingBean = getExamWriting();
        String imgPath;
        if (examWritingBean!= null) {
            examWritelabel.setText(examWritingBean.nameDirections);
            examWriteText.setText(examWritingBean.directions);
            exampleText.setTag(exampleText.getId(), "normal");
            exampleText.setText(examWritingBean.answerText); 
            //文本不超过两行时,隐藏展开按钮
            examWriteText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The line count is only valid after layout, so it is read in the first
                    // pre-draw pass. Returning true lets every frame draw.
                    if (!hasMesure) {
                        directionsLines = examWriteText.getLineCount();
                        hasMesure = true;
                        if (directionsLines <=2) {
                            examExpandImage.setVisibility(View.GONE);
                        }
                    }
                    return true;
                }
            });

            Utils.expandViewTouchDelegate(examExpandImage, 120, 120, 120, 120);

       }
        imgPath = "";
        if (getArguments() != null) {
            imgPath = getArguments().getString("exam_write_image", "");
        }
        // The image is scaled to the window width minus 16*2 dip, keeping its aspect ratio. For
        // example, a 984 px target and a 492x300 bitmap give a scale of 2.0 and a height of 600
        // px, which goes into the view's layout params.
        if (!Utils.isNull(imgPath)) {
            Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
            // A path that can't be decoded hides the image view and ends the method.
            if (bitmap == null) {
                examWriteImage.setVisibility(View.GONE);
                return;
            }
            int width = KApp.getApplication().getWindowWidth() - Utils.dip2px(KApp.getApplication(), 16 * 2);
            float widthScale = ((float)width) /bitmap.getWidth();
            writeImageHeigth = widthScale * bitmap.getHeight();
            ViewGroup.LayoutParams layoutParams = examWriteImage.getLayoutParams();
            layoutParams.height = (int)writeImageHeigth;
            examWriteImage.setImageBitmap(bitmap);
        } else {
            examWriteImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onShowAnswer() {
        super.onShowAnswer();
        exampleTextRl.setVisibility(View.VISIBLE);
        exampleTitleText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideAnswer() {
        super.onHideAnswer();
        exampleTextRl.setVisibility(View.GONE);
        exampleTitleText.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the selected button deselects it through the two-argument setSelected.
            // Otherwise the button is selected and a NoticeWindow opens at its window coordinates,
            // showing the bean's translation, or "" if the bean is null. The
            // "test-translation-click" counter is raised by one.
            case R.id.button_zh:
                if (exampleTextBt.isSelected()) {
                    exampleTextBt.setSelected(false, true);
                } else {
                    exampleTextBt.setSelected(true);

                    NoticeWindow mTipNotice = new NoticeWindow();
                    int[] location = new int[2];
                    exampleTextBt.getLocationInWindow(location);
                    int anchorx = location[0];
                    int anchory = location[1];

                    if(examWritingBean != null){
                        mTipNotice.initWindow(anchorx, anchory, mContext, examWritingBean.translation, exampleTextBt);
                    }else{
                        mTipNotice.initWindow(anchorx, anchory, mContext, "", exampleTextBt);
                    }

                    Utils.addIntegerTimes(KApp.getApplication(), "test-translation-click", 1);

                }
                break;

            case R.id.exam_reading_section_expandiv:
                // The rotation is chosen from isShow before toggle runs, because the worker flips
                // the flag only at the end: growing turns 0 to -180, shrinking turns -180 to 0,
                // each over 200 ms.
                if (isShow) {
                    ObjectAnimator.ofFloat(examExpandImage, "rotation", 0f, -180f).setDuration(200).start();
                } else {
                   ObjectAnimator.ofFloat(examExpandImage, "rotation", -180f, 0f).setDuration(200).start();
                }
                toggle();


                break;
        }
    }
    /**
     * The Handler is created on the main thread that handles the click, so each msg.what is
     * applied as the max line count on the UI thread. The worker only sends messages and sleeps.
     */
    private void toggle() {
        @SuppressLint("HandlerLeak")
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int size = msg.what;
                examWriteText.setMaxLines(size);
                examWriteText.postInvalidate();
            }
        };

        if (showMoreThread!=null) {
            handler.removeCallbacks(showMoreThread);
        }
        // 逐行改变最大行数,实现展开/收起动画
        showMoreThread = new Thread() {
            @Override
            public void run() {
                // When isShow is true, the worker sends 3 up to directionsLines+1; when it is
                // false, it sends directionsLines-1 down to 2, with 20 ms between messages. For 5
                // lines, a collapse sends 4, 3, 2 and the next expand sends 3, 4, 5, 6. Because
                // isShow starts false, the first tap collapses.
                if (isShow) {
                    for (int i = 2; i <= directionsLines; i++) {
                        Message message = new Message();
                        message.what = (i + 1);
                        handler.sendMessage(message);
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    isShow = false;
                } else {
                    for (int i = directionsLines ; i >= 3; i--) {
                        Message message = new Message();
                        message.what = (i - 1);
                        handler.sendMessage(message);
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    isShow = true;
                }
                super.run();
            }
        };
        showMoreThread.start();


    }

}
