/*
 * Mutable bean of a user account: ids, name parts, pwd, avatar, two signature strings, account
 * type, status, insider, country, a URL and a recovery email. Every field has a plain getter and
 * setter with no checks, so callers see null, or 0 for the two int fields, until a value is set.
 * GoogleLoginModel extends this class without adding fields, so both share these members.
 */
package org.ElvaNor.NewSongsOfTheKingdom.entity;

/**
 * The signed-in user, one row of the user table (NewSongsDatabase).
 */
public class User {
    private String userId;
    private String clientId;
    private String firstName;
    private String lastName;
    /**
     * The value is held exactly as the caller sets it, because this class does no transformation.
     */
    private String pwd;
    private String avatar;
    private String signature;
    private String userSignature;
    /**
     * accountType and status are plain ints that default to 0. No meanings for their values are
     * defined in this class.
     */
    private int accountType;
    private int status;
    /**
     * insider is a String, not a boolean, so its values are whatever the caller or source stores.
     */
    private String insider;
    private String country;
    private String userUrl;
    private String recoveryEmail;

    /**
     * The no-argument constructor leaves every field at its default, so an instance starts empty
     * and is filled field by field.
     */
    public User() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getUserSignature() {
        return userSignature;
    }

    public void setUserSignature(String userSignature) {
        this.userSignature = userSignature;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInsider() {
        return insider;
    }

    public void setInsider(String insider) {
        this.insider = insider;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public void setUserUrl(String userUrl) {
        this.userUrl = userUrl;
    }

    public String getRecoveryEmail() {
        return recoveryEmail;
    }

    public void setRecoveryEmail(String recoveryEmail) {
        this.recoveryEmail = recoveryEmail;
    }
}
