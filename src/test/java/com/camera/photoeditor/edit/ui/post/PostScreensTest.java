package com.camera.photoeditor.edit.ui.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.photoeditor.edit.ui.post.dialog.PostDeleteDialog;
import com.camera.photoeditor.edit.ui.post.dialog.PostEnergyDialog;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.databinding.PostDeleteBinding;
import app.databinding.PostEvaluationFragmentBinding;
import app.databinding.PostPersonCenterBinding;
import app.databinding.PostProgressBinding2;
import k.a.a.f.b.post.item.PostPersonItem;
import photo.collage.cn.R;
import standin.CommunityHandler;
import standin.PostTestHandler;
import standin.StandInServer;
import standin.WindowTap;

/** The "rate my photo" screens as PostEditActivity opens them, injected by the app's component, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PostScreensTest {

    @Before
    public void setUp() throws Exception {
        CommunityHandler.reset();
        PostTestHandler.reset();
        CommunityHandler.register();
        PostTestHandler.register();
        StandInServer.start();
        System.setProperty("community.base.url", CommunityHandler.baseUrl());
        MMKV.mmkvWithID("edit_post_local_store").clearAll();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T open(String from, Class<T> type) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostEditActivity.class).putExtra("key_from", from);
        PostEditActivity activity = Robolectric.buildActivity(PostEditActivity.class, intent).setup().get();
        Object[] shown = new Object[1];
        until(() -> {
            for (Fragment host : activity.getSupportFragmentManager().getFragments()) {
                if (host instanceof NavHostFragment) {
                    for (Fragment f : host.getChildFragmentManager().getFragments()) {
                        if (type.isInstance(f) && f.isResumed()) shown[0] = f;
                    }
                }
            }
            return shown[0] != null;
        });
        return (T) shown[0];
    }

    /** A user "me", signed in on this device. */
    private static CommunityHandler.User signedIn() {
        CommunityHandler.User me = CommunityHandler.addUser("me");
        MMKV.mmkvWithID("edit_post_local_store").encode("user_info",
                "{\"user_id\":\"" + me.id + "\",\"user_name\":\"me\",\"user_portrait\":\"\",\"user_token\":\"" + me.token + "\"}");
        return me;
    }

    @Test
    public void theRatingScreenShowsOthersPhotosAndTheServerKeepsTheVote() throws Exception {
        PostTestHandler.TestPost post = PostTestHandler.addPost(CommunityHandler.addUser("other"), "Is this photo fit for Dating?", "Dating");
        PostEvaluationFragment rating = open("picrate", PostEvaluationFragment.class);
        until(() -> rating.adapter.getItemCount() == 1);

        // A finger on the middle of the five stars gives three.
        View page = ((PostEvaluationFragmentBinding) rating.getMBinding()).viewPager;
        WindowTap.tap(page.findViewById(R.id.rating_star));
        until(() -> !post.stars.isEmpty());
        assertEquals(Collections.singletonList(3), new java.util.ArrayList<>(post.stars.values()));
        // The result rows run from five stars down: the three-star row, with every vote, fills its bar.
        RecyclerView rows = page.findViewById(R.id.list);
        until(() -> rows.getChildCount() == 5 && ((SeekBar) rows.getChildAt(2).findViewById(R.id.progress)).getProgress() == 100);
    }

    @Test
    public void theNextPageOfPhotosToRateComesAfterTheFirst() throws Exception {
        CommunityHandler.User other = CommunityHandler.addUser("other");
        java.util.List<PostTestHandler.TestPost> posts = new java.util.ArrayList<>();
        for (int i = 0; i < 22; i++) posts.add(PostTestHandler.addPost(other, "Is this photo fit for Dating?", "Dating"));
        PostEvaluationFragment rating = open("picrate", PostEvaluationFragment.class);
        until(() -> rating.adapter.getItemCount() == 20);
        // The second-to-last page asks the server for the next page.
        ((PostEvaluationFragmentBinding) rating.getMBinding()).viewPager.setCurrentItem(18, false);
        until(() -> rating.adapter.getItemCount() == 22);
        for (int i = 0; i < 22; i++) assertEquals(posts.get(i).id, rating.adapter.getItem(i).content.getTest_id());
    }

    @Test
    public void myTestsListMyPhotosAndDeleteOneOnTheServer() throws Exception {
        CommunityHandler.User me = signedIn();
        PostTestHandler.TestPost mine = PostTestHandler.addPost(me, "Is this photo fit for Social?", "Social");
        PostTestHandler.addPost(CommunityHandler.addUser("other"), "Is this photo fit for Dating?", "Dating");
        PostPersonCenterFragment myTests = open("push_to_my_test", PostPersonCenterFragment.class);
        until(() -> myTests.getAdapter().getItemCount() == 1);
        assertEquals(mine.id, myTests.getAdapter().getItem(0).data.content.getTest_id());

        // "Test my photo" hides with its action area while there are tests.
        View testMyPhoto = myTests.requireView().findViewById(R.id.btn_test);
        assertFalse(testMyPhoto.isShown());
        // The delete icon on the test's card, then the dialog's delete button.
        View card = ((PostPersonCenterBinding) myTests.getBinding()).recyclerView.getChildAt(0);
        WindowTap.tap(((PostProgressBinding2) DataBindingUtil.getBinding(card)).ivComment);
        PostDeleteDialog dialog = (PostDeleteDialog) myTests.getChildFragmentManager().findFragmentByTag("post-delete");
        WindowTap.tap(((PostDeleteBinding) dialog.getBinding()).negativeText);
        until(() -> PostTestHandler.post(mine.id) == null);
        assertEquals(0, myTests.getAdapter().getItemCount());
        // With none left it shows, and a tap on it opens the post editor.
        WindowTap.tap(testMyPhoto);
        assertEquals(R.id.postEditFragment, NavHostFragment.findNavController(myTests).getCurrentDestination().getId());
    }

    @Test
    @Config(instrumentedPackages = "post.share") // a sandbox of its own: FileProvider keeps its roots statically
    public void aShareThatFailsToWriteCanBeTappedAgainAndThenReachesTheChooser() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        StandInServer.route("/picture/", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        CommunityHandler.User me = signedIn();
        PostTestHandler.TestPost mine = PostTestHandler.addPost(me, "Is this photo fit for Social?", "Social");
        mine.url = StandInServer.baseUrl() + "/picture/1";
        mine.audit = 2; // refused by the review, the card shows its share icon
        PostPersonCenterFragment myTests = open("push_to_my_test", PostPersonCenterFragment.class);
        until(() -> myTests.getAdapter().getItemCount() == 1);
        View share = ((PostProgressBinding2) DataBindingUtil.getBinding(
                ((PostPersonCenterBinding) myTests.getBinding()).recyclerView.getChildAt(0))).ivDelete;

        // The first share can't write: a file stands where its folder goes.
        java.io.File folder = new java.io.File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PicPlus");
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        WindowTap.tap(share);
        Thread.sleep(3000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(folder.delete());
        // Taps past the quick-tap guard until one shares.
        Intent chooser = null;
        for (int i = 0; i < 20 && chooser == null; i++) {
            WindowTap.tap(share);
            Thread.sleep(600);
            shadowOf(Looper.getMainLooper()).idle();
            chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        android.net.Uri stream = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("photo.collage.cn.provider", stream.getAuthority());
    }

    @Test
    public void theEnergyButtonOpensTheEnergyDialogWhoseRateRowSendsTheUserBackToRating() throws Exception {
        PostEvaluationFragment rating = open("picrate", PostEvaluationFragment.class);
        WindowTap.tap(((PostEvaluationFragmentBinding) rating.getMBinding()).coinTicker);
        shadowOf(Looper.getMainLooper()).idle();
        PostEnergyDialog energy = (PostEnergyDialog) rating.getChildFragmentManager().findFragmentByTag("post-energy");
        assertEquals(4, energy.getBinding().recyclerView.getAdapter().getItemCount());

        // "Rate 10 pictures" closes the dialog while votes still earn coins today.
        WindowTap.tap(energy.getBinding().recyclerView.getChildAt(1).findViewById(R.id.btn_buy));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(energy.isAdded());
        assertNull(rating.getChildFragmentManager().findFragmentByTag("post-energy"));
    }
}
