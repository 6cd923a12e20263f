/*
 * Holds the font catalogue and works out which fonts are pro-listed, reward-video gifts, unlocked
 * or available. Each collection sits in a Kotlin lazy delegate, so its loader runs on the first
 * getter call and later calls reuse that value. fontMap comes from loadAllProducts("Font"), the
 * reward and pro name maps from the "ProductDataExtend" remote config, the unlocked map from
 * storage, and the edit list from merged edit names. The first edit font is the default and never
 * counts as a locked gift. The gift-pool methods read the unlocked map, and add writes it back.
 * getInstance hands out one shared instance.
 */
package app.collage3;

import com.camera.photoeditor.edit.bean.FontInfo;

import app.ad.express.JsonObject2;
import app.billing.BillingRepository;
import app.config.remote.RemoteConfigs;
import app.gift.GiftPool;
import app.gift.PreviewableGift;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import org.jetbrains.annotations.NotNull;

public final class FontManager extends BaseDataManager implements GiftPool, ElementSource {
    /**
     * Maps font name to FontInfo and is loaded once from loadAllProducts("Font"); every lookup of
     * a font by name in this class goes through it.
     */
    public final Lazy fontMap$delegate;
    /**
     * Names listed under RewardVideo, then Config, then Font in remote config, each mapped to
     * true, in config order.
     */
    public final Lazy rewardVideoFonts$delegate;
    /**
     * Names listed under Subscription, then ProEffects, then Font in remote config, each mapped to
     * true, in config order.
     */
    public final Lazy proFontMap$delegate;
    /**
     * Pro fonts that are neither default nor reward-unlocked, after filterLimitedFree. Built on
     * the first isAvailable call and not rebuilt when add unlocks a font later.
     */
    public final Lazy availableFonts$delegate;
    /**
     * Font names unlocked by reward video, read from storage under "unlockedFontRewardVideo" on
     * first access and saved back whole by add.
     */
    public final Lazy unlockedRewardFonts$delegate;
    /**
     * Fonts shown in the edit screen; index 0 is the default font.
     */
    public final Lazy editFonts$delegate;
    @NotNull
    public static final Lazy instance$delegate;
    public static final FontManager Companion = null;

    public final Map<String, FontInfo> getFontMap() {
        return (Map) this.fontMap$delegate.getValue();
    }

    public final ConcurrentHashMap<String, Boolean> getUnlockedRewardFonts() {
        return (ConcurrentHashMap) this.unlockedRewardFonts$delegate.getValue();
    }

    public final Map<String, Boolean> getProFontMap() {
        return (Map) this.proFontMap$delegate.getValue();
    }

    public final boolean isDefaultFont(FontInfo font) {
        // Matches the first edit font by element name; an empty edit list means no font is
        // default. The first call forces the edit list, and with it fontMap, to load.
        return !this.getEditFonts().isEmpty() && Intrinsics.areEqual(((FontInfo) this.getEditFonts().get(0)).getElementName(), font.getElementName());
    }

    @Override
    public boolean isFree(@NotNull ElementData data) {
        // Gives true only for names listed in the pro map, whose values are always true as built
        // by proUnlockMap; names missing from it give false.
        Boolean value = (Boolean) this.getProFontMap().get(data.getElementName());
        return value != null ? value.booleanValue() : false;
    }

    @Override
    public boolean contains2(@NotNull PreviewableGift effectsGift) {
        // Kotlin-style null check: checkNotNullParameter throws a NullPointerException naming the
        // parameter, so the throw below is never reached.
        if (effectsGift == null) {
            Intrinsics.checkNotNullParameter(null, "effectsGift");
            throw null;
        }
        if (!(effectsGift instanceof FontInfo)) {
            return false;
        } else {
            FontInfo font = (FontInfo) effectsGift;
            boolean isDefaultFont = this.isDefaultFont(font);
            // The unlocked map is read by element name here; a missing entry counts as not
            // unlocked.
            boolean isRewarded = Intrinsics.areEqual(this.getUnlockedRewardFonts().get(font.getElementName()), Boolean.TRUE);
            return isDefaultFont || isRewarded;
        }
    }

    @Override
    public void add(@NotNull PreviewableGift effectsGift) {
        if (effectsGift == null) {
            Intrinsics.checkNotNullParameter(null, "effectsGift");
            throw null;
        }
        if (effectsGift instanceof FontInfo) {
            // Stored under the gift name, then the whole map is saved under the same key
            // RewardUnlockLoader reads back on first access.
            this.getUnlockedRewardFonts().put(effectsGift.getGiftName(), Boolean.TRUE);
            this.saveMap(this.getUnlockedRewardFonts(), "unlockedFontRewardVideo");
        }
    }

    @Override
    public boolean isAvailable(@NotNull ElementData data) {
        // While the billing repository's loading state is TRUE, every font is reported
        // unavailable. Otherwise the result is membership, by equals, in the cached availableFonts
        // list.
        return Intrinsics.areEqual((Boolean) BillingRepository.getInstance().loadingState.getValue(), Boolean.TRUE) ? false
                : ((List) this.availableFonts$delegate.getValue()).contains(data);
    }

    @Override
    public boolean remove(@NotNull PreviewableGift effectsGift) {
        if (effectsGift == null) {
            Intrinsics.checkNotNullParameter(null, "effectsGift");
            throw null;
        }
        if (effectsGift instanceof FontInfo) {
            FontInfo font = (FontInfo) effectsGift;
            boolean locked;
            // Locked means not default, listed in the reward map and not yet unlocked. Example: a
            // non-default font in the reward map with no unlocked entry is locked, so false is
            // returned.
            if (!this.isDefaultFont(font)) {
                Boolean unlocked = this.getUnlockedRewardFonts().get(font.getElementName());
                Boolean rewardOnly = (Boolean) ((Map) this.rewardVideoFonts$delegate.getValue()).get(font.getElementName());
                // A reward-video font stays locked until it has been unlocked
                locked = Intrinsics.areEqual(rewardOnly, Boolean.TRUE) && !Intrinsics.areEqual(unlocked, Boolean.TRUE);
            } else {
                locked = false;
            }
            if (!locked) {
                return true;
            }
        }
        // Non-font gifts and locked reward fonts both end here.
        return false;
    }

    @Override
    @NotNull
    public List<PreviewableGift> getGifts() {
        final ArrayList gifts = new ArrayList();
        // Walks the reward map in its config order. Names with no FontInfo in fontMap and the
        // default font are skipped, while already unlocked fonts are still included.
        for (Map.Entry<String, Boolean> entry : ((Map<String, Boolean>) rewardVideoFonts$delegate.getValue()).entrySet()) {
            if (entry.getValue()) {
                final FontInfo font = (FontInfo) getFontMap().get(entry.getKey());
                if (font != null && !isDefaultFont(font)) {
                    gifts.add(font);
                }
            }
        }
        return gifts;
    }

    @Override
    public ElementData createProduct(JsonObject2 configMap, String elementType) {
        if (configMap == null) {
            Intrinsics.checkNotNullParameter(null, "configMap");
            throw null;
        }
        if (elementType == null) {
            Intrinsics.checkNotNullParameter(null, "type");
            throw null;
        }
        // Format falls back to "ttf" when the config gives an empty string; Name and ShowName are
        // passed through as read.
        final String name = configMap.getString("Name");
        final String showName = configMap.getString("ShowName");
        final String format = configMap.getString("Format");
        return format.length() > 0 ? (ElementData) (new FontInfo(name, showName, format)) : (ElementData) (new FontInfo(name, showName, "ttf"));
    }

    @Override
    @NotNull
    public Map<String, Boolean> rewardUnlockMap(@NotNull String elementType) {
        LinkedHashMap result = new LinkedHashMap();
        String[] keys = {"ProductDataExtend"};
        // Path is ProductDataExtend, then RewardVideo, then Config, then the array named by
        // elementType. Non-string entries are skipped, and a repeated name collapses into one key
        // that keeps its first-seen position.
        for (Object item : new JsonObject2(RemoteConfigs.getMap(Arrays.copyOf(keys, keys.length))).getJsonObject("RewardVideo").getJsonObject("Config").getJsonArray(elementType)) {
            if (item instanceof String) {
                result.put(item, true);
            }
        }
        return result;
    }

    @Override
    @NotNull
    public Map<String, Boolean> proUnlockMap(@NotNull String elementType) {
        LinkedHashMap result = new LinkedHashMap();
        String[] keys = {"ProductDataExtend"};
        // Same walk as rewardUnlockMap, but under Subscription, then ProEffects.
        for (Object item : new JsonObject2(RemoteConfigs.getMap(Arrays.copyOf(keys, keys.length))).getJsonObject("Subscription").getJsonObject("ProEffects").getJsonArray(elementType)) {
            if (item instanceof String) {
                result.put(item, true);
            }
        }
        return result;
    }

    @Override
    @NotNull
    public List<ElementData> getAllElements() {
        final List list = new ArrayList<>();
        // Pro names in pro-map order, keeping only those with a loaded FontInfo; default and
        // unlocked status play no part here.
        for (Map.Entry<String, Boolean> entry : getProFontMap().entrySet()) {
            if (entry.getValue()) {
                FontInfo font = getFontMap().get(entry.getKey());
                if (font != null) {
                    list.add(font);
                }
            }
        }
        return list;
    }

    @NotNull
    public final List<FontInfo> getEditFonts() {
        return (List) this.editFonts$delegate.getValue();
    }

    @Override
    @NotNull
    public Map<String, ElementData> loadAllProducts(@NotNull String name) {
        Map products = super.loadAllProducts(name);
        // Only a non-empty map of fonts is used, anything else becomes an empty map
        return products.isEmpty() || !(CollectionsKt.first(products.values()) instanceof FontInfo) ? new LinkedHashMap() : (products);
    }

    @NotNull
    public static final FontManager getInstance() {
        Lazy delegate = instance$delegate;
        return (FontManager) delegate.getValue();
    }

    static {
        // SYNCHRONIZED mode means concurrent first callers of getInstance all receive the same
        // FontManager.
        instance$delegate = kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, FontManagerFactory.INSTANCE);
    }

    public FontManager() {
        super();
        final class AllFontsLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return FontManager.this.loadAllProducts("Font");
            }

            AllFontsLoader() {
                super(0);
            }
        }
        // Nothing loads here. Each loader runs on its getter's first call, so the order of these
        // assignments does not set load order, and loaders reach each other's data through the
        // getters.
        this.fontMap$delegate = kotlin.LazyKt.lazy(new AllFontsLoader());
        this.rewardVideoFonts$delegate = kotlin.LazyKt.lazy(new FontListProvider(0, this));
        this.proFontMap$delegate = kotlin.LazyKt.lazy(new FontListProvider(1, this));
        final class AvailableFontsLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                FontManager manager = FontManager.this;
                ArrayList list = new ArrayList<>();
                // Keeps pro-listed fonts that have a FontInfo and are not default or
                // reward-unlocked, then narrows the list with filterLimitedFree. Example: pro
                // names A and B with B unlocked leave [A] before filtering.
                for (Map.Entry<String, Boolean> entry : manager.getProFontMap().entrySet()) {
                    if (entry.getValue().booleanValue()) {
                        FontInfo font = manager.getFontMap().get(entry.getKey());
                        if (font != null && !manager.contains2(font)) {
                            list.add(font);
                        }
                    }
                }
                return manager.filterLimitedFree(list, "Font");
            }

            AvailableFontsLoader() {
                super(0);
            }
        }
        this.availableFonts$delegate = kotlin.LazyKt.lazy(new AvailableFontsLoader());
        final class RewardUnlockLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return FontManager.this.readStoredMap("unlockedFontRewardVideo");
            }

            RewardUnlockLoader() {
                super(0);
            }
        }
        this.unlockedRewardFonts$delegate = kotlin.LazyKt.lazy(new RewardUnlockLoader());
        final class EditFontListLoader extends FunctionReference implements Function0 {
            @Override
            public Object invoke() {
                FontManager manager = (FontManager) this.receiver;
                ArrayList list = new ArrayList<>();
                // Keeps the order mergeEditNames returns and drops names missing from fontMap, so
                // the first surviving font becomes the default.
                for (String fontName : (List<String>) manager.mergeEditNames("FontShow", "editFontGroup")) {
                    FontInfo font = manager.getFontMap().get(fontName);
                    if (font != null) {
                        list.add(font);
                    }
                }
                return list;
            }

            EditFontListLoader(FontManager manager) {
                super(0, manager);
            }

            /**
             * Name, owner and signature only describe this function reference for Kotlin
             * reflection; invoke does not use them.
             */
            @Override
            public final String getName() {
                return "loadFontListInEdit";
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(FontManager.class);
            }

            @Override
            public final String getSignature() {
                return "loadFontListInEdit()Ljava/util/List;";
            }
        }
        this.editFonts$delegate = kotlin.LazyKt.lazy(new EditFontListLoader(this));
    }

}
