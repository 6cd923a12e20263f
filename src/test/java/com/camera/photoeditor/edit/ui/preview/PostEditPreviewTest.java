package com.camera.photoeditor.edit.ui.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.camera.photoeditor.MainActivity;
import com.camera.photoeditor.edit.EditActivity;
import com.camera.photoeditor.edit.ui.GlStandIns;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.databinding.PostEditPreviewBinding;
import app.edit.menu.PhotoOpenTest;
import photo.collage.cn.R;
import standin.CommunityHandler;
import standin.StandInServer;
import standin.WindowTap;

/** Posting from the editor's post preview, as the community's photo button opens the editor, against the community server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = {"com.camera.photoeditor.edit.opengl", "app.camera.frame", "com.camera.photoeditor.edit.EditActivity", "community.postPreview"},
        shadows = {PhotoOpenTest.ShadowGLUtils.class, GlStandIns.ShadowEglHelper.class, GlStandIns.ShadowEncryptedResourceLoader.class,
                 GlStandIns.ShadowGLImageView.class})
public class PostEditPreviewTest {

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static Fragment shown(EditActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host == null ? null : host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void aSignedInUsersPostReachesTheServerAndTheCommunityTabOpens() throws Exception {
        CommunityHandler.reset();
        CommunityHandler.register();
        StandInServer.start();
        System.setProperty("community.base.url", CommunityHandler.baseUrl());
        CommunityHandler.User me = CommunityHandler.addUser("me");
        me.socialAccounts.put("google", "g-1");
        MMKV.mmkvWithID("user_local_store").encode("user_info", "{\"user_id\":\"" + me.id + "\",\"user_name\":\"me\",\"user_portrait\":\"\","
                + "\"user_token\":\"" + me.token + "\",\"social_accounts\":[{\"platform\":\"google\",\"id\":\"g-1\"}]}");

        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "post.png");
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // As CommunityInspirationHomeFragment opens the editor with the picked photo.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("FilePath", photo.getAbsolutePath()).putExtra("EditFrom", "from_community").putExtra("FlurryFrom", "");
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        idleUntil(() -> shown(activity) != null && activity.viewModel.getCurrentBitmap().getValue() != null);
        // The editor's save routes here while the community A/B test is on.
        NavHostFragment.findNavController(shown(activity)).navigate(R.id.action_homeEditorFragment_to_postEditPreviewFragment);
        idleUntil(() -> shown(activity) instanceof PostEditPreviewFragment);
        PostEditPreviewFragment preview = (PostEditPreviewFragment) shown(activity);

        WindowTap.tap(((PostEditPreviewBinding) preview.getBinding()).rootLayout);
        idleUntil(() -> !CommunityHandler.postsOf(me).isEmpty() && shadowOf(activity).peekNextStartedActivity() != null);
        // The server takes a post only with both pictures.
        List<CommunityHandler.PostRow> posts = CommunityHandler.postsOf(me);
        assertEquals(1, posts.size());
        assertEquals("{\"steps\":[]}", posts.get(0).editStep);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("to_community_tab", false));
    }
}
