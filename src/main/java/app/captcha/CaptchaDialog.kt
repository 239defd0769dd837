/*
 * Shows a modal dialog that asks the user to type the characters in a generated captcha image,
 * then checks the entry against the code CaptchaGenerator stored last. A Builder holds optional
 * listeners, and its show() is the only way to create the dialog. The confirm, cancel and refresh
 * handlers drive those listeners and redraw the image. Because the expected code lives in the
 * generator's shared state, the image generated most recently is the one that gets checked.
 */
package app.captcha

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import app.utils.DensityUtils
import com.landalia.res_shared.R
import com.fenrano.gw_dialog_business.databinding.DialogVerificationBinding
import ui.dialog3.BaseDialog

class CaptchaDialog private constructor(context: Context, private val builder: Builder) : BaseDialog(context, R.style.CommonDialog) {

    /**
     * Each setter returns the same Builder so calls can chain. Handlers skip any listener that is
     * left unset.
     */
    class Builder(val context: Context) {
        // 回调接口
        var resultListener: ResultListener? = null
            private set
        var actionListener: ActionListener? = null
            private set

        fun setResultListener(listener: ResultListener): Builder {
            this.resultListener = listener
            return this
        }

        fun setActionListener(listener: ActionListener): Builder {
            this.actionListener = listener
            return this
        }

        // 显示对话框
        fun show(): CaptchaDialog {
            // The dialog keeps this Builder and reads its listeners each time a button is tapped.
            val dialog = CaptchaDialog(context, this)
            dialog.show()
            return dialog
        }

    }

    private lateinit var binding: DialogVerificationBinding


    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflate = DialogVerificationBinding.inflate(layoutInflater)
        binding = inflate
        setContentView(inflate.getRoot())

        // setCompoundDrawables draws a drawable only within its own bounds, so the clear icon is
        // sized to its intrinsic size here. The field starts with no icon until text appears.
        val mClearDrawable = ContextCompat.getDrawable(context, R.drawable.ic_edit_clear)
        mClearDrawable?.setBounds(0, 0, mClearDrawable.intrinsicWidth, mClearDrawable.intrinsicHeight)

        binding.etVercode.setCompoundDrawables(null, null, null, null)

        binding.etVercode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }


            // Non-empty text shows the clear icon and the typing background. An empty field,
            // including after refresh or the clear icon, gets the plain background back, which
            // also removes an error background left by a failed confirm.
            override fun afterTextChanged(editable: Editable?) {
                if (editable != null && editable.isNotEmpty()) {
                    binding.etVercode.setCompoundDrawables(null, null, mClearDrawable, null)
                    binding.etVercode.setBackgroundResource(com.fenrano.gw_dialog_business.R.drawable.bg_vercode_input)
                } else {
                    binding.etVercode.setCompoundDrawables(null, null, null, null)
                    binding.etVercode.setBackgroundResource(com.fenrano.gw_dialog_business.R.drawable.bg_vercode_normal)
                }
            }
        })

        binding.etVercode.setOnTouchListener { view, event -> handleClearDrawableTouch(mClearDrawable, view, event) }

        binding.lvVercode.setImageBitmap(createCaptchaImage())

        binding.tvRefresh.setOnClickListener {
            binding.lvVercode.setImageBitmap(createCaptchaImage())
            binding.etVercode.text?.clear()
            binding.etVercode.setCompoundDrawables(null, null, null, null)
        }

        binding.tvConfirm.setOnClickListener(onConfirmClick())
        binding.tvCancel.setOnClickListener(onCancelClick())
        setCanceledOnTouchOutside(false)
    }


    // 点击输入框右侧的清除图标时清空输入
    private fun handleClearDrawableTouch(drawable: Drawable?, view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            drawable?.takeIf { binding.etVercode.compoundDrawables[2] != null }?.let {
                if (event.x >= binding.etVercode.width - binding.etVercode.paddingEnd - it.intrinsicWidth) {
                    binding.etVercode.text?.clear()
                    binding.etVercode.setCompoundDrawables(null, null, null, null)
                    return true
                }
            }
        }
        return false
    }

    private fun onConfirmClick(): View.OnClickListener {
        // The action listener hears the tap before the comparison, which ignores case, so "aB3k"
        // matches "Ab3K". The result listener gets every outcome. A miss draws a new image, which
        // replaces the stored code, and the typed text stays.
        return View.OnClickListener {
            if(builder.actionListener != null) {
                builder.actionListener?.onConfirm()
            }
            val result = binding.etVercode.text.toString().equals(CaptchaGenerator.getLastCode(), ignoreCase = true)
            builder.resultListener?.onResult(result)
            if (result) {
                this.dismiss()
            } else {
                // 失败提示
                binding.etVercode.setBackgroundResource(com.fenrano.gw_dialog_business.R.drawable.bg_vercode_error)
                binding.lvVercode.setImageBitmap(createCaptchaImage())
            }
        }
    }

    private fun onCancelClick(): View.OnClickListener {
        return View.OnClickListener {
            if(builder.actionListener != null) {
                builder.actionListener?.onCancel()
            }
            this.dismiss()
        }
    }

    /**
     * Asks for 4 characters on a 100x40 dp image, with 25 dp text, one noise line and 5 dp between
     * characters.
     */
    private fun createCaptchaImage(): Bitmap {
        return CaptchaGenerator.createCaptchaBitmap(4
            , DensityUtils.dp2px(context, 100)
            , DensityUtils.dp2px(context, 40)
            , DensityUtils.dp2px(context, 25)
            , 1
            , DensityUtils.dp2px(context, 5))
    }

    interface ResultListener {
        fun onResult(result: Boolean)
    }

    interface ActionListener {
        fun onConfirm()
        fun onCancel()
    }
}
