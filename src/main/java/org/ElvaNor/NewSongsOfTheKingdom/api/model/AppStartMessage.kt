/*
 * Carries a user's messages and id for the app-start response.
 */
package org.ElvaNor.NewSongsOfTheKingdom.api.model

import org.ElvaNor.NewSongsOfTheKingdom.entity.UserMessage

data class AppStartMessage(
    var message: List<UserMessage>? = null,
    val userId: String? = ""
)
