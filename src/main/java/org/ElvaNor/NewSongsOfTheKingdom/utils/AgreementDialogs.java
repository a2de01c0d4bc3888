/*
 * Builds the clickable agreement texts and the consent dialogs that ask a user to accept the terms
 * of use and privacy policy. Each text method first picks a string-resource set through
 * useDomesticTerms. It then hands a paragraph and its link titles to buildTwoLinkText or
 * buildLinkText, which find each title inside the paragraph and attach a ClickableSpan that opens
 * the terms or privacy page. Those page URLs come from getTermsOfUseUrl and getPrivacyPolicyUrl,
 * built from the server URL and the current language code. The show methods put the text into an
 * inflated TextView that serves as the dialog's custom title.
 */
package org.ElvaNor.NewSongsOfTheKingdom.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.dialog.ProgressDialogBuilder;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;

import skin.support.theme.ThemeUtils;

public class AgreementDialogs {
    /**
     * Both branches yield one link that opens the privacy policy page, drawn in the theme link
     * color without underline because buildSingleLinkText passes coloredLink as true.
     */
    public static CharSequence privacyAgreementText(Context context) {
        if (useDomesticTerms()) {
            return buildSingleLinkText(context, R.string.cp_mm_terms_text, R.string.cp_mm_policy_link_text);
        } else {
            return buildSingleLinkText(context, R.string.privacy_other_region_agreement_text,
                    R.string.cp_other_region_policy_link_text);
        }
    }

    /**
     * Builds two links drawn underlined in the TextView's own link color (coloredLink false): the
     * terms title opens the terms page and the privacy title opens the privacy page.
     */
    public static CharSequence termsAgreementText(Context context) {
        if (useDomesticTerms()) {
            return buildTwoLinkText(context, R.string.cp_mm_terms_agreement_text,
                    R.string.cp_mm_terms_link_text, R.string.cp_mm_privacy_link_text, false);
        } else {
            return buildTwoLinkText(context, R.string.cp_other_global_terms_agreement_text,
                    R.string.cp_other_region_terms_link_text, R.string.cp_other_region_privacy_link_text, false);
        }
    }

    /**
     * Same as buildTwoLinkText with coloredLink set, so both links take the about_link_foreground
     * theme color and lose their underline.
     */
    public static CharSequence buildLinkedText(Context context, int paragraph, int textLinkTerms, int textLinkPrivacy) {
        return buildTwoLinkText(context, paragraph, textLinkTerms ,  textLinkPrivacy, true);
    }

    public static CharSequence buildTwoLinkText(Context context, int paragraph, int textLinkTerms, int textLinkPrivacy, final boolean coloredLink) {
        ClickableSpan termsSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                IntentUtils.openUrl(getTermsOfUseUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (coloredLink) {
                    ds.setColor(ThemeUtils.getColor(R.color.about_link_foreground));
                    ds.setUnderlineText(false);
                } else {
                    ds.setUnderlineText(true);
                }
                // Drops any shadow on the paint so the link text is drawn without one.
                ds.clearShadowLayer();
            }
        };
        // Styled exactly like termsSpan but opens the privacy policy page.
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                IntentUtils.openUrl(getPrivacyPolicyUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (coloredLink) {
                    ds.setColor(ThemeUtils.getColor(R.color.about_link_foreground));
                    ds.setUnderlineText(false);
                } else {
                    ds.setUnderlineText(true);
                }
                ds.clearShadowLayer();
            }
        };
        String termTitle = context.getString(textLinkTerms);
        String policyTitle = context.getString(textLinkPrivacy);
        String text = context.getString(paragraph);
        int termPosition = text.indexOf(termTitle);
        int policyPosition = text.indexOf(policyTitle);
        CharSequence spannable = new SpannableString(text);
        if (termPosition != -1) {
            ((SpannableString) spannable).setSpan(termsSpan, termPosition, termPosition + termTitle.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        if (policyPosition != -1) {
            ((SpannableString) spannable).setSpan(privacySpan, policyPosition, policyPosition + policyTitle.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return TextUtils.concat(spannable);
    }

    public static CharSequence buildSingleLinkText(Context context, int paragraph, int textLink) {
        return buildLinkText(context, paragraph, textLink, true);
    }

    /**
     * Unlike buildTwoLinkText, returns the plain String when the link title is not in the
     * paragraph. Whatever link text is passed, the single span opens the privacy policy page.
     */
    public static CharSequence buildLinkText(Context context, int paragraph, int textLink, final boolean coloredLink) {
        ClickableSpan termsSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                IntentUtils.openUrl(getPrivacyPolicyUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (coloredLink) {
                    ds.setColor(ThemeUtils.getColor(R.color.about_link_foreground));
                    ds.setUnderlineText(false);
                } else {
                    ds.setUnderlineText(true);
                }
                ds.clearShadowLayer();
            }
        };
        String linkText = context.getString(textLink);
        String text = context.getString(paragraph);
        int linkPosition = text.indexOf(linkText);
        if (linkPosition == -1) {
            return text;
        }
        CharSequence spannable = new SpannableString(text);
        ((SpannableString) spannable).setSpan(termsSpan, linkPosition, linkPosition + linkText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return TextUtils.concat(spannable);
    }

    /**
     * Example: with the language code "ne" the result is the server URL followed by
     * "/terms/privacy-policy-hi.html"; codes other than "ne" and "ta" are used as they are.
     */
    public static String getPrivacyPolicyUrl() {
        String langCode = LocaleUtil.getCurrentLanguageCode();
        // Nepali falls back to the Hindi page, Tamil to the English one
        if (langCode.equals("ne")) {
            langCode = "hi";
        } else if (langCode.equals("ta")) {
            langCode = "en";
        }
        return App.getServerUrl() + "/terms/privacy-policy-" + langCode + ".html";
    }

    public static CharSequence privacyPromptText(Context context) {
        if (useDomesticTerms()) {
            return buildSingleLinkText(context, R.string.privacy_prompt_paragraph_mm,
                    R.string.privacy_prompt_policy_link_text_mm);
        } else {
            return buildSingleLinkText(context, R.string.privacy_prompt_paragraph_global,
                    R.string.privacy_prompt_policy_link_text_global);
        }
    }

    /**
     * As in buildLinkText, the single link in both branches opens the privacy policy page, not the
     * terms page.
     */
    public static CharSequence termsPromptText(Context context) {
        if (useDomesticTerms()) {
            return buildSingleLinkText(context, R.string.cp_mm_policy_agreement_text,
                    R.string.cp_mm_policy_link_text);
        } else {
            return buildSingleLinkText(context, R.string.cp_other_global_policy_agreement_text,
                    R.string.cp_other_region_policy_link_text);
        }
    }

    /**
     * Same language mapping as getPrivacyPolicyUrl, so "ta" yields the server URL followed by
     * "/terms/terms-of-use-en.html".
     */
    public static String getTermsOfUseUrl() {
        String langCode = LocaleUtil.getCurrentLanguageCode();
        // Nepali falls back to the Hindi page, Tamil to the English one
        if (langCode.equals("ne")) {
            langCode = "hi";
        } else if (langCode.equals("ta")) {
            langCode = "en";
        }
        return App.getServerUrl() + "/terms/terms-of-use-" + langCode + ".html";
    }

    /**
     * True only for a Myanmar locale whose Myanmar font is not Unicode; that case selects the
     * cp_mm and _mm string resources, and every other case selects the global ones.
     */
    private static boolean useDomesticTerms() {
        return LocaleUtil.isMyanmar() && !com.blankj.utilcode.util.MyanmarFont.INSTANCE.isUnicode();
    }

    /**
     * setCancelable(false) stops the back key and outside taps from dismissing the dialog, so it
     * closes only through the agree or cancel button and its listener.
     */
    public static void showPrivacyDialog(Activity context,
                                         DialogInterface.OnClickListener positiveClickListener,
                                         DialogInterface.OnClickListener negativeClickListener) {
        LayoutInflater inflater = context.getLayoutInflater();
        TextView paragraph = (TextView) inflater.inflate(R.layout.title_custom, null);
        // Without LinkMovementMethod the ClickableSpans are drawn but never receive taps.
        paragraph.setMovementMethod(LinkMovementMethod.getInstance());
        paragraph.setText(privacyAgreementText(context));
        paragraph.setTextColor(ThemeUtils.getColor(R.color.app_name_foreground_title));
        // Translucent black tint painted behind a link while it is pressed.
        paragraph.setHighlightColor(0x1A000000);

        new ProgressDialogBuilder(context)
                .setCustomTitle(paragraph)
                .setCancelable(false)
                .setPositiveButton(context.getResources().getString(R.string.gu_agree), positiveClickListener)
                .setNegativeButton(context.getResources().getString(R.string.gu_cancel), negativeClickListener)
                .create().show();
    }

    /**
     * Like showPrivacyDialog, but the title paragraph links both the terms and the privacy page,
     * in the theme link color through buildLinkedText.
     */
    public static void showUserTermsDialog(Activity context,
                                         DialogInterface.OnClickListener positiveClickListener,
                                         DialogInterface.OnClickListener negativeClickListener) {
        LayoutInflater inflater = context.getLayoutInflater();
        TextView paragraph = (TextView) inflater.inflate(R.layout.title_custom, null);
        paragraph.setMovementMethod(LinkMovementMethod.getInstance());
        if (useDomesticTerms()) {
            paragraph.setText(buildLinkedText(context, R.string.cp_mm_terms_and_privacy_agreement_text,
                    R.string.cp_mm_terms_link_text, R.string.cp_mm_privacy_link_text));
        } else {
            paragraph.setText(buildLinkedText(context, R.string.global_terms_and_privacy_agreement_text,
                    R.string.glb_terms_link_text, R.string.glb_privacy_policy_link_text));
        }
        paragraph.setTextColor(ThemeUtils.getColor(R.color.app_name_foreground_title));
        paragraph.setHighlightColor(0x1A000000);

        new ProgressDialogBuilder(context)
                .setCustomTitle(paragraph)
                .setCancelable(false)
                .setPositiveButton(context.getResources().getString(R.string.gu_agree), positiveClickListener)
                .setNegativeButton(context.getResources().getString(R.string.gu_cancel), negativeClickListener)
                .create().show();
    }

    /**
     * The title is plain user_agreed_text with no spans, so nothing in it is tappable; the
     * acknowledge message is shown below it.
     */
    public static void showConfirmDialog(Activity context,
                                         DialogInterface.OnClickListener positiveClickListener,
                                         DialogInterface.OnClickListener negativeClickListener) {
        LayoutInflater inflater = context.getLayoutInflater();
        TextView paragraph = (TextView) inflater.inflate(R.layout.title_custom, null);
        paragraph.setMovementMethod(LinkMovementMethod.getInstance());
        paragraph.setText(context.getString(R.string.user_agreed_text));
        paragraph.setTextColor(ThemeUtils.getColor(R.color.app_name_foreground_title));
        paragraph.setHighlightColor(0x1A000000);

        new ProgressDialogBuilder(context)
                .setCustomTitle(paragraph)
                .setMessage(R.string.user_acknowledge_message)
                .setCancelable(false)
                .setPositiveButton(context.getResources().getString(R.string.user_got_it_button), positiveClickListener)
                .setNegativeButton(context.getResources().getString(R.string.gu_cancel), negativeClickListener)
                .create().show();
    }
}
