/*
 * Wraps a list of UsingList entries together with a string status.
 */
package org.ElvaNor.NewSongsOfTheKingdom.entity

data class UsingHelpModel(val list: List<UsingList>, val status: String)
