/*
 * A TextInputLayout that adds a clear-text button next to the password-toggle end icon, keeps its
 * own focus listener on the EditText and can run a check when focus is lost. Construction reads
 * private Material fields through ReflectUtils, inflates and tints the clear button, and defers
 * focus-listener setup with post. addView attaches a TextWatcher and places the clear button in
 * the input frame. Focus and text changes show the button only while the field is focused and not
 * empty. Each change in visibility, and each measure pass in password-toggle mode, recomputes the
 * dummy end drawable that reserves room for the icons.
 */
package org.ElvaNor.NewSongsOfTheKingdom.view.textInputLayout

import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.SizeUtils
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import androidx.appcompat.content.res.AppCompatResources

import com.blankj.utilcode.R.attr
import com.blankj.utilcode.util.ReflectUtils
import com.blankj.utilcode.util.m0
import com.google.android.material.R.styleable
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout

import org.ElvaNor.NewSongsOfTheKingdom.R
import org.ElvaNor.NewSongsOfTheKingdom.utils.FontUtils
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil

import androidx.core.graphics.drawable.DrawableCompat

/**
 * Lint is suppressed because CheckableImageButton and other restricted Material APIs are used.
 */
@SuppressLint("RestrictedApi")
open class ExpandTextInputLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.textInputStyle
): TextInputLayout(context, attrs, defStyleAttr), OnFocusChangeListener{
    /**
     * Called with the trimmed text when the EditText loses focus and that text is not empty; the
     * Boolean it returns is not read here.
     */
    var loseFocusVerify: ((String) -> Boolean)? = null
    /**
     * Private inputFrame of the base layout. It stays null outside password-toggle mode or when
     * reflection fails, and the clear button is added into it.
     */
    private var input: FrameLayout? = null
    private var customeClearView: CheckableImageButton? = null
    private var endIconView: CheckableImageButton? = null
    /**
     * Read from index 26 of the TextInputLayout styleable when present; otherwise the clear icon
     * gets R.color.inputIconColor.
     */
    private var clearIconColorStateList: ColorStateList? = null
    /**
     * Listener the EditText held before this layout replaced it; onFocusChange forwards to it
     * after its own handling.
     */
    private var userSetFocusChangeListener: OnFocusChangeListener? = null
    /**
     * End compound drawable of the EditText; its width reserves space so text does not run under
     * the end icons.
     */
    private var endDummyDrawable: Drawable? = null
    companion object {}

    init {
        // When m0.c(this) holds, the private counterView is forced to left-to-right text; if the
        // reflective read fails, the counter is left unchanged.
        if (m0.c(this)) {
            val counterView =
                try {
                    ReflectUtils.reflect(this).field("counterView").get<Any>() as TextView?
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            counterView?.textDirection = View.TEXT_DIRECTION_LTR
        }
        if(LocaleUtil.isMyanmar()){
            this.typeface = FontUtils.getAppTypeface()
        }
        // Everything in this block runs only in password-toggle mode, and attrs must be non-null
        // here or the !! throws.
        if (endIconMode == END_ICON_PASSWORD_TOGGLE) {
            val a = getContext().obtainStyledAttributes(
                attrs!!, styleable.TextInputLayout, defStyleAttr, 0
            )
            if (a.hasValue(26)) {
                clearIconColorStateList =
                    a.getColorStateList(26)
            }
            a.recycle()
            // Each reflective read prints its failure and leaves null, so the later ?. calls skip
            // the work.
            input =
                try {
                    ReflectUtils.reflect(this).field("inputFrame").get<Any>() as FrameLayout?
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }

            endDummyDrawable = try {
                ReflectUtils.reflect(this).field("endDummyDrawable").get<Any>() as Drawable?
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            endIconView =
                try {
                    ReflectUtils.reflect(this).method("getEndIconView").get<Any>() as CheckableImageButton?
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            // Inflated without attaching, because addView attaches it later once the EditText
            // exists.
            input?.let { inputFrame ->
                customeClearView = LayoutInflater.from(getContext()).inflate(
                    R.layout.custome_layout_text_input_end_icon,
                    inputFrame, false
                ) as CheckableImageButton
                val context2 = Utils.getApp()
                // If the id matches neither theme attribute, it is loaded as a drawable resource;
                // otherwise it is resolved through the theme and the resolved resource is loaded.
                val drawable = if (2131165765 != attr.selectableItemBackground && 2131165765 != attr.actionBarItemBackground) {
                    AppCompatResources.getDrawable(context2, 2131165765) as Drawable
                } else {
                    val value = TypedValue()
                    context2.theme.resolveAttribute(2131165765, value, true)
                    ContextCompat.getDrawable(context2, value.resourceId)!!
                }
                // A styled color list takes priority; without one, a fixed SRC_IN color filter is
                // applied.
                clearIconColorStateList?.let {
                    DrawableCompat.setTintList(drawable, it)
                } ?: run {
                    drawable.tint(ContextCompat.getColor(Utils.getApp(), R.color.inputIconColor))
                }
                customeClearView?.setImageDrawable(drawable)
                customeClearView?.let {
                    m0.f(it, SizeUtils.dp2px(48f))
                }
                // Clearing the text triggers afterTextChanged, which then hides the button.
                customeClearView?.setOnClickListener {
                    editText?.text = SpannableStringBuilder("")
                }
                // Starts hidden; setIconVisible also refreshes the end padding.
                customeClearView?.let {
                    it.setIconVisible(false)
                }
            }
            val eiconDrawable = getEndIconDrawable()
            eiconDrawable?.let {
                it.tint(ContextCompat.getColor(Utils.getApp(), R.color.inputIconColor))
            }
        }
        // Runs after the current message, so a listener the caller sets on the EditText after
        // construction is captured before being replaced.
        post {
            setFocusChange()
        }
    }

    /**
     * Called from addView and again from the posted block. On the second call the EditText already
     * holds this, so this is stored, and onFocusChange checks for that case to avoid calling
     * itself.
     */
    private fun setFocusChange(){
        if(editText?.onFocusChangeListener != null){
            userSetFocusChangeListener = editText?.onFocusChangeListener
        }
        editText?.onFocusChangeListener = this
    }

    /**
     * GONE rather than INVISIBLE, so a hidden button takes no room before the padding is
     * recomputed.
     */
    private fun CheckableImageButton.setIconVisible(visible: Boolean) {
        this.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        updateEndPadding()
    }

    /**
     * Calls Material's IconHelper.applyIconTint by reflection with the layout's current end-icon
     * tint list and mode, so the clear button matches the end icon; any failure is ignored.
     */
    private fun setTint() {
        if (customeClearView == null) return
        try {
            ReflectUtils.reflect("com.google.android.material.textfield.IconHelper").method(
                "applyIconTint", this, customeClearView,
                ReflectUtils.reflect(this).field("endIconTintList").get<Any>(),
                ReflectUtils.reflect(this).field("endIconTintMode").get<Any>()
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Of the relative compound drawables, indices 0, 1 and 3 are start, top and bottom and are
     * kept; only the end slot is replaced.
     */
    private fun updateEndPadding() {
        if (editText == null) {
            return
        }
        val endLayout = editText!!
        val phd = TextViewCompat.getCompoundDrawablesRelative(endLayout)
        // Falls back to an empty ColorDrawable when reflection did not supply one.
        if (endDummyDrawable == null) {
            endDummyDrawable = ColorDrawable()
        }
        // Width is 96f when m0.d holds for the clear button, else 48f, passed through SizeUtils.dp2px;
        // height 1 keeps the placeholder invisible.
        endDummyDrawable?.setBounds(0, 0, SizeUtils.dp2px(customeClearView?.takeIf { m0.d(it) }?.let { 96f } ?: 48f), 1)
        TextViewCompat.setCompoundDrawablesRelative(editText!!, phd[0], phd[1], endDummyDrawable!!, phd[3])
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        // By the time super returns, the base layout has registered the EditText, so editText is
        // available here.
        if (child is EditText) {
            setFocusChange()
            editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Shows the button only when focused and non-empty, and clears any shown error on
                // every edit.
                override fun afterTextChanged(s: Editable?) {
                    customeClearView?.let {
                        it.setIconVisible(editText!!.hasFocus() && !s.isNullOrEmpty())
                    }
                    if (!getError().isNullOrEmpty()) {
                        error = ""
                    }
                }
            })

            // If input is null, the clear button is never shown in the layout.
            if (endIconMode == END_ICON_PASSWORD_TOGGLE) {
                input?.addView(customeClearView)
            }
        }
    }

    /**
     * If the toggle is checked, a posted click flips it back, jumpDrawablesToCurrentState skips
     * the icon animation, and checked is forced to false; failures are only printed.
     */
    fun initPasswordViewStatus(){
        try {
            if(ReflectUtils.reflect(endIconView).method("isChecked").get<Any>() as Boolean){
                endIconView!!.post {
                    endIconView!!.performClick()
                    endIconView!!.jumpDrawablesToCurrentState()
                    ReflectUtils.reflect(endIconView).method("setChecked", false)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        onInputLayoutFocusChange(v, hasFocus)
        if(userSetFocusChangeListener != this){
            userSetFocusChangeListener?.onFocusChange(v, hasFocus)
        }
    }

    /**
     * In clear-text mode the end icon shows only with focus and text. Gaining focus clears an
     * enabled error. Losing focus verifies the trimmed text, so "  a " passes "a" while "   "
     * trims to empty and skips the check.
     */
    fun onInputLayoutFocusChange(v: View, hasFocus: Boolean) {
        if(endIconMode == END_ICON_CLEAR_TEXT){
            setEndIconVisible(if(hasFocus){
                editText!!.text.length > 0
            } else false)
        }
        if(hasFocus){
            if(isErrorEnabled){
                error = ""
            }
        }else{
            if(loseFocusVerify != null){
                val content = editText!!.text.trim().toString()
                if(content.isNotEmpty()){
                    loseFocusVerify?.invoke(content)
                }
            }
        }
        customeClearView?.let {
            it.setIconVisible(hasFocus && editText!!.text.length > 0)
        }
    }

    /**
     * Recomputed after every base measure in password-toggle mode, so the dummy drawable width
     * matches the current clear-button state.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (endIconMode == END_ICON_PASSWORD_TOGGLE) {
            updateEndPadding()
        }
    }

    /**
     * Tints the built-in end icon drawable, not the custom clear button.
     */
    fun setClearTintColor(color:Int) {
        getEndIconDrawable()?.apply {
            tint(color)
        }
    }

    /**
     * Uses one color for every hint state.
     */
    fun setCollapsedTextColor(color: Int) {
        this.defaultHintTextColor = ColorStateList.valueOf(color)
    }

    /**
     * After the base update, the same tint is mirrored onto the clear button.
     */
    override fun setEndIconTintList(endIconTintList: ColorStateList?) {
        super.setEndIconTintList(endIconTintList)
        setTint()
    }

    override fun setEndIconTintMode(endIconTintMode: PorterDuff.Mode?) {
        super.setEndIconTintMode(endIconTintMode)
        setTint()
    }

    /**
     * In clear-text mode with an EditText, the request is ANDed with focus; for example, true
     * while unfocused becomes false.
     */
    override fun setEndIconVisible(isEndIconMode: Boolean) {
        super.setEndIconVisible(if(endIconMode == END_ICON_CLEAR_TEXT && editText != null){
            editText!!.hasFocus() && isEndIconMode
        }else {
            isEndIconMode
        })
    }

    /**
     * SRC_IN keeps the drawable's shape and alpha and replaces its color.
     */
    fun Drawable.tint(color: Int) {
        setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
}
