/*
 * Drives a feedback form whose answers (question category, device, occurrence time, contact, text,
 * photos and a log-sharing switch) live in the FeedbackVM fields and LiveData. Intent extras are
 * copied into the view model in onParseParams. initView then builds one row per item from
 * mViewModel.initItems() and starts observers. Each dialog writes its choice back into the view
 * model. After that, notifyItems rebinds the rows and enableCommit recomputes the submit button.
 * The calendar and time-picker dialogs hand control back and forth, and the photo picker routes
 * its permission requests through explanatory dialogs first. Submission runs only after verifyData
 * passes and reports through SubmitCallback.
 */
package com.landalia.user_center.feedback

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import app.app.AppBuildInfo
import app.calendar.CalendarDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.common.TopImageDialog
import app.choose.ChooseData
import app.choose.ChooseDialog
import inputdialog2.InputDialog
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.device_setting.SwitchButton
import com.landalia.lib_permission.PermissionUtils
import com.landalia.lib_permission.getMediaImagesPermission
import com.landalia.picture_select.createSelectorStyle
import com.landalia.res_shared.R
import com.landalia.user_center.feedback.entity.FeedbackItem
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectorConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener
import com.luck.picture.lib.interfaces.OnRequestPermissionListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.interfaces.OnSelectLimitTipsListener
import com.luck.picture.lib.utils.SandboxTransformUtils
import com.luck.picture.lib.utils.ToastUtils
import com.prinodex.cmp.api_compose.IComposeIcuFormatApi
import com.prinodex.impl_main.R.layout
import com.prinodex.impl_main.databinding.ActivityQuestionFeedbackBinding
import com.prinodex.impl_main.databinding.ItemSelectedPhotoBinding
import com.prinodex.impl_main.databinding.LayoutItemFeedBackBinding
import com.prinodex.library.adapter.base.BaseQuickAdapter
import app.datetime2.DateUtils
import app.utils.DensityUtils
import app.timer.WeakMessageHandler
import app.playback.GlideImageEngine
import app.componentlocator.ServiceLocator
import logging.Logger2
import ui.timepicker.TimePickerDialog
import text.StringFormatter
import app.toast.Toaster
import unnamed.HintDialog
import java.util.ArrayList

/**
 * 问题反馈
 */
class QuestionFeedbackActivity :
    BaseMVVMDBActivity<ActivityQuestionFeedbackBinding, FeedbackVM>(), CalendarDialog.Listener,
    TimePickerDialog.TimePickerListener, WeakMessageHandler.MessageCallback2 {
    /**
     * Hint dialog shown before an album permission request. It is dismissed once a grant is seen,
     * when the requesting activity is destroyed, or in onDestroy.
     */
    private var permissionDialog: HintDialog? = null

    /**
     * Built on first use by showQuestionTypeDialog and reused; its list and click listener are
     * reset on every show.
     */
    private var mQuestionTypeDialog: ChooseDialog? = null

    /**
     * Built on first use by showDeviceListDialog and reused; its list and click listener are reset
     * on every show.
     */
    private var mDeviceListDialog: ChooseDialog? = null

    /**
     * Both dialogs are built once by initCalendarViewDialog and reused; the calendar and time
     * picker reopen each other.
     */
    private var pickTimeDialog: TimePickerDialog? = null
    private var calendarDialog: CalendarDialog? = null
    /**
     * Category preset from the intent. It stays null when the extra is -1, and it selects the
     * matching category once categories arrive.
     */
    private var helpCenterType: Int? = null
    /**
     * Created on the first contact edit; its initial text is taken from mContactWay only at that
     * moment.
     */
    private var mInputDialog: InputDialog? = null


    override val layoutId = layout.activity_question_feedback

    override fun handleMsg(msg: Message) {

    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        this.mViewModel.syncLog()
    }

    /**
     * Rows are inflated by initItems before initObserve, so the rows exist when an observer calls
     * notifyItems, which looks them up by child index.
     */
    override fun initView() {
        mViewModel.setViewType(2)
        // Falls back to an empty user id when no account service is registered.
        val userId =
            ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.userId ?: ""
        mViewModel.getQuestionCategoryList(userId)
        mViewBinding.etQuestionAndSuggest.hint = mViewModel.spannableString(
            getString(R.string.f9),
            com.landalia.res_shared.R.color.m, com.landalia.res_shared.R.color.O0
        )
        initToolbar()
        initEditScroll()
        initItems()
        initObserve()
        addPhotoView()

        // Sets the initial button state; the button stays disabled until the required fields are
        // filled.
        enableCommit()
        mViewBinding.etQuestionAndSuggest.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // postValue delivers on the main thread later, and rapid edits may coalesce into
                // the last value; the observer then refreshes the counter and the button.
                mViewModel.mQuestionAndSuggest.postValue(s.toString())
            }

        })
        // verifyData shows a toast for the first failing field. On success, SubmitCallback shows
        // loading and either finishes the screen or reports the error.
        mViewBinding.btnCommit.setOnClickListener {
            if (!verifyData()) {
                Logger2.error(TAG, "data is invalid")
                return@setOnClickListener
            }
            mViewModel.submit(SubmitCallback(this))
        }
        // Also creates the time-picker dialog, so both date and time dialogs exist before any row
        // is clicked.
        initCalendarViewDialog()
    }

    /**
     * Unchecked cast; callers must request FeedbackVM.
     */
    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return FeedbackVM::class.java as Class<T>
    }

    override fun onCancel() {
        dismissCalendarDialog()
    }

    /**
     * Dismisses the time picker and shows the calendar again, so leaving the time picker returns
     * to the date view.
     */
    override fun onClose() {
        dismissPickTimeDialog()
        calendarDialog?.show()
    }

    /**
     * The time is stored in whole seconds and the sub-second part is dropped: 90,500 ms becomes
     * 90. notifyItems then rebinds the rows so the time row can reflect it.
     */
    override fun onConfirm(selectedTimeMillis: Long) {
        dismissCalendarDialog()
        val selectedTime = DateUtils.formatDateMinute(selectedTimeMillis)
        mViewModel.mOccurrenceTime = selectedTimeMillis / 1000
        notifyItems()
        Logger2.info(TAG, "selectedTimeMillis:$selectedTimeMillis selectedTime:$selectedTime")
    }


    /**
     * Every dialog this screen may hold is dismissed so none outlives the activity window.
     */
    override fun onDestroy() {
        super.onDestroy()
        mDeviceListDialog?.dismiss()
        mQuestionTypeDialog?.dismiss()
        mInputDialog?.dismiss()
        permissionDialog?.dismiss()
        dismissCalendarDialog()
        dismissPickTimeDialog()
        PermissionUtils.clearDisposables()
    }

    override fun onMonthChange(timeMillis: Long) {
    }

    /**
     * A device id that IDevListApi cannot resolve leaves mSelectedDevice null. The category extra
     * is kept only when it differs from -1. For contact, a non-empty phone wins over email.
     */
    override fun onParseParams(intent: Intent) {
        super.onParseParams(intent)
        intent.getStringExtra(KEY_DEVICE_ID)?.apply {
            mViewModel.mSelectedDevice =
                ServiceLocator.getInstance().getService(IDevListApi::class.java)?.obtainDevInfoWithDevId(
                    this
                )
        }

        val intExtra = intent.getIntExtra(KEY_QUESTION_TYPE, INVALID_QUESTION_TYPE)
        if (INVALID_QUESTION_TYPE != intExtra) {
            helpCenterType = intExtra
        }

        // Stored as is, so callers pass seconds, the unit that onConfirm writes and
        // showCalendarDialog multiplies back by 1000. A value of 0 means unset.
        mViewModel.mOccurrenceTime = intent.getLongExtra(KEY_QUESTION_TIME, 0)

        ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.activeAccountInfo?.apply {
            Logger2.info(TAG, "phoneNum:$phone,email:$email")
            if (!TextUtils.isEmpty(phone)) {
                mViewModel.mContactWay.value = phone
            } else if (!TextUtils.isEmpty(email)) {
                mViewModel.mContactWay.value = email
            }
        }
    }

    /**
     * The time picker opens preset to the current hour and minute, not to a previously chosen
     * time.
     */
    override fun onSelectTime() {
        dismissCalendarDialog()
        val hourStr = DateUtils.formatWithPattern(System.currentTimeMillis(), "HH")
        val minStr = DateUtils.formatWithPattern(System.currentTimeMillis(), "mm")
        showPickTimeDialog(hourStr, minStr)
    }

    /**
     * An unset time (0) opens at now; otherwise seconds are turned back into milliseconds, so
     * 1,000 s becomes 1,000,000 ms.
     */
    private fun showCalendarDialog() {
        Logger2.info(TAG, "showCalendarDialog")
        val timeInMillis = if (0L == mViewModel.mOccurrenceTime) {
            System.currentTimeMillis()
        } else {
            mViewModel.mOccurrenceTime * 1000
        }
        val selectTime = DateUtils.formatWithPattern(timeInMillis, "HH:mm")
        showCalendarDialog(timeInMillis, selectTime)
    }

    private fun hideAllInputMethod(view: View?) {
        Logger2.info(TAG, "hideAllInputMethod")
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /**
     * Length must be in 10..500 inclusive: 9 characters keeps the button off, 500 enables it, 501
     * disables it. The device rule is met by a chosen device or by the no-device choice. Contact
     * is not required here.
     */
    private fun enableCommit() {
        var bl = mViewModel.mSelectedQuestionType != null &&
                (mViewModel.mSelectedDevice != null || mViewModel.mIsCheckNoSelectedDev) &&
                !TextUtils.isEmpty(mViewModel.mQuestionAndSuggest.value) &&
                mViewModel.mQuestionAndSuggest.value!!.length >= MIN_INPUT_LENGTH &&
                mViewModel.mQuestionAndSuggest.value!!.length < (MAX_INPUT_LENGTH + 1)
        mViewBinding.btnCommit.isEnabled = bl
    }


    /**
     * While the text can scroll either way, the parent is told not to intercept touches, so the
     * text scrolls instead of the page. The block is released on ACTION_UP. Returning false leaves
     * normal handling to the EditText.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initEditScroll() {
        mViewBinding.etQuestionAndSuggest.setOnTouchListener { v, event ->
            if (mViewBinding.etQuestionAndSuggest.canScrollVertically(1)
                || mViewBinding.etQuestionAndSuggest.canScrollVertically(-1)
            ) {
                v.parent.requestDisallowInterceptTouchEvent(true)
                if (event.action == MotionEvent.ACTION_UP) {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            false
        }
    }

    /**
     * The container is cleared first, so repeated calls do not duplicate rows. Each row gets full
     * width and the item's own height, or wraps when itemHeight is null. The separator is hidden
     * on the last row only.
     */
    private fun initItems() {
        val feedItemList = mViewModel.initItems()
        mViewBinding.llFeedItemParent.removeAllViews()
        feedItemList.forEachIndexed { index, item ->
            DataBindingUtil.inflate<LayoutItemFeedBackBinding>(
                LayoutInflater.from(this),
                layout.layout_item_feed_back,
                null,
                false
            ).apply {
                bindItem(this, item)
                val lastItem = index == feedItemList.size - 1
                mViewBinding.llFeedItemParent.addView(root, ViewGroup.LayoutParams.MATCH_PARENT,
                    item.itemHeight ?: ViewGroup.LayoutParams.WRAP_CONTENT)
                if (lastItem) {
                    viewLine.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Opens the editor that matches the row type; any other type, such as the switch row, has no
     * click action.
     */
    private fun itemClick(item: FeedbackItem) {
        when (item.itemType) {
            FeedbackItem.ItemType.QUESTION_TYPE -> {
                showQuestionTypeDialog()
            }

            FeedbackItem.ItemType.DEVICE_INFO -> {
                showDeviceListDialog()
            }

            FeedbackItem.ItemType.QUESTION_TIME -> {
                showCalendarDialog()
            }

            FeedbackItem.ItemType.CONTACT -> {
                showEditDialog()
            }

            else -> {}
        }
    }

    /**
     * Only the share-log row stores its switch state, in mCommitLog; other switch rows are
     * ignored.
     */
    private fun switchBtnCheck(item: FeedbackItem, isCheck: Boolean) {
        when (item.itemType) {
            FeedbackItem.ItemType.SHARE_LOG -> {
                mViewModel.mCommitLog.value = isCheck
            }

            else -> {}
        }
    }

    /**
     * The calendar starts at the current date and current HH:mm and reports to this activity. The
     * time picker is created right after it.
     */
    private fun initCalendarViewDialog() {
        calendarDialog =
            CalendarDialog.Builder(this)
                .setCloseIcon(R.drawable.d2)
                .setConfirmIcon(R.drawable.g2)
                .setGravity(Gravity.BOTTOM)
                .setShowSelectTime(true)
                .setSelectTimeText(getString(com.landalia.res_shared.R.string.G3))
                .build()
        calendarDialog?.setWindowAnimation(R.style.o)
        calendarDialog?.setCurrentDate(System.currentTimeMillis())
        calendarDialog?.setSelectTime(DateUtils.formatWithPattern(System.currentTimeMillis(), "HH:mm"))
        calendarDialog?.listener = this
        initPickTimeDialog()
    }

    private fun dismissCalendarDialog() {
        calendarDialog?.dismiss()
    }

    /**
     * A timeInMillis of -1 keeps the calendar's current date and updates only the time text; the
     * time-picker confirm uses this.
     */
    private fun showCalendarDialog(timeInMillis: Long, defTime: String) {
        calendarDialog?.apply {
            setSelectTime(defTime)
            if (timeInMillis != -1L)
                setCurrentDate(timeInMillis)
            show()
        }
    }

    /**
     * Under 10 characters, the counter shows a hint string in color O0. Over 500, it shows "N/500"
     * in O0, for example 600 gives "600/500". Otherwise it shows the count in color a1. The button
     * state is then recomputed.
     */
    private fun initObserve() {
        mViewModel.mQuestionAndSuggest.observe(this, LiveDataObserver {
            val questionLength = mViewModel.mQuestionAndSuggest.value?.length ?: 0
            val text = if (questionLength < MIN_INPUT_LENGTH) {
                mViewBinding.tvQuestionLength.setTextColor(resources.getColor(com.landalia.res_shared.R.color.O0))
                getString(com.landalia.res_shared.R.string.md)
            } else if (questionLength > MAX_INPUT_LENGTH) {
                mViewBinding.tvQuestionLength.setTextColor(resources.getColor(com.landalia.res_shared.R.color.O0))
                String.format(QUESTION_SUGGEST_LENGTH, questionLength)
            } else {
                mViewBinding.tvQuestionLength.setTextColor(resources.getColor(com.landalia.res_shared.R.color.a1))
                String.format(QUESTION_SUGGEST_LENGTH, questionLength)
            }
            mViewBinding.tvQuestionLength.text = text
            enableCommit()
        })
        // The category list is replaced wholesale. If the intent carried a category type, the
        // first category with that helpCenterType becomes selected and the rows are rebound.
        mViewModel.mQuestionTypeLiveData.observe(this, LiveDataObserver {
            if (it != null) {
                mViewModel.mQuestionTypeList.clear()
                mViewModel.mQuestionTypeList.addAll(it)
                helpCenterType?.apply {
                    for (bean in it) {
                        if (bean.helpCenterType == this) {
                            mViewModel.mSelectedQuestionType = bean
                            notifyItems()
                            break
                        }
                    }
                }
            }
        })
    }

    /**
     * Left closes the screen. Right opens the agreement URL in the web view, but only when both
     * the debug and web-view services resolve it.
     */
    private fun initToolbar() {
        mViewBinding.viewTitle.setOnCommonTitleClickListener(
            object : GwCommonTitleView.TitleClickListener {
                override fun onLeftClick(v: View?) {
                    finish()
                }

                override fun onRightClick(v: View?) {
                    ServiceLocator.getInstance().getService(IDebugApi::class.java)?.getWebServerUrl()?.getAgreementUrl()?.apply {
                        ServiceLocator.getInstance().getService(IWebViewApi::class.java)
                            ?.startWebActivity(AppBuildInfo.application, this)
                    }
                }
            })


    }

    /**
     * Each show rebuilds the entries from mQuestionTypeList, tags each entry with its category id
     * and marks the currently selected one. showPos stays -1 when nothing is selected.
     */
    private fun showQuestionTypeDialog() {
        Logger2.info(TAG, "showQuestionTypeDialog")
        if (null == mQuestionTypeDialog) {
            mQuestionTypeDialog = ChooseDialog.Builder(this)
                .setIconRes2(R.drawable.f2)
                .setData(ArrayList())
                .setContentRes(Gravity.BOTTOM)
                .setIconRes(DensityUtils.getScreenWidth(AppBuildInfo.application))
                .setTheme(R.style.B)
                .setTitle(AppBuildInfo.application.getString(R.string.b9))
                .create() as ChooseDialog
        }

        // The Int tag is mapped back to a category through initSelectQuestion. A non-Int tag
        // changes nothing, but the dialog still closes and the button is re-evaluated.
        mQuestionTypeDialog?.setOnItemClickListener { adapter, _, position ->
            mQuestionTypeDialog?.selectItem(position)
            val item = adapter?.data?.get(position)
            if (item is ChooseData) {
                val id = item.tag
                if (id is Int) {
                    initSelectQuestion(id)
                    notifyItems()
                }
            }
            mQuestionTypeDialog?.dismiss()
            enableCommit()
        }
        val questionList = mViewModel.mQuestionTypeList
        val dataList: MutableList<ChooseData> = ArrayList()
        var showPos = -1
        for (index in questionList.indices) {
            val bean = questionList[index]
            val checked =
                mViewModel.mSelectedQuestionType != null && bean.id == mViewModel.mSelectedQuestionType?.id
            dataList.add(
                ChooseData(itemTitle = bean.name, selected = checked, tag = bean.id)
            )
            if (checked) {
                showPos = index
            }
        }
        mQuestionTypeDialog?.setData(dataList)
        mQuestionTypeDialog?.selectItem(showPos)
        mQuestionTypeDialog?.setWindowAnimation(R.style.o)
        mQuestionTypeDialog?.show()
    }

    /**
     * Rebinds existing rows by position. It relies on initItems returning the same number and
     * order of items as when initItems() built the container.
     */
    private fun notifyItems() {
        val feedItemList = mViewModel.initItems()
        feedItemList.forEachIndexed { index, item ->
            DataBindingUtil.findBinding<LayoutItemFeedBackBinding>(mViewBinding.llFeedItemParent.getChildAt(index))?.apply {
                bindItem(this, item)
            }
        }
    }

    /**
     * Picks the first category with a matching id; with no match, the previous selection stays.
     */
    private fun initSelectQuestion(id: Int) {
        for (bean in mViewModel.mQuestionTypeList) {
            if (bean.id == id) {
                mViewModel.mSelectedQuestionType = bean
                break
            }
        }
    }

    /**
     * Entry 0 is the no-device choice, tagged with its own title text. Device entries follow,
     * tagged with contactId, so a device at list index 2 sits at dialog position 3.
     */
    private fun showDeviceListDialog() {
        Logger2.info(TAG, "showDeviceListDialog")
        if (null == mDeviceListDialog) {
            mDeviceListDialog = ChooseDialog.Builder(this)
                .setIconRes2(R.drawable.f2)
                .setData(ArrayList())
                .setContentRes(Gravity.BOTTOM)
                .setIconRes(DensityUtils.getScreenWidth(AppBuildInfo.application))
                .setTheme(R.style.B)
                .setTitle(AppBuildInfo.application.getString(R.string.a9))
                .create() as ChooseDialog
        }
        mDeviceListDialog?.setOnItemClickListener { adapter, _, position ->
            showDeviceListItemClick(adapter, position)
        }

        var showPos = -1
        val dataList: MutableList<ChooseData> = ArrayList()
        // The nullable flag counts as set only when it is exactly true.
        val notDevQuestion = mViewModel.mNotDevQuestion == true
        dataList.add(
            ChooseData(
                itemTitle = AppBuildInfo.application.getString(R.string.T9),
                selected = notDevQuestion,
                tag = AppBuildInfo.application.getString(R.string.T9)
            )
        )
        if (notDevQuestion) {
            showPos = 0
        }
        ServiceLocator.getInstance().getService(IDevListApi::class.java)?.obtainDevListForJava()?.forEachIndexed { index, contact ->
            var checked =
                contact.contactId == mViewModel.mSelectedDevice?.contactId
            dataList.add(
                ChooseData(
                    itemTitle = contact.contactName,
                    itemExplain = "ID:" + contact.contactId, selected = checked, tag = contact.contactId
                )
            )
            if (checked) {
                showPos = index + 1
            }
        }
        mDeviceListDialog?.setData(dataList)
        mDeviceListDialog?.selectItem(showPos)
        mDeviceListDialog?.setWindowAnimation(R.style.o)
        mDeviceListDialog?.show()
    }

    /**
     * The String tag is resolved through IDevListApi. A device result selects it and clears both
     * no-device flags; a null result clears the device and sets both flags. A tag that is not a
     * String changes nothing, but the dialog still closes.
     */
    private fun showDeviceListItemClick(adapter: BaseQuickAdapter<*,*>?, position: Int) {
        mDeviceListDialog?.selectItem(position)
        val item = adapter?.data?.get(position)
        if (item is ChooseData) {
            val id = item.tag
            if (id is String) {
                val contact =
                    ServiceLocator.getInstance().getService(IDevListApi::class.java)?.obtainDevInfoWithDevId(
                        id
                    )

                if (contact != null) {
                    mViewModel.mSelectedDevice = contact
                    mViewModel.mNotDevQuestion = false
                    mViewModel.mIsCheckNoSelectedDev = false
                } else {
                    mViewModel.mSelectedDevice = null
                    mViewModel.mNotDevQuestion = true
                    mViewModel.mIsCheckNoSelectedDev = true
                }
                notifyItems()
            }
        }
        mDeviceListDialog?.dismiss()
        enableCommit()
    }

    /**
     * The dialog is created once with the contact value of that moment. Later opens reuse it, and
     * show is skipped if it is already visible.
     */
    private fun showEditDialog() {
        if (null == mInputDialog) {
            mInputDialog = InputDialog.Builder(this)
                .setText(mViewModel.mContactWay.value)
                .setTheme(R.style.k)
                .setTitle(getString(R.string.un))
                .setIconRes(
                    DensityUtils.getScreenWidth(AppBuildInfo.application) - DensityUtils.dp2px(AppBuildInfo.application, 56)
                )
                .setLeftText(getString(R.string.yn))
                .setRightText(getString(R.string.on))
                .create() as InputDialog
        }
        // Confirm stores the typed text as the contact and rebinds the rows; cancel only closes.
        mInputDialog?.setRightListener {
            mViewModel.mContactWay.value = it
            notifyItems()
            mInputDialog?.dismiss()
        }
        mInputDialog?.setLeftListener {
            mInputDialog?.dismiss()
        }
        if (mInputDialog?.isShowing == false) {
            mInputDialog?.show()
        }
    }

    /**
     * Visibility follows the item flags. Right text falls back to color B when rightTxtColor is
     * null. Background and title colors change only when set, so on rebind a previous custom color
     * stays. Listeners are replaced on every bind, so they act on the latest item.
     */
    private fun bindItem(b: LayoutItemFeedBackBinding, c: FeedbackItem) {
        b.tvItemTitle.text = c.title
        b.ivRedMark.visibility = if (c.showRedFlag) View.VISIBLE else View.GONE
        if (!TextUtils.isEmpty(c.explain)) {
            b.tvTips.text = c.explain
            b.tvTips.visibility = View.VISIBLE
        } else {
            b.tvTips.visibility = View.GONE
        }
        b.ivArrow.visibility = if (c.showArrow) View.VISIBLE else View.GONE
        b.switchBtn.visibility = if (c.showSwitch) View.VISIBLE else View.GONE
        b.editText.visibility = if (c.showEdit) View.VISIBLE else View.GONE

        b.tvRight.text = c.rightTxt
        b.tvRight.setTextColor(
            AppBuildInfo.application.resources.getColor(
                c.rightTxtColor
                    ?: com.landalia.res_shared.R.color.B
            )
        )

        c.itemColor?.apply {
            b.clItemParent.setBackgroundColor(AppBuildInfo.application.resources.getColor(this))
        }

        c.titleTxtColor?.apply {
            b.tvItemTitle.setTextColor(AppBuildInfo.application.resources.getColor(this))
        }

        b.clItemParent.setOnClickListener {
            hideAllInputMethod(b.editText)
            itemClick(c)
        }

        // The initial switch state is applied before the listener is attached. Each toggle hides
        // the keyboard, sets the visual state and then records the value.
        b.switchBtn.setOpened(c.switchChecked)
        b.switchBtn.setOnStateChangedListener(object :
            SwitchButton.OnStateChangedListener {
            override fun toggleToOn(view: SwitchButton?) {
                hideAllInputMethod(b.editText)
                b.switchBtn.setOpened(true)
                switchBtnCheck(c, true)
            }

            override fun toggleToOff(view: SwitchButton?) {
                hideAllInputMethod(b.editText)
                b.switchBtn.setOpened(false)
                switchBtnCheck(c, false)
            }

        })

    }

    private fun showPickTimeDialog(hourStr: String, minStr: String) {
        pickTimeDialog?.apply {
            setHour(hourStr)
            setMin(minStr)
            show()
        }
    }

    /**
     * Hours 00–23 and minutes 00–59 are zero-padded to two digits, so 7 becomes "07".
     */
    private fun initPickTimeDialog() {
        pickTimeDialog = TimePickerDialog.Builder(this)
            .setStyle(R.style.u)
            .setCloseIcon(R.drawable.d2)
            .setConfirmIcon(R.drawable.g2)
            .setGravity(Gravity.BOTTOM)
            .setTitleRes(com.landalia.res_shared.R.string.G3)
            .build()
        val hourData = mutableListOf<String>()
        val minData = mutableListOf<String>()
        for (index in 0 until 24) {
            hourData.add(if (index < 10) "0$index" else "$index")
        }
        for (index in 0 until 60) {
            minData.add(if (index < 10) "0$index" else "$index")
        }
        pickTimeDialog?.setData(hourData, minData)
        pickTimeDialog?.setListener(this)
        pickTimeDialog?.setAnimationStyle(R.style.o)
    }

    private fun dismissPickTimeDialog() {
        pickTimeDialog?.dismiss()
    }

    /**
     * Images and videos may be picked, up to 9 of each, starting from the current selection. Each
     * file is copied into the sandbox, and the result replaces mPhotoList before the thumbnails
     * are rebuilt.
     */
    private fun openPhotoPicker() {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofAll())
            .setDefaultAlbumName(getString(R.string.n9))
            .setSelectorUIStyle(createSelectorStyle())
            .isWithSelectVideoImage(true)
            .setPermissionsInterceptListener(object : OnPermissionsInterceptListener {
                override fun hasPermissions(
                    fragment: Fragment,
                    permissionArray: Array<out String>
                ): Boolean {
                    Logger2.info(TAG, "hasPermissions:${permissionArray.contentToString()}")
                    return PermissionUtils.hasPermissions(fragment, *permissionArray)
                }

                // Camera has priority: if it is already granted, a grant is reported at once;
                // otherwise an explanation dialog is shown. The media-images permission goes
                // through the album hint dialog. Any other set is requested directly.
                override fun requestPermission(
                    fragment: Fragment,
                    permissionArray: Array<out String>,
                    call: OnRequestPermissionListener?
                ) {
                    Logger2.info(TAG, "permissionArray:${permissionArray.contentToString()}")
                    var cameraPermission: String? = null
                    // return@forEach only moves on to the next element, so the whole array is
                    // scanned and the variable is set if any entry matches.
                    permissionArray.forEach {
                        if (it == Manifest.permission.CAMERA) {
                            cameraPermission = it
                            return@forEach
                        }
                    }

                    var albumPermission: String? = null
                    permissionArray.forEach {
                        if (it == getMediaImagesPermission()) {
                            albumPermission = it
                            return@forEach
                        }
                    }
                    if (!TextUtils.isEmpty(cameraPermission)) {
                        Logger2.info(
                            TAG,
                            "cameraPermission:${cameraPermission}, permissionGranted:${
                                checkSelfPermission(
                                    Manifest.permission.CAMERA
                                )
                            }"
                        )
                        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            call?.onCall(arrayOf(Manifest.permission.CAMERA), true)
                        } else {
                            showCameraPermissionDialog(fragment, call)
                        }
                    } else if (!TextUtils.isEmpty(albumPermission)) {
                        showAlbumPermissionHintDialog(fragment, permissionArray, call)
                    } else {
                        this@QuestionFeedbackActivity.requestPermission(fragment, permissionArray, call)
                    }
                }
            })
            .setSelectLimitTipsListener(mOnSelectLimitTipsListener)
            .setLanguage(-1)
            .setMaxSelectNum(MAX_SELECT_PHOTO_NUM)
            .setMaxVideoSelectNum(MAX_SELECT_PHOTO_NUM)
            .setImageEngine(GlideImageEngine.getInstance())
            .isCameraForegroundService(false)
            .setSelectedData(mViewModel.mPhotoList)
            .setSandboxFileEngine { context, srcPath, mineType, call ->
                val sandboxPath = SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType)
                call?.onCallback(srcPath, sandboxPath)
            }
            .forResult(object :
                OnResultCallbackListener<LocalMedia> {
                // A null result clears the selection.
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    mViewModel.mPhotoList.clear()
                    mViewModel.mPhotoList.addAll(result ?: ArrayList())
                    addSelectedPhoto()
                }

                override fun onCancel() {

                }
            })
    }

    /**
     * For limitType 4, a custom toast shows the maximum count, formatted through the ICU service
     * when it is available or as the plain string otherwise, and true marks the tip as handled.
     * Any other type returns false.
     */
    private val mOnSelectLimitTipsListener = object : OnSelectLimitTipsListener {
        override fun onSelectLimitTips(
            context: Context,
            media: LocalMedia?,
            config: SelectorConfig,
            limitType: Int
        ): Boolean {
            if (limitType == 4) {
                ToastUtils.showToast(
                    context,
                    ServiceLocator.getInstance().getService(IComposeIcuFormatApi::class.java)?.formatIcuText(
                        R.string.j9,
                        this@QuestionFeedbackActivity, MAX_SELECT_PHOTO_NUM
                    ) ?: getString(R.string.j9)
                )
                return true
            }
            return false
        }
    }

    /**
     * The checks run in the same order as the form fields, and the first failure shows its own
     * toast. Unlike enableCommit, this check has no upper length limit.
     */
    private fun verifyData(): Boolean {
        if (mViewModel.mSelectedQuestionType == null) {
            Toaster.showShortMessage(getString(R.string.b9))
            return false
        }

        if (mViewModel.mSelectedDevice == null && !mViewModel.mIsCheckNoSelectedDev) {
            Toaster.showShortMessage(getString(R.string.a9))
            return false
        }

        val questionAndSuggest = mViewModel.mQuestionAndSuggest.value
        if (questionAndSuggest == null || questionAndSuggest.length < MIN_INPUT_LENGTH) {
            Toaster.showShortMessage(getString(R.string.e9))
            return false
        }

        // Contact is optional: an empty value passes. A mobile-style number starting with '0' must
        // be at most 10 characters. Other mobile-style numbers must also pass isLandline. Emails
        // pass. A value starting with '+' that is neither mobile nor email must be a phone number with
        // its country code.
        val contactWay = mViewModel.mContactWay.value ?: ""
        if (!TextUtils.isEmpty(contactWay)) {
            // Tracing cases: a phone-style "0123456789012" (13 chars) fails with Hn. "abc" is
            // neither phone, email nor '+', so it fails with jo. A '+' value that is neither phone
            // nor email passes only through isPhoneNumberWithCode.
            val isLegal = if (StringFormatter.isPhoneNumber(contactWay) || StringFormatter.isValidEmail(contactWay) || contactWay[0] == '+') {
                if (StringFormatter.isPhoneNumber(contactWay)) {
                    if (contactWay[0] == '0') {
                        if (contactWay.length > 10) {
                            Toaster.showShortResAlt(R.string.Hn)
                            return false
                        } else {
                            true
                        }
                    } else {
                        StringFormatter.isPhoneNumber(contactWay)
                    }
                } else if (StringFormatter.isValidEmail(contactWay)) {
                    true
                } else if (StringFormatter.isPhoneNumberWithCode(contactWay)) {
                    true
                } else {
                    Toaster.showShortResAlt(R.string.jo)
                    return false
                }
            } else {
                Toaster.showShortResAlt(R.string.jo)
                return false
            }
            if (!isLegal) {
                Toaster.showShortResAlt(R.string.jo)
                return false
            }
        }

        return true
    }

    /**
     * QUESTION_SUGGEST_LENGTH hard-codes the same 500 as MAX_INPUT_LENGTH, so change both
     * together.
     */
    companion object {
        private const val MAX_INPUT_LENGTH = 500
        private const val MIN_INPUT_LENGTH = 10
        private const val QUESTION_SUGGEST_LENGTH = "%d/500"
        private const val TAG = "QuestionFeedbackActivity"
        private const val INVALID_QUESTION_TYPE = -1
        private const val KEY_QUESTION_TYPE = "question_type"
        private const val KEY_DEVICE_ID = "DEVICE_ID"
        private const val KEY_QUESTION_TIME = "key_question_time"
        /**
         * Limits both picker counts and decides whether the add-photo tile is shown.
         */
        private const val MAX_SELECT_PHOTO_NUM = 9

        /**
         * FLAG_ACTIVITY_NEW_TASK is added only for an Application context, since Android requires
         * a new task when starting an activity from outside an activity.
         */
        @JvmStatic
        fun startFeedBackActivity(
            context: Context,
            type: Int?,
            deviceId: String?,
            questionTime: Long
        ) {
            val intent = Intent(context, QuestionFeedbackActivity::class.java)
            intent.putExtra(KEY_QUESTION_TYPE, type)
            intent.putExtra(KEY_DEVICE_ID, deviceId)
            intent.putExtra(KEY_QUESTION_TIME, questionTime)
            if (context is Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Thumbnails are rebuilt in list order, with the add tile last. The delete handler therefore
     * removes the same index from both mViewModel.mPhotoList and the container.
     */
    private fun addSelectedPhoto() {
        mViewBinding.lltPhotoContainer.removeAllViews()
        mViewModel.mPhotoList.forEach {
            val item = it
            val binding = DataBindingUtil.inflate<ItemSelectedPhotoBinding>(
                LayoutInflater.from(this),
                layout.item_selected_photo, null, false
            )
            binding.ivDelete.visibility = View.VISIBLE
            binding.ivDelete.tag = it.availablePath
            binding.ivDelete.setOnClickListener {
                val index = mViewModel.mPhotoList.indexOfFirst { itt ->
                    TextUtils.equals(itt.availablePath, binding.ivDelete.tag as String)
                }
                if (index >= 0 && index < mViewBinding.lltPhotoContainer.childCount) {
                    mViewModel.mPhotoList.removeAt(index)
                    mViewBinding.lltPhotoContainer.removeViewAt(index)
                }
                // Going from 9 to 8 photos brings back the add tile, which was left out at 9.
                if (mViewModel.mPhotoList.size == MAX_SELECT_PHOTO_NUM - 1) {
                    addPhotoView()
                }
            }
            val layoutParams = ViewGroup.LayoutParams(
                DensityUtils.dp2px(
                    AppBuildInfo.application,
                    48
                ), DensityUtils.dp2px(
                    AppBuildInfo.application,
                    48
                )
            )
            mViewBinding.lltPhotoContainer.addView(binding.root, layoutParams)
            binding.ivPhoto.setRadius(8f)
            // Rounded, center-cropped 8 px corners are drawn through Glide from each media's
            // available path.
            Glide.with(this).load(it.availablePath).apply(RequestOptions().centerCrop().transform(
                RoundedCorners(8)
            ))
                .into(binding.ivPhoto)
        }
        // With 9 photos there is no add tile; any fewer appends one.
        if (mViewModel.mPhotoList.size < MAX_SELECT_PHOTO_NUM) {
            addPhotoView()

        }
    }

    /**
     * Appends a 48 dp add tile at the end of the container. A click opens the picker and hides the
     * keyboard, and any exception is logged instead of thrown.
     */
    private fun addPhotoView() {
        val addPhotoBinding = DataBindingUtil.inflate<ItemSelectedPhotoBinding>(
            LayoutInflater.from(this),
            layout.item_selected_photo, null, false
        )
        addPhotoBinding.ivPhoto.setScaleType(ImageView.ScaleType.CENTER)
        addPhotoBinding.ivPhoto.setRadius(8f)
        addPhotoBinding.ivPhoto.setImageResource(R.drawable.U1)
        addPhotoBinding.ivPhoto.setOnClickListener {
            try {
                openPhotoPicker()
                hideAllInputMethod(mViewBinding.etQuestionAndSuggest)
            } catch (e: Exception) {
                Logger2.error(TAG, "openPhotoPicker failed: ${e.message}")
            }
        }
        mViewBinding.lltPhotoContainer.addView(
            addPhotoBinding.root,
            DensityUtils.dp2px(
                AppBuildInfo.application,
                48
            ), DensityUtils.dp2px(
                AppBuildInfo.application,
                48
            )
        )
    }

    /**
     * If the fragment has no activity, nothing is shown and call is never invoked. Button type 0
     * reports a denial; type 1 asks the system and reports whether it was accepted.
     */
    private fun showCameraPermissionDialog(
        fragment: Fragment, call: OnRequestPermissionListener?
    ) {
        fragment.activity?.apply {
            val hintDesc =
                PermissionUtils.getPermissionDescription(
                    this@QuestionFeedbackActivity,
                    Manifest.permission.CAMERA
                )
            val cameraPermissionDialog =
                TopImageDialog.TopImageDialogBuilder(this)
                    .setTopImageRes(R.drawable.Q1)
                    .setLeftText(getString(com.landalia.res_shared.R.string.yn))
                    .setRightText(getString(com.landalia.res_shared.R.string.c8))
                    .setContentRes(Gravity.CENTER)
                    .setMessage(hintDesc)
                    .create() as TopImageDialog
            cameraPermissionDialog.setClickListener(object :
                Function2<Int, View, Unit> {
                override fun invoke(type: Int, view: View): Unit {
                    when (type) {
                        0 -> {
                            cameraPermissionDialog.dismiss()
                            call?.onCall(arrayOf(Manifest.permission.CAMERA), false)
                        }
                        1 -> {
                            cameraPermissionDialog.dismiss()
                            PermissionUtils.requestPermissions(fragment, { _, res ->
                                call?.onCall(
                                    arrayOf(Manifest.permission.CAMERA),
                                    PermissionUtils.PermissionResultType.ACCEPT == res
                                )
                            }, Manifest.permission.CAMERA)
                        }
                    }
                    return Unit
                }

            })
            cameraPermissionDialog.show()
        }
    }

    /**
     * Returns without invoking call when the activity is finishing or the fragment is detached. A
     * new hint dialog is built only when none is showing, and its click starts requestPermission.
     */
    private fun showAlbumPermissionHintDialog(
        fragment: Fragment,
        permissionArray: Array<out String>,
        call: OnRequestPermissionListener?
    ) {
        fragment.activity?.apply {
            if (this.isFinishing || this.isDestroyed || !fragment.isAdded || fragment.isRemoving) {
                return
            }
            runOnUiThread {
                if (PermissionUtils.hasPermissions(
                        this@QuestionFeedbackActivity,
                        *permissionArray
                    ) || PermissionUtils.hasPermissions(fragment.activity, *permissionArray)
                ) {
                } else {
                    if (null == permissionDialog || !permissionDialog!!.isShowing) {
                        permissionDialog =
                            HintDialog.Builder(this)
                                .setOnClickListener {
                                    requestPermission(fragment, permissionArray, call)
                                }
                                .build()
                    }
                }
            }
        }
    }

    private fun requestPermission(
        fragment: Fragment,
        permissionArray: Array<out String>,
        call: OnRequestPermissionListener?
    ) {
        // granted is shared by the result callback and the resume observer. The accept branch and
        // the resume check each report a grant only while it is still false.
        var granted = false
        PermissionUtils.requestPermissions(
            fragment,
            { _, res ->
                if (res == PermissionUtils.PermissionResultType.ACCEPT) {
                    permissionDialog?.dismiss()
                    if (!granted) call?.onCall(permissionArray, true)
                    granted = true
                } else {
                    // On a denial, existing read-storage access still counts as a grant. Either
                    // way the result is reported.
                    val hasReadStoragePermission =
                        PermissionUtils.hasReadStoragePermission(this@QuestionFeedbackActivity)
                    if (hasReadStoragePermission) {
                        permissionDialog?.dismiss()
                        granted = true
                    }
                    call?.onCall(permissionArray, hasReadStoragePermission)
                }
            },
            *permissionArray
        )
        // On resume, the permissions are checked again so that a grant made outside the request is
        // reported to the picker. The observer removes itself once a grant is reported, or on destroy.
        fragment.activity?.apply {
            this.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    when (event) {
                        Lifecycle.Event.ON_RESUME -> {
                            // 检查权限是否已经授予
                            if (!granted && PermissionUtils.hasPermissions(
                                    this@QuestionFeedbackActivity,
                                    *permissionArray
                                )
                            ) {
                                granted = true
                                this@QuestionFeedbackActivity.runOnUiThread {
                                    permissionDialog?.dismiss()
                                }
                                call?.onCall(permissionArray, true)
                            }
                            // Also removes the observer when the result callback already set
                            // granted, before this resume.
                            if (granted) {
                                this@apply.lifecycle.removeObserver(this)
                            }
                        }

                        Lifecycle.Event.ON_DESTROY -> {
                            this@QuestionFeedbackActivity.runOnUiThread {
                                permissionDialog?.dismiss()
                            }
                            this@apply.lifecycle.removeObserver(this)
                        }

                        else -> {

                        }

                    }
                }
            })
        }
    }

    /**
     * Dismisses the time picker and reopens the calendar with the chosen time text; -1 keeps the
     * calendar date. The stored time changes only when the calendar confirms.
     */
    override fun onConfirm(time: String, hour: String, min: String) {
        dismissPickTimeDialog()
        showCalendarDialog(-1, time)
    }
}
