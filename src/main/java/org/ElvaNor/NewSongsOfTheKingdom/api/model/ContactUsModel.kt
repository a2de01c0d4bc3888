package org.ElvaNor.NewSongsOfTheKingdom.api.model

/**
 * Contact links and the version they were served under.
 */
data class ContactUsModel(
    val version: Int = -1,
    val contactLink: List<ContactLinkBean>? = null
) {
    data class ContactLinkBean(
        val title: String? = null,
        val image: String? = null,
        val platform: String? = null,
        val link: String? = null
    )
}
