/*
 * Writes, for every locale LocaleUtil reports, how each test plurals resource renders a few sample
 * quantities, both to test.txt in the external cache and to standard output. onCreate builds a
 * layout holding one styled TextView and then runs testPlurals. The pluralsByResId table supplies
 * the resources and their default quantities. testPlurals sets the locale, picks the quantity list
 * and sends each value to the TextFormatUtils formatter that matches its type.
 */
package org.ElvaNor.NewSongsOfTheKingdom.test

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.DisplayUtil
import java.io.File
import java.util.Locale
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseActivity
import org.ElvaNor.NewSongsOfTheKingdom.R
import org.ElvaNor.NewSongsOfTheKingdom.utils.DialogUtils
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil
import org.ElvaNor.NewSongsOfTheKingdom.utils.TextFormatUtils

class TestPluralsActivity : BaseActivity() {

    var views: MutableMap<Int, View> = mutableMapOf()

    /**
     * Float lists (bulat_test, cfloat_test) go to the float formatter and Int lists to the plural
     * formatter. The element type, not the resource, decides which one runs.
     */
    private val pluralsByResId: Map<Int, List<Any>> = mapOf(
        R.plurals.bulat_test to listOf(0f, 0.5f, 1f),
        R.plurals.cfloat_test to listOf(0f, 0.5f, 1f),
        R.plurals.classPlural_test to listOf(0, 1, 2),
        R.plurals.date_test to listOf(0, 1, 2),
        R.plurals.inProgress_test to listOf(0, 1, 2),
        R.plurals.theYear_test to listOf(0, 1, 2),
        R.plurals.pageDifference_test to listOf(0, 1, 2),
        R.plurals.picture_test to listOf(0, 1, 2),
        R.plurals.songPlural_test to listOf(0, 1, 2),
        R.plurals.theSong_test to listOf(0, 1, 2),
        R.plurals.thePlural_test to listOf(10),
        R.plurals.thePlural2_test to listOf(10)
    )

    private fun testPlurals() {
        val file = File(externalCacheDir, "test.txt")
        // Every write below appends, so deleting first makes each run start from an empty file.
        if(file.exists())file.delete()
        for (locale: Locale in LocaleUtil.getAvailableLocales()){
            // Called once per locale, before that locale's header and rows are written.
            DialogUtils.setLocale(this, locale)
            file.appendText("\nLocal:${locale.language}-${locale.country};\n")
            println("testPlurals: \nLocal:${locale.language}-${locale.country};\n")
            for (entry in pluralsByResId.entries) {
                var values = entry.value
                // Russian and Polish replace the samples with 0, 1, 22, 5 for every Int resource
                // except thePlural_test and thePlural2_test. For example, songPlural_test writes
                // four rows in ru but three in fr.
                if(entry.key != R.plurals.bulat_test && entry.key != R.plurals.cfloat_test && entry.key != R.plurals.thePlural_test && entry.key != R.plurals.thePlural2_test)  {
                    if(locale.language == "ru" || locale.language == "pl"){
                        values = listOf(0, 1, 22, 5)
                    }
                }
                for (value in values) {
                    // Each row is entryName;value;text. A value that is neither Float nor Int
                    // matches no branch and writes nothing.
                    when (value) {
                        is Float -> {
                            file.appendText("${resources.getResourceEntryName(entry.key)};${value.toString()};${ TextFormatUtils.getFormattedFloatWithContext(this, entry.key, value)}\n")
                            println("testPlurals: ${resources.getResourceEntryName(entry.key)};${value};${ TextFormatUtils.getFormattedFloatWithContext(this, entry.key, value)}\n")
                        }
                        is Int -> {
                            file.appendText("${resources.getResourceEntryName(entry.key)};${value.toString()};${ TextFormatUtils.getPluralWithContext(this, entry.key, value)}\n")
                            println("testPlurals: ${resources.getResourceEntryName(entry.key)};${value};${ TextFormatUtils.getPluralWithContext(this, entry.key, value)}\n")
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val relativeLayout = RelativeLayout(this)
        relativeLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        val textView = TextView(relativeLayout.context)
        // The size is set in px after converting 24dp, so it scales with screen density.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dpToPx(24.0f).toFloat())
        textView.setTextColor(textView.resources.getColor(R.color.colorPrimary))
        relativeLayout.addView(textView)
        setContentView(relativeLayout)
        // Runs synchronously inside onCreate, after the content view is set.
        testPlurals()
    }
}
