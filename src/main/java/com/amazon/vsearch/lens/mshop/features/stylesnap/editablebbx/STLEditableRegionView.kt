/*
 * Draws an overlay on a search image: a firefly animation while waiting, then bounding boxes drawn
 * either as full rectangles with cropping handles or as collapsed dots, and lets the user select,
 * drag, resize or draw boxes. updateRegionViewBBx turns server responses into BoundingBox.Item
 * objects and builds displayRectList from them; switchBBx marks the active items and runs a
 * ValueAnimator whose listener rebuilds displayRectList by scaling each box around its center. A
 * single STLSearchState held in stateLiveData drives everything: onTouch sends events to
 * evaluateTouch or handleTouchAction, which move the state into an in-progress value and then to a
 * completed value on ACTION_UP. onDraw handles each completed state by reporting the box to the
 * STLEditableBBxInterface listener and returning to IDLE. displayRectList holds the same RectF
 * objects as the items' display rects and is changed in place by the animation, touch and draw
 * code.
 */
package com.amazon.vsearch.lens.mshop.features.stylesnap.editablebbx

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData
import com.amazon.mShop.util.DebugUtil
import com.amazon.vsearch.lens.mshop.features.camerasearch.utils.FireFlyItem
import com.amazon.vsearch.lens.mshop.features.camerasearch.utils.FireFlyUtils
import com.amazon.vsearch.lens.mshop.features.stylesnap.editablebbx.interfaces.STLEditableBBxInterface
import com.amazon.vsearch.lens.mshop.features.stylesnap.editablebbx.utils.STLSearchState
import com.amazon.vsearch.lens.mshop.features.stylesnap.editablebbx.utils.addBBXAndDrawRect
import com.amazon.vsearch.lens.mshop.features.stylesnap.editablebbx.utils.adjustReformulatedBBx
import com.amazon.vsearch.lens.mshop.features.stylesnap.editablebbx.utils.drawBBxWithCroppingHandles
import com.amazon.vsearch.lens.mshop.features.stylesnap.editablebbx.utils.drawDot
import com.amazon.vsearch.lens.mshop.features.stylesnap.editablebbx.utils.getSelectedBBxPosition
import com.amazon.vsearch.lens.mshop.features.stylesnap.editablebbx.utils.getToBeSelectedBBxPosition
import com.amazon.vsearch.lens.mshop.features.stylesnap.editablebbx.utils.getTouchState
import com.amazon.vsearch.lens.mshop.features.stylesnap.editablebbx.utils.handleMove
import com.amazon.vsearch.lens.mshop.features.stylesnap.editablebbx.utils.isTouchInsideCollapsedBBx
import com.amazon.vsearch.lens.mshop.features.stylesnap.editablebbx.utils.isTouchInsideSelectedBBx
import com.amazon.vsearch.lens.mshop.features.stylesnap.metrics.StyleMetrics
import com.amazon.vsearch.lens.mshop.features.stylesnap.model.BoundingBox
import com.amazon.vsearch.lens.mshop.features.stylesnap.model.BoundingBoxResponse
import com.amazon.vsearch.lens.mshop.features.stylesnap.model.OverlapAdjust
import com.amazon.vsearch.lens.mshop.features.stylesnap.utils.toRect
import com.amazon.vsearch.lens.ui.R
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

/**
 * This class displays list of BBx received from Server along with user action to edit the
 * BBx. Currently support adding new BBx dragging existing BBx.
 */
class STLEditableRegionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs),
    View.OnTouchListener,
    FireFlyItem.FireFlyItemUpdateListener {

    /**
     * ANIMATION_DELAY is the animator duration in milliseconds; the outline color is an ARGB
     * string that Color.parseColor reads as translucent black.
     */
    companion object {
        private val TAG = STLEditableRegionView::class.simpleName
        private const val ANIMATION_DELAY = 50L
        private const val BOUNDING_BOX_OUTER_RECT_COLOR = "#40000000"
    }

    /**
     * Receives onBBxAdded and onBBxSelected; while it is null, those callbacks are skipped through
     * the safe calls.
     */
    private var stlEditableBBxInterface: STLEditableBBxInterface? = null
    /**
     * Created only by startFireflies, and only for a non-empty image rect; otherwise any earlier
     * instance is kept.
     */
    private var fireFly: FireFlyUtils? = null
    /**
     * True only while a draw gesture started inside searchImageRect; it controls whether the path
     * is drawn and whether BBX_DRAW_COMPLETED creates a box.
     */
    private val handleUserDraw = AtomicBoolean(false)
    /**
     * View-space bounds of the shown image; used to clip onDraw, to limit drags and edits, and to
     * decide whether a draw gesture may start.
     */
    private var searchImageRect: RectF? = null
    /**
     * Matrix given to updateRegionViewBBx; new, dragged and edited rects are mapped through it in
     * place after they are reported to the listener.
     */
    private var searchImageMatrix: Matrix? = null
    private val fadeBackground: Int = resources.getColor(R.color.photo_region_cover, null)
    private val small: Int = resources.getDimensionPixelSize(R.dimen.firefly_small)
    private val middle: Int = resources.getDimensionPixelSize(R.dimen.firefly_medium)
    private val large: Int = resources.getDimensionPixelSize(R.dimen.firefly_large)
    private val rectRadius: Int = resources.getDimensionPixelOffset(R.dimen.bounding_box_rect_size)
    private val editableHandleRadius: Int = resources.getDimensionPixelOffset(R.dimen.editable_bbx_handle_rect_radius)
    private val rectCornerStrokeSize: Int = resources.getDimensionPixelSize(R.dimen.editable_bbx_corner_stroke_size)
    private val circleStrokeSize: Int =
        resources.getDimensionPixelSize(R.dimen.bounding_box_dot_stroke_size)
    private val boxDrawable: Drawable = context.resources.getDrawable(R.drawable.stylesnap_bounding_box, null)

    private val boxDotRadius: Int =
        resources.getDimensionPixelOffset(R.dimen.bounding_box_dot_radius)
    /**
     * Used as the hit radius for dots and boxes, and also to widen the clip in onDraw so dots and
     * handles at the image edge are not cut off.
     */
    private val dotTouchRadius: Int = resources.getDimensionPixelSize(R.dimen.editable_bbx_touch_radius)
    /**
     * Passed to getTouchState to decide whether a touch lands on a corner handle or in the
     * interior.
     */
    private val cornerTouchRadius: Int = resources.getDimensionPixelSize(R.dimen.editable_bbx_corner_touch_radius)
    private val imagePadding: Int = resources.getDimensionPixelSize(R.dimen.editable_bbx_search_image_padding)
    /**
     * Smallest box size that handleMove is given when resizing.
     */
    private var minBoxSize: Int = resources.getDimensionPixelSize(R.dimen.editable_bbx_min_size)
    /**
     * Given the CLEAR transfer mode in init, which erases pixels already drawn on the view's
     * layer; how it is applied depends on drawBBxWithCroppingHandles.
     */
    private val rectPaint: Paint = Paint()
    private val rectCornerPaint: Paint = Paint()
    private val rectOuterPaint: Paint = Paint()

    private val circlePaint: Paint = Paint()
    private val circleInnerPaint: Paint

    /**
     * Items whose shouldDrawBBx is false get no entry in displayRectList, so an index into one
     * list matches the other only when every item is drawn.
     */
    private var bbxItemList = ArrayList<BoundingBox.Item>()
    // A list of only display rectangles for current bounding boxes
    private var displayRectList = ArrayList<RectF>()
    private var bbxResponseList: List<BoundingBoxResponse>? = null
    /**
     * Index into displayRectList of the box being dragged or edited; it stays -1 until a touch
     * inside a selected box sets it.
     */
    private var selectedPosition = -1
    /**
     * Last pointer position; each MOVE measures its delta from here and then overwrites it, so
     * every move applies only the change since the previous event.
     */
    private var startPointerX = 0f
    private var startPointerY = 0f
    /**
     * Number of server boxes; when displayRectList is longer than this, the last entry is a box
     * the user drew.
     */
    private var serverIdentifiedBBxCount = 0

    // Current touch state variable to get touch state
    private var userTouchState= 0
    /**
     * State machine read by onDraw and onTouch. postValue only takes effect later on the main
     * thread, while assigning value takes effect at once.
     */
    private var stateLiveData: MutableLiveData<STLSearchState> = MutableLiveData<STLSearchState>()
    /**
     * Runs on each animation frame and rebuilds displayRectList with the current progress, which
     * runs from 0 to 1.
     */
    private val animationUpdateListener = ValueAnimator.AnimatorUpdateListener { valueAnimator ->
        displayRectList = updateDisplayRect(displayRectList, bbxItemList, valueAnimator.animatedValue as Float)
    }
    /**
     * Replaced on every switchBBx; the instance created in init is used only until the first
     * switch.
     */
    private var valueAnimator: ValueAnimator? = null
    private lateinit var drawerPaint: Paint
    private lateinit var drawerPath: Path
    /**
     * Reused on every onDraw for the clip bounds, so no RectF is allocated while drawing.
     */
    private var rect: RectF = RectF()

    /**
     * setWillNotDraw(false) is needed because a LinearLayout skips onDraw by default. The hardware
     * layer gives the view its own buffer, so CLEAR drawing erases only within that layer,
     * including the fade background.
     */
    init {
        stateLiveData.postValue(STLSearchState.IDLE)
        isFocusable = true
        setWillNotDraw(false)
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        setOnTouchListener(this)
        valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
        if (valueAnimator != null) {
            valueAnimator?.setInterpolator(AccelerateDecelerateInterpolator())
        }
        if (valueAnimator != null) {
            valueAnimator?.setDuration(ANIMATION_DELAY)
        }
        valueAnimator?.addUpdateListener(animationUpdateListener)
        rectPaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.CLEAR))
        rectPaint.setColor(Color.BLACK)
        rectCornerPaint.setColor(Color.WHITE)
        rectCornerPaint.style = Paint.Style.STROKE
        rectCornerPaint.strokeWidth = rectCornerStrokeSize.toFloat()
        rectCornerPaint.strokeJoin = Paint.Join.MITER
        rectOuterPaint.style = Paint.Style.STROKE
        rectOuterPaint.setColor(Color.parseColor(BOUNDING_BOX_OUTER_RECT_COLOR))
        rectOuterPaint.strokeWidth =
            resources.getDimensionPixelSize(R.dimen.editable_bbx_corner_stroke_size).toFloat()
        circlePaint.color = Color.WHITE
        circlePaint.style = Paint.Style.STROKE
        circlePaint.isAntiAlias = true
        circlePaint.strokeWidth = circleStrokeSize.toFloat()
        circlePaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC))
        circleInnerPaint = Paint()
        circleInnerPaint.setColor(Color.WHITE)
        circleInnerPaint.setAlpha(51)
        circleInnerPaint.isAntiAlias = true
        circleInnerPaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC))
        drawerPaint = Paint()
        with(drawerPaint) {
            setColor(Color.WHITE)
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            strokeWidth = 10f
        }
        drawerPath = Path()
    }

    fun setEditableBBxListener(listener: STLEditableBBxInterface) {
        this.stlEditableBBxInterface = listener
    }

    /**
     * The rect is stored even when empty, and FIRE_FLY is posted either way; in that case only a
     * firefly instance made by an earlier call would start.
     */
    fun startFireflies(displayRect: RectF) {
        searchImageRect = displayRect
        if (!displayRect.isEmpty) {
            val searchImageRect = searchImageRect?.toRect()
            fireFly = searchImageRect?.let {
                FireFlyUtils(it, 20, this, small, middle, large)
            }
        }
        stateLiveData.postValue(STLSearchState.FIRE_FLY)
        fireFly?.start()
    }

    /**
     * The state is set synchronously, so the redraw requested just before already sees IDLE and
     * draws boxes instead of fireflies.
     */
    fun stopFireflies() {
        fireFly?.stop()
        invalidate()
        stateLiveData.value = STLSearchState.IDLE
    }

    /**
     * Returns the boxes for the carousel. If either the matrix or the response list is null, it
     * returns an empty list and leaves the view and its state unchanged.
     */
    fun updateRegionViewBBx(
        matrix: Matrix?,
        bbxResponseList: List<BoundingBoxResponse>?,
        imageSource: String, // used for logging
        isCropping: Boolean,
        serverIdentifiedBBxCount: Int
    ): ArrayList<BoundingBox.Item> {
        this.serverIdentifiedBBxCount = serverIdentifiedBBxCount
        val mergedIdSet: MutableList<Int> = ArrayList<Int>()
        val carouselBoundingBoxes: ArrayList<BoundingBox.Item> = ArrayList<BoundingBox.Item>()
        if (bbxResponseList != null && matrix != null) {
            this.searchImageMatrix = matrix
            bbxItemList.clear()
            setBackgroundColor(fadeBackground)
            stateLiveData.setValue(STLSearchState.IDLE)
            StyleMetrics.getInstance().logStyleRegionDisplayedAllWithTimers(imageSource)
            this.bbxResponseList = bbxResponseList
            for (boundingBoxEntry in bbxResponseList) {
                StyleMetrics.getInstance().logStyleRegionDisplayed(
                    bbxResponseList.indexOf(boundingBoxEntry).toString()
                )
                // Clamps the box to the image bounds. Example: tlx -10, brx 120 with imw 100
                // becomes left 0, right 100. If the two rects do not intersect, setIntersect
                // leaves rectF unchanged.
                val rectF = RectF(
                    boundingBoxEntry.tlx, boundingBoxEntry.tly,
                    boundingBoxEntry.brx, boundingBoxEntry.bry
                )
                rectF.setIntersect(
                    rectF,
                    RectF(
                        0f, 0f,
                        boundingBoxEntry.imw, boundingBoxEntry.imh
                    )
                )
                // mergedId 0 always adds a carousel entry; a nonzero id adds one only the first
                // time it appears. Example: ids [0,3,3,0,5] add entries for responses 0, 1, 3 and
                // 4.
                val id = boundingBoxEntry.mergedId
                if (id == 0) {
                    carouselBoundingBoxes.add(
                        BoundingBox.Item(
                            rectF,
                            rectF,
                            !boundingBoxEntry.isInThisPhotoBBx
                        )
                    )
                    mergedIdSet.add(id)
                } else {
                    if (!mergedIdSet.contains(id)) {
                        carouselBoundingBoxes.add(
                            BoundingBox.Item(
                                rectF,
                                rectF,
                                !boundingBoxEntry.isInThisPhotoBBx
                            )
                        )
                        mergedIdSet.add(id)
                    }
                }
                val item =
                    BoundingBox.Item(rectF, rectF, !boundingBoxEntry.isInThisPhotoBBx)
                // Only the first response starts active; every other item starts inactive.
                if (bbxResponseList.indexOf(boundingBoxEntry) == 0) {
                    // Set the first box active
                    item.isActive = true
                }
                // map original to the image matrix here
                matrix.mapRect(item.original)
                bbxItemList.add(item)
            }
            // The view's current width and height are the bounds for overlap adjustment, so this
            // needs the view to be laid out. When cropping, displayRectList is not rebuilt here.
            if (!isCropping) {
                // we don't need to handle overlap case for cropping
                val overlapAdjustedBoxes =
                    OverlapAdjust(
                        bbxItemList, RectF(
                            0f, 0f,
                            width.toFloat(), height.toFloat()
                        ), resources.getDimensionPixelOffset(R.dimen.crop_image_box_minimal_distance)
                    ).adjust() as ArrayList<BoundingBox.Item>
                bbxItemList = overlapAdjustedBoxes
                // Progress 0 is the animation's first frame: active boxes shrink to a point at
                // their center, and inactive boxes with a non-zero display width are shown at full
                // size.
                displayRectList = updateDisplayRect(
                    displayRectList,
                    overlapAdjustedBoxes,
                    0f
                )
            }
        }
        return carouselBoundingBoxes
    }

    // Rebuilds the given list with the display rects scaled around their original centers by the animation progress
    private fun updateDisplayRect(
        displayRectList: ArrayList<RectF>,
        overlapAdjustedBoxes: ArrayList<BoundingBox.Item>,
        progress: Float
    ): ArrayList<RectF> {
        // Each drawn item contributes its own display RectF, changed in place, so later edits to
        // displayRectList entries also change item.display.
        displayRectList.clear()
        for (item in overlapAdjustedBoxes) {
            val originalRect = item.original
            var displayRect = item.display
            if (!item.shouldDrawBBx()) {
                displayRect = null
            } else if (item.isActive || displayRect != null && displayRect.width() > 0) {
                val delta = if (item.isActive) progress else 1.0f - progress
                val alteredWidth = originalRect.width() * delta
                val alteredHeight = originalRect.height() * delta
                val cX = originalRect.centerX()
                val cY = originalRect.centerY()

                displayRect?.set(
                    cX - alteredWidth / 2,
                    cY - alteredHeight / 2,
                    cX + alteredWidth / 2,
                    cY + alteredHeight / 2
                )
            }
            if (displayRect != null) {
                displayRectList.add(displayRect)
            }
        }

        invalidate()
        return displayRectList
    }

    private fun shouldReDrawBBx(activeBBx: List<Int>?): Boolean {
        if (activeBBx == null || activeBBx.isEmpty()) {
            return false
        }
        for (idx in activeBBx.indices) {
            if (!bbxItemList[idx].isActive) {
                return true
            }
        }
        return false
    }

    /**
     * A null list makes every item inactive. The state is set to IDLE, which is also how the
     * draw-completed branch of onDraw ends.
     */
    fun switchBBx(toBeActive: List<Int>?, isIntent: Boolean) {
        DebugUtil.Log.d("Alex", "switchBBx")
        for ((idx, item) in bbxItemList.withIndex()) {
            // Toggle current active logic.
            item.isActive = toBeActive?.contains(idx) == true
        }
        stateLiveData.value = STLSearchState.IDLE
        // Cancelling stops the old animator before it is replaced, so two animators never rebuild
        // the list at the same time.
        valueAnimator?.cancel()
        if (isIntent) {
            valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
            valueAnimator?.setDuration(ANIMATION_DELAY)
        } else {
            // With a single value, ofFloat treats it as the end value, and with zero duration the
            // list is rebuilt once at progress 1 with no visible animation.
            valueAnimator = ValueAnimator.ofFloat(1.0f)
            valueAnimator?.setDuration(0L)
        }
        valueAnimator?.setInterpolator(AccelerateDecelerateInterpolator())
        valueAnimator?.addUpdateListener(animationUpdateListener)
        valueAnimator?.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Clip drawing to the search image area
        if (this.searchImageRect != null) {
            // The clip is the image rect widened by dotTouchRadius on every side; with no image
            // rect, drawing is not clipped.
            rect.set(searchImageRect?.left?.minus(dotTouchRadius) ?: 0F,
                searchImageRect?.top?.minus(dotTouchRadius) ?: 0F,
                searchImageRect?.right?.plus(dotTouchRadius) ?: 0F,
                searchImageRect?.bottom?.plus(dotTouchRadius) ?: 0F,
            )
            canvas.clipRect(rect)
        }
        when (stateLiveData.value) {
            STLSearchState.FIRE_FLY -> {
                drawFireFly(canvas)
            }
            STLSearchState.SEARCHING -> {
                renderBBx(canvas)
            }
            STLSearchState.IDLE, STLSearchState.BBX_DRAG_IN_PROGRESS,  STLSearchState.BBX_EDIT_IN_PROGRESS-> {
                renderBBx(canvas)
            }
            STLSearchState.BBX_DRAW_IN_PROGRESS -> {
                renderBBx(canvas)
                if (handleUserDraw.get()) {
                    canvas.drawPath(drawerPath, drawerPaint)
                }
            }
            // Runs once per completed draw, because switchBBx at the end sets the state back to
            // IDLE.
            STLSearchState.BBX_DRAW_COMPLETED -> {
                if (handleUserDraw.get()) {
                    val minSize = context.resources.getDimension(R.dimen.editable_bbx_min_size)
                    var newRect = RectF()
                    // If there is no image rect, newRect stays an empty RectF.
                    searchImageRect?.let {
                        newRect = drawerPath.addBBXAndDrawRect(
                            it, minSize,
                            imagePadding
                        )
                    }
                    // The listener gets the rect before it is mapped through searchImageMatrix.
                    stlEditableBBxInterface?.onBBxAdded(
                        newRect,
                        true,
                        false,
                        displayRectList.size
                    )
                    searchImageMatrix?.mapRect(newRect)
                    val newBox = BoundingBox.Item(newRect, newRect, true)
                    // Only one user-drawn box is kept. Example: with 3 server boxes and a list
                    // size of 4, the new box replaces index 3; with a size of 3, it is appended.
                    if (displayRectList.size > serverIdentifiedBBxCount) {
                        // User has already created a BBx, we can replace the original position
                        bbxItemList[bbxItemList.size - 1] = newBox
                        displayRectList[displayRectList.size - 1] = newRect
                    } else {
                        bbxItemList.add(newBox)
                        displayRectList.add(newRect)
                    }
                    switchBBx(listOf(displayRectList.size - 1), false)
                } else {
                    handleUserDraw.set(false)
                    renderBBx(canvas)
                }
            }
            // A drag is reported with the flags false, true and an edit with true, false; both
            // then map the rect in place and return to IDLE.
            STLSearchState.BBX_DRAG_COMPLETED -> {
                stlEditableBBxInterface?.onBBxAdded(
                    displayRectList[selectedPosition],
                    false,
                    true,
                    selectedPosition
                )
                searchImageMatrix?.mapRect(displayRectList[selectedPosition]); renderBBx(canvas)
                stateLiveData.value = STLSearchState.IDLE
            }
            STLSearchState.BBX_EDIT_COMPLETED -> {
                stlEditableBBxInterface?.onBBxAdded(
                    displayRectList[selectedPosition],
                    true,
                    false,
                    selectedPosition
                )
                searchImageMatrix?.mapRect(displayRectList[selectedPosition]); renderBBx(canvas)
                stateLiveData.value = STLSearchState.IDLE
            }
            else -> {}
        }
    }

    /**
     * All touches are consumed. Returning true keeps the view receiving the MOVE and UP events of
     * the gesture. With no boxes, and in FIRE_FLY or a null state, events are ignored.
     */
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        DebugUtil.Log.d(STLEditableRegionView::class.simpleName, "onTouch called!!")
        if (bbxItemList.isEmpty()) {
            return true
        }
        when (stateLiveData.value) {
            // Idle and completed states start a new gesture; the in-progress states below continue
            // the current one.
            STLSearchState.SEARCHING,
            STLSearchState.IDLE,
            STLSearchState.BBX_DRAW_COMPLETED,
            STLSearchState.BBX_DRAG_COMPLETED,
            STLSearchState.BBX_EDIT_COMPLETED-> {
                evaluateTouch(motionEvent)
            }
            STLSearchState.BBX_DRAG_IN_PROGRESS,STLSearchState.BBX_EDIT_IN_PROGRESS-> handleTouchAction(
                motionEvent, selectedPosition
            )
            STLSearchState.BBX_DRAW_IN_PROGRESS-> handleTouchAction(motionEvent, -1)
            else -> {}
        }
        return true
    }

    fun reset() {
        // rewind clears the path but keeps its internal storage for reuse.
        drawerPath.rewind()
    }

    /**
     * Only replaces the image bounds; nothing is redrawn until the next invalidate.
     */
    fun updateDisplayRect(searchImageRect: RectF?) {
        this.searchImageRect = searchImageRect
    }

    fun isEditInProgress(): Boolean{
        return stateLiveData.value== STLSearchState.BBX_EDIT_IN_PROGRESS ||
                stateLiveData.value== STLSearchState.BBX_DRAW_IN_PROGRESS ||
                stateLiveData.value== STLSearchState.BBX_DRAG_IN_PROGRESS
    }

    /**
     * This method gets bounding box coordinates based on current position and converts then to original
     * position.
     * @return JSON mark up of BBX coordinates
     */
    fun getBBxCoordinates(bitmap: Bitmap?, photoViewMatrix: Matrix?, currentPosition: Int): String {
        val coordinatesMap: MutableMap<String, String> = LinkedHashMap()
        if (currentPosition >= bbxItemList.size || bitmap == null) {
            return ""
        }
        // Copied so that mapping does not change the item's stored rect.
        val bbxPosition = RectF(bbxItemList[currentPosition].original)
        val imageHeight = bitmap.height
        val imageWidth = bitmap.width
        val inverseMatrix = Matrix()
        // If photoViewMatrix is null or cannot be inverted, inverseMatrix stays the identity and
        // the view coordinates pass through unchanged.
        photoViewMatrix?.invert(inverseMatrix)
        inverseMatrix.mapRect(bbxPosition)
        adjustReformulatedBBx(imageWidth, imageHeight, bbxPosition)
        coordinatesMap["tlx"] = bbxPosition.left.toInt().toString()
        coordinatesMap["tly"] = bbxPosition.top.toInt().toString()
        coordinatesMap["brx"] = bbxPosition.right.toInt().toString()
        coordinatesMap["bry"] = bbxPosition.bottom.toInt().toString()
        coordinatesMap["imh"] = imageHeight.toString()
        coordinatesMap["imw"] = imageWidth.toString()
        return JSONObject(coordinatesMap).toString()
    }

    /**
     * This method routes a touch to selecting a collapsed BBx, dragging or editing the selected BBx,
     * or drawing a new BBx
     * @param event
     * @return always true
     */
    private fun evaluateTouch(event: MotionEvent): Boolean {
        // Check if user click on darkened dots
        if (event.isTouchInsideCollapsedBBx(displayRectList, dotTouchRadius)) {
            stateLiveData.value = STLSearchState.IDLE
            handleTouchAction(
                event,
                event.getToBeSelectedBBxPosition(displayRectList, dotTouchRadius)
            )
            return true
        }

        // Check if user click inside selected BBx
        val touchInSelectedBBx = event.isTouchInsideSelectedBBx(displayRectList, dotTouchRadius)

        DebugUtil.Log.d(TAG, "Touch inside BBx: $touchInSelectedBBx")

        if (touchInSelectedBBx) {
            selectedPosition = event.getSelectedBBxPosition(displayRectList, dotTouchRadius)
            // A selected box with zero width is a dot, so the touch does nothing here.
            if (displayRectList[selectedPosition].width() != 0f) {
                // Get touch state if user is editing existing BBx
                userTouchState = getTouchState(event.x, event.y, displayRectList[selectedPosition], cornerTouchRadius)
                DebugUtil.Log.d(TAG, "Touch state: $userTouchState")
                if (userTouchState == 0) {
                    // Touch inside Rect, drag this rectangle
                    stateLiveData.value = STLSearchState.BBX_DRAG_IN_PROGRESS
                    handleTouchAction(event, selectedPosition)
                } else {
                    stateLiveData.value = STLSearchState.BBX_EDIT_IN_PROGRESS
                    handleTouchAction(event, selectedPosition)
                }
            }
        } else {
            DebugUtil.Log.d(
                TAG,
                "Is touch within search image: " + searchImageRect?.contains(
                    event.x,
                    event.y
                ).toString()
            )
            // Touch not inside any BBx
            stateLiveData.value= STLSearchState.BBX_DRAW_IN_PROGRESS
            handleTouchAction(event, -1)
        }
        return true
    }

    /**
     * This method takes touch event and index of BBx and handles UP, DOWN, MOVE actions
     * @param event
     * @param index
     */
    private fun handleTouchAction(event: MotionEvent, index: Int) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (stateLiveData.value== STLSearchState.BBX_DRAW_IN_PROGRESS) {
                    // Drawing starts only inside the image rect; otherwise handleUserDraw is
                    // cleared and later moves draw nothing.
                    if (searchImageRect?.contains(event.x, event.y) == true) {
                        handleUserDraw.set(true)
                        drawerPath.reset()
                        drawerPath.moveTo(event.x, event.y)
                    } else {
                        handleUserDraw.set(false)
                    }
                }
                startPointerX = event.x
                startPointerY = event.y
            }
            MotionEvent.ACTION_UP -> {
                if (stateLiveData.value== STLSearchState.BBX_DRAW_IN_PROGRESS){
                    stateLiveData.value= STLSearchState.BBX_DRAW_COMPLETED
                }
                // Handling state exit for drag complete and edit complete
                else if (stateLiveData.value == STLSearchState.BBX_DRAG_IN_PROGRESS){
                    stateLiveData.value= STLSearchState.BBX_DRAG_COMPLETED
                }
                else if (stateLiveData.value == STLSearchState.BBX_EDIT_IN_PROGRESS){
                    stateLiveData.value= STLSearchState.BBX_EDIT_COMPLETED
                }
                // Handling state for touch inside collapsed rectangle and activate the current one
                else if (stateLiveData.value== STLSearchState.IDLE && index!=-1){
                    stlEditableBBxInterface?.onBBxSelected(index, true)
                }
                invalidate()
                DebugUtil.Log.d(TAG, "ACTION_UP: ${stateLiveData.value.toString()}")
            }
            MotionEvent.ACTION_MOVE -> {
                val amountX = event.x - startPointerX
                val amountY = event.y - startPointerY
                if (handleUserDraw.get()&& stateLiveData.value== STLSearchState.BBX_DRAW_IN_PROGRESS) {
                    DebugUtil.Log.d(
                        TAG,
                        "BBx draw in progress, event.x: ${event.x}, event.y: ${event.y}"
                    )
                    drawerPath.lineTo(event.x, event.y)
                } else if (stateLiveData.value== STLSearchState.BBX_DRAG_IN_PROGRESS){
                    // A move is applied only if the whole moved box stays inside the image rect.
                    // Example: box (10,10,60,60) in image (0,0,100,100) with delta (+50,0) would
                    // reach right 110, so it is dropped. The start pointer still updates
                    // afterwards, so the box stays put and does not jump later.
                    if (index != -1) {
                        val newRect = RectF()
                        newRect.set(displayRectList[index])
                        val left = newRect.left + amountX
                        val top = newRect.top + amountY
                        newRect.offsetTo(left, top)
                        if (searchImageRect?.contains(newRect) == true) {
                            displayRectList[index].offsetTo(left, top)
                        }
                    }
                }else if (stateLiveData.value== STLSearchState.BBX_EDIT_IN_PROGRESS){
                    DebugUtil.Log.d(TAG, "BBx edit in progress, amountX: $amountX, amountY: $amountY")
                    // Resizing is done entirely by handleMove, which changes
                    // displayRectList[index] in place using the handle chosen by userTouchState.
                    searchImageRect?.let {
                        handleMove(
                            amountX,
                            amountY,
                            it,
                            userTouchState,
                            displayRectList[index],
                            minBoxSize,
                            0
                        )
                    }
                }

                startPointerX = event.x
                startPointerY = event.y
                invalidate()
            }
        }
    }

    /**
     * Called by the firefly code on each update, so the animation is redrawn.
     */
    override fun onUpdate() {
        invalidate()
    }

    /**
     * Widths are truncated to Int, so a box narrower than one pixel is drawn as a dot rather than
     * a rectangle.
     */
    private fun renderBBx(canvas: Canvas) {

        for (rectF in displayRectList) {
            if (rectF != null) {
                    rectF.let {
                        if(rectF.width().toInt()!=0){
                            canvas.drawBBxWithCroppingHandles(
                                it,
                                editableHandleRadius,
                                rectPaint,
                                rectCornerPaint,
                                rectOuterPaint,
                                boxDrawable
                            )
                        }
                    }
            }
        }
        // Drawing dots afterwards, so that rectangle do not overlap them
        displayRectList.forEach { rectF ->
            if (rectF != null) {
                if(rectF.width().toInt()==0)
                rectF?.let {
                    canvas.drawDot(
                        it, circlePaint, circleInnerPaint, rectRadius, circleStrokeSize, boxDotRadius
                    )
                }
            }
        }
    }

    /**
     * Each firefly is drawn as a filled white antialiased circle using that firefly's own alpha,
     * radius and position.
     */
    private fun drawFireFly(canvas: Canvas) {
        val paint = Paint()
        fireFly?.let { fireFlyUtils ->
            (fireFlyUtils.getFireFlyPositions() as List<FireFlyItem>).forEach {
                val pointF = it.pointF
                paint.color = Color.WHITE
                paint.alpha = it.alpha
                paint.isAntiAlias = true
                paint.style = Paint.Style.FILL
                canvas.drawCircle(pointF.x, pointF.y, it.radius, paint)
            }
        }
    }
    // End drawing functions
}
