package org.ElvaNor.NewSongsOfTheKingdom.entity;

/**
 * The account the server returns after a Google sign-in: the same fields as a User.
 */
public class GoogleLoginModel extends User {
}
