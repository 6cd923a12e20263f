/*
 * Checks a config resource against the app's bundled assets. Only resources of file path type 2
 * are examined, and they count as incomplete when the asset cannot be opened or its MD5 differs
 * from the configured checksum. Each such failure is also reported through AssertionHelper with
 * the topic id and file name.
 */
package app.localconfig.update;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

import net.vallara.autopilot.core.resource.Resource;

import app.autopilot.util.AssertionHelper;
import app.autopilot.util.ResourceFilter;
import app.common.CommonUtils;

/**
 * 本地 asset 资源的校验
 */
public class AssetChecksumValidator implements ResourceFilter {

    public final LocalConfigParams params;
    public final String topicId;

    public AssetChecksumValidator(LocalConfigParams params, String topicId) {
        this.params = params;
        this.topicId = topicId;
    }

    @Override
    public boolean isIncomplete(@NonNull Resource resource) {
        // 只处理 asset 资源 (filePathType 为 2)
        if (resource.getFilePathType() != 2) {
            return false;
        }

        String fileName = resource.getFilePath();
        InputStream is = null;
        try {
            is = params.context.getAssets().open(fileName);
            String targetMd5 = resource.getChecksum();
            // With an empty configured checksum the asset only has to open; its content is not
            // hashed.
            if (!TextUtils.isEmpty(targetMd5)) {
                String md5 = CommonUtils.md5Stream(is);
                if (!TextUtils.equals(md5, targetMd5)) {
                    AssertionHelper.fail(params.context, "err : the checksum of file in assets folder does not match the checksum in config"
                            + ", topicID:'" + topicId + "' fileName:'" + fileName + "'", null);
                    return true;
                }
            }
        } catch (IOException e) {
            AssertionHelper.fail(params.context, "err :  file is not found in assets folder"
                    + ", topicID:'" + topicId + "' fileName:'" + fileName + "'", null);
            return true;
        } finally {
            // The stream is closed on every path, including the early returns; a failed close is
            // ignored because the verdict is already decided.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
        return false;
    }

}
