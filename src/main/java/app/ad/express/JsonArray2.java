/*
 * Read-only list that deep-converts JSON-like data once, when it is built: nested Lists become
 * JsonArray2 and nested Maps become JsonObject2 with only their String-keyed entries. Every other
 * element, null included, is stored unchanged in the values list, which all read methods then
 * delegate to. getObject and JsonObject2's getters return shared EMPTY instances instead of
 * failing on a type mismatch.
 */
package app.ad.express;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

import kotlin.collections.AbstractList;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class JsonArray2 extends AbstractList<Object> {
    /**
     * Filled only by the constructor and sized to the input, so indexes match the source list one
     * for one.
     */
    public final List<Object> values;

    @Override
    public int getSize() {
        return this.values.size();
    }

    @Override
    public boolean contains(@NotNull Object element) {
        // A null argument is answered with false without querying the list, even though null
        // elements can be stored.
        if (element != null) {
            return this.values.contains(element);
        }
        return false;
    }

    @Override
    public boolean containsAll(@NotNull Collection<? extends Object> elements) {
        if (elements == null) {
            Intrinsics.checkNotNullParameter(null, "elements");
            throw null;
        }
        return this.values.containsAll(elements);
    }

    @Override
    @NotNull
    public Object get(int index) {
        return this.values.get(index);
    }

    @Override
    public int indexOf(@NotNull Object element) {
        // A null argument gives -1 without a search, the same way contains gives false.
        if (element != null) {
            return this.values.indexOf(element);
        }
        return -1;
    }

    @Override
    public boolean isEmpty() {
        return this.values.isEmpty();
    }

    @Override
    @NotNull
    public Iterator<Object> iterator() {
        return this.values.iterator();
    }

    @Override
    public int lastIndexOf(@NotNull Object element) {
        if (element != null) {
            return this.values.lastIndexOf(element);
        }
        return -1;
    }

    @Override
    @NotNull
    public ListIterator<Object> listIterator() {
        return (ListIterator)this.values.listIterator(0);
    }

    @Override
    @NotNull
    public ListIterator<Object> listIterator(int index) {
        return (ListIterator)this.values.listIterator(index);
    }

    @Override
    @NotNull
    public List<Object> subList(int fromIndex, int toIndex) {
        return this.values.subList(fromIndex, toIndex);
    }

    /**
     * Example: ["a", [1, 2], {"k": 1, 5: 2}, null] becomes ["a", JsonArray2[1, 2],
     * JsonObject2{k=1}, null]; the size stays 4 and the non-String key 5 is dropped.
     */
    public JsonArray2(@NotNull List<? extends Object> list) {
        super();
        if (list == null) {
            Intrinsics.checkNotNullParameter(null, "list");
            throw null;
        }
        this.values = new ArrayList<>(list.size());
        int size = list.size();
        for (int index = 0; index < size; index++) {
            Object item = list.get(index);
            // Recursing here converts lists at any depth before they are stored.
            if (item instanceof List) {
                item = new JsonArray2((List) item);
            } else if (item instanceof Map) {
                // The filtered copy keeps the source map's iteration order, and JsonObject2 then
                // converts its values in turn.
                Map source = (Map) item;
                LinkedHashMap filtered = new LinkedHashMap<>();
                // only entries with String keys are kept
                for (Map.Entry entry : (Set<Map.Entry>) source.entrySet()) {
                    if (entry.getKey() instanceof String) {
                        filtered.put(entry.getKey(), entry.getValue());
                    }
                }
                item = new JsonObject2(filtered);
            }
            this.values.add(item);
        }
    }

    /**
     * An index out of range still throws from ArrayList.get; only a non-object element, null
     * included, falls back to the shared empty object.
     */
    @NotNull
    public final JsonObject2 getObject(int index) {
        Object item = this.values.get(index);
        JsonObject2 result;
        if (item instanceof JsonObject2) {
            result = (JsonObject2)item;
        } else {
            JsonObject2 companion = JsonObject2.Companion;
            result = JsonObject2.EMPTY;
        }

        return result;
    }

    /**
     * Built once at class initialisation from an empty list, so it has size 0 and can be shared by
     * every caller that needs a default.
     */
    @NotNull
    public static final JsonArray2 EMPTY = new JsonArray2(EmptyList.INSTANCE);

    public static final JsonArray2 Companion = null;
}
