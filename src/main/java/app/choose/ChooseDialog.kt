/*
 * Shows a dialog with a title, a close button and a vertical list of ChooseData rows with single
 * selection. Builder.create constructs the dialog, and its init runs bindData to apply the
 * builder's values and install an empty ChooseListAdapter. create then loads a copy of the
 * builder's list with setData and marks Builder.selectedIndex with selectItem. The dialog keeps
 * the adapter and the selected position between calls.
 */
package app.choose

import android.app.Dialog
import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.landalia.common.common_choose_dialog.ChooseListAdapter
import com.fenrano.gw_dialog_business.R
import com.fenrano.gw_dialog_business.databinding.DialogCommonChooseListBinding
import com.prinodex.library.adapter.base.BaseQuickAdapter
import ui.dialog2.DialogBuilder

/**
 * Built only through Builder.create(). The builder's values are applied once, during creation.
 */
class ChooseDialog private constructor(context: Context, themeResId: Int, builder: Builder) :
    Dialog(context, themeResId) {
    /**
     * Declared before the init block, so it is already inflated when init calls setContentView. It
     * is inflated without a parent and then becomes the content view.
     */
    val binding: DialogCommonChooseListBinding = DataBindingUtil.inflate(
        layoutInflater, R.layout.dialog_common_choose_list, null, false
    )
    private var adapter: ChooseListAdapter? = null
    /**
     * A value of -1 means no row is selected. selectItem reads it to clear the previously selected
     * row.
     */
    private var selectedIndex = -1

    init {
        setContentView(binding.root)
        bindData(builder)
    }

    /**
     * contentRes is used as the window gravity and iconRes as the window width. Each call builds a
     * new empty adapter, so setData and setOnItemClickListener only affect the rows shown after
     * the latest call.
     */
    fun bindData(builder: Builder) {
        builder.title?.let { binding.tvTitle.text = it }
        builder.iconRes2?.let { binding.ivClose.setImageResource(it) }

        builder.contentRes?.let { window?.setGravity(it) }

        builder.iconRes?.let { window?.attributes?.width = it }

        binding.ivClose.setOnClickListener { dismiss() }

        adapter = ChooseListAdapter(arrayListOf())

        binding.rvData.layoutManager = LinearLayoutManager(context)
        binding.rvData.adapter = adapter
    }

    fun setData(dataList: MutableList<ChooseData>) {
        adapter?.setNewData(dataList)
    }

    fun setOnItemClickListener(
        onItemClickListener: BaseQuickAdapter.OnItemClickListener
    ) {
        adapter?.setOnItemClickListener(onItemClickListener)
    }

    /**
     * Positions outside the loaded data, including -1, change nothing. For example, with row 2
     * selected, selectItem(5) clears row 2, sets row 5, refreshes both rows and stores 5.
     */
    fun selectItem(position: Int) {
        adapter?.apply {
            val data = this.data
            if (data != null && position >= 0 && position < data.size) {
                val oldIndex = selectedIndex
                if (oldIndex >= 0 && oldIndex < data.size) {
                    data[oldIndex].selected = false
                    adapter?.notifyItemChanged(selectedIndex)
                }
                data[position].selected = true
                adapter?.notifyItemChanged(position)
                selectedIndex = position
            }
        }
    }

    fun setWindowAnimation(@StyleRes animationRes: Int) {
        window?.setWindowAnimations(animationRes)
    }

    open class Builder(context: Context) : DialogBuilder(context) {
        private val data: MutableList<ChooseData> = ArrayList()
        var selectedIndex = -1
        @DrawableRes
        var iconRes2: Int? = null
            private set

        fun setData(dataList: MutableList<ChooseData>): Builder {
            this.data.clear()
            this.data.addAll(dataList)
            return this
        }

        fun setIconRes2(@DrawableRes iconRes: Int): Builder {
            this.iconRes2 = iconRes
            return this
        }

        override fun create(): ChooseDialog {
            // Data and selection are applied after construction because the adapter exists only
            // once bindData has run in init.
            return ChooseDialog(context, theme, this).also {
                it.setData(ArrayList(data))
                it.selectItem(selectedIndex)
            }
        }
    }
}
