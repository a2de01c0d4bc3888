/*
 * Holds the about-screen data in two parts: a list of shared-app entries, each made of five
 * strings, and a terms pair made of two strings. Values come in only through setters and leave
 * through getters, which return the same reference they stored, so a caller that changes a
 * returned list changes the model's list.
 */
package org.ElvaNor.NewSongsOfTheKingdom.api.model;

import java.util.List;

public class AboutAppModel {

    /**
     * Null until setSharedApp is called; the setter keeps the caller's list as given, with no copy
     * and no null check.
     */
    private List<SharedAppBean> sharedApp;
    private TermsBean terms;

    public List<SharedAppBean> getSharedApp() {
        return sharedApp;
    }

    public TermsBean getTerms() {
        return terms;
    }

    public void setSharedApp(List<SharedAppBean> sharedApp) {
        this.sharedApp = sharedApp;
    }

    public void setTerms(TermsBean terms) {
        this.terms = terms;
    }

    /**
     * Every field is a String and stays null until its setter runs.
     */
    public static class SharedAppBean {
        private String appId;
        private String icon;
        private String info;
        private String name;
        private String url;

        public String getAppId() {
            return appId;
        }

        public String getIcon() {
            return icon;
        }

        public String getInfo() {
            return info;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Stores the two strings as given; either one is null if it was never set.
     */
    public static class TermsBean {
        private String privacyPolicy;
        private String termsOfUse;

        public String getPrivacyPolicy() {
            return privacyPolicy;
        }

        public String getTermsOfUse() {
            return termsOfUse;
        }

        public void setPrivacyPolicy(String privacyPolicy) {
            this.privacyPolicy = privacyPolicy;
        }

        public void setTermsOfUse(String termsOfUse) {
            this.termsOfUse = termsOfUse;
        }
    }
}
