/*
 * Forwards a customer user id from the framework callback to the AcbAdsProvider content URI by
 * calling METHOD_SET_CUSOMER_USER_ID with a Bundle holding the id under KEY_CUSTOMER_USER_ID; the
 * constructor keeps nothing.
 */
package ads.core;

import android.content.Context;
import android.os.Bundle;

import com.tormerio.app.framework.HSApplication;

import app.common.CommonUtils;
import ad.tracking.event.GlobalState;
import app.helpers.AppHelpers;

import net.vallara.AcbAds;
import net.vallara.AcbAdsProvider;

public class CustomerUserIdListener implements HSApplication.CustomerIdCallback {
    public CustomerUserIdListener(AcbAds ads) {
    }

    @Override
    public void onCustomerUserId(String customerUserId) {
        int status = AcbAdsProvider.status;
        Bundle bundle = AppHelpers.newStringBundle("KEY_CUSTOMER_USER_ID", customerUserId);
        // GlobalState.context is set on AdsInitTask's first run in the process.
        Context context = GlobalState.context;
        CommonUtils.callWithRetry(context, AcbAdsProvider.getContentUri(context), "METHOD_SET_CUSOMER_USER_ID", null, bundle);
    }
}
