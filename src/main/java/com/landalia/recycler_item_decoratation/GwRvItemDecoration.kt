/*
 * Reserves a divider-height gap under every item except the last, then paints a coloured strip at
 * the bottom of each visible child. The strip is skipped for the last position and for ignored
 * positions. A Builder collects the height, side margins, colour and ignored positions, and the
 * constructor copies them into these fields once, in init.
 */
package com.landalia.recycler_item_decoratation

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

import app.app.AppBuildInfo
import app.utils.DensityUtils

import java.util.ArrayList

/**
 * item间距
 */
class GwRvItemDecoration private constructor(builder: Builder) : RecyclerView.ItemDecoration() {
    /**
     * Positions listed here still receive the bottom offset in getItemOffsets; only the painted
     * strip is skipped.
     */
    private var mIgnorePositionList: MutableList<Int> = ArrayList()
    private var mDividerHeight: Int =
        DensityUtils.dp2px(AppBuildInfo.application, .5f) //画笔默认绘制0.5dp高度的线条
    private var marginStart: Int = 0
    private var marginEnd: Int = 0
    private var marginTop: Int = 0
    private var marginBottom: Int = 0

    @ColorInt
    private var mDividerColor: Int = Color.WHITE
    private var mPaint: Paint = Paint()

    class Builder {
        private var dividerHeight = 1
        private var marginStart = 0
        private var marginEnd = 0
        private var marginTop = 0
        private var marginBottom = 0

        @ColorInt
        private var dividerColor = -0x1
        private var ignorePositionList: MutableList<Int> = ArrayList()

        fun setDividerHeight(dividerHeight: Int): Builder {
            this.dividerHeight = dividerHeight
            return this
        }

        fun setMarginStart(marginStart: Int): Builder {
            this.marginStart = marginStart
            return this
        }

        fun setMarginEnd(marginEnd: Int): Builder {
            this.marginEnd = marginEnd
            return this
        }

        fun setDividerColor(@ColorInt dividerColor: Int): Builder {
            this.dividerColor = dividerColor
            return this
        }

        // Appends without removing duplicates, which is harmless for the contains check in
        // onDrawOver. This same list instance becomes the built decoration's list, so later
        // additions through this builder also reach decorations already built.
        fun addIgnorePositions(ignorePositions: MutableList<Int>): Builder {
            this.ignorePositionList.addAll(ignorePositions)
            return this
        }

        fun build(): GwRvItemDecoration = GwRvItemDecoration(this)


        fun getDividerHeight(): Int {
            return dividerHeight
        }

        fun getMarginStart2(): Int {
            return marginStart
        }

        fun getMarginEnd2(): Int {
            return marginEnd
        }

        fun getMarginTop(): Int {
            return marginTop
        }

        fun getMarginBottom(): Int {
            return marginBottom
        }

        fun getDividerColor(): Int {
            return dividerColor
        }

        fun getIgnorePositionList(): MutableList<Int> {
            return ignorePositionList
        }
    }

    /**
     * Integer settings are copied here, so changing the builder afterwards does not alter this
     * decoration, but the ignore list is shared by reference. The paint colour is fixed once at
     * this point.
     */
    init {
        mDividerHeight = builder.getDividerHeight()
        marginStart = builder.getMarginStart2()
        marginEnd = builder.getMarginEnd2()
        marginTop = builder.getMarginTop()
        marginBottom = builder.getMarginBottom()
        mDividerColor = builder.getDividerColor()
        mIgnorePositionList = builder.getIgnorePositionList()


        mPaint.setColor(mDividerColor)
        mPaint.setAntiAlias(true)
    }


    /**
     * With 5 items, positions 0 to 3 get bottom = mDividerHeight and position 4 keeps whatever
     * bottom RecyclerView passed in.
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        // Without an adapter the item count is unknown, so no offset is set.
        val adapter = parent.adapter ?: return

        val position = parent.getChildAdapterPosition(view)
        if (position < adapter.itemCount - 1) {
            outRect.bottom = mDividerHeight //为每个item底部绘制相应高度的间隔
        }
    }

    /**
     * Runs after the children are drawn, so the strips appear on top of item content.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val adapter = parent.adapter ?: return
        //针对单个item自定义分割线，分别在每个View的底部绘制相应的矩形divider
        val childCount = parent.getChildCount()
        for (i in 0 until childCount) {
            val childView: View = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(childView)
            if (position != adapter.itemCount - 1 && !mIgnorePositionList.contains(position)) {
                // The strip covers the child's own last mDividerHeight pixels, not the offset gap
                // below it.
                val top = childView.bottom - mDividerHeight
                val bottom = childView.bottom
                //分割线左上角x
                val left: Int = marginStart
                // The parent's layout margins are not part of the inset, since the canvas already
                // starts at the parent's edges.
                val right = parent.width - marginEnd
                c.drawRect(
                    left.toFloat(),
                    top.toFloat(),
                    right.toFloat(),
                    bottom.toFloat(),
                    mPaint
                )
            }
        }
    }
}
