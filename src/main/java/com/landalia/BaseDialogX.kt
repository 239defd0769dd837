/*
 * Hosts a data-bound layout inside a DialogX custom dialog and gives the dialog its own lifecycle
 * and view-model store, so the views and view models inside it are scoped to the dialog. The
 * dialog is built with this object as its bind handler. When DialogX creates the layout it calls
 * onBind, which attaches both owners to the view tree, binds the layout and passes the binding to
 * the subclass's initView and then initData. Lifecycle events follow the dialog callbacks: CREATED
 * at construction, RESUMED on show, and DESTROYED with a cleared store on dismiss.
 */
package com.landalia

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.viewbinding.ViewBinding
import com.landalia.res_shared.R
import com.kongzue.dialogx.DialogX
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback
import com.kongzue.dialogx.interfaces.OnBindView
import java.lang.ref.WeakReference
import java.util.Collections

abstract class BaseDialogX<Binding : ViewBinding>(
    context: Context,
    layoutID: Int,
    cancelable: Boolean = false
) : OnBindView<CustomDialog>(layoutID), ViewModelStoreOwner, LifecycleOwner {

    /**
     * Held weakly so a dialog waiting to be shown does not keep an Activity alive; context reads
     * null once that object is collected.
     */
    private val contextRef = WeakReference(context)
    val context: Context? get() = contextRef.get()

    var binding: Binding? = null
    /**
     * Blocks run in the order they were added, each time the dialog shows or dismisses; nothing
     * here removes them.
     */
    private val onShowBlocks = Collections.synchronizedList(ArrayList<(BaseDialogX<Binding>) -> Unit>())
    private val onDismissBlocks = Collections.synchronizedList(ArrayList<(BaseDialogX<Binding>) -> Unit>())
    override val viewModelStore: ViewModelStore = ViewModelStore()
    val dialogX: CustomDialog = CustomDialog.build()
        .setCancelable(cancelable)    //是否允许取消
        .setDialogImplMode(DialogX.IMPL_MODE.VIEW)
        .setMaskColor(context.getColor(R.color.colorIdo))
        .setCustomView(this@BaseDialogX)
        .setDialogLifecycleCallback(object : DialogLifecycleCallback<CustomDialog>() {
            // 弹窗显示时触发
            override fun onShow(dialog: CustomDialog) {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
                onShowBlocks.forEach { it(this@BaseDialogX) }
            }

            // 弹窗消失时触发
            override fun onDismiss(dialog: CustomDialog) {
                // Dismiss blocks run after ON_STOP but before ON_DESTROY and before the store is
                // cleared, so they can still reach view models obtained through dialogViewModel.
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                onDismissBlocks.forEach { it(this@BaseDialogX) }
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                viewModelStore.clear()
            }
        })

    fun show() {
        val act = context
        // Falls back to DialogX's own show when the context is gone or is not an Activity, such as
        // an application context.
        if (act is Activity) {
            dialogX.show(act)
        } else {
            dialogX.show()
        }
    }


    override fun onBind(dialog: CustomDialog?, v: View) {
        v.setViewTreeLifecycleOwner(this)
        v.setViewTreeViewModelStoreOwner(this)
        // A layout without data binding makes bind throw IllegalArgumentException; binding then
        // stays null and neither initView nor initData runs.
        val dataBinding = try {
            DataBindingUtil.bind<ViewDataBinding>(v) as Binding?
        } catch (e: IllegalArgumentException) {
            null
        }
        binding = dataBinding
        if (dataBinding != null) {
            initView(dataBinding)
            initData(dataBinding)
        }
    }

    abstract fun initView(binding:Binding)
    abstract fun initData(binding:Binding)

    fun dismiss(){
        dialogX.dismiss()
    }

    val lifecycleRegistry = LifecycleRegistry(this)

    init {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry


    /**
     * Instances come from this dialog's own store, so repeated calls for one class return the same
     * object until dismiss clears the store.
     */
    inline fun <reified VM : ViewModel> dialogViewModel(): VM {
        val vmProvider = ViewModelProvider(this)
        return vmProvider[VM::class.java]
    }

    fun onDismiss(onDismissBlock: (BaseDialogX<Binding>) -> Unit) {
        this.onDismissBlocks.add(onDismissBlock)
    }

    fun onShow(onShowBlock: (BaseDialogX<Binding>) -> Unit) {
        this.onShowBlocks.add(onShowBlock)
    }

}
