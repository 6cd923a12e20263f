package app.alert.load;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tormerio.app.framework.HSApplication;

/**
 * Handles a tap on an alert's button: a button that carries a "Url" opens it.
 */
public class AlertActionHandler {

    public void handleAction(String alertName, Bundle extras) {
        String url = extras == null ? null : extras.getString("Url");
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            HSApplication.appContext.startActivity(intent);
        }
    }
}
