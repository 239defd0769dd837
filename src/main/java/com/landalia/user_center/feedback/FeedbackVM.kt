/*
 * Backs the feedback screens: form state is kept in plain fields and LiveData, the submission
 * page's rows are rebuilt from that state, and the result is sent through the log system service.
 * Question categories are fetched from the server for the current language and posted to
 * mQuestionTypeLiveData; when the request fails or returns nothing usable, a copy cached per
 * account is read instead. initItems reads the current selections each time it is called, so the
 * screen must call it again after any selection changes. submit turns the state into a
 * FeedbackInfo, gathers log and photo file paths, rejects the batch if it is over the size limit,
 * and hands everything to the log system. onCleared deletes the sandbox copies of the attached
 * photos.
 */
package com.landalia.user_center.feedback

import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.app.AppBuildInfo
import app.playback.UserCenterCache
import com.google.gson.JsonObject
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_account.api.login.LoginApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_api_log_system.api.ILogSystemApi
import com.landalia.compo_api_log_system.entity.FeedbackResult
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.contact.Contact
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.lib_json_kit.GsonKit
import com.landalia.res_shared.R
import com.landalia.user_center.feedback.entity.FeedbackItem
import com.landalia.user_center.feedback.entity.FeedbackQuestionEntity
import com.landalia.user_center.feedback.exceptions.AllFileSizeTooLargeException
import com.fenrano.api_msg_center.notice.INoticeMgrApi
import com.luck.picture.lib.entity.LocalMedia
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import app.datetime2.DateUtils
import app.device3.DeviceInfo2
import app.utils.DensityUtils
import app.feedback.FeedbackInfo
import text.StringFormatter
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.http.subscriber.HttpListener
import app.locale2.DeviceUtils2
import app.componentlocator.ServiceLocator
import logging.Logger2
import app.numparse.parseLong
import app.keyvalue.StorageManager

class FeedbackVM : ABaseVM() {

    private var mViewType = 0//view类型
    val mQuestionAndSuggest = MutableLiveData<String>("")//问题和建议
    val mContactWay = MutableLiveData<String>("")//联系方式
    val mCommitLog = MutableLiveData<Boolean>(true)//是否提交日志
    var mSelectedDevice: Contact? = null//选择的设备
    /**
     * Three states: null means the user has not answered the device question yet, true means not
     * device-related, false means a device question; getDeviceInfo and initItems treat null
     * differently from false.
     */
    var mNotDevQuestion: Boolean? = null//true为与设备无关的问题
    var mSelectedQuestionType: FeedbackQuestionEntity.InsideDataBean? = null//选择的问题类型
    /**
     * Seconds since the epoch, with 0 meaning not set; initItems multiplies by 1000 before
     * formatting and shows a placeholder for 0.
     */
    var mOccurrenceTime: Long = 0// 问题发生时间
    /**
     * Each entry's sandboxPath file is deleted in onCleared, and its availablePath is what submit
     * uploads and counts toward the size limit.
     */
    var mPhotoList: ArrayList<LocalMedia> = ArrayList<LocalMedia>()// 问题描述添加的照片
    var mIsCheckNoSelectedDev = false

    /**
     * Filled by getQuestionCategoryList from the server response or from the account's cached
     * copy, via postValue, because the callbacks may not run on the main thread.
     */
    var mQuestionTypeLiveData = MutableLiveData<List<FeedbackQuestionEntity.InsideDataBean>>()
    var mQuestionTypeList = ArrayList<FeedbackQuestionEntity.InsideDataBean>()


    inner class Frequency {

    }


    companion object {
        private const val TAG = "FeedbackVM"

        const val QUESTION_TYPE_OTHER = 0//问题类型_其他

        const val VIEW_TYPE_LAUNCH = 1// 意见反馈启动界面
        const val VIEW_TYPE_QUESTION_AND_SUGGEST = 2// 意见反馈问题与建议界面


        const val QUESTION_TYPE_ADD_DEVICE = 1
        const val QUESTION_TYPE_MONITOR = 2
        const val QUESTION_TYPE_ALARM = 3
        const val QUESTION_TYPE_SDCARD_RECORD = 4
        const val QUESTION_TYPE_CLOUD_RECORD = 5
        const val QUESTION_TYPE_CLOUD_SERVICE = 6
        const val QUESTION_TYPE_SMART_DEFENCE = 13


        /**
         * 314572800 bytes is 300 × 1024 × 1024, i.e. 300 MiB, compared by submit against the
         * combined size of logs and photos.
         */
        private const val MAX_UPLOAD_FILE_SIZE =
            314572800L//最大上传文件大小，单位 byte
    }

    override fun onCleared() {
        //删除沙盒中的拍照图片
        val files: MutableList<File> = ArrayList<File>()
        // Files are collected first and then deleted; a photo whose sandbox file no longer exists
        // is skipped, and a failed delete is ignored, so clearing the view model does not fail
        // because of leftover files.
        for (localMedia in mPhotoList) {
            val file: File? = File(localMedia.sandboxPath)
            if (!file!!.exists()) continue
            files.add(file)
        }
        if (files.isNotEmpty()) {
            for (delFile in files) {
                if (!delFile.delete()) {
                    continue
                }
            }
        }
        super.onCleared()
    }

    var mSelectedFrequency: Frequency?
        get() {
            return null
        }
        set(value) {

        }

    fun setViewType(mViewType: Int) {
        this.mViewType = mViewType
    }


    /**
     * Builds the masked contact text for the contact row; an empty or null contact gives an empty
     * string.
     */
    private fun deIdentificationContact(): String {
        val contact = mContactWay.value
        Logger2.info(TAG, "mContactWay:$contact")
        if (contact.isNullOrEmpty()) return ""
        return if (StringFormatter.isPhoneNumber(contact)) {
            // 手机号去标识，号码长度大于7时，保留前三位和第八位起的部分，号码长度在5到7之间时，保留第一位和第五位起的部分
            if (contact.length > 7) {
                // Example: 12345678901 (length 11) becomes 123 + **** + 8901, so 123****8901; a
                // six-digit number 123456 takes the second branch and becomes 1****56; a phone
                // number under five characters is hidden completely.
                contact.substring(0, 3) + "****" + contact.substring(7)
            } else if (contact.length >= 5) {
                contact.substring(0, 1) + "****" + contact.substring(4)
            } else {
                ""
            }
            //电子邮箱去标识，保留第一个字符和@后面的部分
        } else if (contact.contains("@")) {
            // The first character, four asterisks, and everything from the first @ on are kept;
            // text that is neither a phone number nor contains @ is shown unchanged.
            val index = contact.indexOf("@")
            contact.substring(0, 1) + "****" + contact.substring(index)
        } else {
            contact
        }
    }

    /**
     * An answer of true for mNotDevQuestion takes priority over a selected device; if neither is
     * set, or the answer is false with no device, the placeholder passed in is returned.
     */
    private fun getDeviceInfo(str: String): String {
        var deviceInfo = str
        if (mSelectedDevice != null || mNotDevQuestion != null) {
            if (mNotDevQuestion == true) {
                //选择和设备无关
                deviceInfo = AppBuildInfo.application.getString(R.string.T9)
            } else if (mSelectedDevice != null) {
                //选择绑定设备
                deviceInfo = mSelectedDevice!!.contactName + "(" + mSelectedDevice!!.contactId + ")"
            }
        }
        return deviceInfo
    }

    private fun getQuestionTypeTxt(placeHolder: String): String {
        return mSelectedQuestionType?.name ?: placeHolder
    }


    /**
     * 加载本地缓存的问题类型列表
     */
    private fun loadCachedFeedbackCategory(accountId: String) {
        // The cache key is the id passed to getQuestionCategoryList, and the stored value is the
        // raw server JSON saved there after a good response.
        val cataJson = UserCenterCache.getFeedbackCategory(accountId)
        if (!cataJson.isNullOrEmpty()) {
            val model = GsonKit.fromJson(cataJson, FeedbackQuestionEntity::class.java)
            mQuestionTypeLiveData.postValue(model?.data?.insideData)
        }
    }

    /**
     * 获取问题类型列表
     */
    fun getQuestionCategoryList(userId: String) {

        (ServiceLocator.getInstance().getService(AccountMgrApi::class.java)?.getAccountMgr()
            ?: AccountMgrInstance.YOSEE.get())
            .let { accountMgr ->

                accountMgr.httpService.queryFeedbackType(
                    DeviceUtils2.getLanguage(AppBuildInfo.application), object :
                        SubscriberListener {
                        override fun onStart() {
                        }

                        // Any network failure falls back to the cached list, so the screen can
                        // still offer categories offline if an earlier fetch succeeded.
                        override fun onFail(e: Throwable) {
                            loadCachedFeedbackCategory(userId)
                            Logger2.error(TAG, "onFail:${e.message}")
                        }

                        override fun onSuccess(result: JsonObject) {
                            Logger2.info(TAG, "onSuccess:$result")
                            val model =
                                GsonKit.fromJson(result.toString(), FeedbackQuestionEntity::class.java)
                            // Only code 0 with a non-empty list counts as success; in that case
                            // the list is posted and then the raw JSON is cached.
                            if (model?.code == 0) {
                                val list = model.data?.insideData
                                if (list.isNullOrEmpty()) {
                                    //没有数据，读本地缓存
                                    loadCachedFeedbackCategory(userId)
                                    // Returning here skips setFeedbackCategory, so an empty
                                    // response never overwrites a good cached list.
                                    return
                                } else {
                                    mQuestionTypeLiveData.postValue(list)
                                }

                                UserCenterCache.setFeedbackCategory(
                                    userId,
                                    result.toString()
                                )

                            } else {
                                //接口返回失败，读本地缓存
                                loadCachedFeedbackCategory(userId)
                                Logger2.info(TAG, "onSuccess:${model?.msg}")
                            }
                        }
                    })
            }


    }

    /**
     * 回到app：已登录进入主界面，未登录进入登录界面
     */
    fun gotoApp() {
        // An active account decides the destination: without one the login screen opens, with one
        // message notices are requested and the main screen opens.
        if (ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.activeAccountInfo == null) {
            ServiceLocator.getInstance().getService(LoginApi::class.java)?.startLoginActivity(
                AppBuildInfo.application, false, false
            )
        } else {
            //已登录，回到主界面
            ServiceLocator.getInstance().getService(INoticeMgrApi::class.java)?.requestMsg(false)
            ServiceLocator.getInstance().getService(IAppShellApi::class.java)?.startMainActivity(
                AppBuildInfo.application
            )
        }
        // Posted in both branches, so the feedback activity is asked to finish whichever screen
        // was started.
        finishActivityLD.postValue(true)
    }

    /**
     * 初始化反馈提交页面列表item
     */
    fun initItems(): List<FeedbackItem> {
        // Rows are built in a fixed order: question type, device, log sharing, occurrence time,
        // contact; each call builds new items from the current state.
        val list = mutableListOf<FeedbackItem>()

        //问题类型
        var item = FeedbackItem()
        item.title = getQuestionTypeTxt(AppBuildInfo.application.getString(R.string.h9))
        // A row whose required choice is missing gets the placeholder colour and the red flag;
        // once chosen it switches colour and drops the flag.
        item.titleTxtColor = if (mSelectedQuestionType == null) R.color.colorIdp else R.color.colorIdB
        item.showRedFlag = mSelectedQuestionType == null
        item.itemType = FeedbackItem.ItemType.QUESTION_TYPE
        item.showArrow = true
        item.itemHeight = DensityUtils.dp2px(AppBuildInfo.application, 56)
        list.add(item)

        //设备信息
        item = FeedbackItem()
        item.itemType = FeedbackItem.ItemType.DEVICE_INFO
        item.title = getDeviceInfo(AppBuildInfo.application.getString(R.string.No))
        item.showRedFlag = (mSelectedDevice == null && mNotDevQuestion == null)
        item.titleTxtColor = if (mSelectedDevice == null && mNotDevQuestion == null) R.color.colorIdp else R.color.colorIdB
        item.showArrow = true
        item.itemHeight = DensityUtils.dp2px(AppBuildInfo.application, 56)
        list.add(item)

        //分享app日志
        item = FeedbackItem()
        item.itemType = FeedbackItem.ItemType.SHARE_LOG
        item.title = AppBuildInfo.application.getString(R.string.Sc)
        item.explain = AppBuildInfo.application.getString(R.string.Tc)
        item.showArrow = false
        item.showSwitch = true
        // Only an explicit false turns the switch off, so a null value still shows it as on.
        item.switchChecked = mCommitLog.value != false
        item.itemHeight = DensityUtils.dp2px(AppBuildInfo.application, 72)
        list.add(item)

        //问题发生时间
        item = FeedbackItem()
        item.itemType = FeedbackItem.ItemType.QUESTION_TIME
        item.title =
            if (mOccurrenceTime == 0L) AppBuildInfo.application.getString(R.string.d9) else DateUtils.formatDateTimeSeconds(
                mOccurrenceTime * 1000
            )
        item.titleTxtColor = if (mOccurrenceTime == 0L) R.color.colorIdp else R.color.colorIdB
        item.itemColor = R.color.colorIdr0
        item.itemHeight = DensityUtils.dp2px(AppBuildInfo.application, 56)
        list.add(item)

        //联系方式
        item = FeedbackItem()
        item.itemType = FeedbackItem.ItemType.CONTACT
        // The contact row shows the masked form; the full value stays in mContactWay and is what
        // submit sends.
        item.title = deIdentificationContact()
        item.titleTxtColor = R.color.colorIdp
        item.itemColor = R.color.colorIdr0
        item.showSwitch = false
        item.showArrow = true
        item.itemHeight = DensityUtils.dp2px(AppBuildInfo.application, 56)
        list.add(item)

        return list
    }


    fun spannableString(
        str: String,
        @ColorRes strColor: Int,
        @ColorRes flagColor: Int
    ): CharSequence {
        // Example: str "Type" gives builder text "Type*" (length 5) and allStr "Type *" (length
        // 6); the first span covers 0..4 and the second covers 4..5, so only the asterisk gets
        // flagColor.
        val allStr = "$str *"
        val sbText =
            SpannableStringBuilder("$str*")

        sbText.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    AppBuildInfo.application,
                    strColor
                )
            ),
            0, str.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sbText.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    AppBuildInfo.application,
                    flagColor
                )
            ),
            str.length, allStr.length - 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return sbText
    }

    fun syncLog() {
        // The flush runs on the IO dispatcher in viewModelScope, so the work happens off the
        // caller's thread and is cancelled if the view model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            Logger2.info(TAG, "syncLog() in Dispatchers.IO")
            Logger2.flush(true)
        }
    }


    /**
     * Runs synchronously on the caller's thread up to the hand-off, including the log file lookup
     * and file size reads; the result or the size error reaches the caller only through listener.
     */
    fun submit(listener: HttpListener<FeedbackResult>) {
        Logger2.info(TAG, "submit")
        //获取FeedbackInfo对象，填充其数据
        val feedbackInfo = FeedbackInfo()
        feedbackInfo.appVersion = AppBuildInfo.marketVersionName
        feedbackInfo.contactWay = mContactWay.value
        feedbackInfo.description = mQuestionAndSuggest.value
        // 未选择问题类型时上传的问题类型
        feedbackInfo.questionType = mSelectedQuestionType?.id ?: 7
        feedbackInfo.source = 0
        try {
            // If contactId does not parse as a number, the catch sets deviceId to 0 and
            // deviceVersion stays unset, because the exception stops the block before that
            // assignment.
            val deviceId: Long =
                if (mSelectedDevice?.contactId != null) mSelectedDevice?.contactId!!.parseLong() else 0
            feedbackInfo.deviceId = deviceId
            if (mSelectedDevice?.contactId != null) {
                feedbackInfo.deviceVersion =
                    ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getDevVersion(mSelectedDevice?.contactId!!)
            }
        } catch (e: NumberFormatException) {
            //设备ID无法解析时置为0
            feedbackInfo.deviceId = 0
        }
        val account =
            ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.activeAccountInfo
        // A missing account, or one without an access id, is reported as user "0".
        account?.iotVideoAccessId?.let { feedbackInfo.userId = it } ?: run { feedbackInfo.userId = "0" }
        feedbackInfo.occurrenceTime = mOccurrenceTime
        Logger2.info(TAG, Build.MODEL.toString()) //手机型号
        Logger2.info(TAG, Build.MANUFACTURER.toString()) //手机厂商
        feedbackInfo.phoneInfo =
            "Android " + DeviceInfo2.getOsVersion() + "(" + DeviceInfo2.getSdkVersion() + ")" //手机版本


        val logList = ArrayList<String>()

        //日志文件，涉及IO操作
        if (mCommitLog.value == true) {
            // Logs are attached only when mCommitLog is exactly true; a missing log service gives
            // an empty list.
            val pathList = ServiceLocator.getInstance().
                getService(ILogSystemApi::class.java)?.
                getLogFile(mOccurrenceTime) ?: ArrayList<String>()
            logList.addAll(pathList)
        }


        val photoList = ArrayList<String>()
        for (localMedia in mPhotoList) {
            photoList.add(localMedia.availablePath)
        }

        // A file that cannot be measured counts as 0 bytes instead of aborting submit; File.length
        // also returns 0 for a missing path.
        val totalSize: Long = (logList + photoList).sumOf {
            runCatching {
                File(it).length()
            }.getOrDefault(0L)
        }

        // Example: 280 MiB of logs plus 30 MiB of photos is 325058560 bytes, over 314572800, so
        // listener.onError gets AllFileSizeTooLargeException with that total and nothing is sent.
        if (totalSize > MAX_UPLOAD_FILE_SIZE) {
            //因为发送的日志文件和照片文件的总大小超过预定的值，需要给用户一个提示
            listener.onError("", AllFileSizeTooLargeException(totalSize))
            return
        }

        // Thirty days in milliseconds (30 × 24 × 60 × 60 × 1000 = 2592000000) is added to the
        // current time to give the deadline passed to the log system.
        val timeOutMs = System.currentTimeMillis() + 30 * 24 * 60 * 60 * 1000L

        // If the log system service is not available, nothing is sent and the listener is not
        // called.
        ServiceLocator.getInstance().getService(ILogSystemApi::class.java)?.submitFeedbackInfo(
            logList,
            photoList,
            StorageManager.LogPaths.tempLogDir,
            feedbackInfo,
            timeOutMs,
            null,
            null,
            false,
            listener
        )

    }
}
