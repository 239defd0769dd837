/*
 * Shows a dialog that pages through the builder's FrameItem list, with each page inflated by the
 * nested adapter from the item's title and icon. LabeledDialogBuilder collects texts, listeners
 * and items, and build() passes itself to the dialog, which reads those values only in onCreate.
 * onCreate inflates the binding, attaches the adapter, adds dot indicators only for two or more
 * pages, and then lets updatePage recolor the dots and swap in page texts on each selection. Both
 * buttons run their optional listener and then dismiss.
 */
package com.landalia.view_page_dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.locale2.ChineseLocaleUtils
import app.utils.DensityUtils
import com.landalia.res_shared.R.drawable
import com.landalia.res_shared.R.string
import com.landalia.res_shared.R.style
import com.fenrano.gw_dialog_business.R.id
import com.fenrano.gw_dialog_business.R.layout
import com.fenrano.gw_dialog_business.databinding.DialogViewPageBottomHorizontalBinding
import frame.FrameItem
import ui.dialog3.BaseDialog

class ViewPagerLabeledDialog(
    context: Context,
    private val builder: LabeledDialogBuilder
) : BaseDialog(context, style.l) {
    /**
     * Assigned in onCreate, so updatePage and initIndicators may only run after that point, or the
     * lateinit access throws.
     */
    private lateinit var binding: DialogViewPageBottomHorizontalBinding

    /**
     * Each page's key object is the inflated page view itself, which is why isViewFromObject
     * compares by equality and destroyItem casts the key back to View.
     */
    class ViewPagerAdapter(
        private val context: Context,
        private val items: List<FrameItem>
    ) : PagerAdapter() {
        override fun getCount(): Int = items.size

        override fun isViewFromObject(view: View, `object`: Any): Boolean =
            view == `object`

        override fun destroyItem(
            container: ViewGroup,
            position: Int,
            `object`: Any
        ) {
            // Removes exactly the view that instantiateItem added for this position.
            container.removeView(`object` as View)
        }

        override fun instantiateItem(
            container: ViewGroup,
            position: Int
        ): Any {
            val view = LayoutInflater.from(context)
                .inflate(layout.U, container, false)
            // The non-null assertions throw if the inflated layout lacks either id.
            var tvTitle = view.findViewById<TextView>(id.C1)!!
            var senseIv = view.findViewById<ImageView>(id.R)!!
            // A null title leaves the layout's own text; otherwise, outside a Chinese locale the
            // title is shrunk to 14 (TextView's default unit, sp) before the text is set.
            items[position].title?.let {
                if (!ChineseLocaleUtils.isChineseLocale(context)) {
                    tvTitle.textSize = 14F
                }

                tvTitle.text = it
            }
            // The icon is used as a drawable resource id. A null icon
            // keeps the layout's image.
            items[position].icon?.let {
                senseIv.setImageResource(it)
            }
            // PagerAdapter expects instantiateItem to add the page to the container itself; the
            // returned view is the key.
            container.addView(view)
            return view
        }
    }

    /**
     * The dialog keeps this builder by reference and reads its fields in onCreate, so changes made
     * after build() but before the dialog is first shown still take effect.
     */
    class LabeledDialogBuilder(val context: Context) {
        internal var content: String? = null
        internal var bottomHint: String? = null
        internal var cancelText: String? = null
        internal var confirmText: String? = null
        internal var cancelListener: View.OnClickListener? = null
        internal var confirmListener: View.OnClickListener? = null
        /**
         * The default empty list yields a pager with zero pages and no indicators.
         */
        internal var items: List<FrameItem> = mutableListOf()

        fun setContent(content: String) = apply { this.content = content }


        fun setBottomHint(bottomHint: String) = apply { this.bottomHint = bottomHint }

        fun setConfirmListener(confirmListener: View.OnClickListener) =
            apply { this.confirmListener = confirmListener }

        fun setItems(items: List<FrameItem>) = apply { this.items = items }

        fun build() = ViewPagerLabeledDialog(context, this)

        /**
         * Inside apply the dialog is the innermost receiver, so show() here shows the dialog, and
         * the dialog is returned.
         */
        fun show() = build().apply { show() }
    }

    // Highlights the indicator of the selected page and shows that page's texts
    private fun updatePage(position: Int) {
        // With no indicators (one page or none), the loop body never runs, so nothing here
        // changes.
        val count = binding.lyIndicator.childCount
        for (i in 0 until count) {
            val imageView = binding.lyIndicator.getChildAt(i) as ImageView
            // position indexes the same list the adapter uses, so it is in range; a null content
            // or bottomText keeps whatever text is already shown.
            if (null != builder.items[position].content) {
                binding.contentText.text = builder.items[position].content
            }
            if (null != builder.items[position].bottomText) {
                binding.bottomText.text = builder.items[position].bottomText
            }
            // For example, with 3 dots and position 1, dot 1 gets n4 and dots 0 and 2 get o4.
            if (i == position) {
                imageView.setImageResource(drawable.n4)
            } else {
                imageView.setImageResource(drawable.o4)
            }
        }
    }

    private fun initIndicators(count: Int) {
        // Each dot is a 4dp square with 2dp side margins, so consecutive dots sit 4dp apart.
        val size = DensityUtils.dp2px(context, 4)
        val margin = DensityUtils.dp2px(context, 2)
        for (i in 0 until count) {
            val imageView = ImageView(context)
            val params = LinearLayoutCompat.LayoutParams(size, size)
            params.setMargins(margin, 0, margin, 0)
            imageView.layoutParams = params
            imageView.setImageResource(drawable.o4)
            binding.lyIndicator.addView(imageView)
        }
        // The pager does not report its initial page through onPageSelected, so page 0 is
        // highlighted here by hand.
        updatePage(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogViewPageBottomHorizontalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val adapter = ViewPagerAdapter(context, builder.items)
        binding.viewPager.adapter = adapter
        // A single page or an empty list gets no dots.
        if (adapter.count > 1) {
            initIndicators(adapter.count)
        }
        binding.viewPager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                updatePage(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // Both null and empty fall back to the shared default string; the same holds for the
        // confirm text below.
        if (builder.cancelText.isNullOrEmpty()) {
            binding.tvCancel.text = context.getString(string.Ad)
        } else {
            binding.tvCancel.text = builder.cancelText
        }
        if (builder.confirmText.isNullOrEmpty()) {
            binding.tvConfirm.text = context.getString(string.K1)
        } else {
            binding.tvConfirm.text = builder.confirmText
        }
        // This runs after initIndicators, so the builder's hint and content replace the texts
        // updatePage(0) set for the first page; per-page texts show only after a page is selected.
        binding.bottomText.text = builder.bottomHint
        binding.contentText.text = builder.content

        // The listener, if any, runs before dismiss, and the dialog closes whether or not a
        // listener was set.
        binding.tvCancel.setOnClickListener {
            builder.cancelListener?.onClick(it)
            dismiss()
        }

        binding.tvConfirm.setOnClickListener {
            builder.confirmListener?.onClick(it)
            dismiss()
        }
        // Touches outside the dialog do not close it; only the two buttons do.
        setCanceledOnTouchOutside(false)
    }
}
