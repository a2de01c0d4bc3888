/*
 * Declares an empty final class with no fields or methods.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing.SingPlayer;

public final class PlayerUtils {}
