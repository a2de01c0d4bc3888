/*
 * When messaging issues a new token, marks it unsynced in PushManager and asks for a sync right
 * away only if the network is available.
 */
package org.ElvaNor.NewSongsOfTheKingdom.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;

import app.push.PushManager;

import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;

public class MyFirebaseInstanceIdService extends FirebaseMessagingService {
	@Override
	public void onNewToken(String s) {
		PushManager.getInstance().setTokenSynced(false);
		if(NetworkUtils2.isNetworkAvailable()){
			PushManager.getInstance().syncTokenIfNeeded();
		}
	}
}
