// Stand-in for GoogleSignInAccount (play-services-auth, not served): a Google account found on the device.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String email;
    private final String givenName;
    private final String familyName;
    private final String idToken;

    GoogleSignInAccount(String email, String givenName, String familyName, String idToken) {
        this.email = email;
        this.givenName = givenName;
        this.familyName = familyName;
        this.idToken = idToken;
    }

    /** getEmail */
    public String d1() {
        return email;
    }

    /** getFamilyName */
    public String e1() {
        return familyName;
    }

    /** getGivenName */
    public String f1() {
        return givenName;
    }

    /** getIdToken */
    public String h1() {
        return idToken;
    }

    /** getPhotoUrl: the device account carries no photo. */
    public Uri i1() {
        return null;
    }
}
