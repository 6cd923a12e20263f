/*
 * Drives a brush-painting editor: it attaches touch detectors to the paint view, keeps a color
 * carousel and a list of brush effects in step with their selections, and builds a new stroke from
 * those selections. Strokes go through brushPathManager, which holds the backing bitmap, the live
 * path and the undo and redo stacks. addBrushPath commits a stroke and updateUndoRedo shows the
 * stack state on the buttons. effectListener repaints effect rows and reloads the selected item's
 * sticker through BrushStickerInitTask. onShow draws the painted bitmap over a copy of the current
 * photo and applies it, while onHide asks before dropping unsaved strokes.
 */
package com.camera.photoeditor.edit.ui.brush

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BrushEditorBinding
import app.edit.menu.effect.CloseAction
import app.edit.menu.effect.EffectAction
import app.edit.menu.effect.EffectItem
import app.edit.menu.effect.EventAction
import app.brush.editor.BrushEditorState
import app.brush.editor.BrushItem
import app.brush.editor.BrushItemClickListener
import app.brush.editor.BrushItemProvider
import app.brush.editor.BrushLocalItem
import app.brush.editor.BrushMatrixTouchListener
import app.brush.editor.BrushPage
import app.brush.editor.BrushPagerAdapter
import app.brush.editor.BrushPainter
import app.brush.editor.BrushPath
import app.brush.editor.BrushPathTouchListener
import app.photo.editor.edit.ui.brush.BrushRemoteItem
import app.brush.editor.BrushStickerInitTask
import app.brush.editor.BrushStickerRepository
import app.brush.editor.BrushStyle
import app.brush.editor.BrushTapListener
import app.brush.editor.CarouselScaleDecoration
import app.brush.editor.StickerStroke
import app.brush.editor.StyledBrushPath
import app.doodle.touch.CompositeTouchDetector
import app.doodle.touch.DoodleZoomDetector
import app.doodle.touch.DragPathDetector
import app.doodle.touch.ExtendedGestureDetector
import app.doodle.touch.ScaleDetector
import app.loading.morph.GestureDispatcher
import app.loading.morph.TouchProcessor
import app.billing.binding.BillingItem
import app.bitmap.NavigationUtils
import app.bitmap.ScreenMetrics
import com.camera.photoeditor.edit.BaseEditorFragment
import com.camera.photoeditor.edit.EditActivity
import com.camera.photoeditor.edit.bean.LifecycleEventItemListener
import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar
import com.flurry.android.FlurryAgent
import com.google.android.material.bottomsheet.BottomSheetDialog
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import photo.collage.cn.R
import unnamed.BrushDiscardListener
import java.util.Collections
import java.util.HashSet
import java.util.IdentityHashMap

class BrushEditorFragment : BaseEditorFragment<BrushEditorBinding>(),
    FlexibleAdapter.OnItemClickListener {

  companion object {
    const val TYPE_COLOR = 0
  }


  /**
   * Name checked in onStateChanged2; when an item with this name finishes its state change, its
   * sticker is reloaded.
   */
  @JvmField
  var selectedName: String? = null
  @JvmField
  var discardDialog: BottomSheetDialog? = null

  /**
   * Effect rows; the change notifications in effectListener use each item's sortOrder as its
   * adapter position, so the two must match.
   */
  @JvmField
  val effectAdapter =
    FlexibleAdapter<IFlexible<*>>(emptyList<IFlexible<*>>(), null)
  private val viewModelLazy: BrushStickerRepository by viewModels()
  @JvmField
  var selectedIndex = RecyclerView.NO_POSITION


  /**
   * A null adapter item gives null; an item that is not a BrushItemProvider makes the cast throw.
   */
  fun getEffectItem(position: Int): BrushItem? {
    return  (effectAdapter.getItem(position) as BrushItemProvider?)?.brushItem
  }

  /**
   * initView wraps this listener in a LifecycleEventItemListener for every brush item; each
   * callback repaints the row with the "state" payload, so only the state part of the row is
   * rebound.
   */
  private var effectListener = object :EffectItem.EffectItemListener{
    override fun onDownloadProgress(effectItem: EffectItem, progress: Int) {
      effectAdapter.notifyItemChanged(effectItem.sortOrder,"state")

    }

    override fun onStateChanged2(
      effectItem: EffectItem,
      oldEffectState: EffectAction,
      newEffectState: EffectAction
    ) {
      effectAdapter.notifyItemChanged(effectItem.sortOrder,"state")
      // Only the move into CloseAction matters here; the sticker is reloaded just for the item
      // whose name equals selectedName.
      if (newEffectState is CloseAction) {
        if (oldEffectState is EventAction) {
          if (effectItem.isVip()) {
            val params = java.util.Collections.singletonMap("name", effectItem.name)
          }
        }
        if (effectItem.name == selectedName && effectItem is BrushItem) {
          // launchWhenStarted holds the init task back until the fragment is at least STARTED.
          lifecycleScope.launchWhenStarted { BrushStickerInitTask(this@BrushEditorFragment, effectItem.brushInfo).execute() }
        }
      }
    }

    // Unlike onStateChanged2, a refresh reloads the sticker of any BrushItem, whether selected or
    // not.
    override fun onEffectRefresh(effectItem: EffectItem) {
      if (effectItem is BrushItem) {
        lifecycleScope.launchWhenStarted { BrushStickerInitTask(this@BrushEditorFragment, effectItem.brushInfo).execute() }
      }
    }
  }

  val stickerViewModel: BrushStickerRepository
    get() = viewModelLazy

  @JvmField
  val brushPathManager = BrushEditorState()

  fun addBrushPath(stroke: BrushPath) {
    with(brushPathManager) {
      // Draws the live currentPath into the backing bitmap before it is cleared, so the drawing
      // stays once currentPath is null. With no bitmap, the stroke is only pushed onto the undo
      // stack.
      if (bitmap!=null&&currentPath!=null) {
        val canvas = Canvas(bitmap!!)
        BrushPainter.applyStyle(currentPath!!)
        BrushPainter.draw(canvas, currentPath!!)
      }
      undoStack.push(stroke)
      currentPath = null
      // The listener is told only after currentPath is cleared, so it sees the committed state.
      listener?.onPathStarted()
    }

  }


  private val seekBarListener = object : CustomSeekBar.SeekBarListener {
    override fun onStartTrackingTouch(seekBar: CustomSeekBar) {
      binding.sizeIndicator.visibility = View.VISIBLE
    }

    // The indicator width runs linearly from 4 dp at progress 0 to 60 dp at 100; progress 50 gives
    // 4 + 28 = 32 dp, while the raw progress goes to the stroke width unchanged.
    override fun onProgressChanged(seekBar: CustomSeekBar, progress: Int) {
      val progressRatio = progress / 100f
      val padding = 4 + 56 * progressRatio
      val size = ScreenMetrics.dpToPx(padding)
      val params = binding.sizeIndicator.layoutParams
      params.width = size
      binding.sizeIndicator.layoutParams = params
      binding.paintBrushView.setPaintStrokeWidth(progress)
    }

    override fun onStopTrackingTouch(seekBar: CustomSeekBar) {
      binding.sizeIndicator.visibility = View.GONE
    }
  }


  @JvmField
  val inverseMatrix = Matrix()
  /**
   * Fit-center base matrix followed by the user transform; reused on each call instead of
   * allocating a new one.
   */
  private val canvasMatrix = Matrix()
  /**
   * Computed once on first use, so later size changes of the image view do not reach it; it is
   * null when no image view is bound, and Matrix.set(null) then resets canvasMatrix to identity.
   */
  private val baseMatrixLazy = lazy {
    binding.paintBrushView.bindImageView?.let { BillingItem.BindingHelpers.fitCenterMatrix(it) }
  }


  /**
   * One BrushPage per color string, each also given the total count; Color.parseColor throws on a
   * malformed entry.
   */
  private val colorListLazy = lazy {
    val colors = requireContext().resources.getStringArray(R.array.background_color)
    colors.map {
      BrushPage(Color.parseColor(it), colors.size)
    }
  }
  /**
   * Lazy because it needs the fragment; the first access is in initView.
   */
  private val colorAdapterLazy = lazy {
    BrushPagerAdapter(this,colorList)
  }

  val colorAdapter : BrushPagerAdapter
    get() = colorAdapterLazy.value
  val colorList : List<BrushPage>
    get() = colorListLazy.value
  /**
   * Read by onShow, which copies each name into a map under the key "name".
   */
  @JvmField
  val usedNames = HashSet<String>()


  /**
   * Without a current bitmap nothing is wired: no adapters, gesture detectors or seek bar listener
   * are set up.
   */
  override fun initView(root: View, savedInstanceState: Bundle?) {
    val rawBitmap = activityViewModel.currentBitmap.value
    if (rawBitmap == null) {
      return
    }
    binding.undoButton.setImageBitmap(rawBitmap)
    with(binding.recyclerView) {
      adapter = effectAdapter
    }
    binding.setFragment(this)
    val listener = BrushMatrixTouchListener(
      this,
      binding.paintBrushView,
      5f,
      1f
    )
    // One TouchProcessor wraps the matrix listener and is shared by the scale and zoom detectors,
    // so both feed the same view transform.
    val transformer = TouchProcessor(listener)
    val pathDetector = ExtendedGestureDetector(
      requireContext(),
      BrushTapListener(this@BrushEditorFragment)
    )
    val penDetector = DragPathDetector(
      requireContext(),
      BrushPathTouchListener(this)
    )
    val detector = CompositeTouchDetector(
      listOf(
        ScaleDetector(requireContext(), transformer),
        DoodleZoomDetector(requireContext(), transformer)
      )
    )
    // Tap, drag-path and scale/zoom detectors are registered in this order on one dispatcher
    // attached to the paint view.
    val gestureDispatcher = GestureDispatcher.Builder(transformer).apply {
      addDetector(pathDetector)
      addDetector(penDetector)
      addDetector(detector)
    }.build()
    gestureDispatcher.attachTo(binding.paintBrushView)

    binding.paintBrushView.brushPathManager = brushPathManager

    binding.colorRecyclerView.addItemDecoration(CarouselScaleDecoration())
    binding.colorRecyclerView.adapter = colorAdapter
    colorAdapter.addListener(this)
    LinearSnapHelper().attachToRecyclerView(binding.colorRecyclerView)
    // The carousel is scrolled to a high adapter position while selection is set on color index 0,
    // so the visible position and the selected index are tracked apart.
    binding.colorRecyclerView.scrollToPosition(1073741797)
    colorAdapter.toggleSelection(0)
    // Items with iconRes -1 become remote rows and all others local rows.
    stickerViewModel.brushItems.map {
      it.listener = LifecycleEventItemListener(this, effectListener)
      if (it.sortOrder == 1) {
        val params = java.util.Collections.singletonMap("name", it.name)
      }
      if (it.iconRes != -1) {
        BrushLocalItem(it)
      } else {
        BrushRemoteItem(it)
      }
    }.apply {
      effectAdapter.updateDataSet(this)
    }
    binding.recyclerView.adapter = effectAdapter
    // Mode 1 is FlexibleAdapter's single-selection mode; the methods below only ever read
    // selectedPositions[0].
    effectAdapter.mode = 1
    effectAdapter.addListener(BrushItemClickListener(this))
    // Row 0 starts selected, which buildBrushPath maps to the solid brush.
    effectAdapter.toggleSelection(0)
    selectedIndex = 0
    updateUndoRedo()
    binding.seekBar.setListener(seekBarListener)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onViewDestroyed() {
  }


  override fun getLayoutId(): Int {
    return R.layout.editor_brush_fragment
  }

  override fun getFeatureName(): String {
    return "brush"
  }

  /**
   * The clicked row is scrolled so its top, less its top margin, lands two fifths down the list;
   * with a height of 500 and a top of 400 the scroll is 400 - 200 = 200 px, and findViewByPosition
   * throws if the row is not laid out.
   */
  override fun onItemClick(view: View?, position: Int): Boolean {
    // 由于RecyclerView 设置多倍length所以存在 大于colorList的处理
    with(binding.colorRecyclerView) {
      val itemView = layoutManager!!.findViewByPosition(position)!!
      val vgParams = itemView.top - ((itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
      smoothScrollBy(
        0,
        (vgParams
                - this.height.toFloat() / 5 * 2).toInt()
      )
      // Selection is kept per color index, but rows are repainted by raw adapter position; with 10
      // colors, position 23 selects index 3.
      val colorPosition = position % colorList.size
      if (!colorAdapter.isSelected(colorPosition)) {
        colorAdapter.toggleSelection(colorPosition)
        if (lastColorPosition != RecyclerView.NO_POSITION) {
          colorAdapter.removeSelection(lastColorPosition % colorList.size)
          colorAdapter.notifyItemChanged(lastColorPosition)
        }
        lastColorPosition = position
        colorAdapter.notifyItemChanged(position)
      }
    }
    return false
  }

  /**
   * Each button is enabled only while its stack has entries and is dimmed to 0.6 alpha otherwise.
   */
  fun updateUndoRedo() = with(brushPathManager) {
    val undoEnabled = undoStack.isNotEmpty()
    binding.imgUndo.apply {
      isEnabled = undoEnabled
      alpha = if (undoEnabled) 1f else 0.6f
    }
    val redoEnabled = redoStack.isNotEmpty()
    binding.imgRedo.apply {
      isEnabled = redoEnabled
      alpha = if (redoEnabled) 1f else 0.6f
    }
  }

  fun getStickerScale(brushEffectData: BrushItem): Pair<BrushSticker, Float>? {
    val sticker = stickerViewModel.stickerCache[brushEffectData.name]
    // Returns null until the sticker for this item's name is in the cache; with minScale 0.5,
    // maxScale 2.5 and progress 50 the range value is 1.5, giving 0.5 times density.
    return if (sticker != null) {
      val uiScaler = (sticker.maxScale - sticker.minScale) * binding.seekBar.progress.toFloat() / 100 + sticker.minScale
      // seek bar position mapped into the sticker's scale range, divided by 3 and scaled by screen density
      Pair(sticker, uiScaler / 3 * ScreenMetrics.density)
    } else {
      null
    }
  }

  /**
   * Row 0 gives a solid stroke, rows named "Neon" or "Dotted" give those styles, any other row
   * gives a sticker stroke starting at the sticker's startIndex (null if not cached), and an empty
   * selection gives the eraser.
   */
  fun buildBrushPath(): BrushPath? {
    return if (effectAdapter.selectedPositions.isNotEmpty()) {
      if (effectAdapter.selectedPositions[0] == 0) {
        createBrushData(BrushStyle.Solid)
      } else {
        val brushItem = getEffectItem(effectAdapter.selectedPositions[0])!!
        when (brushItem.name) {
          "Neon" -> createBrushData(BrushStyle.Neon)
          "Dotted"-> createBrushData(BrushStyle.Dotted)
          else -> {
            getStickerScale(brushItem)?.let { (brushSticker, scale) ->
              StickerStroke(
                Path(),
                brushSticker,
                scale,
                brushSticker.startIndex
              )
            }
          }
        }
      }
    } else {
      createBrushData(BrushStyle.Eraser)
    }
  }

  /**
   * Null when nothing is selected or the selected item's sticker is not cached yet.
   */
  fun getSelectedSticker(): BrushSticker? {
    val selectedPositions = effectAdapter.selectedPositions
    var sticker: BrushSticker? = null
    if (selectedPositions.isNotEmpty()) {
      val brushItem = getEffectItem(selectedPositions[0])!!
      sticker = stickerViewModel.stickerCache[brushItem.name]
    }
    return sticker
  }

  /**
   * True only when a row is selected and its item has iconRes -1, the same test initView uses to
   * build remote rows.
   */
  fun isEraserSelected(): Boolean {
    return effectAdapter.selectedPositions.run {
      if (isEmpty()) {
        false
      } else {
        getEffectItem(this[0])?.let {
          it.iconRes == -1
        } == true
      }
    }
  }

  fun createBrushData(mode: BrushStyle): StyledBrushPath {
    val path = Path()
    // Needs a selected color; initView selects index 0, so this holds after setup, and the stroke
    // size is the raw seek bar progress.
    val color = (colorAdapter.selectedPositions[0] as Int).let { colorList[it].color }
    val size = binding.seekBar.progress.toFloat()
    return StyledBrushPath(path, color, size,mode)
  }


  fun logBrushEvent(eventID: String) {
    if (effectAdapter.selectedPositions.isNotEmpty() && effectAdapter.selectedPositions[0] == 1) {
      val name = getEffectItem(1)?.name
      if (!name.isNullOrEmpty()) {
        java.util.Collections.singletonMap("name", name)
      }
    }
  }

  override fun onHide() {
    // 若无修改的情况下直接返回
    if (brushPathManager.isHistoryEmpty()) {
      super.onHide()
      return
    }
    logExitEvent()
    if (discardDialog == null) {
      discardDialog = BottomSheetDialog(requireContext(), 0).apply {
        setContentView(R.layout.view_edit_bottom_dialog)
        // Cancel and discard share one listener class, told apart by the 0 or 1 passed in.
        findViewById<View>(R.id.tv_cancel)?.setOnClickListener(BrushDiscardListener(0,this@BrushEditorFragment))
        findViewById<View>(R.id.tv_discard)?.setOnClickListener(BrushDiscardListener(1,this@BrushEditorFragment))
      }
    }
    discardDialog?.show()
    val params = Collections.singletonMap("from", "brush")
    // Logged to FlurryAgent every time the dialog is shown.
    FlurryAgent.logEvent("discard_alert_show", params)
  }


  fun setColorListVisible(visible: Boolean) {
    binding.colorRecyclerView.visibility =if (visible) View.VISIBLE else View.GONE
  }

  /**
   * Raw adapter position of the last selected color row, not an index; it is reduced modulo the
   * color count when that selection is removed.
   */
  private var lastColorPosition = 1073741800
  override fun onShow() {
    super.onShow()
    val rawBitmap = activityViewModel.currentBitmap.value
    logBrushEvent("brush_1st_item_output")
    val params = IdentityHashMap<String, String>().also { map ->
      usedNames.forEach {
        map["name"] = it
      }
    }
    // Composites only when strokes exist; the imageRectF area of the paint bitmap is scaled onto
    // the whole photo copy, so a 1080 by 1440 rectangle is stretched to fit a 3000 by 4000 photo,
    // and the float edges are truncated by toInt.
    if (!brushPathManager.isHistoryEmpty() && rawBitmap != null) {
      val paintBitmap = brushPathManager.bitmap
      val bitmap = rawBitmap.copy(Bitmap.Config.ARGB_8888, true)
      val canvas = Canvas(bitmap)
      // Throws if history is non-empty but no backing bitmap was set.
      paintBitmap!!
      canvas.drawBitmap(
        paintBitmap,
        Rect(
          binding.paintBrushView.imageRectF.left.toInt(),
          binding.paintBrushView.imageRectF.top.toInt(),
          binding.paintBrushView.imageRectF.right.toInt(),
          binding.paintBrushView.imageRectF.bottom.toInt()
        ),
        Rect(0, 0, bitmap.width, bitmap.height),
        Paint()
      )
      applyEditWithoutSave(bitmap, "brush")
    }
    // Navigation up happens whether or not an edit was applied.
    NavigationUtils.navigateUp2(this@BrushEditorFragment)
  }

  /**
   * The image view gets the base fit-center matrix followed by the user matrix, while the paint
   * view gets the user matrix alone; the inverse is stored for mapping back.
   */
  fun applyCanvasMatrix(matrix: Matrix) {
    val baseMatrix = baseMatrixLazy.value
    canvasMatrix.set(baseMatrix)
    canvasMatrix.postConcat(matrix)
    val bindImageView = binding.paintBrushView.bindImageView
    bindImageView?.imageMatrix = canvasMatrix
    binding.paintBrushView.setCanvasMatrix(matrix)
    matrix.invert(inverseMatrix)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The host must be an EditActivity, or the cast throws.
    activity?.let {
      (it as EditActivity).addBannerAd()
    }
  }

}
