package com.camera.photoeditor.lucky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.airbnb.lottie.LottieTask;
import com.camera.photoeditor.edit.EditorHost;
import com.camera.photoeditor.lucky.gamescene.GameSceneView;
import com.camera.photoeditor.ui.main.PhotoPickActivity;
import com.camera.photoeditor.ui.main.PhotoPickFragment;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.gift.LuckyGiftStore;
import app.lucky.cosmetics.GiftCardItem;
import app.lucky.cosmetics.LuckyCosmeticsItem;
import app.lucky.cosmetics.LuckyCouponsItem;
import photo.collage.cn.R;
import standin.WindowTap;

/** The lucky draw as a new user meets it from the album: guided first grab, then plain grabs, then the prizes list. */
@RunWith(RobolectricTestRunner.class)
public class LuckyDrawTest {

    private static LuckyActivity open() {
        return open(new Intent(RuntimeEnvironment.getApplication(), LuckyActivity.class).putExtra("from", "Lucky_Home"));
    }

    private static LuckyActivity open(Intent intent) {
        // The game scene redraws on every frame; frames come only as the clock moves.
        ShadowChoreographer.setPaused(true);
        LottieTask.EXECUTOR = Runnable::run;
        LuckyActivity activity = Robolectric.buildActivity(LuckyActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return activity;
    }

    /** A finger's tap; the game scene's redraw on every frame holds the click until the next frame. */
    private static void tap(View view) {
        WindowTap.tap(view);
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    /** The album's lucky entry, as the home's photo button opens the album. */
    private static Intent luckyEntryOfTheAlbum() {
        Intent home = new Intent(RuntimeEnvironment.getApplication(), PhotoPickActivity.class)
                .putExtra("extra_from", "home photo").putExtra("extra_flurry_from", "home");
        PhotoPickActivity album = Robolectric.buildActivity(PhotoPickActivity.class, home).setup().get();
        NavHostFragment host = (NavHostFragment) album.getSupportFragmentManager().findFragmentById(R.id.container);
        PhotoPickFragment picker = (PhotoPickFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        picker.getBinding().layoutLucky.performClick();
        return shadowOf(album).getNextStartedActivity();
    }

    private static void play(LuckyActivity activity) {
        tap(activity.findViewById(R.id.iv_go_button));
        // The grab animation runs to its end.
        GameSceneView scene = activity.findViewById(R.id.game_scene);
        if (scene.getGameState().listener != null) scene.getGameState().listener.end();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void threePlaysSpendThreeChancesAndTheGuidedPrizeShowsInThePrizesList() {
        int headsetPieces = LuckyGiftStore.INSTANCE.getCount("headset", 0);
        LuckyActivity activity = open(luckyEntryOfTheAlbum());
        assertEquals(30, activity.chanceManager.chanceCount);
        tap(activity.findViewById(R.id.btn_guide_play));

        // The guided grab catches a box and gives the first headset piece.
        play(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.box_open_dialog).getVisibility());
        activity.findViewById(R.id.btn_box_open_ok).performClick();
        assertFalse(activity.getHeadsetGuide().guideMode);
        play(activity);
        play(activity);

        assertEquals(27, activity.chanceManager.chanceCount);
        assertEquals(headsetPieces + 1, LuckyGiftStore.INSTANCE.getCount("headset", 0));

        LuckyPrizesActivity prizes = Robolectric.buildActivity(LuckyPrizesActivity.class).setup().get();
        int cosmetics = 0, cards = 0, coupons = 0, headset = -1;
        for (int i = 0; i < prizes.adapter.getItemCount(); i++) {
            Object item = prizes.adapter.getItem(i);
            if (item instanceof LuckyCosmeticsItem && ((LuckyCosmeticsItem) item).data.name.equals("headset")) headset = i;
            if (item instanceof LuckyCosmeticsItem) cosmetics++;
            if (item instanceof GiftCardItem) cards++;
            if (item instanceof LuckyCouponsItem) coupons++;
        }
        assertEquals(3, cosmetics);
        assertEquals(3, cards);
        assertEquals(LuckyGiftStore.coupons.size(), coupons);

        // The headset puzzle opens with its nine piece counts; with pieces missing it can't be redeemed.
        tap(EditorHost.shown(prizes.getBinding().recyclerView, headset));
        Intent next = shadowOf(prizes).getNextStartedActivity();
        LuckyCosmeticsActivity pieces = Robolectric.buildActivity(LuckyCosmeticsActivity.class, next).setup().get();
        assertEquals(9, pieces.getAdapter().getItemCount());
        assertFalse(pieces.getButtonEnabled());
    }

    @Test
    public void withNoChancesLeftAPlayIsRefused() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("lucky_last_play_time", System.currentTimeMillis()).putInt("lucky_chance_count", 0).commit();
        LuckyActivity activity = open();
        tap(activity.findViewById(R.id.btn_guide_play));

        play(activity);

        assertEquals(0, activity.chanceManager.chanceCount);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.out_of_grabs_dialog).getVisibility());
        assertTrue(activity.findViewById(R.id.box_open_dialog).getVisibility() != View.VISIBLE);
    }
}
