/*
 * Callbacks through which a share-card presenter reports results to its view, in success and
 * failure pairs: card data, QR code bitmap, share image and check-in data. The QR and share-image
 * failure callbacks still carry the bitmap or URL and the card.
 */
package com.velberia.sharecard.viewIm;

import android.graphics.Bitmap;

import com.velberia.mvpfornewlearnword.view.FoundationMvpView;
import com.velberia.sharecard.bean.PickPointBean;
import com.velberia.sharecard.bean.ShareCardBean;

public interface ShareCardViewIm extends FoundationMvpView {

    void getDataSucess(ShareCardBean id_item);

    void getDataFail();

    void getQrCodeDataSucess(Bitmap bitmap, ShareCardBean id_item);

    void getQrCodeDataFail(Bitmap bitmap, ShareCardBean id_item);

    void getShareImageDataSucess(String url, String module, ShareCardBean id_item);

    void getShareImageDataFail(String url, String module, ShareCardBean id_item);

    void getPickPointDataSucess(PickPointBean id_item);

    void getPickPointDataFail();
}
