/*
 * Immutable data class holding content, a numeric date, id, status and title.
 */
package org.ElvaNor.NewSongsOfTheKingdom.entity

data class UsingHelpDetailModel(
    val content: String,
    val date: Long,
    val id: Int,
    val status: String,
    val title: String
)
