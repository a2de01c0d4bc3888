/*
 * UseHelpActivity sorts these entries by order and opens them by id.
 */
package org.ElvaNor.NewSongsOfTheKingdom.entity

data class UsingList(val id: Int, val order: Int, val title: String)
