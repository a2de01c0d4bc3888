/*
 * Declares an empty final class that holds no constants or methods.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing.SingPlayer;

public final class SingPlayerConstants {}
