/*
 * Defines the crop ratio presets as BackgroundSource constants, builds them once in the static
 * block and groups them into three lists. logRatioEvent maps a preset key to an analytics label
 * and logs it as a FlurryAgent event with one "ratio" parameter. Only some keys have a label; the
 * rest log nothing.
 */
package app.editor.ratio;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import app.bitmap.NavigationUtils;
import app.edit.menu.effect.BackgroundSource;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

import kotlin.jvm.internal.Intrinsics;

public final class RatioPresets {
    /**
     * The instance through which logRatioEvent is called; the presets and lists are static.
     */
    public static final RatioPresets instance = new RatioPresets();
    /**
     * Width and height are both 0; its key "free" has no label, so choosing it logs nothing.
     */
    public static final BackgroundSource FREE;
    public static final BackgroundSource SQUARE_1_1;
    public static final BackgroundSource RATIO_4_3;
    public static final BackgroundSource RATIO_3_4;
    public static final BackgroundSource RATIO_3_2;
    public static final BackgroundSource RATIO_2_3;
    public static final BackgroundSource RATIO_16_9;
    public static final BackgroundSource RATIO_9_16;
    public static final BackgroundSource INS_SQUARE;
    public static final BackgroundSource INS_PORTRAIT;
    public static final BackgroundSource INS_STORY;
    public static final BackgroundSource FB_POST;
    public static final BackgroundSource FB_COVER;
    public static final BackgroundSource PIN_POST;
    public static final BackgroundSource TWITTER_POST;
    public static final BackgroundSource TWITTER_HEADER;
    public static final BackgroundSource YOUTUBE;
    /**
     * FREE, then 1:1, then each portrait ratio before its landscape twin: eight entries.
     */
    @NotNull
    public static final ArrayList<BackgroundSource> STANDARD_RATIOS;
    @NotNull
    public static final ArrayList<BackgroundSource> SOCIAL_RATIOS;
    /**
     * Same thirteen entries in the same order as SOCIAL_RATIOS, but a separate list, so changing
     * one leaves the other as it is.
     */
    @NotNull
    public static final ArrayList<BackgroundSource> POPULAR_RATIOS;

    /**
     * type is compared to each key by exact, case-sensitive equality, and name is the event name.
     * For example, "3:4" gives "ratio2" and logs name with ratio=ratio2.
     */
    public final void logRatioEvent(@NotNull String name, @NotNull String type) {
        // A null type throws before any lookup or logging; name gets no such check.
        if (type == null) {
            Intrinsics.checkNotNullParameter(null, "type");
            throw null;
        } else {
            String ratio;
            // Only four plain keys have labels: ratio1 to ratio4 for 1:1, 3:4, 4:3 and 3:2. Keys
            // 2:3, 9:16 and 16:9 have none.
            if (Intrinsics.areEqual( type, "1:1")) {
                ratio = "ratio1";
            } else if (Intrinsics.areEqual( type, "3:4")) {
                ratio = "ratio2";
            } else if (Intrinsics.areEqual( type, "4:3")) {
                ratio = "ratio3";
            } else if (Intrinsics.areEqual( type, "3:2")) {
                ratio = "ratio4";
            } else if (Intrinsics.areEqual( type, "ins_story")) {
                ratio = "insta_story";
            } else if (Intrinsics.areEqual( type, "ins_portrait")) {
                ratio = "insta_potrait";
            } else if (Intrinsics.areEqual( type, "ins_square")) {
                ratio = "insta_square";
            } else if (Intrinsics.areEqual( type, "fb_post")) {
                ratio = "fb_post";
            } else if (Intrinsics.areEqual( type, "fb_cover")) {
                ratio = "fb_cover";
            } else if (Intrinsics.areEqual( type, "pin_post")) {
                ratio = "pin";
            } else if (Intrinsics.areEqual( type, "twit_post")) {
                ratio = "twit_post";
            } else if (Intrinsics.areEqual( type, "twit_header")) {
                ratio = "twit_header";
            } else {
                // Every unmatched type, such as "free" or "16:9", falls through to an empty label.
                ratio = Intrinsics.areEqual( type, "youtube") ? "youtube" : "";
            }

            // An empty label skips the event, so unknown types are dropped rather than logged with
            // a blank ratio.
            if (ratio.length() > 0) {
                Map params = Collections.singletonMap("ratio", ratio);
                Intrinsics.checkNotNullExpressionValue( params, "java.util.Collections.si\u2026(pair.first, pair.second)");
                Intrinsics.checkNotNullExpressionValue( FlurryAgent.logEvent(name, params), "FlurryAgent.logEvent(name, params)");
                FlurryEventRecordStatus recordStatus = FlurryEventRecordStatus.kFlurryEventRecorded;
            }
        }
    }

    static {

         // Arguments: icon, alternate icon, title, alternate title, key, width part, height part,
         // and a flag that is false for every preset.
         FREE = new BackgroundSource(R.drawable.ic_free, R.drawable.ic_free, NavigationUtils.getStringRes(R.string.ratio_item_free), NavigationUtils.getStringRes(R.string.ratio_item_free), "free", 0.0F, 0.0F, false);
         SQUARE_1_1 = new BackgroundSource(R.drawable.ic_1_1, R.drawable.ic_1_1, "1:1", "1:1", "1:1", 1.0F, 1.0F, false);
         // For oriented ratios the alternate icon and title belong to the flipped ratio, so 4:3
         // pairs with ic_3_4 and "3:4".
         RATIO_4_3 = new BackgroundSource(R.drawable.ic_4_3, R.drawable.ic_3_4, "4:3", "3:4", "4:3", 4.0F, 3.0F, false);
         RATIO_3_4 = new BackgroundSource(R.drawable.ic_3_4, R.drawable.ic_4_3, "3:4", "4:3", "3:4", 3.0F, 4.0F, false);
         RATIO_3_2 = new BackgroundSource(R.drawable.ic_3_2, R.drawable.ic_2_3, "3:2", "2:3", "3:2", 3.0F, 2.0F, false);
         RATIO_2_3 = new BackgroundSource(R.drawable.ic_2_3, R.drawable.ic_3_2, "2:3", "3:2", "2:3", 2.0F, 3.0F, false);
         RATIO_16_9 = new BackgroundSource(R.drawable.ic_16_9, R.drawable.ic_9_16, "16:9", "9:16", "16:9", 16.0F, 9.0F, false);
         RATIO_9_16 = new BackgroundSource(R.drawable.ic_9_16, R.drawable.ic_16_9, "9:16", "16:9", "9:16", 9.0F, 16.0F, false);
         // Social presets repeat one icon and one localized title in both slots. INS_STORY equals
         // RATIO_9_16 in numbers but logs as "insta_story", while "9:16" logs nothing.
         INS_SQUARE = new BackgroundSource(R.drawable.ic_ins_square, R.drawable.ic_ins_square, NavigationUtils.getStringRes(R.string.ratio_item_square), NavigationUtils.getStringRes(R.string.ratio_item_square), "ins_square", 1.0F, 1.0F, false);
         INS_PORTRAIT = new BackgroundSource(R.drawable.ic_ins_portrait, R.drawable.ic_ins_portrait, NavigationUtils.getStringRes(R.string.ratio_item_portrait), NavigationUtils.getStringRes(R.string.ratio_item_portrait), "ins_portrait", 4.0F, 5.0F, false);
         INS_STORY = new BackgroundSource(R.drawable.ic_ins_story, R.drawable.ic_ins_story, NavigationUtils.getStringRes(R.string.ratio_item_story), NavigationUtils.getStringRes(R.string.ratio_item_story), "ins_story", 9.0F, 16.0F, false);
         // Parts stay unreduced: 40:21 is about 1.905, and the cover's 205:78 is about 2.628.
         FB_POST = new BackgroundSource(R.drawable.ic_facebook_post, R.drawable.ic_facebook_post, NavigationUtils.getStringRes(R.string.ratio_item_post), NavigationUtils.getStringRes(R.string.ratio_item_post), "fb_post", 40.0F, 21.0F, false);
         FB_COVER = new BackgroundSource(R.drawable.ic_facebook_cover, R.drawable.ic_facebook_cover, NavigationUtils.getStringRes(R.string.ratio_item_cover), NavigationUtils.getStringRes(R.string.ratio_item_cover), "fb_cover", 205.0F, 78.0F, false);
         // FB_POST, PIN_POST and TWITTER_POST share one title resource, so only icon and key tell
         // them apart.
         PIN_POST = new BackgroundSource(R.drawable.ic_pin_post, R.drawable.ic_pin_post, NavigationUtils.getStringRes(R.string.ratio_item_post), NavigationUtils.getStringRes(R.string.ratio_item_post), "pin_post", 2.0F, 3.0F, false);
         TWITTER_POST = new BackgroundSource(R.drawable.ic_twitter_post, R.drawable.ic_twitter_post, NavigationUtils.getStringRes(R.string.ratio_item_post), NavigationUtils.getStringRes(R.string.ratio_item_post), "twit_post", 2.0F, 1.0F, false);
         TWITTER_HEADER = new BackgroundSource(R.drawable.ic_twitter_header, R.drawable.ic_twitter_header, NavigationUtils.getStringRes(R.string.ratio_item_header), NavigationUtils.getStringRes(R.string.ratio_item_header), "twit_header", 3.0F, 1.0F, false);
         // The title is a literal rather than a resource. It matches RATIO_16_9 in numbers but
         // logs under its own key.
         YOUTUBE = new BackgroundSource(R.drawable.ic_youtube, R.drawable.ic_youtube, "YouTube", "YouTube", "youtube", 16.0F, 9.0F, false);

        // The lists must follow the assignments above, which they read.
        STANDARD_RATIOS = kotlin.collections.CollectionsKt.arrayListOf(new BackgroundSource[]{FREE, SQUARE_1_1, RATIO_2_3, RATIO_3_2, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9});
        SOCIAL_RATIOS = kotlin.collections.CollectionsKt.arrayListOf(new BackgroundSource[]{SQUARE_1_1, RATIO_4_3, RATIO_3_2, RATIO_16_9, INS_SQUARE, INS_PORTRAIT, INS_STORY, FB_POST, FB_COVER, PIN_POST, TWITTER_POST, TWITTER_HEADER, YOUTUBE});
        POPULAR_RATIOS = kotlin.collections.CollectionsKt.arrayListOf(new BackgroundSource[]{SQUARE_1_1, RATIO_4_3, RATIO_3_2, RATIO_16_9, INS_SQUARE, INS_PORTRAIT, INS_STORY, FB_POST, FB_COVER, PIN_POST, TWITTER_POST, TWITTER_HEADER, YOUTUBE});

    }
}
