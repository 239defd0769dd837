/*
 * Binds a list of RecordIntervalBean rows. Each row shows either a seconds label or a custom
 * label, with a checkbox, and the edit panel appears only for the checked custom row. Row clicks
 * and text edits find their item through the position stored in view tags at bind time. This lets
 * listeners created once per view holder act on whichever item the view currently shows. Typed
 * text is checked and written back into the item's inputContent, and edits are reported through
 * onTextChangeBlock so the host can re-evaluate the selection.
 */
package com.landalia.device_setting.tdevice.record_interval

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.numparse.parseInt
import app.playback.RecordIntervalBean
import com.landalia.base_gw_utils.adapter.AbsDiffBDAdapter
import com.prinodex.impl_main.R
import com.prinodex.impl_main.databinding.ItemRecordIntervalListBinding
import text.StringFormatter

class RecordIntervalAdapter: AbsDiffBDAdapter<ItemRecordIntervalListBinding, RecordIntervalBean>() {

    private var itemClickBlock: (RecordIntervalBean) -> Unit = {}

    internal var onTextChangeBlock: (Boolean) -> Unit = {}

    /**
     * Rows are matched by their second value, so two beans with the same second count as the same
     * row when diffing.
     */
    override fun areIdSame(old: RecordIntervalBean, new: RecordIntervalBean): Boolean {
        return old.second == new.second
    }

    override fun getLayoutId(): Int = R.layout.item_record_interval_list

    override fun onBindViewHolder(binding: ItemRecordIntervalListBinding, position: Int) {
        // Both tags carry the bound position so the click listener and text watcher created in
        // onCreateViewHolder look up the item currently shown.
        binding.llContentRoot.tag = position
        binding.etInput.tag = position
        val context = binding.root.context
        val data = getItemData(position)

        if (data.isCustom) {
            binding.tvSecond.setText(com.landalia.res_shared.R.string.custom)
        } else {
            // For second 3 this shows "3" followed by the localized unit string.
            binding.tvSecond.text = "${data.second}${context.getString(com.landalia.res_shared.R.string.second_unit)}"
        }

        binding.cbChecked.isChecked = data.isChecked

        binding.clEditPanel.visibility = if (data.isChecked && data.isCustom) {
            View.VISIBLE
        } else {
            View.GONE
        }

        if (binding.clEditPanel.visibility == View.VISIBLE) {
            binding.etInput.setText(data.inputContent)
        }
    }

    override fun onCreateViewHolder(binding: ItemRecordIntervalListBinding) {
        binding.llContentRoot.setOnClickListener {
            val position = it.tag as? Int
            if (position != null) {
                val data = getItemData(position)
                itemClickBlock.invoke(data)
            }
        }
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

            override fun afterTextChanged(s: Editable?) {
                var valueStr = binding.etInput.text.toString()

                if (valueStr.isEmpty()) {
                    // Clearing the field also clears the stored input and reports false.
                    val emptyPosition = binding.etInput.tag as? Int
                    if (emptyPosition != null) {
                        getItemData(emptyPosition).inputContent = ""
                    }
                    onTextChangeBlock.invoke(false)
                    return
                }

                // Non-numeric text is not written to inputContent, but the listener is still
                // notified.
                if (!StringFormatter.isNumeric(valueStr)) {
                    onTextChangeBlock.invoke(true)
                    return
                }

                // Values above 10 clear the input and are stored as empty
                val value = valueStr.parseInt()
                // setText("") reruns this watcher on empty text before execution continues below,
                // where the value is again stored as empty and false is reported.
                if (value > 10) {
                    binding.etInput.setText("")
                }

                // Leading zeros are stripped, e.g. "05" becomes "5"; setText runs this
                // watcher again with the new text.
                if (valueStr.length > 1 && valueStr[0] == '0') {
                    // An all-zero entry such as "00" keeps a single "0" instead of becoming empty.
                    valueStr = valueStr.trimStart('0').ifEmpty { "0" }
                    binding.etInput.setText(valueStr)
                }

                val position = binding.etInput.tag as? Int
                if (position != null) {
                    // Only values up to 10 are kept, and the Boolean passed on says whether the
                    // value was accepted.
                    getItemData(position).inputContent = if (value <= 10) valueStr else ""
                    onTextChangeBlock.invoke(value <= 10)
                }
            }
        }

        binding.etInput.addTextChangedListener(textWatcher)
    }


    fun onInputChange(block: (Boolean) -> Unit) {
        onTextChangeBlock = block
    }

    fun setItemClick(block: (RecordIntervalBean) -> Unit) {
        itemClickBlock = block
    }
}
