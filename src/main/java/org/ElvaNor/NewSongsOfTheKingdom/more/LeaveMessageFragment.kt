/*
 * Runs a screen where the user types a message plus a phone number or email address and sends them
 * to the server through ApiClient.leaveMessage. When the view is created, the draft message,
 * contact, area code and contact type are restored from the LeaveMessageConfig singleton, and
 * onDestroyView writes them back. A submit tap passes through a network check, validateInput, an
 * optional privacy dialog, trySubmit's local rate limit and finally doSubmit, whose callbacks
 * restore the button. The send count and last-attempt time live in fields while the screen is open
 * and are persisted only after a successful send.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more

import com.blankj.utilcode.util.ActivityUtils
import com.jakewharton.rxbinding2.widget.RxTextView
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle

import com.blankj.utilcode.util.DeviceIdStore
import com.blankj.utilcode.util.MyanmarConverter
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider


import io.reactivex.Observable

import java.util.regex.Pattern

import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseModel
import org.ElvaNor.NewSongsOfTheKingdom.Base.LazyLoadFragment
import org.ElvaNor.NewSongsOfTheKingdom.R
import org.ElvaNor.NewSongsOfTheKingdom.config.LeaveMessageConfig
import org.ElvaNor.NewSongsOfTheKingdom.keyboard.ScrollContentHelper
import org.ElvaNor.NewSongsOfTheKingdom.utils.AgreementDialogs
import org.ElvaNor.NewSongsOfTheKingdom.utils.CryptoHelper
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils
import org.ElvaNor.NewSongsOfTheKingdom.utils.ToastUtils

import app.dialog.ProgressDialog
import app.message.UserManager
import app.util.KeyboardUtil
import app.util.RsaCipher
import api.ApiClient
import api.ApiCallback
import android.os.Handler
import android.os.Looper

import skin.support.SkinCompatManager
import skin.support.widget.SkinCompatRadioButton

/**
 * lazyLoad does nothing here, and the onLazyResume override only cancels an in-flight
 * "leaveMessage" request, which onDestroyView also calls directly.
 */
class LeaveMessageFragment : LazyLoadFragment() {
    
    /**
     * Built in loadConfig and shown or hidden by setSubmitting, which dereferences it with !!, so
     * setSubmitting must not run before loadConfig.
     */
    private var loadingDialog: ProgressDialog? = null
    
    private var leaveMessageConfig: LeaveMessageConfig? = null
    /**
     * Milliseconds of the last submit attempt as stamped by checkSubmitRateLimit; zero means none
     * recorded. It is written back to the config only in onSubmitSuccess.
     */
    private var lastSubmitTime: Long = 0
    /**
     * Successful sends in the current window; checkSubmitRateLimit resets it after three hours and
     * refuses sending once it reaches five.
     */
    private var submitCount: Int = 0
    
    /**
     * Contact field text with all whitespace removed, captured by validateInput and read by
     * doSubmit.
     */
    private var contactInfo: String? = null
    private var messageText: String? = null
    
    /**
     * Keep the contact text of the mode not currently shown, so switching between phone and email
     * brings back what was typed in each; both start empty.
     */
    private var savedPhone: String = ""
    private var savedEmail: String = ""
    
    /**
     * Main-thread handler for the delayed success in doSubmit; onDestroyView removes its callbacks
     * so none runs after the view is gone.
     */
    private val submitHandler = Handler(Looper.getMainLooper())
    
    private fun getContactType(): Int {
        // Returns 0 for phone and 1 for anything else, including email or no selection; the 1
        // matches the contactType == 1 checks used when restoring.
        val i = if (requireView().findViewById<RadioGroup>(R.id.rg_contact_us).getCheckedRadioButtonId() == R.id.rb_phone) 0 else 1
        return i
    }
    
    private fun restoreContactTypeSelection() {
        val i: Int
        // Needs loadConfig to have assigned the config first.
        val config = leaveMessageConfig!!
        if (config.contactType == 1) {
            i = R.id.rb_email
        } else {
            i = R.id.rb_phone
        }
        // The change listener is attached later in setupContactInput, so this check does not
        // trigger the field swap.
        requireView().findViewById<RadioGroup>(R.id.rg_contact_us).check(i)
    }
    
    /**
     * Fills the fields from the saved draft and prepares the loading dialog. Each saved string is
     * trimmed by hand only to decide whether it is blank; the untrimmed value is what gets shown.
     * For a message "  hi ", i stops at 2 and j at 3, the trimmed length is 2, so the field
     * receives the converted full "  hi ".
     */
    private fun loadConfig() {
        val message: String
        val contactInformation: String
        val countryCode: String
        val leaveMessageConfig = LeaveMessageConfig.getInstance()
        this.leaveMessageConfig = leaveMessageConfig
        message = leaveMessageConfig.getLeaveMessage()
        // Rate-limit state is read here and changed only in memory until a successful send
        // persists it.
        this.lastSubmitTime = leaveMessageConfig.getLastSendTime()
        this.submitCount = leaveMessageConfig.getSendCount()
        contactInformation = leaveMessageConfig.getContactInformation()
        countryCode = leaveMessageConfig.getCountryCode()
        
        // Trim leading and trailing whitespace of the saved message
        var i = 0
        var j = message.length - 1
        var z = false
        
        // While z is false, i skips leading characters up to ' '; after that, j moves back past
        // trailing ones. The loop ends when both ends are non-whitespace or the pointers cross,
        // which leaves an empty range for an all-whitespace message.
        while (i <= j) {
            val z2 = if (z) j else i
            val charAt = message[z2]
            val isWhitespace = charAt <= ' '
            
            if (!z) {
                if (!isWhitespace) {
                    z = true
                } else {
                    i++
                }
            } else if (!isWhitespace) {
                break
            } else {
                j--
            }
        }
        
        val obj = message.subSequence(i, j + 1).toString()
        val stringLen = obj.length
        
        if (stringLen > 0) {
            // Stays empty without a context; onDestroyView stores the text in toUnicode form, so
            // it is converted back with toDisplay here.
            var text = context?.let { MyanmarConverter.toDisplay(it, message) } ?: ""
            
            // Only in CJK locales is the restored text cut to its first 500 characters.
            if (LocaleUtil.isCjkLanguage() && text.length > 500) {
                text = text.substring(0, 500)
            }
            
            
            val etMessageInput = requireView().findViewById<EditText>(R.id.et_message_input)
            etMessageInput.setText(text)
            etMessageInput.setSelection(text.length)
        }
        
        
        var k = 0
        var mLen = contactInformation.length - 1
        var z3 = false
        
        // Same trim, applied to the saved contact.
        while (k <= mLen) {
            val z4 = if (z3) mLen else k
            val isWhitespace = contactInformation[z4] <= ' '
            
            if (!z3) {
                if (!isWhitespace) {
                    z3 = true
                } else {
                    k++
                }
            } else if (!isWhitespace) {
                break
            } else {
                mLen--
            }
        }
        
        // Continue with getting the trimmed substring and finding the contact info
        val len = contactInformation.subSequence(k, mLen + 1).toString().length
        
        if (len > 0) {
            var info = ""
            context?.let {
                val translated = MyanmarConverter.toDisplay(it, contactInformation)
                // A null conversion leaves the field set to an empty string.
                if (translated != null) {
                    info = translated
                }
            }
            
            val etContactInfo = requireView().findViewById<EditText>(R.id.et_contactInfo)
            etContactInfo.setText(info)
            etContactInfo.setSelection(info.length)
        }
        
        
        var n = 0
        var labelLen = countryCode.length - 1
        var z5 = false
        
        // Same trim for the area code, which, unlike the other two fields, is set without
        // conversion.
        while (n <= labelLen) {
            val index = if (z5) labelLen else n
            val isWhitespace = countryCode[index] <= ' '
            
            if (!z5) {
                if (!isWhitespace) {
                    z5 = true
                } else {
                    n++
                }
            } else if (!isWhitespace) {
                break
            } else {
                labelLen--
            }
        }
        
        val c2 = countryCode.subSequence(n, labelLen + 1).toString().length
        
        if (c2 > 0) {
            requireView().findViewById<EditText>(R.id.et_area_code).setText(countryCode)
        }
        
        // A new dialog per view, indeterminate and not cancelable, whose cancel listener cancels a
        // pending leaveMessage request.
        loadingDialog = ProgressDialog(context, R.style.OverlayColorLoadingDialog)
        loadingDialog!!.setIndeterminate(true)
        loadingDialog!!.setCancelable(false)
        loadingDialog!!.setOnCancelListener { onLazyResume() }
    }
    
    /**
     * Wires the phone/email switch and applies the initial input mode. Phone mode shows the
     * area-code row, limits input to 20 characters and uses the phone keyboard. Email mode hides
     * the row, removes all filters and uses the email text type.
     */
    private fun setupContactInput() {
        requireView().findViewById<RadioGroup>(R.id.rg_contact_us).setOnCheckedChangeListener { radioGroup, i ->
            if (i == R.id.rb_phone) {
                requireView().findViewById<LinearLayout>(R.id.ll_area_code).visibility = View.VISIBLE
                val etContactInfo = requireView().findViewById<EditText>(R.id.et_contactInfo)
                etContactInfo.hint = context?.let {
                    MyanmarConverter.toDisplay(it, this.getString(R.string.contact_phone))
                }
                savedEmail = etContactInfo.text.toString()
                etContactInfo.filters = arrayOf(InputFilter.LengthFilter(20))
                etContactInfo.inputType = InputType.TYPE_CLASS_PHONE
                etContactInfo.setText(savedPhone)
                etContactInfo.setSelection(savedPhone.length)
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_area_code).visibility = View.GONE
                val etContactInfo = requireView().findViewById<EditText>(R.id.et_contactInfo)
                etContactInfo.hint = context?.let {
                    MyanmarConverter.toDisplay(it, this.getString(R.string.contact_email))
                }
                // An empty filter array removes the 20-character limit set for phone mode.
                etContactInfo.filters = arrayOfNulls(0)
                etContactInfo.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                // Leaving phone: the current text goes into savedPhone before savedEmail is shown.
                savedPhone = etContactInfo.text.toString()
                etContactInfo.setText(savedEmail)
                etContactInfo.setSelection(savedEmail.length)
            }
        }
        
        // The listener has not fired for the initial selection, so the mode is applied here
        // straight from the saved contact type.
        val config = leaveMessageConfig!!
        val etContactInfo = requireView().findViewById<EditText>(R.id.et_contactInfo)
        
        if (config.contactType == 1) {
            etContactInfo.hint = context?.let {
                MyanmarConverter.toDisplay(it, this.getString(R.string.contact_email))
            }
            requireView().findViewById<LinearLayout>(R.id.ll_area_code).visibility = View.GONE
            etContactInfo.filters = arrayOfNulls(0)
            etContactInfo.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        } else {
            etContactInfo.hint = context?.let {
                MyanmarConverter.toDisplay(it, this.getString(R.string.contact_phone))
            }
            etContactInfo.filters = arrayOf(InputFilter.LengthFilter(20))
            etContactInfo.inputType = InputType.TYPE_CLASS_PHONE
        }
    }
    
    private fun isValidEmail(str: String): Boolean {
        return Pattern.compile("^[a-zA-Z0-9_\\.\\+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-\\.]+$").matcher(str)
            .matches()
    }
    
    /**
     * Optional +, an optionally parenthesised 2 to 4 digit prefix, then 3 to 20 digits, spaces or
     * hyphens. "0912345678" matches, while "12" is too short. The area code is typed separately
     * and is not part of this check.
     */
    private fun isValidPhone(str: String): Boolean {
        return Pattern.compile("^\\+?\\(?\\d{2,4}\\)?[\\d\\s-]{3,20}$").matcher(str).matches()
    }
    
    /**
     * Removes every whitespace character, so "a b c" becomes "abc"; null yields an empty string.
     */
    private fun stripWhitespace(str: String?): String {
        val obj: String
        if (str != null) {
            obj = Pattern.compile("\\s*|\t|\r|\n").matcher(str).replaceAll("")
        } else {
            obj = ""
        }
        return obj
    }
    
    /**
     * Shows the dialog and disables the button, then acts on checkSubmitRateLimit: 1 goes on to
     * doSubmit, 0 shows the count-limit toast and anything else the failure toast. Both refusals
     * restore the button at once.
     */
    private fun trySubmit() {
        setSubmitting(false)
        val type = checkSubmitRateLimit()
        if (type != 0) {
            if (type != 1) {
                ToastUtils.showToastTextAsync(getString(R.string.leavemessage_failed))
                setSubmitting(true)
            } else {
                doSubmit()
            }
        } else {
            ToastUtils.showToastTextAsync(getString(R.string.leavemessage_count))
            setSubmitting(true)
        }
    }
    
    /**
     * Every path ends in setSubmitting(true), which restores the button and dialog. When the user
     * status is negative, no request is made and the success path runs after 2000 ms on
     * submitHandler. Otherwise the values captured by validateInput are encrypted and sent with
     * the current language code.
     */
    @SuppressLint("CheckResult")
    private fun doSubmit() {
        val phoneNumber: String
        val userId: String
        if (UserManager.getInstance().isStatusNegative()) {
            submitHandler.postDelayed(
                {
                    setSubmitting(true)
                    onSubmitSuccess()
                },
                2000
            )
        } else {
            try {
                // A phone contact is sent as the phone label, the area code, a hyphen and the
                // number, for example label + "95" + "-" + "912345". An email is sent as the email
                // label followed by the address.
                phoneNumber =
                    if (requireView().findViewById<RadioGroup>(R.id.rg_contact_us).getCheckedRadioButtonId() == R.id.rb_phone) this.getString(
                        R.string.contact_phone
                    ) + requireView().findViewById<EditText>(R.id.et_area_code).getText() + "-" + contactInfo else this.getString(
                        R.string.contact_email
                    ) + contactInfo
                
                // A verified user is identified by user id; otherwise the id from DeviceIdStore is
                // used.
                userId = if (UserManager.getInstance()
                        .isVerified()
                ) UserManager.getInstance()
                    .getUserId() else DeviceIdStore.getInstance().getDeviceId()
                
                // The contact string and user id are RSA-encrypted with the embedded public key;
                // the message text is passed through MyanmarConverter.toUnicode and then AES-encrypted.
                ApiClient.getInstance().leaveMessage(
                    CryptoHelper.aesEncryptAlt(
                        context?.let {
                            MyanmarConverter.toUnicode(it, messageText ?: "")
                        }
                    ),
                    RsaCipher.encryptWithPublicKey(
                        phoneNumber,
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCSpHLN1FUtZMphFQfPuxX3Slvjn7HBogDm1Rwq087/+iz0w0BPdBXoKe+qOHz1cy4cZQtW2CEzcnP3b/A4XAddposJHXjZqAPLuFYchfXAgSlwhkfv0f6COHytte3apFDbBxpa5/eWsSquSK3DYw+RbG44K/tmU7W1lo8IczJqIwIDAQAB"
                    ),
                    RsaCipher.encryptWithPublicKey(userId, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCSpHLN1FUtZMphFQfPuxX3Slvjn7HBogDm1Rwq087/+iz0w0BPdBXoKe+qOHz1cy4cZQtW2CEzcnP3b/A4XAddposJHXjZqAPLuFYchfXAgSlwhkfv0f6COHytte3apFDbBxpa5/eWsSquSK3DYw+RbG44K/tmU7W1lo8IczJqIwIDAQAB"),
                    LocaleUtil.getCurrentLanguageCode(),
                    object : ApiCallback<BaseModel<*>>() {
                        override fun onFailure(i: Int, msg: String) {
                            setSubmitting(true)
                            // Error code -1 is reported with the send-count message, and every
                            // other code with the generic failure text.
                            if (i == -1) {
                                ToastUtils.showToastTextAsync(this@LeaveMessageFragment.getString(R.string.leavemessage_count))
                            } else {
                                ToastUtils.showToastTextAsync(this@LeaveMessageFragment.getString(R.string.leavemessage_failed))
                            }
                        }
                        
                        override fun onSuccess(baseModel: BaseModel<*>?) {
                            // The button is re-enabled before onSubmitSuccess clears the fields;
                            // their text-change events then disable it again through
                            // observeInputs.
                            setSubmitting(true)
                            onSubmitSuccess()
                        }
                    })
                
            } catch (e: Exception) {
                // An exception while building or issuing the request only restores the button; no
                // toast is shown.
                e.printStackTrace()
                setSubmitting(true)
            }
        }
    }
    
    /**
     * Switches between idle (button enabled, opaque, dialog dismissed) and busy (button disabled
     * at half opacity, dialog shown).
     */
    private fun setSubmitting(submitting: Boolean) {
        requireView().findViewById<Button>(R.id.btn_submit).setEnabled(submitting)
        if (submitting) {
            loadingDialog!!.dismiss()
            requireView().findViewById<Button>(R.id.btn_submit).setAlpha(1.0f)
        } else {
            loadingDialog!!.show()
            requireView().findViewById<Button>(R.id.btn_submit).setAlpha(0.5f)
        }
    }
    
    /**
     * Raises the counter and persists it together with the lastSubmitTime stamped by
     * checkSubmitRateLimit and the area code in use. It then empties the form, resets the area
     * code to LocaleUtil.getPhoneCode(), and logs true if email was selected, false otherwise.
     */
    private fun onSubmitSuccess() {
        loadingDialog?.dismiss()
        ToastUtils.showToastTextAsync(getString(R.string.leavemessage_success))
        
        submitCount++
        val config = leaveMessageConfig!!
        config.setLastSendTime(lastSubmitTime)
        config.setSendCount(submitCount)
        config.setCountryCode(requireView().findViewById<EditText>(R.id.et_area_code).getText().toString())

        requireView().findViewById<EditText>(R.id.et_message_input).text.clear()
        requireView().findViewById<EditText>(R.id.et_contactInfo).text.clear()
        requireView().findViewById<EditText>(R.id.et_area_code).setText(LocaleUtil.getPhoneCode())
        GAEventSendUtil.logContactSubmit(requireView().findViewById<RadioGroup>(R.id.rg_contact_us).checkedRadioButtonId == R.id.rb_email)
    }
    
    /**
     * Enables the submit button only while the message has non-whitespace text and the contact
     * field is not empty. combineLatest waits for each source's first event, which RxTextView
     * emits on subscribe, so the fields filled by loadConfig are evaluated at once. The combiner
     * reads only the first two events, and AutoDispose ends the subscription at ON_DESTROY.
     */
    @SuppressLint("CheckResult")
    private fun observeInputs() {
        val messageObservable = RxTextView.textChangeEvents(requireView().findViewById<EditText>(R.id.et_message_input)!!)
        val contactObservable1 = RxTextView.textChangeEvents(requireView().findViewById<EditText>(R.id.et_contactInfo)!!)
        val contactObservable2 = RxTextView.textChangeEvents(requireView().findViewById<EditText>(R.id.et_contactInfo)!!)
        
        Observable.combineLatest(messageObservable, contactObservable1, contactObservable2) { textEvent1, textEvent2, textEvent3 ->
            !TextUtils.isEmpty(textEvent1.text()) && !TextUtils.isEmpty(textEvent2.text())
        }.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe { isValid ->
                if (isValid && TextUtils.getTrimmedLength(requireView().findViewById<EditText>(R.id.et_message_input).getText()) > 0) {
                    requireView().findViewById<Button>(R.id.btn_submit).setEnabled(true)
                    requireView().findViewById<Button>(R.id.btn_submit).setAlpha(1.0f)
                } else {
                    requireView().findViewById<Button>(R.id.btn_submit).setEnabled(false)
                    requireView().findViewById<Button>(R.id.btn_submit).setAlpha(0.5f)
                }
            }
    }
    
    
    /**
     * Captures messageText and the whitespace-free contactInfo for doSubmit, so it must run before
     * trySubmit. A blank message returns false silently. A contact that fails the selected mode's
     * pattern, or no selected mode, shows the contact toast and returns false.
     */
    private fun validateInput(): Boolean {
        messageText = requireView().findViewById<EditText>(R.id.et_message_input).text.toString()
        contactInfo =
            stripWhitespace(requireView().findViewById<EditText>(R.id.et_contactInfo).text.toString())
        if (TextUtils.getTrimmedLength(requireView().findViewById<EditText>(R.id.et_message_input).getText()) == 0) {
            return false
        }
        val checkedRadioButtonId = requireView().findViewById<RadioGroup>(R.id.rg_contact_us).getCheckedRadioButtonId()
        
        if (checkedRadioButtonId != R.id.rb_email) {
            if (checkedRadioButtonId == R.id.rb_phone && isValidPhone(contactInfo!!)) {
                return true
            }
        } else if (isValidEmail(contactInfo!!)) {
            return true
        }
        
        ToastUtils.showToastTextAsync(this.getString(R.string.leavemessage_contact))
        return false
    }
    
    /**
     * Returns 1 to allow a send, 0 once five sends are counted within the three-hour window
     * (10,800,000 ms), and -1 only if the clock reads -1. Every call overwrites lastSubmitTime, so
     * each attempt restarts the window. With count 5 and the last attempt 2 hours ago, 7,200,000 <
     * 10,800,000, so the count stays 5, the result is 0, and a new three hours start now.
     */
    private fun checkSubmitRateLimit(): Int {
        val currentTime = System.currentTimeMillis()
        var result = 1
        
        if (currentTime == -1L) {
            result = -1
        } else {
            // No earlier attempt: record now and allow.
            if (lastSubmitTime == 0L) {
                lastSubmitTime = currentTime
            } else {
                if (currentTime - lastSubmitTime >= 10800000L) {
                    submitCount = 0
                }
                lastSubmitTime = currentTime
                if (submitCount >= 5) {
                    result = 0
                }
            }
        }
        return result
    }
    
    /**
     * Ignores the request and result codes; any returned intent with a non-empty countryCode extra
     * replaces the area code and puts the cursor at its end.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (intent != null) {
            val stringExtra = intent.getStringExtra("countryCode")
            
            if (!TextUtils.isEmpty(stringExtra)) {
                val etAreaCode = requireView().findViewById<EditText>(R.id.et_area_code)
                etAreaCode.setText(stringExtra)
                etAreaCode.setSelection(stringExtra!!.length)
            }
        }
    }
    
    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        return layoutInflater.inflate(R.layout.fragment_leave_message, viewGroup, false)
    }
    
    /**
     * Saves the draft while the view still exists, before super.onDestroyView. The message and
     * contact are stored in toUnicode form, which loadConfig converts back, along with the area
     * code and the 0/1 contact type.
     */
    override fun onDestroyView() {
        val config = leaveMessageConfig!!
                
        config.setLeaveMessage(context?.let {
            MyanmarConverter.toUnicode(it, requireView().findViewById<EditText>(R.id.et_message_input)?.text.toString())
        })
        config.setContactInformation(context?.let {
            MyanmarConverter.toUnicode(it, requireView().findViewById<EditText>(R.id.et_contactInfo)!!.text.toString())
        })
        
        config.setCountryCode(requireView().findViewById<EditText>(R.id.et_area_code).getText().toString())
        config.setContactType(getContactType())

        // Cancels an in-flight request and drops the pending delayed success, which would
        // otherwise call requireView on a destroyed view.
        onLazyResume()
        submitHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
    
    override fun onLazyResume() {
        ApiClient.getInstance().cancelRequest("leaveMessage")
    }
    
    override fun onResume() {
        super.onResume()
        // In night skin, the skin is re-applied to both radio buttons on every resume.
        if (SkinCompatManager.getInstance().isNightSkin()) {
            requireView().findViewById<SkinCompatRadioButton>(R.id.rb_phone).applySkin()
            requireView().findViewById<SkinCompatRadioButton>(R.id.rb_email).applySkin()
        }
    }
    
    /**
     * Nothing loads lazily; all setup happens in onViewCreated.
     */
    override fun lazyLoad() {
    }
    
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val scrollContentHelper = ScrollContentHelper(
            this,
            requireView().findViewById<NestedScrollView>(R.id.nsv_content),
            requireView().findViewById<EditText>(R.id.et_message_input)
        )
        requireView().findViewById<RadioButton>(R.id.rb_phone).requestFocus()


        // loadConfig must come first, since it assigns leaveMessageConfig and loadingDialog and
        // fills the fields that observeInputs reads. restoreContactTypeSelection must precede
        // setupContactInput so that the initial check does not fire the swap listener.
        loadConfig()
        observeInputs()
        
        restoreContactTypeSelection()
        setupContactInput()

        KeyboardUtil.setupTouchToHide(activity, requireView().findViewById<RelativeLayout>(R.id.ll_root))

        WindowUtils.expandTouchArea(requireView().findViewById<ImageView>(R.id.iv_area_code), 24)
        // Hides the keyboard, requires a network, then runs validateInput. Where
        // LocaleUtil.isSupportedLanguage() is true, trySubmit runs from the first listener passed
        // to the privacy dialog; otherwise it runs at once.
        requireView().findViewById<Button>(R.id.btn_submit).setOnClickListener {
            KeyboardUtil.hideKeyboard(activity)
            if (NetworkUtils2.isNetworkAvailable()) {
                if (validateInput()) {
                    if (!LocaleUtil.isSupportedLanguage()) {
                        trySubmit()
                    } else {
                        AgreementDialogs.showPrivacyDialog(
                            ActivityUtils.getTopActivity(),
                            DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                                trySubmit()
                            }, null as DialogInterface.OnClickListener?
                        )
                    }
                }
            } else {
                ToastUtils.showToastTextAsync(getString(R.string.LNoInternet))
            }
        }
        // The code picked in CountryPickerActivity comes back through onActivityResult.
        requireView().findViewById<ImageView>(R.id.iv_area_code).setOnClickListener {
            startActivityForResult(
                Intent(context, CountryPickerActivity::class.java),
                96
            )
        }
        // Final focus target after setup, taking focus from the rb_phone request above.
        requireView().findViewById<View>(R.id.view_focus).requestFocus()
    }
}
