/*
 * Holds one LiveData of messages, fetched from UserMessageManager once at construction, so every
 * observer shares that query for the ViewModel's lifetime.
 */
package app.message;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.UserMessage;

public class UserMessageViewModel extends androidx.lifecycle.AndroidViewModel {
    private UserMessageManager manager = UserMessageManager.getInstance();
    private LiveData<List<UserMessage>> messages;
    public UserMessageViewModel(Application application) {
        super(application);
        messages = manager.getMessages();
    }

    public LiveData<List<UserMessage>> getMessages() {
        return messages;
    }
}
