/*
 * Combines a locale check, a country-code check and one A/B test variant to decide whether the
 * community test is on. The variant is read once when the class loads. The region and locale are
 * read again on every call, so changes to them take effect at once.
 */
package app.home;

import android.content.res.Resources;

import app.bitmap.AbTestHelper;
import app.bitmap.AbTestKey;
import app.consent.CountryCodeManager;

import com.camera.photoeditor.PhotoApplication;

import java.util.Locale;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ABTestHelper {
    public static final ABTestHelper INSTANCE = new ABTestHelper();
    /**
     * Resolved once during class initialization; any later change to the assigned variant is not
     * seen until the process restarts.
     */
    public static final int communityTestVariant = AbTestHelper.instance.getTestVariant(AbTestKey.TopicIDCommunityTest, "community_test", 1);

    public final boolean isUsEnglish() {
        return isUsRegion() && isEnglishLocale();
    }

    public final boolean isEnglishLocale() {
        PhotoApplication photoApplication = PhotoApplication.instance;
        Resources resources = PhotoApplication.getInstance().getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "PhotoApplication.instance.resources");
        Locale locale = resources.getConfiguration().locale;
        Intrinsics.checkNotNullExpressionValue(locale, "locale");
        String language = locale.getLanguage();
        Intrinsics.checkNotNullExpressionValue(language, "locale.language");
        // Case-insensitive prefix test, so a language of "en" or "EN" counts as English.
        return StringsKt.startsWith(language, "en", true);
    }

    public final boolean isUsRegion() {
        CountryCodeManager countryCodeManager = CountryCodeManager.INSTANCE;
        // Case-insensitive, so "us" also matches; a null country code compares as not equal and
        // gives false.
        return StringsKt.equals("US", countryCodeManager.getCountryCode(), true);
    }

    public final boolean isCommunityTestEnabled() {
        // All three conditions are required. For example, a US English user assigned variant 1
        // gets false.
        return isEnglishLocale() && isUsRegion() && communityTestVariant == 2;
    }
}
