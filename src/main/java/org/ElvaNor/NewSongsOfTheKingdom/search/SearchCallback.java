/*
 * Callback interface with one method that receives a single item of type T.
 */
package org.ElvaNor.NewSongsOfTheKingdom.search;

public interface SearchCallback<T> {
    void onItemClick(T data);
}
