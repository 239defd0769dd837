/*
 * A RelativeLayout subclass that shows a row of event-type buttons plus an "all" button and keeps
 * the chosen integer type codes in a list. A click on a type button goes through toggleEventType.
 * That method updates the list, sets the "all" button's style from whether the list is empty,
 * restyles every type button in refreshTypeViews, and reports the list to the listener. The human,
 * pet and car buttons have lock icons. When an icon is visible and singleSelect is off, a click
 * goes to onLockClick instead of changing the selection. The lock icons are moved into place by
 * runnables posted after layout, which read each button's position.
 */
package com.landalia.widget_event_type_view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import com.landalia.contact.Contact
import com.fenrano.widget_gw_business.R
import com.fenrano.widget_gw_business.databinding.ViewEventTypeBinding

import app.utils.DensityUtils

import logging.Logger2

class KeyboardEventTypeView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    /**
     * Assigned in initView, which the init block calls, so it is set before any click listener can
     * fire.
     */
    private lateinit var binding: ViewEventTypeBinding

    interface OnTypeClickListener {
        /**
         * Receives the view's own selectedTypes list, not a copy, so later clicks change what the
         * receiver holds. isAllSelected is true exactly when that list is empty after a click.
         */
        fun onTypesChanged(types:ArrayList<Int>, isAllSelected:Boolean)
        /**
         * Passes the contact property as it stands, which may be null.
         */
        fun onLockClick(contact: Contact?)
    }

    /**
     * Read only when forwarding a click on a locked button to onLockClick.
     */
    var contact: Contact? = null
    var typeClickListener: OnTypeClickListener? = null
    // 单选模式，且忽略锁定标志
    var singleSelect: Boolean = false
    /**
     * Setting this from outside neither restyles the buttons nor clears the list; only the click
     * paths keep it in step with selectedTypes.
     */
    var allSelected: Boolean = true // 'all' selected by default
    private val TAG = "KeyboardEventTypeView"

    /**
     * Holds codes in click order. It never holds a duplicate, because toggleEventType removes a
     * code that is already present instead of adding it again.
     */
    private val selectedTypes = ArrayList<Int>()

    init {
        initView()
    }


    /**
     * Returns the live backing list typed as List, so it reflects every later toggle.
     */
    fun getSelectType(): List<Int> {
        return selectedTypes
    }

    fun setOnTypeClickListener(listener: OnTypeClickListener) {
        typeClickListener = listener
    }


    /**
     * 设置按钮样式
     * @param bgRes 背景资源id
     * @param iconDrawable 图标drawable
     * @param resId 文本颜色资源id
     */
    private fun applyTextStyle(textView: TextView, resId: Int, bgRes: Int, iconDrawable: Drawable) {
        textView.setBackgroundResource(bgRes)
        textView.setCompoundDrawables(iconDrawable, null, null, null)
        textView.setTextColor(resources.getColor(resId))
    }

    /**
     * 切换类型的选中状态
     * @param targetType 目标类型
     */
    private fun toggleEventType(targetType:Int){
        Logger2.info(TAG, "eventTypes:${selectedTypes}")
        // Example: the list is [63] and 104 is clicked. With singleSelect off it becomes [63,104];
        // with it on it becomes [104]. Clicking 104 again then leaves [] and switches to "all".
        if (selectedTypes.contains(targetType)) {
            selectedTypes.remove(targetType)
        } else{
            if(singleSelect){
                selectedTypes.clear()
            }
            selectedTypes.add(targetType)
        }
        // Any selected type means "all" is off. An empty list falls back to "all" being selected.
        if (selectedTypes.size > 0) {
            allSelected = false
            applyTextStyle(binding.tvAll, R.color.title_black, R.drawable.shape_all_unselect, loadDrawable(R.drawable.icon_all_unselect))
        } else {
            allSelected = true
            applyTextStyle(binding.tvAll, R.color.white, R.drawable.shape_all_select, loadDrawable(R.drawable.icon_all_select))
        }
        // Restyles after the list has changed, so each button matches its final state before the
        // listener is told.
        refreshTypeViews()
        typeClickListener?.onTypesChanged(selectedTypes, allSelected)
    }



    /**
     * 刷新类型的视图
     */
    private fun refreshTypeViews(){
        // Maps the fixed codes to buttons: 2 picture, 63 human, 54 bell, 104 pet, 103 car, 61
        // call, 105 fire, 40 smoke. These match the codes used in the click handlers.
        val isSelectPicture = isTypeSelected(2)
        val isSelectHuman =  isTypeSelected(63)
        val isSelectBell =  isTypeSelected(54)
        val isSelectPet =  isTypeSelected(104)
        val isSelectCar =  isTypeSelected(103)
        val isSelectCall = isTypeSelected(61)
        val isSelectFire =  isTypeSelected(105)
        val isSelectSmoke = isTypeSelected(40)
        applyTextStyle(binding.tvPicture, if(isSelectPicture) R.color.white else R.color.title_black, if(isSelectPicture) R.drawable.shape_picture_select else R.drawable.shape_all_unselect, if(isSelectPicture) loadDrawable(R.drawable.icon_picture_select) else loadDrawable(R.drawable.icon_picture_unselect))
        applyTextStyle(binding.tvHuman, if(isSelectHuman) R.color.white else R.color.title_black, if(isSelectHuman) R.drawable.shape_human_select else R.drawable.shape_all_unselect, if(isSelectHuman) loadDrawable(R.drawable.icon_human_select) else loadDrawable(R.drawable.icon_human_unselect))
        applyTextStyle(binding.tvBell, if(isSelectBell) R.color.white else R.color.title_black, if(isSelectBell) R.drawable.shape_bell_select else R.drawable.shape_all_unselect, if(isSelectBell) loadDrawable(R.drawable.icon_bell_select) else loadDrawable(R.drawable.icon_bell_unselect))
        applyTextStyle(binding.tvPet, if(isSelectPet) R.color.white else R.color.title_black, if(isSelectPet) R.drawable.shape_pet_select else R.drawable.shape_all_unselect, if(isSelectPet) loadDrawable(R.drawable.icon_pet_select) else loadDrawable(R.drawable.icon_pet_unselect))
        applyTextStyle(binding.tvCar, if(isSelectCar) R.color.white else R.color.title_black, if(isSelectCar) R.drawable.shape_car_select else R.drawable.shape_all_unselect, if(isSelectCar) loadDrawable(R.drawable.icon_car_select) else loadDrawable(R.drawable.icon_car_unselect))
        // For call, fire and smoke, the selected state uses the icon without the _press suffix.
        applyTextStyle(binding.tvCall, if(isSelectCall) R.color.white else R.color.title_black, if(isSelectCall) R.drawable.shape_call_select else R.drawable.shape_all_unselect, if(isSelectCall) loadDrawable(R.drawable.icon_device_call) else loadDrawable(R.drawable.icon_device_call_press))
        applyTextStyle(binding.tvFire, if(isSelectFire) R.color.white else R.color.title_black, if(isSelectFire) R.drawable.shape_fire_select else R.drawable.shape_all_unselect, if(isSelectFire) loadDrawable(R.drawable.icon_device_fire) else loadDrawable(R.drawable.icon_device_fire_press))
        applyTextStyle(binding.tvSmoke, if(isSelectSmoke) R.color.white else R.color.title_black, if(isSelectSmoke) R.drawable.shape_smoke_select else R.drawable.shape_all_unselect, if(isSelectSmoke) loadDrawable(R.drawable.icon_device_smoke) else loadDrawable(R.drawable.icon_device_smoke_press))

    }

    /**
     * 加载drawable并设置其边界
     */
    private fun loadDrawable(id:Int): Drawable {
        val drawable = context.getDrawable(id) as Drawable
        // Gives the drawable its intrinsic size as bounds. Without bounds, setCompoundDrawables
        // would draw it at zero size.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        return drawable
    }


    private fun initView() {
        // Inflated with attachToParent false, then added explicitly by the next line.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_event_type, this, false)
        addView(binding.root)
        // Must come after inflation because the posted runnables read the binding's views.
        postLockLocationUpdate()
        // Does not go through toggleEventType, so it repeats the same bookkeeping itself. It
        // notifies the listener even if "all" was already selected.
        binding.tvAll.setOnClickListener(OnClickListener {
            allSelected = true
            applyTextStyle(binding.tvAll,R.color.white, R.drawable.shape_all_select, loadDrawable(R.drawable.icon_all_select))
            selectedTypes.clear()
            refreshTypeViews()
            typeClickListener?.onTypesChanged(selectedTypes,allSelected)
        })
        binding.tvPicture.setOnClickListener(OnClickListener {
            toggleEventType(2)
        })
        binding.tvHuman.setOnClickListener(OnClickListener {
            //如果是锁定，弹出锁定提示,以及选中无效
            if(singleSelect || binding.ivHumanLock.visibility != View.VISIBLE){
                toggleEventType(63)
            }else{
                typeClickListener?.onLockClick(contact)
            }
        })
        binding.tvBell.setOnClickListener(OnClickListener {
            toggleEventType(54)
        })
        binding.tvPet.setOnClickListener(OnClickListener {
            //如果是锁定，弹出锁定提示,以及选中无效
            if(singleSelect || binding.ivPetLock.visibility != View.VISIBLE){
                toggleEventType(104)
            }else{
                typeClickListener?.onLockClick(contact)
            }
        })
        binding.tvCall.setOnClickListener(OnClickListener {
            toggleEventType(61)
        })
        binding.tvCar.setOnClickListener(OnClickListener {
            //如果是锁定，弹出锁定提示,以及选中无效
            if(singleSelect || binding.ivCarLock.visibility != View.VISIBLE){
                toggleEventType(103)
            }else{
                typeClickListener?.onLockClick(contact)
            }
        })
        binding.tvFire.setOnClickListener(OnClickListener {
            toggleEventType(105)
        })
        binding.tvSmoke.setOnClickListener(OnClickListener {
            toggleEventType(40)
        })

    }
    /**
     * 判断指定类型是否已经被选中
     * @param dctype 指定类型
     * @return 是否选中
     */
    private fun isTypeSelected(dctype: Int): Boolean {
        return selectedTypes.contains(dctype)
    }


    /**
     * 更新锁定标志位置
     */
    private fun postLockLocationUpdate(){
        // Posting defers each update until the button has been laid out, so left, top and width
        // hold real values rather than zero.
        binding.tvHuman.post { setHumanLockLocation() }
        binding.tvPet.post { setPetLockLocation() }
        binding.tvCar.post { setCarLockLocation() }
    }

    private fun setHumanLockLocation(){
        val startLoc = binding.tvHuman.left
        val width = binding.tvHuman.width
        val height = binding.tvHuman.height
        val endLoc = binding.tvHuman.top
        // The cast requires the icon's parent in the inflated layout to be a RelativeLayout.
        val params = binding.ivHumanLock.layoutParams as LayoutParams
        // Places the icon near the button's right edge. Example: with left 300, width 120 and
        // dp2px returning 40, marginStart is 380.
        params.marginStart = startLoc + width - DensityUtils.dp2px(context, 20)
        // Aligns the icon's top with the button's top inside the shared parent.
        params.topMargin = endLoc
        Logger2.info(TAG, "setHumanLockLocation start:$startLoc,width:$width,height:$height,end:$endLoc,marginStart:${params.marginStart},marginBottom:${params.topMargin}")
        binding.ivHumanLock.layoutParams = params
    }

    private fun setPetLockLocation(){
        val startLoc = binding.tvPet.left
        val width = binding.tvPet.width
        val height = binding.tvPet.height
        val endLoc = binding.tvPet.top
        val params = binding.ivPetLock.layoutParams as LayoutParams
        // Same placement as the human lock, but with a 15 dp inset instead of 20.
        params.marginStart = startLoc + width - DensityUtils.dp2px(context, 15)
        params.topMargin = endLoc
        Logger2.info(TAG, "setPetLockLocation start:$startLoc,width:$width,height:$height,end:$endLoc,marginStart:${params.marginStart},marginBottom:${params.topMargin}")
        binding.ivPetLock.layoutParams = params
    }

    private fun setCarLockLocation(){
        val startLoc = binding.tvCar.left
        val width = binding.tvCar.width
        val height = binding.tvCar.height
        val endLoc = binding.tvCar.top
        val params = binding.ivCarLock.layoutParams as LayoutParams
        // Uses the same 15 dp inset as the pet lock.
        params.marginStart = startLoc + width - DensityUtils.dp2px(context, 15)
        params.topMargin = endLoc
        Logger2.info(TAG, "setCarLockLocation start:$startLoc,width:$width,height:$height,end:$endLoc,marginStart:${params.marginStart},marginBottom:${params.topMargin}")
        binding.ivCarLock.layoutParams = params
    }
}
