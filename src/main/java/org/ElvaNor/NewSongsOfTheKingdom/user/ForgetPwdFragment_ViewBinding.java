/*
 * Binds ForgetPwdFragment's annotated fields to views found under a given root and sends clicks on
 * the get-code label to onViewClicked through a debouncing listener. The constructor fills the
 * fields; unbind clears them and removes the listener, and can succeed only once per instance.
 */
package org.ElvaNor.NewSongsOfTheKingdom.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import org.ElvaNor.NewSongsOfTheKingdom.view.textInputLayout.ExpandTextInputLayout;

public class ForgetPwdFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released, and a second unbind
     * throws.
     */
    private ForgetPwdFragment target;
    /**
     * Kept only so unbind can remove the click listener.
     */
    private View getCodeView;

    public ForgetPwdFragment_ViewBinding(final ForgetPwdFragment target, View source) {
        this.target = target;
        // Required lookups throw if the view is absent or of another type, naming the field in the
        // message.
        target.userForgetPwdTip = Utils.findRequiredViewAsType(source, 2131297642, "field 'userForgetPwdTip'", TextView.class);
        View getCode = Utils.findRequiredView(source, 2131297508, "field 'tvGetCode' and method 'onViewClicked'");
        target.tvGetCode = Utils.castView(getCode, 2131297508, "field 'tvGetCode'", TextView.class);
        this.getCodeView = getCode;
        getCode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etCode = Utils.findRequiredViewAsType(source, 2131296646, "field 'etCode'", EditText.class);
        target.groupCode = Utils.findRequiredViewAsType(source, 2131296738, "field 'groupCode'", Group.class);
        target.etPassword = Utils.findRequiredViewAsType(source, 2131296657, "field 'etPassword'", EditText.class);
        target.tilPassword = Utils.findRequiredViewAsType(source, 2131297422, "field 'tilPassword'", TextInputLayout.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, 2131297500, "field 'tvEmail'", TextView.class);
        target.tilCode = Utils.findRequiredViewAsType(source, 2131297413, "field 'tilCode'", ExpandTextInputLayout.class);
        // ivBack uses a plain lookup, so a layout without that view leaves the field null instead
        // of failing.
        target.ivBack = source.findViewById(2131296823);
    }

    @Override
    public void unbind() {
        ForgetPwdFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.userForgetPwdTip = null;
        target.tvGetCode = null;
        target.etCode = null;
        target.groupCode = null;
        target.etPassword = null;
        target.tilPassword = null;
        target.tvEmail = null;
        target.tilCode = null;
        target.ivBack = null;
        this.getCodeView.setOnClickListener(null);
        this.getCodeView = null;
    }
}
