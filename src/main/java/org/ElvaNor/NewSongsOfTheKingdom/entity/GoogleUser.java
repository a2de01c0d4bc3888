/*
 * Holder of a Google account's names, email, token, avatar and a com string. Callers fill it
 * through setters. Only email has a getter, so the other fields are not read through this class's
 * own methods. No field is checked or required, so any unset field stays null.
 */
package org.ElvaNor.NewSongsOfTheKingdom.entity;

/**
 * A Google account as sent to the server to register it.
 */
public class GoogleUser {

    private String firstName;
    private String lastName;
    private String email;
    private String token;
    private String avatar;
    private String com;

    public String getEmail() {
        return email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCom(String com) {
        this.com = com;
    }
}
