/*
 * TextView that loads its typeface from a raw font resource. It copies the resource into a cache
 * file named with a timestamp, creates the Typeface from that file, and then deletes the file. In
 * the layout editor, or when the resource is missing or an IO error occurs, the default typeface
 * is kept.
 */
package net.vallara.common.UI;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import photo.collage.cn.R;

/**
 * 通过文件流方式读取Typeface的TextView
 */
public class TypefacedTextView extends TextView {
    public TypefacedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (isInEditMode()) return;

        // 读取字体文件流
        Typeface typeface = null;
        try {
            Context c = getContext();
            InputStream is = c.getResources().openRawResource(R.raw.acb_dincond_medium);

            // 写入临时缓存文件，再从文件创建Typeface
            String tmp = c.getCacheDir() + "/acb_typeface_tmp" + System.currentTimeMillis() + ".raw";
            try {
                byte[] buffer = new byte[is.available()];
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tmp));
                try {
                    int len;
                    // Copies in buffer-sized chunks until read returns a count of zero or less.
                    while ((len = is.read(buffer)) > 0) {
                        bos.write(buffer, 0, len);
                    }
                } finally {
                    bos.close();
                }

                typeface = Typeface.createFromFile(tmp);
            } finally {
                // Deletion and stream closing run whether or not the copy or the typeface creation
                // succeeded.
                new File(tmp).delete();
                is.close();
            }
        } catch (Resources.NotFoundException | IOException ignore) {
            // 读取失败时保留默认字体
        }

        if (typeface != null) {
            setTypeface(typeface);
        }
    }
}
