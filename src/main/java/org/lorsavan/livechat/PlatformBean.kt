/*
 * Immutable pair of a display name and a platform key, compared by value.
 */
package org.lorsavan.livechat

data class PlatformBean(
    val name: String,
    val platform: String
)
