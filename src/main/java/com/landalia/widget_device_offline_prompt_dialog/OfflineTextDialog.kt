/*
 * Shows a titled, scrollable list of prompt lines in a dialog sized to the screen, with a close
 * button and an optional cancel button. The setters only store values. onCreate builds the views
 * and reads items, title and numbering once, so these must be set before the dialog is first
 * shown. All clicks go to one OnItemClickListener: codes 1 and 2 come from links in the rows, and
 * 3 comes from the cancel button. onStart sizes the window, then, after layout, caps its height
 * and lets the list scroll when the content is too tall.
 */
package com.landalia.widget_device_offline_prompt_dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.landalia.res_shared.R as SharedR
import com.fenrano.gw_dialog_business.R
import ui.dialog3.BaseDialog

class OfflineTextDialog(
    context: Context,
    private val isPrinodex:Boolean = true,
    private val showCancelButton:Boolean = true,
    themeResId: Int = SharedR.style.l
) : BaseDialog(context,themeResId) {
    private var cancelButton: AppCompatTextView? = null
    private var messageView: TextView? = null
    private var listener: OnItemClickListener? = null
    private var items: List<String>? = null
    private var title: String? = null
    private var numbered: Boolean = true  // 默认显示序号
    private var recyclerView : RecyclerView? = null
   private var closeButton: TextView? = null

    interface OnItemClickListener {
        /**
         * position is a code, not a row index: 1 or 2 from a tapped link, 3 from the cancel
         * button.
         */
        fun onItemSelected(position: Int?)
    }



    private fun getDisplayItems(): List<String> {
        if (items==null||items?.isEmpty() == true) {
            return emptyList()
        }
        // Numbering starts at one, so ["A", "B"] becomes ["1. A", "2. B"].
        return if (!numbered) items ?: emptyList() else
            items?.mapIndexed { index, item ->
                "${index + 1}. $item"
            } ?: emptyList()
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun initViews() {
        closeButton = findViewById(R.id.i2)
       recyclerView = findViewById(R.id.b1)
        cancelButton = findViewById(R.id.B1)
        messageView = findViewById(R.id.N1)

        cancelButton?.setOnTouchListener { v, event ->
           when(event.action){
               // Returning true on down claims the gesture, so the move and up events are
               // delivered here as well. isSelected gives the pressed look.
               MotionEvent.ACTION_DOWN->{
                   v.isSelected = true
                   true
               }
               MotionEvent.ACTION_MOVE->{
                  true
               }
               MotionEvent.ACTION_UP->{
                   v.isSelected = false
                   // This fires on every up, even if the finger slid off the button. Other
                   // actions, such as a cancel, clear the selection without firing.
                   listener?.onItemSelected(3)
                   false
               }
               else->{
                   v.isSelected = false
                   false
               }
           }
        }

        closeButton?.setOnTouchListener { v, event ->
            when(event.action){
                MotionEvent.ACTION_DOWN->{
                    v.isSelected = true
                    true
                }
                MotionEvent.ACTION_MOVE->{
                    true
                }
                MotionEvent.ACTION_UP->{
                    v.isSelected = false
                    // Close only dismisses the dialog; the listener is not told.
                    dismiss()
                    false
                }
                else->{
                    v.isSelected = false
                    false
                }
            }
        }
        // 初始化 RecyclerView
        recyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // 创建数据对象
        val data = OfflineTextData().apply {
            // Items are formatted once here, so calls to setItemList or setShowNumbers made after
            // onCreate do not change the rows shown.
            items = getDisplayItems()
        }
        val dAdapter = OfflineTextAdapter(context, data,isPrinodex) { position ->
            // 将点击事件传递给外部
            listener?.onItemSelected(position)
        }

        recyclerView?.adapter = dAdapter
        // 设置标题
        messageView?.text = title?.takeIf { it.isNotEmpty() } ?: context.getString(SharedR.string.m0)
        // This uses the constructor flag. setCancelVisible has an effect only after this point,
        // because cancelButton is null before onCreate.
        cancelButton?.visibility = if (showCancelButton)View.VISIBLE else View.GONE
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    fun setTitleText(title: String?) {
        this.title = title
    }

    fun setShowNumbers(numbered: Boolean) {
        this.numbered = numbered
    }

    fun setItemList(items: List<String>?) {
        this.items = items
    }

    fun setCancelVisible(visible:Boolean){
        cancelButton?.visibility = if (visible)View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.n)
        // 初始化视图
        initViews()
    }

    override fun onStart() {
        super.onStart()
        // 计算屏幕尺寸
        val displayMetrics = context.resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels
        // The width is 85% of the shorter screen side, and the height cap is 80% of the screen
        // height. A 1080×2400 screen gives a width of 918 and a height of at most 1920.
        val width = (minOf(screenWidth, screenHeight) * 0.85).toInt()
        val height = (screenHeight * 0.8).toInt()

        // 设置窗口大小
        window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Posting waits until the content view has been laid out, so adjustLayout reads a real
        // measured height.
        findViewById<View>(R.id.F)!!.post {
            adjustLayout(height,width)
        }
    }

    private fun adjustLayout(maxHeight: Int,maxWidth: Int) {
        val align = findViewById<View>(R.id.W0)!!
        val content = findViewById<View>(R.id.F)!!
        val recyclerView = findViewById<RecyclerView>(R.id.b1)!!

        // Content that fits keeps the wrap-content window set in onStart.
        if (content.height > maxHeight) {
            align.updateLayoutParams<ViewGroup.LayoutParams> {
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            content.updateLayoutParams<ViewGroup.LayoutParams> {
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            // Height 0 with weight 1 makes the list fill the space left in its LinearLayoutCompat
            // parent and scroll inside it. The cast requires that parent type.
            recyclerView.updateLayoutParams<LinearLayoutCompat.LayoutParams> {
                height = 0
                weight = 1f
            }
            // 调整对话框大小
            window?.setLayout(maxWidth, maxHeight)
        }
    }
}
