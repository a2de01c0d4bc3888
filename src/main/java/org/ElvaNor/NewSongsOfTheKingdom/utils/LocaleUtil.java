/*
 * Maps the app's chosen language to locales, short app language codes, display names, hymn titles,
 * chat links and phone codes. Every query starts from loadAppLocale, which reads the "app_locale"
 * preference on each call. If that preference is empty, loadAppLocale picks a locale from the
 * system language and saves it. getAvailableLocales supplies the ordered list that both
 * loadAppLocale and parseLocale search, taking the first match. localeAliases turns
 * Locale.toString forms into the app codes that key the title maps and the switch statements.
 */
package org.ElvaNor.NewSongsOfTheKingdom.utils;

import com.blankj.utilcode.util.Utils;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import androidx.core.os.LocaleListCompat;

import org.ElvaNor.NewSongsOfTheKingdom.app.App;

public class LocaleUtil {
    /**
     * Lazily built by getAvailableLocales and then reused; its order decides which entry wins when
     * several share a language.
     */
    private static List<Locale> locales;
    /**
     * Keys are Locale.toString forms and values are app codes. Chinese is split by country, and
     * the legacy codes "in" and "iw", which Locale reports and which getAvailableLocales itself
     * uses, map to "id" and "he".
     */
    private static final HashMap<String, String> localeAliases = new HashMap<String, String>() {{
        put("zh_TW", "cn");
        put("zh_CN", "jt");
        put("in", "id");
        put("tl_PH", "fil");
        put("iw", "he");
        put("ko", "kr");
    }};
    /**
     * Matched against getCurrentLanguageCode output, so entries are app codes such as "jt" and
     * "cn" rather than "zh".
     */
    private static final String[] supportedLanguages = {"jt", "cn", "en", "es", "fr", "de", "it", "pt", "nl", "el", "ro", "pl"};
    /**
     * Keyed by app code; getHymnTitle returns null for any code not listed here, such as "sv".
     */
    private static HashMap<String, String> hymnTitles = new HashMap<String, String>() {{
        put("cn", "神話語詩歌");
        put("jt", "神话语诗歌");
        put("en", "Hymns of God's Words");
        put("es", "Himnos de las palabras de Dios");
        put("ru", "Гимны слов Божьих");
        put("de", "Hymnen der Worte Gottes");
        put("it", "Inni delle parole di Dio");
        put("fr", "Hymnes des paroles de Dieu");
        put("hi", "परमेश्वर के वचनों के भजन");
        put("fil", "Mga Himno ng mga Salita ng Diyos");
        put("kr", "하나님 말씀 찬양");
        put("he", "מזמורי דברי אלוהים");
        put("sw", "Nyimbo za Maneno ya Mungu");
        put("zu", "Amahubo Amazwi kaNkulunkulu");
        put("ja", "神の御言葉の讃美歌");
        put("mn", "Бурханы үгийн магтан дуу");
        put("vi", "Các bài thánh ca Lời Đức Chúa Trời");
        put("pt", "Hinos das Palavras de Deus");
        put("pl", "Hymny ze słowami Boga");
        put("ro", "Imnuri ale cuvintelor lui Dumnezeu");
        put("ar", "تراتيل كلمات الله");
        put("id", "Lagu Pujian Firman Tuhan");
        put("el", "Ύμνοι των λόγων του Θεού");
        put("nl", "Gezangen van Gods woorden");
        put("my", "နှုတ်ကပတ်ဓမ္မတေးများ");
        put("th", "เพลงสรรเสริญพระวจนะของพระเจ้า");
        put("ne", "\u092a\u0930\u092e\u0947\u0936\u094d\u200d\u0935\u0930\u0915\u093e \u0935\u091a\u0928\u0939\u0930\u0942\u0915\u093e \u092d\u091c\u0928\u0939\u0930\u0942");
    }};
    /**
     * Same keys as hymnTitles; getChurchHymnTitle returns null for codes missing here.
     */
    private static HashMap<String, String> churchHymnTitles = new HashMap<String, String>() {{
        put("cn", "教會詩歌");
        put("jt", "教会诗歌");
        put("en", "Church Hymns");
        put("es", "Himnos");
        put("ru", "Церковные гимны");
        put("de", "Hymnen");
        put("it", "Inni");
        put("fr", "Hymnes");
        put("hi", "भजन");
        put("fil", "Mga Himno");
        put("kr", "체험 찬양");
        put("he", "מזמורים");
        put("sw", "Nyimbo");
        put("zu", "Amahubo");
        put("ja", "教会の讃美歌");
        put("mn", "Магтан дуу");
        put("vi", "Các bài thánh ca Hội Thánh");
        put("pt", "Hinos");
        put("pl", "Hymny");
        put("ro", "Imnuri");
        put("ar", "ترانيم");
        put("id", "LAGU PUJIAN");
        put("el", "Ύμνοι");
        put("nl", "Kerkgezangen");
        put("my", "ဓမ္မသီချင်းများ");
        put("th", "เพลงสรรเสริญคริสตจักร");
        put("ne", "मण्डलीका भजनहरू");
    }};

    public static boolean isMyanmarLanguage() {
        return isMyanmar();
    }

    /**
     * An alias lookup on the full locale string comes first, then the language part before "_".
     * For example, "tl_PH" gives "fil", "zh_CN" gives "jt" and "pt_BR" gives "pt".
     */
    public static String getCurrentLanguageCode() {
        String localeString = getCurrentLocale().toString();
        String alias = localeAliases.get(localeString);
        return alias != null ? alias : localeString.split("_")[0];
    }

    /**
     * Same rule as getCurrentLanguageCode but for any tag; a null tag throws NullPointerException.
     */
    public static String toLanguageCode(String languageTag) {
        String alias = localeAliases.get(languageTag);
        return alias != null ? alias : languageTag.split("_")[0];
    }

    /**
     * Not cached, so each predicate below triggers a fresh preference read.
     */
    public static Locale getCurrentLocale() {
        return loadAppLocale();
    }

    public static String getChatUrl() {
        // Chooses by app code, so both Chinese variants share one link. "en" gets the same link as
        // the default branch.
        switch (getCurrentLanguageCode()) {
            case "jt":
            case "cn":
                return "https://tawk.to/chat/YOUR_PROPERTY_ID_ZH/YOUR_WIDGET_ID_ZH";
            case "en":
                return "https://tawk.to/chat/YOUR_PROPERTY_ID_DEFAULT/YOUR_WIDGET_ID_DEFAULT";
            case "ja":
                return "https://tawk.to/chat/YOUR_PROPERTY_ID_JA/YOUR_WIDGET_ID_JA";
            case "kr":
                return "https://tawk.to/chat/YOUR_PROPERTY_ID_KR/YOUR_WIDGET_ID_KR";
            case "es":
                return "https://tawk.to/chat/YOUR_PROPERTY_ID_ES/YOUR_WIDGET_ID_ES";
            case "fr":
                return "https://tawk.to/chat/YOUR_PROPERTY_ID_FR/YOUR_WIDGET_ID_FR";
            case "de":
                return "https://tawk.to/chat/YOUR_PROPERTY_ID_DE/YOUR_WIDGET_ID_DE";
            case "it":
                return "https://tawk.to/chat/YOUR_PROPERTY_ID_IT/YOUR_WIDGET_ID_IT";
            case "hi":
                return "https://tawk.to/chat/YOUR_PROPERTY_ID_HI/YOUR_WIDGET_ID_HI";
            case "fil":
                return "https://tawk.to/chat/YOUR_PROPERTY_ID_FIL/YOUR_WIDGET_ID_FIL"; //Fil / tl → Philippines language
            case "my":
                return "https://tawk.to/chat/YOUR_PROPERTY_ID_MY/YOUR_WIDGET_ID_MY"; //Myanmar language
            case "vi":
                return "https://tawk.to/chat/YOUR_PROPERTY_ID_VI/YOUR_WIDGET_ID_VI"; //Vietnam language
            case "pt":
                return "https://tawk.to/chat/YOUR_PROPERTY_ID_PT/YOUR_WIDGET_ID_PT"; //portugal language
            case "zu":
                return "https://tawk.to/chat/YOUR_PROPERTY_ID_ZU/YOUR_WIDGET_ID_ZU";  //South africa
            case "sw":
                return "https://tawk.to/chat/YOUR_PROPERTY_ID_SW/YOUR_WIDGET_ID_SW";
            case "pl":
                return "https://tawk.to/chat/YOUR_PROPERTY_ID_PL/YOUR_WIDGET_ID_PL";
            case "lo":
                return "https://tawk.to/chat/YOUR_PROPERTY_ID_LO/YOUR_WIDGET_ID_LO"; //Laos chat
            case "id":
                return "https://tawk.to/chat/YOUR_PROPERTY_ID_ID/YOUR_WIDGET_ID_ID"; //indonesian
            case "sv":
                return "https://tawk.to/chat/YOUR_PROPERTY_ID_SV/YOUR_WIDGET_ID_SV"; //sweden
            case "he":
                return "https://tawk.to/chat/YOUR_PROPERTY_ID_HE/YOUR_WIDGET_ID_HE"; //hebrew
            case "ar":
                return "https://tawk.to/chat/YOUR_PROPERTY_ID_AR/YOUR_WIDGET_ID_AR";//arabic
            case "nl":
                return "https://tawk.to/chat/YOUR_PROPERTY_ID_NL/YOUR_WIDGET_ID_NL";
            case "el":
                return "https://tawk.to/chat/YOUR_PROPERTY_ID_EL/YOUR_WIDGET_ID_EL";
            case "ro":
                return "https://tawk.to/chat/YOUR_PROPERTY_ID_RO/YOUR_WIDGET_ID_RO";
            case "ru":
                return "https://tawk.to/chat/YOUR_PROPERTY_ID_RU/YOUR_WIDGET_ID_RU";
            case "mn":
                return "https://tawk.to/chat/YOUR_PROPERTY_ID_MN/YOUR_WIDGET_ID_MN";
            case "th":
                return "https://tawk.to/chat/YOUR_PROPERTY_ID_TH/YOUR_WIDGET_ID_TH";
            default:
                return "https://tawk.to/chat/YOUR_PROPERTY_ID_DEFAULT/YOUR_WIDGET_ID_DEFAULT";
        }
    }

    public static String getPhoneCode() {
        // Returns a calling-code string chosen by app code; any code not listed, English included,
        // falls to "1".
        switch (getCurrentLanguageCode()) {
            case "id":
                return "62";
            case "ja":
                return "81";
            case "cn":
                return "886";
            case "jt":
                return "886";
            case "kr":
                return "82";
            case "es":
                return "34";
            case "fr":
                return "33";
            case "de":
                return "49";
            case "it":
                return "39";
            case "hi":
                return "91"; //india
            case "fil":
                return "63"; //philippines
            case "my":
                return "95"; //myanmar
            case "pt":
                return "351"; //portugal
            case "vi":
                return "84"; //vietnam
            case "zu":
                return "27"; //south africa
            case "sw":
                return "254"; //Kenya
            case "lo":
                return "856"; //laos
            case "ta":
                return "91"; //india
            case "ne":
                return "977"; //nepal
            case "th":
                return "66"; //thailand
            case "he":
                return "972"; //hebrew
            case "sv":
                return "46"; //sweden
            case "pl":
                return "48"; //poland
            case "ar":
                return "966";
            case "nl":
                return "31";
            case "el":
                return "30";
            case "ro":
                return "40";
            case "ru":
                return "7";
            case "mn":
                return "976";
            default:
                return "1";//America
        }
    }

    public static String getLocaleDisplayName(Locale locale) {
        // Taiwan and China are tested before the "PH" country check, so those two exact locales
        // never reach it. The equality checks against country-less locales only match when the
        // country is empty, for example "it" but not "it_CH". The Nepali check compares only the
        // language, so any "ne" locale matches.
        if (locale.equals(Locale.TAIWAN)) {
            return "繁體中文";
        } else if (locale.equals(Locale.CHINA)) {
            return "简体中文";
        } else if (locale.getCountry().equals("PH")) {
            return "Filipino";
        } else if (locale.equals(Locale.ITALIAN)) {
            return "Italiano";
        } else if (locale.equals(Locale.FRENCH)) {
            return "Français";
        }else if (locale.equals(new Locale("ru"))) {
            return "Русский";
        } else if (locale.equals(new Locale("es"))) {
            return "Español";
        } else if (locale.equals(new Locale("zu"))) {
            return "IsiZulu";
        } else if (locale.equals(new Locale("pt"))) {
            return "Português";
        } else if (locale.equals(new Locale("pl"))) {
            return "Polski";
        }  else if (locale.equals(new Locale("ro"))) {
            return "Română";
        } else if (locale.equals(new Locale("in"))) {
            return "Indonesia";
        } else if (locale.equals(new Locale("my"))) {
             return "မြန်မာဘာသာ";
        } else if (locale.getLanguage().equals("ne")) {
            return "नेपाली";  // Nepali
       }
       // Fallback names the locale in its own language, e.g. Locale.GERMAN yields its German name.
       return locale.getDisplayName(locale);
    }

    public static String getChurchHymnTitle(String languageCode) {
        return churchHymnTitles.get(languageCode);
    }

    /**
     * Accepts both app codes and Locale.toString forms, so "cn" and "zh_TW" both yield
     * Locale.TAIWAN. Other tags go to a case-insensitive match against the available list, so "DE"
     * returns Locale.GERMAN and "ko" returns Locale.KOREAN. Any tag not in that list, such as
     * "pt_BR", falls back to English.
     */
    public static Locale parseLocale(String languageTag) {
        switch (languageTag) {
            case "zh_TW":
            case "cn":
                return Locale.TAIWAN;
            case "jt":
            case "zh_CN":
                return Locale.CHINA;
            case "id":
                return new Locale("in");
            case "he":
                return new Locale("iw");
            case "kr":
                return Locale.KOREAN;
            case "fil":
            case "tl":
                return new Locale("tl", "PH");
            default:
                for (Locale locale : getAvailableLocales()) {
                    if (languageTag.equalsIgnoreCase(locale.toString())) {
                        return locale;
                    }
                }
                return Locale.ENGLISH;
        }
    }

    public static Locale loadAppLocale() {
        // An empty string default means a missing key and a blank value are handled alike.
        String localePref = PreferenceManager.getDefaultSharedPreferences(Utils.getApp()).getString("app_locale", "");
        if (TextUtils.isEmpty(localePref)) {
            // Only the first system locale is considered.
            Locale systemLocale = LocaleListCompat.getDefault().get(0);
            if (systemLocale.getLanguage().equalsIgnoreCase("zh")) {
                // go for Simplified Chinese (ZH-CN) or Traditional Chinese (ZH-TW)
                if (systemLocale.getCountry().equalsIgnoreCase("CN") || systemLocale.toString().contains("_#Hans")) {
                    // Saving the choice makes later calls skip the system-locale branch until the
                    // preference is cleared.
                    PreferenceManager.getDefaultSharedPreferences(Utils.getApp()).edit().putString("app_locale", "zh_CN").apply();
                    return Locale.CHINA;
                } else {
                    PreferenceManager.getDefaultSharedPreferences(Utils.getApp()).edit().putString("app_locale", "zh_TW").apply();
                    return Locale.TAIWAN;
                }
            } else {
                // Matches on language alone, so a system locale of "fr_CA" resolves to
                // Locale.FRENCH and saves "fr". The first match in list order is the one saved.
                for (Locale locale : getAvailableLocales()) {
                    if (locale.getLanguage().equalsIgnoreCase(systemLocale.getLanguage())) {
                        PreferenceManager.getDefaultSharedPreferences(Utils.getApp()).edit().putString("app_locale", locale.toString()).apply();
                        return locale;
                    }
                }
                // System languages absent from the available list, such as Swedish, are saved as
                // English.
                PreferenceManager.getDefaultSharedPreferences(Utils.getApp()).edit().putString("app_locale", "en").apply();
                return Locale.ENGLISH;
            }
        }
        // Only the first two tokens are used. "zh_TW" becomes Locale("zh","TW") and "de" becomes
        // Locale("de"), so the result equals the matching entry in getAvailableLocales.
        String[] tokens = localePref.split("_");
        if (tokens.length == 1) {
            return new Locale(tokens[0]);
        } else {
            return new Locale(tokens[0], tokens[1]);
        }
    }

    /**
     * Country checks run before language checks, so any locale with country TW gives "_cn" and any
     * with CN gives "_jt". Otherwise the suffix is "_" plus the language, e.g. "_de". Each branch
     * re-reads the preference through getCurrentLocale.
     */
    public static String getLocaleSuffix() {
        String localeSuffix;
        if (LocaleUtil.getCurrentLocale().getCountry().equals(Locale.TAIWAN.getCountry())) {
            localeSuffix = "_cn";
        } else if (LocaleUtil.getCurrentLocale().getCountry().equals(Locale.CHINA.getCountry())) {
            localeSuffix = "_jt";
        } else if (LocaleUtil.getCurrentLocale().getCountry().equals("PH")) {
            localeSuffix = "_fil";
        } else if (LocaleUtil.getCurrentLocale().getLanguage().equals("in")) {
            localeSuffix = "_id";
        } else if (LocaleUtil.getCurrentLocale().getLanguage().equals("iw")) {
            localeSuffix = "_he";
        } else {
            localeSuffix = "_" + LocaleUtil.getCurrentLocale().getLanguage();
        }
        return localeSuffix;
    }

/**
 * Returns null when the code has no entry.
 */
public static String getHymnTitle(String languageCode) {
    return hymnTitles.get(languageCode);
}

    /**
     * Built once and returned as the same list on every call. The order matters because
     * loadAppLocale and parseLocale stop at the first match.
     */
    public static List<Locale> getAvailableLocales() {
        if (locales == null) {
            locales = new ArrayList<>();
            locales.add(Locale.GERMAN);
            locales.add(Locale.ENGLISH);
            locales.add(new Locale("es"));
            locales.add(new Locale("tl", "PH"));
            locales.add(Locale.FRENCH);
            // The legacy code "in" is stored because it is the form Locale reports, which keeps
            // the alias map, isHebrew and getLocaleSuffix consistent.
            locales.add(new Locale("in"));
            locales.add(new Locale("zu"));
            locales.add(Locale.ITALIAN);
            locales.add(new Locale("sw"));
            locales.add(new Locale("nl"));
            locales.add(new Locale("pl"));
            locales.add(new Locale("pt"));
            locales.add(new Locale("ru"));
            locales.add(new Locale("ro"));
            locales.add(new Locale("el"));
            locales.add(new Locale("mn"));
            locales.add(new Locale("vi"));
            locales.add(new Locale("iw"));
            locales.add(new Locale("ar"));
            locales.add(new Locale("hi"));
            locales.add(new Locale("ne"));
            locales.add(new Locale("th"));
            locales.add(new Locale("my"));
            locales.add(Locale.JAPANESE);
            locales.add(Locale.TAIWAN);
            locales.add(Locale.CHINA);
            locales.add(Locale.KOREAN);
        }
        return locales;
    }

    public static boolean isArabic() {
        return getCurrentLocale().getLanguage().equals("ar");
    }

    public static boolean isMyanmar() {
        return "my".equals(getCurrentLocale().getLanguage());
    }

    /**
     * True only for a bare "my" locale, which is what getAvailableLocales stores. A
     * country-qualified Myanmar locale returns false.
     */
    public static boolean isMyanmarWithoutCountry() {
        Locale locale = getCurrentLocale();
return locale.getLanguage().equalsIgnoreCase("my") && TextUtils.isEmpty(locale.getCountry());
    }

    public static boolean isChineseEnglishOrKorean() {
        return isChinese() || isEnglish() || isKorean();
    }

    /**
     * Matches any country for zh, ja and ko, unlike isTaiwan.
     */
    public static boolean isCjkLanguage() {
        String language = getCurrentLocale().getLanguage();
        return language.equals(Locale.CHINESE.getLanguage())
                || language.equals(Locale.JAPANESE.getLanguage())
                || language.equals(Locale.KOREAN.getLanguage());
    }

    public static boolean isChinese() {
        return getCurrentLocale().getLanguage().equals(Locale.CHINESE.getLanguage());
    }

    public static boolean isEnglish() {
        return getCurrentLocale().getLanguage().equals(Locale.ENGLISH.getLanguage());
    }

    /**
     * Compares app codes, so Taiwan ("cn") counts as supported while Japanese ("ja") does not.
     */
    public static boolean isSupportedLanguage() {
        String languageCode = getCurrentLanguageCode();
        return Arrays.asList(supportedLanguages).contains(languageCode);
    }

    public static boolean isHebrew() {
        // Tests "iw", the code stored in getAvailableLocales and saved to the preference, rather
        // than "he".
        return getCurrentLocale().getLanguage().equals("iw");
    }

    public static boolean isItalian() {
        return getCurrentLocale().getLanguage().equals(Locale.ITALIAN.getLanguage());
    }

    public static boolean isKorean() {
        return getCurrentLocale().getLanguage().equals(Locale.KOREAN.getLanguage());
    }

    /**
     * Covers only Hebrew and Arabic.
     */
    public static boolean isRightToLeft() {
        return isHebrew() || isArabic();
    }

    public static boolean isTaiwan() {
        // Exact equality, so only zh_TW counts; a country-less "zh" does not.
        return getCurrentLocale().equals(Locale.TAIWAN);
    }

    public static String getStringById(int id) {
        // Resolves through the activity App reports as current, so the string follows that
        // activity's resource configuration.
        return App.getInstance().getCurrentActivity().getResources().getString(id);
    }

}
