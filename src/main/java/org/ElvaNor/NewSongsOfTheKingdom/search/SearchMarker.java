/*
 * Empty generic interface; it declares no methods, so implementing it adds only a type.
 */
package org.ElvaNor.NewSongsOfTheKingdom.search;

public interface SearchMarker<T> {
}
