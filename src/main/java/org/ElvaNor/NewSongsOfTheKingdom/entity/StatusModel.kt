/*
 * Carries a single integer status as an immutable data class value.
 */
package org.ElvaNor.NewSongsOfTheKingdom.entity

data class StatusModel(val status: Int)
