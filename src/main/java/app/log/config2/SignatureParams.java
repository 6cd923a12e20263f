/*
 * Adds the MD5 hash of the app's first signing certificate to a request header as a hex string
 * under "sig_hash". The package info is read from the package manager with signatures included.
 * When the package info, the signature or the hash cannot be obtained, the key is left out and
 * fill still reports success.
 */
package app.log.config2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

public class SignatureParams extends BaseHeaderFiller {
    public final Context context;

    public SignatureParams(Context context) {
        super(true, false);
        this.context = context;
    }

    @Override
    public boolean fill(JSONObject header) throws JSONException {
        PackageManager manager = context.getPackageManager();
        String result = null;
        PackageInfo packageInfo = null;
        try {
            // Without the GET_SIGNATURES flag the returned signatures array would not be filled
            // in.
            packageInfo = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (Throwable e) {
            TeaLogger.logError(e);
        }
        if (packageInfo != null && packageInfo.signatures != null && packageInfo.signatures.length > 0) {
            // Only the first signature is hashed; any others are ignored.
            Signature signature = packageInfo.signatures[0];
            if (signature != null) {
                byte[] bytes = signature.toByteArray();
                if (bytes != null && bytes.length != 0) {
                    try {
                        MessageDigest md = MessageDigest.getInstance("MD5");
                        md.update(bytes);
                        result = HexUtils.toHexString(md.digest());
                    } catch (Exception e) {
                        // A missing MD5 algorithm leaves result null, so the key is skipped.
                        result = null;
                    }
                }
            }
        }
        if (result != null) {
            header.put("sig_hash", result);
        }
        return true;
    }
}
