package uihost

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import toast.ToastIntent
import uievent.PageJumpData

/** The UI events a view model posts and its activity or fragment observes. */
interface IUiEventHost {
    var loadDialogState: MutableLiveData<Int>
    var toastIntentData: MutableLiveData<ToastIntent>
    val pageJumpData: MutableLiveData<PageJumpData>
    val finishActivityLD: MutableLiveData<Boolean>

    fun obtainLoadDialogState(): LiveData<Int> = loadDialogState

    fun obtainToastIntentData(): LiveData<ToastIntent> = toastIntentData

    fun obtainPageJumpData(): LiveData<PageJumpData> = pageJumpData
}
