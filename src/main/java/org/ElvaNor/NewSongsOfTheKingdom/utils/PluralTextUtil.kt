package org.ElvaNor.NewSongsOfTheKingdom.utils

import android.content.Context
import com.blankj.utilcode.util.x_2
import java.util.Locale
import org.ElvaNor.NewSongsOfTheKingdom.R

object PluralTextUtil {
    /**
     * Russian always uses x_2.f. Polish uses it too, except for inProgress_test and
     * thePlural_test, which take x_2.b like every other language.
     */
    @JvmStatic
    fun formatPluralInt(pluralsResId: Int, quantity: Int, context: Context, locale: Locale): String{
        if(locale.language == "pl"){
            if(pluralsResId != R.plurals.inProgress_test && pluralsResId != R.plurals.thePlural_test){
                return x_2.f(pluralsResId, quantity, context, locale)
            }else return x_2.b(pluralsResId, quantity, context, locale)
        }
        else if(locale.language == "ru"){
            return x_2.f(pluralsResId, quantity, context, locale)
        }else return x_2.b(pluralsResId, quantity, context, locale)
    }

    /**
     * Floats take one path whatever the locale.
     */
    @JvmStatic
    fun formatPluralFloat(pluralsResId: Int, quantity: Float, context: Context, locale: Locale): String{
        return x_2.e(pluralsResId, quantity, context, locale)
    }
}
