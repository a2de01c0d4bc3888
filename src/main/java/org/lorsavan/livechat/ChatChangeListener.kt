/*
 * Single-method callback interface; implementers receive a no-argument onChanged notification.
 */
package org.lorsavan.livechat

interface ChatChangeListener{
    fun onChanged()
}
