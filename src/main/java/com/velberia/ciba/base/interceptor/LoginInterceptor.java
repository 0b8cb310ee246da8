package com.velberia.ciba.base.interceptor;

import androidx.annotation.NonNull;

import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriInterceptor;
import com.sankuai.waimai.router.core.UriRequest;
import com.velberia.ciba.base.utils.BaseUtils;

/**
 * Lets a route through only for a logged-in user; otherwise opens the login page and ends the
 * navigation as forbidden.
 */
public class LoginInterceptor implements UriInterceptor {

    /** Result code of a navigation stopped because the user is not logged in. */
    public static final int CODE_FORBIDDEN = 403;

    @Override
    public void intercept(@NonNull UriRequest request, @NonNull UriCallback callback) {
        // The route goes on only when logged in; nothing else is checked here.
        if (BaseUtils.isLogin(request.getContext())) {
            callback.onNext();
        } else {
            // The login page is opened before the navigation is ended, so the user sees it instead
            // of the requested route.
            BaseUtils.doLogin(request.getContext());
            // Completing here ends the request; onNext is not called, so later interceptors and
            // the target never run.
            callback.onComplete(CODE_FORBIDDEN);
        }
    }
}
