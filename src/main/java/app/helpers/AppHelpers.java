/*
 * Static one-line helpers that fold common steps into single calls. They concatenate values into
 * strings, append to a caller's StringBuilder, write log lines and fill small maps, sets and
 * bundles. A few fetch objects from the view model, image loading, camera and Kotlin reflection
 * APIs. The class holds no state, so calls are independent and can come in any order. Helpers that
 * take a StringBuilder change it in place: some return its whole contents, others return nothing,
 * and the newBuilder helpers start a fresh builder. Most helpers add no separators, so callers put
 * spaces or punctuation inside the string arguments.
 */
package app.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.camera.core.impl.SurfaceCombination;
import androidx.camera.core.impl.SurfaceConfig;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bytedance.msdk.api.AdSlot;
import com.qq.e.comm.managers.GDTADManager;
import com.umeng.commonsdk.debug.UMLogUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.sticker.gl.VertexBuffer;

import app.adsdk.core.ContextHolder;
import app.adsdk.util.GLFramebufferUtil;

import app.log.LogUtils;

import app.prefs2.ModeCheckedPreferences;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags;
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public class AppHelpers {

    /**
     * Java string conversion turns the long into decimal text, so "id=" and 42 give "id=42", and a
     * null prefix gives "null42".
     */
    public static String appendLong(String prefix, long value) {
        return prefix + value;
    }

    /**
     * The three arguments go only to checkUsageMode, which runs first; the returned Bundle is
     * always new and empty whatever they were.
     */
    public static Bundle newFlagBundle(String flag, boolean enabled, String tag) {
        ModeCheckedPreferences.checkUsageMode(flag, enabled, tag);
        return new Bundle();
    }

    public static String concatUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    /**
     * The tag is the last parameter here, and message and value are joined with no space, so
     * "count=" and "3" log "count=3".
     */
    public static void logDebug(String message, String value, String tag) {
        Log.d(tag, message + value);
    }

    /**
     * The fragment is turned into text by its toString, placed between first and second with
     * nothing added.
     */
    public static String concatFragment(String first, Fragment fragment, String second) {
        return first + fragment + second;
    }

    public static void logError(String message, Throwable error, String tag) {
        Log.e(tag, message + error);
    }

    public static String concatFile(String message, File directory) {
        return message + directory;
    }

    /**
     * Parts go in argument order with no separators, so 3, "/", 1, " user" appends "3/1 user".
     */
    public static void appendIntsAndStrings(StringBuilder builder, int total, String scope, int current, String user) {
        builder.append(total).append(scope).append(current).append(user);
    }

    public static String concatFileWithSuffix(String prefix, File baseDirectory, String suffix) {
        return prefix + baseDirectory + suffix;
    }

    public static void appendIntAndStrings(StringBuilder builder, int position, String total, String current) {
        builder.append(position).append(total).append(current);
    }

    /**
     * Class.toString prefixes the kind, so a class Foo yields "class Foo" and an interface yields
     * "interface Foo" after the title.
     */
    public static String concatClass(String title, Class<?> type) {
        return title + type;
    }

    /**
     * The whole builder is logged, including anything appended before this call, not only the
     * fragment text.
     */
    public static void appendFragmentAndLog(StringBuilder builder, Fragment fragment, String tag) {
        builder.append(fragment);
        Log.d(tag, builder.toString());
    }

    public static String concatObject(String prefix, Object object) {
        return prefix + object;
    }

    /**
     * The char parameter named suffix lands in the middle: "a", ':', "b" appends "a:b".
     */
    public static void appendStringChar(StringBuilder builder, String prefix, char suffix, String value) {
        builder.append(prefix).append(suffix).append(value);
    }

    public static String concatStrings(String left, String right) {
        return left + right;
    }

    public static void appendAndLog(StringBuilder builder, String value, String tag) {
        builder.append(value);
        Log.d(tag, builder.toString());
    }

    /**
     * Reads key from the object returned by getSM() on the GDTADManager singleton, passing
     * defaultValue through to that lookup.
     */
    public static int getSettingInt(String key, int defaultValue) {
        return GDTADManager.getInstance().getSM().getInteger(key, defaultValue);
    }

    public static void appendThreeStrings(StringBuilder builder, String first, String second, String third) {
        builder.append(first).append(second).append(third);
    }

    public static String concatThreeStrings(String first, String second, String third) {
        return first + second + third;
    }

    public static void appendFourStrings(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first).append(second).append(third).append(fourth);
    }

    public static String concatFourStrings(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }

    /**
     * HashSet ignores duplicates, so the set grows by anywhere from zero to four entries.
     */
    public static void addFourToSet(HashSet<String> builder, String value1, String value2, String value3, String value4) {
        builder.add(value1);
        builder.add(value2);
        builder.add(value3);
        builder.add(value4);
    }

    /**
     * The makeUrl result goes after whatever sb already holds, and the full builder contents are
     * returned.
     */
    public static String appendUrl(String url, StringBuilder sb) {
        sb.append(UMLogUtils.makeUrl(url));
        return sb.toString();
    }

    /**
     * Nothing is displayed here; the caller still adds buttons and calls create() or show() on the
     * returned builder.
     */
    public static AlertDialog.Builder createMessageDialog(Context context, String message, boolean cancellable) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancellable);
    }

    public static String concatType(String prefix, Type type) {
        return prefix + type;
    }

    /**
     * The size is written before value, so a three-item list and " items" append "3 items".
     */
    public static void appendListSize(List<?> list, StringBuilder builder, String value) {
        builder.append(list.size());
        builder.append(value);
    }

    public static String appendIntAndReturn(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendCharAndReturn(StringBuilder builder, String prefix, char suffix) {
        builder.append(prefix);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Each char is appended as a character, not added numerically, so "v", '1', '2' gives "v12".
     */
    public static String appendTwoCharsAndReturn(StringBuilder sb, String prefix, char first, char second) {
        sb.append(prefix).append(first).append(second);
        return sb.toString();
    }

    public static String appendTwoAndReturn(StringBuilder sb, String first, String second) {
        sb.append(first).append(second);
        return sb.toString();
    }

    /**
     * Each call wraps the array in a new VertexBuffer, and Map.put replaces any buffer already
     * stored under key.
     */
    public static void putFloatsEntry(float[] values, Map<String, ? super VertexBuffer> target, String key) {
        target.put(key, new VertexBuffer(values));
    }

    public static String appendThreeAndReturn(StringBuilder sb, String first, String second, String third) {
        sb.append(first).append(second).append(third);
        return sb.toString();
    }

    /**
     * A relative path resolves against the process working directory, not the app's files
     * directory.
     */
    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    public static String appendFourAndReturn(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first).append(second).append(third).append(fourth);
        return sb.toString();
    }

    /**
     * checkNotNullExpressionValue throws a NullPointerException naming contextName when get
     * returns null, so the unboxing on the next line never sees null.
     */
    public static boolean getBooleanChecked(Flags.BooleanFlagField option, int key, String contextName) {
        Boolean value = option.get(key);
        Intrinsics.checkNotNullExpressionValue(value, contextName);
        return value.booleanValue();
    }

    /**
     * Arithmetic is in int and wraps on overflow; "a" hashes to 97, so offset 3 and multiplier 31
     * give (97 + 3) * 31 = 3100.
     */
    public static int hashMix(String input, int offset, int multiplier) {
        return (input.hashCode() + offset) * multiplier;
    }

    /**
     * The boolean is written as "true" or "false" before the label.
     */
    public static String appendBoolAndReturn(StringBuilder builder, boolean value, String label) {
        builder.append(value).append(label);
        return builder.toString();
    }

    /**
     * Uses the runtime class of element; a KClass simple name is null for anonymous classes, and
     * StringBuilder then appends "null".
     */
    public static String appendSimpleClassName(KotlinTypeMarker element, StringBuilder builder) {
        return builder.append(Reflection.getOrCreateKotlinClass(element.getClass()).getSimpleName()).toString();
    }

    /**
     * Appends the KClass object's string form, not its simple name as the helper above does.
     */
    public static String appendJClassName(TypeConstructorMarker element, StringBuilder builder) {
        return builder.append(Reflection.getOrCreateKotlinClass(element.getClass())).toString();
    }

    public static StringBuilder newBuilderChar(char marker) {
        return new StringBuilder().append(marker);
    }

    public static StringBuilder newBuilderString(String value) {
        return new StringBuilder().append(value);
    }

    public static StringBuilder newBuilderStringChar(String label, char marker) {
        return new StringBuilder().append(label).append(marker);
    }

    /**
     * Shifts then scales then rebases: value 5, offset 1, scale 2, baseline 10 give (5 - 1) * 2 +
     * 10 = 18.
     */
    public static float scaleOffset(float value, float offset, float scale, float baseline) {
        return ((value - offset) * scale) + baseline;
    }

    public static StringBuilder newBuilderStringIntString(String first, int second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    /**
     * Evaluated left to right in float: 10 / 4 = 2.5, times 2 is 5, minus 1 gives 4.
     */
    public static float inverseScale(float value, float divisor, float factor, float offset) {
        return (value / divisor) * factor - offset;
    }

    public static StringBuilder newBuilderMixedFive(String first, int second, String third, int fourth, String fifth) {
        return new StringBuilder()
                .append(first)
                .append(second)
                .append(third)
                .append(fourth)
                .append(fifth);
    }

    // Adds two configs to the current combination, stores the given one and starts a new combination.
    public static SurfaceCombination addTwoSurfaceConfigs(SurfaceConfig.ConfigType firstType, SurfaceConfig.ConfigSize firstSize,
            SurfaceCombination combination, SurfaceConfig.ConfigType secondType, SurfaceConfig.ConfigSize secondSize,
            ArrayList list, SurfaceCombination finished) {
        // The list receives finished, not combination; combination is filled in place and reached
        // through the caller's reference, while the fresh SurfaceCombination returned starts the
        // next group.
        combination.addSurfaceConfig(SurfaceConfig.create(firstType, firstSize));
        combination.addSurfaceConfig(SurfaceConfig.create(secondType, secondSize));
        list.add(finished);
        return new SurfaceCombination();
    }

    public static StringBuilder newBuilderLong(String first, long middle, String last) {
        return new StringBuilder().append(first).append(middle).append(last);
    }

    // Adds one config to the current combination, stores the given one and starts a new combination.
    public static SurfaceCombination addSurfaceConfig(SurfaceConfig.ConfigType type, SurfaceConfig.ConfigSize size,
            SurfaceCombination combination, ArrayList list, SurfaceCombination finished) {
        // Same hand-off as the two-config version with one config: combination is filled, finished
        // is stored, and an empty combination is returned.
        combination.addSurfaceConfig(SurfaceConfig.create(type, size));
        list.add(finished);
        return new SurfaceCombination();
    }

    public static StringBuilder newBuilderCopy(String initial, String addition) {
        // The StringBuilder(String) constructor throws a NullPointerException on a null initial,
        // unlike append, which would write "null".
        return new StringBuilder(initial).append(addition);
    }

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, so call this
     * only after attachment; the two checks throw with the given messages on null.
     */
    public static ViewModelProvider.Factory getViewModelFactory(Fragment owner, String ownerMessage, String factoryMessage) {
        ComponentActivity activity = owner.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, ownerMessage);
        ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
        Intrinsics.checkNotNullExpressionValue(factory, factoryMessage);
        return factory;
    }

    /**
     * The whole builder, including the appended request type, goes to logger.log; the returned
     * Context comes from ContextHolder and does not depend on slot.
     */
    public static Context logReqTypeAndGetContext(AdSlot slot, StringBuilder sb, GLFramebufferUtil logger, String tag) {
        sb.append(slot.getPrimeRitReqType());
        logger.log(tag, sb.toString());
        return ContextHolder.getContext();
    }

    public static ViewModelStore getViewModelStore(Fragment fragment, String requireMessage, String storeMessage) {
        ComponentActivity activity = fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, requireMessage);
        ViewModelStore viewModelStore = activity.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, storeMessage);
        return viewModelStore;
    }

    public static StringBuilder newBuilderTwo(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /**
     * Only builds the request; no bitmap loads until the caller finishes it, for example with into
     * or submit.
     */
    public static RequestBuilder loadBitmap(Context context, String key) {
        return Glide.with(context).asBitmap().load(key);
    }

    public static StringBuilder newBuilderThree(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    /**
     * The null check runs before getContext, so a null view fails with contextName in the message
     * instead of a bare dereference.
     */
    public static RequestManager getGlideManager(View view, String contextName) {
        Intrinsics.checkNotNullExpressionValue(view, contextName);
        return Glide.with(view.getContext());
    }

    public static StringBuilder newBuilderFour(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth);
    }

    /**
     * relativeIndex counts back from the end and must be negative: size 5 with -1 reads index 4,
     * the last, while 0 or above throws IndexOutOfBoundsException.
     */
    public static Object getFromListOffset(List<?> list, int relativeIndex) {
        return list.get(list.size() + relativeIndex);
    }

    public static StringBuilder newBuilderWithG(String caption, KotlinTypeMarker value, String details) {
        return new StringBuilder().append(caption).append(value).append(details);
    }

    /**
     * fromEnd 1 reads the last element; 0 throws IndexOutOfBoundsException and values above the
     * size go below index zero.
     */
    public static Object getFromListBackward(List<?> list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }

    public static StringBuilder newBuilderWithJ(String caption, TypeConstructorMarker value, String details) {
        return new StringBuilder().append(caption).append(value).append(details);
    }

    /**
     * Because the right operand is a String, + concatenates rather than adds, so 3 and "x" give
     * "3x".
     */
    public static String concatIntString(int prefix, String suffix) {
        return prefix + suffix;
    }

    /**
     * summary is changed in place and its full text copied into listBuilder; neither is returned,
     * only a new builder seeded with listTemplate.
     */
    public static StringBuilder appendAcrossBuilders(StringBuilder summary, String title, String summaryDetail, StringBuilder listBuilder, String listTemplate) {
        summary.append(title).append(summaryDetail);
        listBuilder.append(summary.toString());
        return new StringBuilder().append(listTemplate);
    }

    public static String appendPackageName(Context context, StringBuilder builder, String suffix) {
        builder.append(context.getPackageName()).append(suffix);
        return builder.toString();
    }

    /**
     * value becomes the key and label its mapped value in a raw HashMap.
     */
    public static HashMap newSingletonMap(String value, String label) {
        HashMap newMap = new HashMap();
        newMap.put(value, label);
        return newMap;
    }

    /**
     * Integer division truncates before the multiply: (7 + 2) / 4 * 3 = 2 * 3 = 6, not 6.75, and
     * third of 0 throws ArithmeticException.
     */
    public static int computeScaledRatio(int first, int second, int third, int fourth) {
        return ((first + second) / third) * fourth;
    }

    /**
     * If both keys are equal, the map ends with one entry holding secondValue.
     */
    public static HashMap newMapOfTwo(String firstEntry, String firstValue, String secondEntry, String secondValue) {
        HashMap hashMap = new HashMap();
        hashMap.put(firstEntry, firstValue);
        hashMap.put(secondEntry, secondValue);
        return hashMap;
    }

    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder builder) {
        // builder is changed in place, and its full contents are returned. The label is the one
        // RecyclerView keeps package-private (exceptionLabel()), built from its public getters.
        builder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return builder.toString();
    }

    /**
     * The wrapper locks each call, but iterating it still needs a synchronized block on the
     * returned list.
     */
    public static List newSynchronizedList() {
        return Collections.synchronizedList(new ArrayList());
    }

    public static String appendAbsolutePath(File path, StringBuilder sb) {
        sb.append(path.getAbsolutePath());
        return sb.toString();
    }

    public static Map newSynchronizedMap() {
        return Collections.synchronizedMap(new HashMap());
    }

    /**
     * The same simple name is written twice around label, so Foo, " -> ", "!" gives "Foo -> Foo!".
     */
    public static String appendSimpleNames(Class<?> firstClass, StringBuilder sb, String label, String suffix) {
        sb.append(firstClass.getSimpleName());
        sb.append(label);
        sb.append(firstClass.getSimpleName());
        sb.append(suffix);
        return sb.toString();
    }

    public static Bundle newStringBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /**
     * getMessage can be null, and StringBuilder then appends the text "null".
     */
    public static String appendExceptionMessage(Exception exception, StringBuilder sb) {
        sb.append(exception.getMessage());
        return sb.toString();
    }

    public static Set newSynchronizedSet() {
        return Collections.synchronizedSet(new HashSet());
    }

    public static String concatChar(String prefix, char suffix) {
        return prefix + suffix;
    }

    /**
     * Copies first's fields, then mergeFrom overwrites singular fields set in second and
     * concatenates repeated ones; buildPartial skips the required-field check that build would
     * make.
     */
    public static ProtoBuf.Type mergeProtoBuilders(ProtoBuf.Type first, ProtoBuf.Type second) {
        ProtoBuf.Type.Builder update = ProtoBuf.Type.newBuilder(first);
        update.mergeFrom(second);
        return update.buildPartial();
    }

    public static String concatCharString(String prefix, char marker, String suffix) {
        return prefix + marker + suffix;
    }

    /**
     * Values are interleaved with keys in the parameter list and autoboxed; if keys repeat, the
     * later put wins.
     */
    public static void putLayoutTags(int first, HashMap<String, Integer> target, String key1, int second, String key2, int third, String key3, int fourth, String key4) {
        target.put(key1, first);
        target.put(key2, second);
        target.put(key3, third);
        target.put(key4, fourth);
    }

    /**
     * Chars and ints are written as text in order, so "v", '1', ".", 2, "x" give "v1.2x".
     */
    public static String concatMixedFive(String prefix, char first, String middle, int second, String suffix) {
        return prefix + first + middle + second + suffix;
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background,
     * reporting no success or failure.
     */
    public static void putStringPref(SharedPreferences prefs, String key, String newValue) {
        prefs.edit().putString(key, newValue).apply();
    }

    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    /**
     * getName gives the binary name, so a nested class reads as "Outer$Inner" rather than
     * "Outer.Inner".
     */
    public static void appendClassNameAndString(Class<?> clazz, StringBuilder sb, String label) {
        sb.append(clazz.getName()).append(label);
    }

    public static String concatIntWithSuffix(String prefix, int middle, String suffix) {
        return prefix + middle + suffix;
    }

    /**
     * Hands the exception to the ad logger obtained from the XAdSDKFoundationFacade singleton, not
     * to android.util.Log.
     */
    public static void logAdException(Exception exception) {
        XAdSDKFoundationFacade.getInstance().getAdLogger().d(exception);
    }

    /**
     * Builds text such as "size 640x480" from "size ", 640, "x", 480.
     */
    public static String concatTwoInts(String prefix, int first, String separator, int second) {
        return prefix + first + separator + second;
    }

    /**
     * The full builder contents are logged at error level through LogUtils under tag.
     */
    public static void logExceptionMessage(Exception exception, StringBuilder sb, String tag) {
        sb.append(exception.getMessage());
        LogUtils.error(tag, sb.toString());
    }

    /**
     * Multiplies before dividing, so (10 - 4) * 5 / 4 = 30 / 4 = 7; the product can overflow int
     * for large inputs.
     */
    public static int computeRatioDiv(int value, int baseline, int scale, int divisor) {
        return (value - baseline) * scale / divisor;
    }

    public static void logDebugInt(String label, int value, String tag) {
        Log.d(tag, label + value);
    }

    public static String concatFiveMixed(String first, int second, String third, int fourth, String fifth) {
        return first + second + third + fourth + fifth;
    }

    /**
     * Goes through LogUtils at verbose level rather than android.util.Log, with the value written
     * in decimal.
     */
    public static void logVerboseInt(String label, int value, String tag) {
        LogUtils.verbose(tag, label + value);
    }

    public static String concatIntTwoStrings(String prefix, int value, String middle, String suffix) {
        return prefix + value + middle + suffix;
    }

    /**
     * The exception is turned into text, so only its toString is logged and no stack trace is
     * recorded.
     */
    public static void logErrorException(String label, Exception exception, String tag) {
        Log.e(tag, label + exception);
    }
}
