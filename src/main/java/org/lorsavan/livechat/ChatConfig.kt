/*
 * Holds the chat's saved state: notification ids, message count, last message and two flags, each
 * read and written through preference delegates. One shared-preferences listener forwards every
 * change to the registered observers. Observers join through observe, get an immediate callback,
 * and are dropped when their lifecycle owner is destroyed. cancelNotifications cancels each stored
 * id with the system notification manager, then clears the count, ids and last message.
 */
package org.lorsavan.livechat

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.Preferences
import com.blankj.utilcode.util.Utils

object ChatConfig : Preferences("LiveChat"), LifecycleObserver {
  /** The name the Java callers use for this object. */
  @JvmField val instance = this

  /**
   * Ids are stored as strings because the delegate persists a string set; cancelNotifications
   * parses them back to ints.
   */
  private var notifyIds by SetPreference("notifyIds", emptySet<String>())
  var number by IntPreference("msgNum", 0)
  var lastMessage by StringPreference("lastMsg", "")
  var isChatted by BooleanPreference("isChatted", false)
  var isOpened by booleanPreference(false)

  private val observers = mutableListOf<ChatChangeListener>()
  /**
   * Kept in a field because SharedPreferences holds registered listeners only weakly; it fires for
   * any key, so observers also hear of unrelated changes such as isOpened.
   */
  private val preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
    observers.forEach { observer -> observer.onChanged() }
  }

  init {
    sharedPreferences().registerOnSharedPreferenceChangeListener(preferenceListener)
  }

  fun addNotifyId(id: String)  {
    // Reassigning the set makes the delegate write it back; a duplicate id leaves it unchanged.
    notifyIds += id
  }

  fun removeNotifyId(id: String)  {
    notifyIds -= id
  }

  fun observe(lifecycleOwner: LifecycleOwner, observer: ChatChangeListener) {
    if (!observers.contains(observer)) {
      observers.add(observer)
    }
    // Called at once so a new observer sees the current state without waiting for a change.
    observer.onChanged()
    lifecycleOwner.lifecycle.addObserver(object: androidx.lifecycle.LifecycleObserver {
      @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
      fun onDestroy() {
        observers.remove(observer)
        // The lifecycle observer removes itself so the destroyed owner keeps no reference to it.
        lifecycleOwner.lifecycle.removeObserver(this)
      }
    })
  }

  fun clearPreferences() {
    sharedPreferences().edit().remove("notifyIds").remove("isChatted").apply()
  }

  fun cancelNotifications() {
    val set = notifyIds
    if (set.isNotEmpty()) {
      val notificationManager = Utils.getApp().getSystemService(
          Context.NOTIFICATION_SERVICE) as NotificationManager
      set.forEach {
        try {
          // A non-numeric id is caught and logged, and the remaining ids are still cancelled.
          notificationManager.cancel(Integer.parseInt(it))
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
    }
    number = 0
    sharedPreferences().edit().remove("notifyIds").remove("lastMsg").remove("msgNum").apply()
  }

  val notifyIdCount get() = notifyIds.size
}
