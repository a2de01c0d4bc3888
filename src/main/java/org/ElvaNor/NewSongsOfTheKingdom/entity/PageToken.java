/*
 * Keeps the paging token for a list request together with a first-request flag that starts true.
 */
package org.ElvaNor.NewSongsOfTheKingdom.entity;

import android.text.TextUtils;

/**
 * 用于封装首次请求和获取后几页用
 */
public class PageToken {
    private String mToken = "";
    private boolean isFirstRequest = true;

    public PageToken() {
    }


    public String getmToken() {
        return mToken;
    }

    public boolean hasToken() {
        // False for null, for an empty string or for the literal text "null"; any other string
        // counts as a token.
        return !(TextUtils.isEmpty(mToken) || "null".equals(mToken));
    }

    public boolean isFirstRequest() {
        return isFirstRequest;
    }

    public void setFirstRequest(boolean firstRequest) {
        isFirstRequest = firstRequest;
    }

    public void setmToken(String mToken) {
        this.mToken = mToken;
    }
}
