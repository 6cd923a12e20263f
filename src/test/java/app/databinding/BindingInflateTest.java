package app.databinding;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.camera.photoeditor.DataBinderMapperImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.camera.photoeditor.edit.ui.GlStandIns;

import java.util.ArrayList;
import java.util.List;

import photo.collage.cn.R;

/**
 * Every layout of the app's binding mapper inflates through its binding, as the screens do. A binding not in the
 * build yet gives no binding; the GL views run on the editor tests' stand-ins (shaders are placeholders).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.camera.photoeditor.edit.opengl", "app.camera.frame"},
        shadows = {GlStandIns.ShadowEglHelper.class, GlStandIns.ShadowEncryptedResourceLoader.class})
public class BindingInflateTest {

    @Test
    public void everyBoundLayoutInflatesThroughItsBinding() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failures = new ArrayList<>();
        for (int i = 0; i < DataBinderMapperImpl.layoutIndexes.size(); i++) {
            int layout = DataBinderMapperImpl.layoutIndexes.keyAt(i);
            String name = activity.getResources().getResourceEntryName(layout);
            try {
                // A <merge> layout can only be inflated into its parent.
                boolean merge = isMerge(activity, layout);
                DataBindingUtil.inflate(inflater, layout, new FrameLayout(activity), merge);
            } catch (RuntimeException e) {
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                // A custom view whose file is not in the build yet (README "Files not yet in the build").
                if (cause instanceof ClassNotFoundException) continue;
                failures.add(name + ": " + cause + " at " + cause.getStackTrace()[0]);
            }
        }
        assertEquals(String.join("\n", failures), 0, failures.size());
    }

    private static boolean isMerge(AppCompatActivity activity, int layout) {
        try (android.content.res.XmlResourceParser parser = activity.getResources().getLayout(layout)) {
            int type;
            while ((type = parser.next()) != org.xmlpull.v1.XmlPullParser.START_TAG
                    && type != org.xmlpull.v1.XmlPullParser.END_DOCUMENT) { }
            return "merge".equals(parser.getName());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
