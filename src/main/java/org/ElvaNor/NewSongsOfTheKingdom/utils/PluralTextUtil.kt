/*
 * Chooses a LocalePlurals formatter for a plurals resource from the locale's language code alone.
 * Integer quantities may take a several-forms formatter, while float quantities have one path for
 * every locale.
 */
package org.ElvaNor.NewSongsOfTheKingdom.utils

import android.content.Context
import com.blankj.utilcode.util.LocalePlurals
import java.util.Locale
import org.ElvaNor.NewSongsOfTheKingdom.R

object PluralTextUtil {
    /**
     * Russian always uses LocalePlurals.formatIntSeveralForms. Polish uses it too, except for inProgress_test and
     * thePlural_test, which take LocalePlurals.formatInt like every other language.
     */
    @JvmStatic
    fun formatPluralInt(pluralsResId: Int, quantity: Int, context: Context, locale: Locale): String{
        // Only the language is compared, so any country variant of pl or ru takes the same branch.
        if(locale.language == "pl"){
            if(pluralsResId != R.plurals.inProgress_test && pluralsResId != R.plurals.thePlural_test){
                return LocalePlurals.formatIntSeveralForms(pluralsResId, quantity, context, locale)
            }else return LocalePlurals.formatInt(pluralsResId, quantity, context, locale)
        }
        else if(locale.language == "ru"){
            return LocalePlurals.formatIntSeveralForms(pluralsResId, quantity, context, locale)
        }else return LocalePlurals.formatInt(pluralsResId, quantity, context, locale)
    }

    /**
     * No language routing here: every locale, including ru and pl, goes to
     * LocalePlurals.formatFloat.
     */
    @JvmStatic
    fun formatPluralFloat(pluralsResId: Int, quantity: Float, context: Context, locale: Locale): String{
        return LocalePlurals.formatFloat(pluralsResId, quantity, context, locale)
    }
}
