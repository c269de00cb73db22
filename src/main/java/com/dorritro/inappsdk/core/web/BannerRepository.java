/*
 * Contract for obtaining a banner, answered through a SuccessBothListener or an ErrorCodeListener.
 */
package com.dorritro.inappsdk.core.web;

import com.dorritro.inappsdk.core.ui.ErrorCodeListener;
import com.dorritro.inappsdk.core.ui.SuccessBothListener;

public interface BannerRepository {

    void getBanner(
            SuccessBothListener successBothListener, ErrorCodeListener errorCodeListener
    );
}
