/*
 * Bridges a share-card view and ShareCardModel. Each of the four public methods starts one model
 * request with a callback that forwards success or failure to the matching view method. Every
 * forward first calls getView() and drops the result when it returns null. All requests share one
 * model instance.
 */
package com.velberia.sharecard.presender;

import android.content.Context;
import android.graphics.Bitmap;

import com.velberia.mvpfornewlearnword.presenter.FoundationMvpPresenter;
import com.velberia.sharecard.bean.PickPointBean;
import com.velberia.sharecard.bean.ShareCardBean;
import com.velberia.sharecard.model.ShareCardModel;
import com.velberia.sharecard.viewIm.ShareCardViewIm;

public class ShareCardPresenter extends FoundationMvpPresenter<ShareCardViewIm> {

    /**
     * Created with the presenter, so requests can be made as soon as the presenter exists; the
     * view is looked up only when a result arrives.
     */
    ShareCardModel shareCardModel = new ShareCardModel();

    /**
     * The type goes to the model unchanged; on success the view receives the bean, and on failure
     * it gets a call with no arguments.
     */
    public void getShareCardData(Context context, int shareCardType) {
        shareCardModel.getShareCardData(context, shareCardType, new ShareCardModel.CallBackShareCard() {

            @Override
            public void shareCardCallBackSucess(ShareCardBean shareCardBean) {
                if (getView() != null) {
                    getView().getDataSucess(shareCardBean);
                }
            }

            @Override
            public void shareCardCallBackFail() {
                if (getView() != null) {
                    getView().getDataFail();
                }
            }
        });
    }

    /**
     * Same relay pattern as getShareCardData, for the pick-point request keyed by the same card
     * type.
     */
    public void postPickPoint(Context context, int shareCardType) {
        shareCardModel.postPickPoint(context, shareCardType, new ShareCardModel.CallBackPickPoint() {

            @Override
            public void pickPointCallBackSucess(PickPointBean pickPointBean) {
                if (getView() != null) {
                    getView().getPickPointDataSucess(pickPointBean);
                }
            }

            @Override
            public void pickPointCallBackFail() {
                if (getView() != null) {
                    getView().getPickPointDataFail();
                }
            }
        });
    }

    /**
     * Both callbacks capture the bean passed in and return it to the view beside the model's
     * bitmap, on failure as well as success.
     */
    public void downQrCode(Context context, ShareCardBean shareCardBean) {
        shareCardModel.downQrCode(context, shareCardBean, new ShareCardModel.DownQrCodeCallBack() {

            @Override
            public void downQrCodeCallBackSuccess(Bitmap qrCodeBitmap) {
                if (getView() != null) {
                    getView().getQrCodeDataSucess(qrCodeBitmap, shareCardBean);
                }
            }

            @Override
            public void downQrCodeCallBackFail(Bitmap qrCodeBitmap) {
                if (getView() != null) {
                    getView().getQrCodeDataFail(qrCodeBitmap, shareCardBean);
                }
            }
        });
    }

    /**
     * Both outcomes forward the two paths and the bean the model passes back, which shadows this
     * method's own shareCardBean parameter.
     */
    public void downShareImageData(Context context, ShareCardBean shareCardBean, Bitmap qrCodeBitmap) {
        shareCardModel.downShareImageData(context, shareCardBean, qrCodeBitmap, new ShareCardModel.DownShareImageCallBack() {

            @Override
            public void downShareImageCallBackSuccess(String sharePath, String shareCopyPath, ShareCardBean shareCardBean) {
                if (getView() != null) {
                    getView().getShareImageDataSucess(sharePath, shareCopyPath, shareCardBean);
                }
            }

            @Override
            public void downShareImageCallBackFail(String sharePath, String shareCopyPath, ShareCardBean shareCardBean) {
                if (getView() != null) {
                    getView().getShareImageDataFail(sharePath, shareCopyPath, shareCardBean);
                }
            }
        });
    }
}
