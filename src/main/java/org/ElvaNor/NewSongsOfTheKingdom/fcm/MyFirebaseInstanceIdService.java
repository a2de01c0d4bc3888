package org.ElvaNor.NewSongsOfTheKingdom.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;

public class MyFirebaseInstanceIdService extends FirebaseMessagingService {
	@Override
	public void onNewToken(String s) {
		// Cleared before the upload attempt, so the flag stays false when no network is available.
		PushRegistrar.getInstance().setTokenUploaded(false);
		if(NetworkUtils2.isNetworkAvailable()){
			PushRegistrar.getInstance().uploadToken();
		}
	}
}
