/*
 * Shows presets in a dialog that neither dims nor blocks touches behind it, and turns taps and
 * long presses into add, open, edit and delete callbacks. A long press on a regular item enters
 * edit mode and selects it, later taps toggle selection, and edit works only with exactly one item
 * selected. Selection lives in each PresetItem's selected flag inside the adapter data, which
 * getSelectedPresets, clearSelection and updateEditModeUi all share. Callers supply data through
 * setPresetList and updatePreset.
 */
package preset2

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.utils.DensityUtils
import com.landalia.compo_dev_setting.api.IPresetBitServiceApi
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.databinding.DialogPresetBinding
import com.landalia.impl_monitor.ui.widget.preset.PresetAdapter
import com.landalia.widget_common.immersive.applyLightBars
import preset.PresetItem
import logging.Logger2

/**
 * Dialog that lists presets and lets the user add, open, edit and delete them.
 */
class PresetDialog(context: Context, theme: Int) : Dialog(context, theme) {

  private val binding : DialogPresetBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_preset, null, false)
  private var adapter: PresetAdapter? = null
  /**
   * Assigned in init, so setHorizontalLayout can always reach its add button.
   */
  private lateinit var emptyView: View

  var onBackListener: (() -> Unit)? = null
  var onEditListener: ((PresetItem) -> Unit)? = null
  var onDeleteListener: ((List<PresetItem>) -> Unit)? = null
  var onAddListener: (() -> Unit)? = null
  var onItemClickListener: ((PresetItem) -> Unit)? = null
  var onEditModeChangeListener: ((Boolean) -> Unit)? = null

  /**
   * Setting this from outside changes no views; they follow it only on the next updateEditModeUi
   * call.
   */
  var inEditMode: Boolean = false

  /**
   * Changing the value applies the recycler margins at once.
   */
  var isHorizontal: Boolean = false
    set(value) {
      field = value
      updateRecyclerMargins()
    }

  init {
    setContentView(binding.root)

    adapter = PresetAdapter(mutableListOf())
    // Three-column grid until setHorizontalLayout swaps in a single horizontal row.
    binding.recyclerView.layoutManager = GridLayoutManager(context, 3)
    binding.recyclerView.adapter = adapter

    emptyView = LayoutInflater.from(context).inflate(R.layout.preset_empty_view, binding.recyclerView, false)
    // The empty layout must contain iv_add, or the non-null assertion throws here.
    emptyView.findViewById<AppCompatImageView>(R.id.iv_add)!!
      .setOnClickListener {
        onAddListener?.invoke()
      }
    adapter?.setEmptyView(emptyView)
    adapter?.isUseEmpty(true)

    // With empty data this hides the edit controls and the tip, since countPresetBits gives 1 and
    // 1 - 1 = 0, and it pushes size 1 to the service.
    updateEditModeUi()

    binding.ivBack.setOnClickListener {
      inEditMode = false
      updateEditModeUi()
      // Selection is cleared before listeners hear edit mode ended, and back is reported last.
      clearSelection()
      onEditModeChangeListener?.invoke(false)
      onBackListener?.invoke()
    }

    binding.ivCancelEdit.setOnClickListener {
      inEditMode = false
      updateEditModeUi()
      clearSelection()
      onEditModeChangeListener?.invoke(false)
    }

    binding.clEdit.setOnClickListener {
      // The lastOrNull guard skips the callback if the list were empty by the second call.
      if (getSelectedPresets().size == 1) {
        onEditListener?.invoke(getSelectedPresets().lastOrNull() ?: return@setOnClickListener)
      }
    }

    binding.clDelete.setOnClickListener {
      // The listener runs before clearSelection and gets a fresh list, so clearing the flags
      // afterwards does not shrink what it received.
      onDeleteListener?.invoke(getSelectedPresets())
      inEditMode = false
      onEditModeChangeListener?.invoke(false)

      updateEditModeUi()
      clearSelection()

    }

    adapter?.setOnItemClickListener { _, view, position ->
      val item = adapter?.data?.get(position) ?: return@setOnItemClickListener
      // Special items never toggle in edit mode; outside it, tapping one acts like the add button.
      if (item is PresetItem) {
        if (inEditMode) {
          // In edit mode only regular items toggle their selection
          if (!item.special) {
            item.selected = !item.selected
            refreshItem(position)
            updateEditModeUi()
          }
        } else {
          if (item.special) {
            onAddListener?.invoke()
          } else {
            onItemClickListener?.invoke(item)
          }
        }
      }
    }

    // Returns true to consume a long press only on regular items; special items fall through with
    // false.
    adapter?.setOnItemLongClickListener { _, view, position ->
      val item = adapter?.data?.get(position) ?: return@setOnItemLongClickListener false
      if (item is PresetItem) {
        if (!item.special) {
          if (!inEditMode) {
            // The edit-mode callback fires only on the switch into edit mode, not on each further
            // long press.
            inEditMode = true
            onEditModeChangeListener?.invoke(true)
          }
          // A long press always selects and never toggles, so pressing an already selected item
          // leaves it selected.
          item.selected = true
          refreshItem(position)
          updateEditModeUi()
          return@setOnItemLongClickListener true
        }
      }
      false
    }

    window?.setDimAmount(0f)
    // Touches outside the window reach the views behind it, and outside touches are reported
    // without closing the dialog.
    window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
    window?.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
    setCanceledOnTouchOutside(false)

    applyLightBars()
  }

  private fun updateRecyclerMargins() {
    // The recycler's parent must be a ConstraintLayout or this cast throws.
    val params = binding.recyclerView.layoutParams as ConstraintLayout.LayoutParams

    params.topMargin = if (isHorizontal) {
      0 // 水平模式不加 top 间距
    } else {
      DensityUtils.dp2px(AppBuildInfo.application, 10)
    }

    params.bottomMargin = if (isHorizontal) {
      0 // 水平模式不加 bottom 间距
    } else {
      DensityUtils.dp2px(AppBuildInfo.application, 32)
    }

    binding.recyclerView.layoutParams = params
  }

  private fun updateEditModeUi() {
    if (inEditMode) {
      binding.clBottom.visibility = View.VISIBLE
      binding.clDelete.visibility = View.VISIBLE
      binding.clEdit.visibility = View.VISIBLE
      binding.tvEditTip.visibility = View.GONE
      binding.ivCancelEdit.visibility = View.VISIBLE
    } else {
      binding.clBottom.visibility = View.GONE
      binding.clDelete.visibility = View.GONE
      binding.clEdit.visibility = View.GONE
      // Subtracting 1 leaves the regular-item count: two regular items and one special give 3 - 1
      // = 2, so the tip shows.
      val countPresetBits = countPresetBits() - 1
      val showGuide = countPresetBits > 0
      binding.tvEditTip.visibility = if (showGuide) View.VISIBLE else View.GONE
      binding.ivCancelEdit.visibility = View.GONE
    }

    // Runs in both modes, so the edit button is dimmed and disabled unless exactly one item is
    // selected.
    if (getSelectedPresets().size != 1) {
      binding.clEdit.alpha = 0.3f
      binding.clEdit.isEnabled = false
    } else {
      binding.clEdit.alpha = 1f
      binding.clEdit.isEnabled = true
    }
  }

  private fun clearSelection() {
    val data = adapter?.data ?: return
    // Every data element must be a PresetItem, or the cast throws a ClassCastException.
    data.forEach { (it as PresetItem).selected = false }
    adapter?.notifyDataSetChanged()
  }

  fun findPresetById(id: Int): PresetItem? {
    return adapter?.data?.firstOrNull { id == (it as PresetItem).uniqueId }
  }

  /**
   * Counts from 1 plus one per regular item and pushes the total to the service on every call: an
   * empty list gives 1, three regular and one special give 4.
   */
  fun countPresetBits(): Int {
    var presetBits = 1

    if (adapter?.data?.isNotEmpty() == true) {
      adapter?.data?.forEach {
        val item = (it as PresetItem)
        if (!item.special) {
          presetBits++
        }
      }
    }
    val presetBitServiceApi = ServiceLocator.getInstance().getService(IPresetBitServiceApi::class.java)
    presetBitServiceApi?.setPresetBitSize(presetBits)

    return presetBits
  }

  fun getSelectedPresets(): List<PresetItem> {
    val selectedPresets = mutableListOf<PresetItem>()
    adapter?.data?.forEach {
      val item = (it as PresetItem)
      if (item.selected) {
        selectedPresets.add(item)
      }
    }

    return selectedPresets
  }

  fun setPresetList(presetList: List<PresetItem>) {
    Logger2.info("PresetDialog", "notifyData presetList size:${presetList.size}")
    adapter?.setNewData(presetList)

    // The empty view is used only for an empty list, unlike init, which always enables it.
    adapter?.isUseEmpty(presetList.isEmpty())
    countPresetBits()
    // The tip shows for any non-empty list, even one of only special items; updateEditModeUi later
    // recomputes it from the regular count.
    binding.tvEditTip.visibility = if (presetList.isEmpty()) View.GONE else View.VISIBLE
  }

  fun refreshItem(position: Int) {
    adapter?.notifyItemChanged(position)
  }

  fun updatePreset(item: PresetItem) {
    // Index is null without an adapter and -1 when no id matches; either way nothing changes.
    val index = adapter?.data?.indexOfFirst { (it as PresetItem).uniqueId == item.uniqueId }
    if (index != null && index >= 0) {
      // Fields are copied into the existing instance, so other references to it see the new
      // values, including selected.
      adapter?.data?.get(index)?.apply {
        this.name = item.name
        snapPath = item.snapPath
        cosImagePath = item.cosImagePath
        uniqueId = item.uniqueId
        bucketName = item.bucketName
        special = item.special
        selected = item.selected
        resId = item.resId
      }
      refreshItem(index)
    }
  }

  /**
   * Does not set isHorizontal, so the margins change only if the caller sets that too.
   */
  fun setHorizontalLayout() {
    binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    adapter?.setHorizontalUI()

    val addResId = emptyView.findViewById<AppCompatImageView>(R.id.iv_add)!!
    val params = addResId.layoutParams as ConstraintLayout.LayoutParams
    params.bottomToBottom = ConstraintSet.UNSET
    addResId.layoutParams = params
  }

  companion object
}
