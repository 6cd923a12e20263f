/*
 * Holds the PicPick items as an ordered list of keys plus a key-to-item map, and hands them out
 * one at a time. nextItem serves keys in list order and saves its position in the
 * picpick_preferences MMKV store, so the order survives restarts. Once the list is used up, it
 * picks random keys. getInstance returns one repository, which RepositoryFactory builds lazily on
 * first use. isEnabled reads the enable flag of the PicPick remote config.
 */
package app.guide;

import com.camera.photoeditor.PhotoApplication;
import com.camera.photoeditor.picpick.PicPickItem;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


import org.jetbrains.annotations.NotNull;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

public final class PicPickRepository {
    public static final PicPickRepository instance = null;
    @NotNull
    public static final Lazy instanceLazy = kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, RepositoryFactory.instance);
    public final MMKV mmkv;
    public final List<String> pending;
    public final List<String> items;
    public final Map<String, PicPickItem> itemMap;
    public int index;

    @NotNull
    public static final PicPickRepository getInstance() {
        return (PicPickRepository) instanceLazy.getValue();
    }

    @NotNull
    public final PicPickItem nextItem() {
        String itemKey;
        if (items.isEmpty()) {
            return PicPickItem.ERROR_ITEM;
        }
        if (index < items.size()) {
            itemKey = items.get(index);
            // The pre-increment saves the position after the one served. With index 2 of 5 keys,
            // key 2 is served and 3 is stored. When index reaches 5, the random branch takes over.
            mmkv.encode("picpick_index_key", ++index);
        } else {
            int randomIndex = kotlin.random.Random.Default.nextInt(items.size());
            itemKey = items.get(randomIndex);
        }
        refresh();
        return getItem(itemKey);
    }

    public final boolean isEnabled() {
        String[] ss = {"PicPick"};
        return new app.ad.express.JsonObject2(app.config.remote.RemoteConfigs.getMap(Arrays.copyOf(ss, ss.length))).getBoolean("enable");
    }

    public PicPickRepository() {
        PhotoApplication application = PhotoApplication.instance;
        PhotoApplication.getInstance();
        mmkv = MMKV.mmkvWithID("picpick_preferences");
        pending = new ArrayList();
        items = new ArrayList();
        itemMap = new LinkedHashMap();
        // Restores the saved position, and MMKV gives 0 when nothing is stored yet.
        index = mmkv.decodeInt("picpick_index_key");
    }

    public final PicPickItem getItem(String itemKey) {
        Map<String, PicPickItem> map = itemMap;
        PicPickItem item = map.get(itemKey);
        if (item == null) {
            // Uncached items fail: picData is never initialized
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("picData");
            throw null;
        }
        map.put(itemKey, item);
        return item;
    }

    public final void refresh() {}
}
