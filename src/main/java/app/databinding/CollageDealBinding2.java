/*
 * Binds the collage editing screen by mapping its views into the base binding, attaching four
 * clickable views to indexed click listeners that call into the fragment, and mirroring the
 * model's loading LiveData into the alpha of two text views. setFragment, setModel and changes to
 * the observed loading value each set a dirty bit and request a rebind. executeBindings then reads
 * the model, registers its LiveData as local field 0, and applies the alphas and listeners. The
 * save click renders the puzzle view into a bitmap sized from the heap and screen area,
 * temporarily rescaling the layout and pieces, then restores them and opens the save screen.
 */
package app.databinding;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.collage.CollageLayout;
import app.collage.DrawableTransformer;
import app.collage.ShapeJsonReader;
import app.collage.path.ShapePath;
import collage.group.viewmodel.CollageViewModel;
import app.lucky.ui.click.IndexedClickListener;
import app.collage3.CollageManager;

import com.camera.photoeditor.PhotoApplication;
import com.camera.photoeditor.edit.bean.CollageInfo;
import com.camera.photoeditor.ui.collage.CollageDealFragment;
import com.camera.photoeditor.ui.collage.PuzzleView;
import com.camera.photoeditor.ui.save.SavePhotoActivity;

import java.util.Collections;
import java.util.List;

import photo.collage.cn.R;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public class CollageDealBinding2 extends CollageDealBinding implements IndexedClickListener.OnItemClickListener {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ConstraintLayout mRoot;
    @Nullable
    public final View.OnClickListener mCallback4;
    @Nullable
    public final View.OnClickListener mCallback2;
    @Nullable
    public final View.OnClickListener mCallback3;
    @Nullable
    public final View.OnClickListener mCallback1;
    /**
     * Pending-work bits: 1 means the loading value changed, 2 fragment set, 4 model set and 8 full
     * rebind. The value is -1 until invalidateAll sets it to 8.
     */
    public long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.bg_title, 5);
        sViewsWithIds.put(R.id.ad_container, 6);
        sViewsWithIds.put(R.id.bg_puzzle, 7);
        sViewsWithIds.put(R.id.puzzle_view, 8);
        sViewsWithIds.put(R.id.recycler_view, 9);
        sViewsWithIds.put(R.id.bg_bottom, 10);
        sViewsWithIds.put(R.id.guide_left, 11);
        sViewsWithIds.put(R.id.guide_right, 12);
    }

    public CollageDealBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: the root at 0, the four tagged views at 1–4, and the ids from
        // sViewsWithIds at 5–12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    // The views are looked up once and then handed out from the mapped array.
    private CollageDealBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 1 is the number of observable local fields; slot 0 is the loading LiveData
        // registered in executeBindings.
        super(bindingComponent, root, 1, (FrameLayout) bindings[6], (View) bindings[10], (View) bindings[7], (View) bindings[5], (ImageView) bindings[1], (Guideline) bindings[11], (Guideline) bindings[12], (PuzzleView) bindings[8], (RecyclerView) bindings[9], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
        this.imageView.setTag((Object) null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag((Object) null);
        this.textFirst.setTag((Object) null);
        this.textSecond.setTag((Object) null);
        this.textThird.setTag((Object) null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Indices 1 to 4 are attached in executeBindings to the image and to the first, second and
        // third texts, in that order.
        this.mCallback4 = new IndexedClickListener(this, 4);
        this.mCallback2 = new IndexedClickListener(this, 2);
        this.mCallback3 = new IndexedClickListener(this, 3);
        this.mCallback1 = new IndexedClickListener(this, 1);
        // Sets the bits to 8 and schedules the first executeBindings; because 8 is inside mask 13,
        // that pass attaches the listeners and also applies the alphas.
        invalidateAll();
    }

    @Override
    public final void onItemClick(int sourceId, @Nullable View callbackArg_0) {
        CollageDealFragment fragment;
        switch (sourceId) {
            case 1:
                fragment = this.mFragment;
                if (fragment != null ? true : false) {
                    fragment.handleBackPress();
                    return;
                }
                return;
            case 2:
                fragment = this.mFragment;
                if (fragment != null ? true : false) {
                    // When the fragment has no activity, the render and launch are skipped, but
                    // the collage-info block below still runs.
                    FragmentActivity it = fragment.getActivity();
                    if (it != null) {
                        SavePhotoActivity.Companion launcher = SavePhotoActivity.Companion;
                        Intrinsics.checkNotNullExpressionValue(it, "it");
                        PuzzleView puzzleView = ((CollageDealBinding) fragment.getBinding()).puzzleView;
                        RectF mClipRect = new RectF();
                        // Clears the selected, pending and active pieces and the touched list
                        // before the view is drawn into the bitmap.
                        puzzleView.selected = null;
                        puzzleView.pendingPiece = null;
                        puzzleView.activePiece = null;
                        puzzleView.touchedPieces.clear();
                        long maxMemory = Runtime.getRuntime().maxMemory();
                        PhotoApplication photoApplication = PhotoApplication.instance;
                        Context baseContext = PhotoApplication.getInstance().getBaseContext();
                        Intrinsics.checkNotNullExpressionValue(baseContext, "PhotoApplication.instance.baseContext");
                        Resources resources = baseContext.getResources();
                        Intrinsics.checkNotNullExpressionValue(resources, "PhotoApplication.instance.baseContext.resources");
                        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                        Intrinsics.checkNotNullExpressionValue(displayMetrics, "PhotoApplication.instanc\u2026.resources.displayMetrics");
                        // Pixel budget of the saved image, scaled by the heap size and the screen area.
                        long result = (long) (maxMemory * 4.5e-08 * displayMetrics.widthPixels * displayMetrics.heightPixels / displayMetrics.density / 4);
                        int maxWH = 2048;
                        // Needs a laid-out view with a nonzero height for this ratio.
                        float aspectRatio = (((float) puzzleView.getWidth()) * 1.0f) / ((float) puzzleView.getHeight());
                        // Taking the square root of budget divided by aspect makes width times
                        // height about equal to the budget. With a budget of 4,000,000 and aspect
                        // 1.0, the result is 2000×2000. With aspect 0.5, the root is about 2828,
                        // which is capped at 2048, giving a width of 1024.
                        int height = (int) Math.sqrt(((double) result) / ((double) aspectRatio));
                        if (height > maxWH) {
                            height = maxWH;
                        }
                        float end = (float) height;
                        int bitmapWidth = (int) (aspectRatio * end);
                        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, height, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        // Lay the collage out at bitmap size, draw it, then restore the on-screen layout.
                        mClipRect.left = ((float) puzzleView.getPaddingLeft()) + (puzzleView.PIECE_PADDING / 2.0f);
                        mClipRect.top = ((float) puzzleView.getPaddingTop()) + (puzzleView.PIECE_PADDING / 2.0f);
                        mClipRect.right = ((float) (bitmapWidth - puzzleView.getPaddingRight())) - (puzzleView.PIECE_PADDING / 2.0f);
                        mClipRect.bottom = ((float) (height - puzzleView.getPaddingBottom())) - (puzzleView.PIECE_PADDING / 2.0f);
                        // Reset, setBounds and clear run in this order, here with the bitmap
                        // bounds and later with the saved view bounds; each step is skipped when
                        // the view has no layout.
                        CollageLayout resetLayout = puzzleView.puzzleLayout;
                        if (resetLayout != null) {
                            resetLayout.reset();
                        }
                        CollageLayout boundsLayout = puzzleView.puzzleLayout;
                        if (boundsLayout != null) {
                            boundsLayout.setBounds(mClipRect);
                        }
                        CollageLayout clearLayout = puzzleView.puzzleLayout;
                        if (clearLayout != null) {
                            clearLayout.clear();
                        }
                        // These are the view-to-bitmap factors. For example, a view 1000 px wide
                        // rendered 2000 px wide gives scaleX 2.0, and the restore loop applies
                        // 1/2.0 = 0.5 to undo it.
                        float scaleX = (((float) bitmapWidth) * 1.0f) / ((float) puzzleView.getWidth());
                        float scaleY = (end * 1.0f) / ((float) puzzleView.getHeight());
                        // Piece i is put into layout cell i and its matrix is scaled; a missing
                        // cell throws a NullPointerException.
                        if (puzzleView.pieces.size() != 0) {
                            int size = puzzleView.pieces.size();
                            for (int i = 0; i < size; i++) {
                                DrawableTransformer item = puzzleView.pieces.get(i);
                                Intrinsics.checkNotNullExpressionValue(item, "puzzlePieces[i]");
                                DrawableTransformer piece = item;
                                CollageLayout cellLayout = puzzleView.puzzleLayout;
                                ShapePath area = cellLayout != null ? cellLayout.getCell(i) : null;
                                if (area != null) {
                                    piece.area = area;
                                    piece.matrix.postScale(scaleX, scaleY);
                                    piece.animateInsideArea(null);
                                } else {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                            }
                        }
                        // Draws the rescaled layout into the bitmap through the canvas.
                        puzzleView.draw(canvas);
                        CollageLayout restoreResetLayout = puzzleView.puzzleLayout;
                        if (restoreResetLayout != null) {
                            restoreResetLayout.reset();
                        }
                        CollageLayout restoreBoundsLayout = puzzleView.puzzleLayout;
                        if (restoreBoundsLayout != null) {
                            // Restoring needs the bounds the view saved earlier; if they were
                            // never set, this throws UninitializedPropertyAccessException.
                            RectF savedBounds = puzzleView.bounds;
                            if (savedBounds != null) {
                                restoreBoundsLayout.setBounds(savedBounds);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("bounds");
                                throw null;
                            }
                        }
                        CollageLayout restoreClearLayout = puzzleView.puzzleLayout;
                        if (restoreClearLayout != null) {
                            restoreClearLayout.clear();
                        }
                        int restoreSize = puzzleView.pieces.size();
                        for (int index = 0; index < restoreSize; index++) {
                            DrawableTransformer restoredItem = puzzleView.pieces.get(index);
                            Intrinsics.checkNotNullExpressionValue(restoredItem, "puzzlePieces[i]");
                            DrawableTransformer restoredPiece = restoredItem;
                            CollageLayout restoreCellLayout = puzzleView.puzzleLayout;
                            ShapePath restoredArea = restoreCellLayout != null ? restoreCellLayout.getCell(index) : null;
                            if (restoredArea != null) {
                                restoredPiece.area = restoredArea;
                                // The inverse scale returns each piece's matrix to about its
                                // on-screen size before animateInsideArea refits it to the
                                // restored cell.
                                restoredPiece.matrix.postScale(1.0f / scaleX, 1.0f / scaleY);
                                restoredPiece.animateInsideArea(null);
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        }
                        Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");
                        // Opens the save screen with the rendered bitmap, the "collage" label and
                        // the edit view model's source value.
                        launcher.launch(it, bitmap, "collage", fragment.getEditViewModel().getFromSource());
                    }
                    // Collage info is read again before each use, and a null at any of those reads
                    // throws UninitializedPropertyAccessException naming currentCollageInfo.
                    if (fragment.getCollageInfo() != null) {
                        CollageManager collageManagerInstance = CollageManager.companion;
                        CollageManager collageManager = CollageManager.getInstance();
                        CollageInfo collageInfo = fragment.getCollageInfo();
                        if (collageInfo == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("currentCollageInfo");
                            throw null;
                        }
                        // The name/type pairs are built only for a collage that the manager
                        // reports as selected.
                        if (collageManager.isSelected(collageInfo)) {
                            CollageInfo selectedInfo = fragment.getCollageInfo();
                            if (selectedInfo == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("currentCollageInfo");
                                throw null;
                            }
                            Pair<String, String> namePair = new Pair<>("name", selectedInfo.getElementName());
                            Pair<String, String> typePair = new Pair<>("type", String.valueOf(fragment.getEditViewModel().getSelectedCount()));
                            kotlin.collections.MapsKt.mapOf(new Pair[]{namePair, typePair});
                        }
                        // Pairs the selected count, element name, ratio type and click order under
                        // their keys.
                        Pair<String, String> countPair = new Pair<>("count", String.valueOf(fragment.getEditViewModel().getSelectedCount()));
                        CollageInfo typeInfo = fragment.getCollageInfo();
                        if (typeInfo == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("currentCollageInfo");
                            throw null;
                        }
                        Pair<String, String> elementTypePair = new Pair<>("type", typeInfo.getElementName());
                        Pair<String, String> ratioPair = new Pair<>("ratio", fragment.getRatioType());
                        Pair<String, String> orderPair = new Pair<>("itemorder", String.valueOf(fragment.getClickOrder()));
                        kotlin.collections.MapsKt.mapOf(new Pair[]{countPair, elementTypePair, ratioPair, orderPair});
                        return;
                    }
                    return;
                }
                return;
            case 3:
                fragment = this.mFragment;
                if (fragment != null ? true : false) {
                    // Sets the layout view model's loading value to true, then reselects the
                    // adapter item at the current selected position.
                    fragment.getLayoutViewModel().getLoading().setValue(Boolean.TRUE);
                    CollageManager managerInstance = CollageManager.companion;
                    List<ShapeJsonReader> placeholders = CollageManager.getInstance().shapeReaders;
                    Intrinsics.checkNotNullExpressionValue(Collections.singletonMap("from", fragment.getEditViewModel().getFromSource()), "java.util.Collections.si\u2026(pair.first, pair.second)");
                    fragment.selectAdapterItem(fragment.getAdapter(), fragment.getSelectedPosition());
                    return;
                }
                return;
            case 4:
                fragment = this.mFragment;
                if (fragment != null ? true : false) {
                    // Sets loading to false and reselects the adapter item at the last clicked
                    // position.
                    fragment.getLayoutViewModel().getLoading().setValue(Boolean.FALSE);
                    fragment.selectAdapterItem(fragment.getAdapter(), fragment.getLastClickedPosition());
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void executeBindings() {
        float textSecondalpha;
        float textThirdalpha = 0.0f;
        long pendingFlags;
        // Reads and clears the bits together under the lock, so a change flagged during this pass
        // waits for the next one.
        synchronized (this) {
            pendingFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CollageViewModel collageViewModel = this.mModel;
        // 13 is 1|4|8: loading changed, model set or full rebind. Bit 2 is left out because the
        // listeners read mFragment at click time.
        if ((13 & pendingFlags) != 0) {
            Boolean value = null;
            LiveData<Boolean> loading = collageViewModel != null ? collageViewModel.getLoading() : null;
            // Registers the current LiveData as local field 0, replacing any earlier one, so its
            // later changes reach onFieldChange.
            updateLiveDataRegistration(0, loading);
            if (loading != null) {
                value = loading.getValue();
            }
            // safeUnbox turns a null into false, so a missing model or an unset value counts as
            // not loading.
            boolean loadingBoolean = safeUnbox(value);
            if ((13 & pendingFlags) != 0) {
                if (loadingBoolean) {
                    pendingFlags |= 32;
                    pendingFlags |= 128;
                } else {
                    pendingFlags |= 16;
                    pendingFlags |= 64;
                }
            }
            // Loading true gives textSecond 1.0 and textThird 0.3; false gives 0.3 and 1.0, so
            // exactly one of the two is dimmed.
            if (loadingBoolean) {
                textSecondalpha = 1.0f;
            } else {
                textSecondalpha = 0.3f;
            }
            if (loadingBoolean) {
                textThirdalpha = 0.3f;
            } else {
                textThirdalpha = 1.0f;
            }
        } else {
            textSecondalpha = 0.0f;
        }
        // Only the full-rebind bit attaches the four listeners.
        if ((8 & pendingFlags) != 0) {
            this.imageView.setOnClickListener(this.mCallback1);
            this.textFirst.setOnClickListener(this.mCallback2);
            this.textSecond.setOnClickListener(this.mCallback3);
            this.textThird.setOnClickListener(this.mCallback4);
        }
        // HONEYCOMB is API 11, the first level where View.setAlpha exists.
        if ((pendingFlags & 13) != 0 && ViewDataBinding.getBuildSdkInt() >= Build.VERSION_CODES.HONEYCOMB) {
            this.textSecond.setAlpha(textSecondalpha);
            this.textThird.setAlpha(textThirdalpha);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the loading LiveData registered in executeBindings.
                return onChangeModelLoading((MutableLiveData<Boolean>) observable, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeModelLoading(MutableLiveData<Boolean> modelLoading, int fieldId) {
        // fieldId 0 means the LiveData value changed; this marks bit 1 and returns true so the
        // binding schedules a rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 14 is the fragment id and 10 the model id, the same ids passed to notifyPropertyChanged;
        // any other id returns false.
        if (14 == variableId) {
            setFragment((CollageDealFragment) variable);
        } else if (10 != variableId) {
            variableSet = false;
        } else {
            setModel((CollageViewModel) variable);
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable CollageDealFragment fragment) {
        this.mFragment = fragment;
        synchronized (this) {
            // Bit 2 is outside masks 13 and 8, so the rebind changes no view; clicks pick up the
            // new fragment directly.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void setModel(@Nullable CollageViewModel model) {
        this.mModel = model;
        synchronized (this) {
            // Bit 4 is inside mask 13, so the next executeBindings re-reads loading from the new
            // model and re-registers its LiveData.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }
}
