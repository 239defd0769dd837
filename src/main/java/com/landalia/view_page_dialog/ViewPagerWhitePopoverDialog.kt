/*
 * Shows a dialog with three fixed pages whose titles, subtitles and icons the adapter loads from
 * resources when it is built. onCreate inflates the binding, attaches the adapter, adds one dot
 * per page, and lets updatePage move the highlight on each selection. WhitePopoverDialogBuilder
 * supplies the header title, the cancel text and two click listeners, which onCreate binds to the
 * header and the two buttons. Cancel runs its listener and then dismisses, while confirm only runs
 * its listener and leaves the dialog open. Touching outside does not cancel.
 */
package com.landalia.view_page_dialog

import android.annotation.SuppressLint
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
import app.utils.DensityUtils
import com.landalia.res_shared.R.drawable
import com.landalia.res_shared.R.string
import com.landalia.res_shared.R.style
import com.fenrano.gw_dialog_business.R.id
import com.fenrano.gw_dialog_business.R.layout
import com.fenrano.gw_dialog_business.databinding.DialogViewPageBottomVerticalBinding
import ui.dialog3.BaseDialog

class ViewPagerWhitePopoverDialog(
    context: Context,
    private val builder: WhitePopoverDialogBuilder
) : BaseDialog(context, style.l) {

    companion object

    /**
     * Assigned in onCreate; updatePage and initIndicators rely on it being set first.
     */
    private lateinit var binding: DialogViewPageBottomVerticalBinding

    class WhitePopoverAdapter(
        private val context: Context
    ) : PagerAdapter() {
        /**
         * Strings are resolved once, when the adapter is created, from the context passed in;
         * index i belongs to page i.
         */
        val titles = arrayOf(
            context.getString(string.Nd),
            context.getString(string.Rd),
            context.getString(string.Td)
        )

        val subtitles = arrayOf(
            context.getString(string.Od),
            context.getString(string.Sd),
            context.getString(string.Ud)
        )

        val icons = arrayOf(
            drawable.k0,
            drawable.p4,
            drawable.a7
        )

        /**
         * The count is fixed to match the three arrays; changing any array without this count
         * makes instantiateItem index out of bounds.
         */
        override fun getCount(): Int = 3

        override fun isViewFromObject(view: View, `object`: Any): Boolean =
            view == `object`

        override fun destroyItem(
            container: ViewGroup,
            position: Int,
            `object`: Any
        ) {
            // Removes the page view that instantiateItem added; the view itself is the page key.
            container.removeView(`object` as View)
        }

        @SuppressLint("MissingInflatedId")
        override fun instantiateItem(
            container: ViewGroup,
            position: Int
        ): Any {
            val view = LayoutInflater.from(context)
                .inflate(layout.V, container, false)

            // The non-null assertions throw if layout V lacks any of these ids.
            val tvTitle = view.findViewById<TextView>(id.Y1)!!
            val tvSubTitle = view.findViewById<TextView>(id.C1)!!
            val ivIcon = view.findViewById<ImageView>(id.R)!!
            // position ranges over 0 to 2, matching the array indices.
            tvTitle.text = titles[position]
            tvSubTitle.text = subtitles[position]
            ivIcon.setImageResource(icons[position])
            container.addView(view)
            return view
        }
    }

    class WhitePopoverDialogBuilder(
        private val context: Context
    ) {
        /**
         * An empty default leaves the header blank if setTitle is never called.
         */
        var title: String = ""
        /**
         * Left null, this shows as empty text on the cancel button, since TextView treats null
         * text as empty.
         */
        var cancelText: String? = null
        var confirmText: String = ""
        var cancelListener: View.OnClickListener? = null
        var confirmListener: View.OnClickListener? = null

        fun setTitle(title: String) = apply { this.title = title }

        fun setCancelText(cancelText: String) = apply { this.cancelText = cancelText }

        fun setCancelListener(cancelListener: View.OnClickListener) =
            apply { this.cancelListener = cancelListener }

        fun setConfirmListener(confirmListener: View.OnClickListener) =
            apply { this.confirmListener = confirmListener }

        /**
         * The builder has no show(); callers show the returned dialog themselves, and it reads
         * this builder's fields in its onCreate.
         */
        fun build() = ViewPagerWhitePopoverDialog(context, this)
    }

    /**
     * Only the dot highlight changes here; the page texts come from the adapter.
     */
    private fun updatePage(position: Int) {
        val count = binding.lyIndicator.childCount
        for (i in 0 until count) {
            val imageView = binding.lyIndicator.getChildAt(i) as ImageView
            if (i == position) {
                imageView.setImageResource(drawable.n4)
            } else {
                imageView.setImageResource(drawable.o4)
            }
        }
    }

    private fun initIndicators(count: Int) {
        // Dots are 4dp squares with 2dp side margins.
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
        // The initial page is not reported through onPageSelected, so the first dot is highlighted
        // here.
        updatePage(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogViewPageBottomVerticalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val adapter = WhitePopoverAdapter(context)
        binding.viewPager.adapter = adapter
        // Unlike a count check, this always adds three dots, one per fixed page.
        initIndicators(adapter.count)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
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

        binding.tvCompatibilityTitle.text = builder.title
        binding.tvOwnSim.text = builder.cancelText
        // The cancel listener runs first, and then the dialog is dismissed in every case.
        binding.tvOwnSim.setOnClickListener {
            builder.cancelListener?.onClick(it)
            dismiss()
        }
        // Nothing here dismisses the dialog on confirm, so it stays open after the listener runs.
        binding.tvCompatibility.setOnClickListener {
            builder.confirmListener?.onClick(it)
        }
        // Outside touches do not close the dialog; only the cancel button's handler dismisses it.
        setCanceledOnTouchOutside(false)
    }
}
