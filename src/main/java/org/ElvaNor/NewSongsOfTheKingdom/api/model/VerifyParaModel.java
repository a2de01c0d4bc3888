/*
 * Holds four verification values, an int expiration and three strings, which can be set one at a
 * time through their setters or all at once from another instance.
 */
package org.ElvaNor.NewSongsOfTheKingdom.api.model;

public class VerifyParaModel {

    private int expiration;
    private String timeMillis;
    private String token;
    private String verifyString;

    public int getExpiration() {
        return expiration;
    }

    public String getTimeMillis() {
        return timeMillis;
    }

    public String getToken() {
        return token;
    }

    public String getVerifyString() {
        return verifyString;
    }

    /**
     * Copies every field from data into this object; a null data throws NullPointerException on
     * the first read, and afterwards both objects refer to the same String instances.
     */
    public void set(VerifyParaModel data) {
        expiration = data.expiration;
        verifyString = data.verifyString;
        timeMillis = data.timeMillis;
        token = data.token;
    }

    public void setExpiration(int expiration) {
        this.expiration = expiration;
    }

    public void setTimeMillis(String timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVerifyString(String verifyString) {
        this.verifyString = verifyString;
    }

}
