/*
 * Receives broadcasts, forgets the notification id named by the intent's "id" extra and lowers the
 * saved message count by one.
 */
package org.lorsavan.livechat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ChatBroadcast : BroadcastReceiver() {

  override fun onReceive(context: Context?, intent: Intent?) {
    if (intent != null && context != null) {
      val id = intent.getIntExtra("id", -1)
      // -1 is the default returned when the extra is absent, so no id is removed then.
      if (id != -1) {
        ChatConfig.removeNotifyId(id.toString())
      }
      // Guard keeps the saved count from going below zero.
      if (ChatConfig.number > 0) {
        ChatConfig.number = ChatConfig.number - 1
      }
    }
  }

  companion object {
  }
}
