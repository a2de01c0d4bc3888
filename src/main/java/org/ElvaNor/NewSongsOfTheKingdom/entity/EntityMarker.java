/*
 * Empty final class with no fields or methods; it cannot be subclassed.
 */
package org.ElvaNor.NewSongsOfTheKingdom.entity;

public final class EntityMarker {
}
