/*
 * Looks up a language row holder's check box and label in its item view and clears both on unbind.
 * findRequiredViewAsType throws if an id is missing or the view has the wrong type.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LanguageAdapter$LanguageVH_ViewBinding implements Unbinder {
    private LanguageAdapter.LanguageVH target;

    public LanguageAdapter$LanguageVH_ViewBinding(LanguageAdapter.LanguageVH target, View source) {
        this.target = target;
        target.checkBox = Utils.findRequiredViewAsType(source, 2131296496, "field 'checkBox'", CheckBox.class);
        target.tvLang = Utils.findRequiredViewAsType(source, 2131297517, "field 'tvLang'", TextView.class);
    }

    @Override
    public void unbind() {
        LanguageAdapter.LanguageVH target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.checkBox = null;
        target.tvLang = null;
    }
}
