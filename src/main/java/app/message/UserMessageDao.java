/*
 * Declares storage access for user messages keyed by user id and client id, with a list and a
 * LiveData variant of each lookup, plus batch insert, read-state update and deletion by ids.
 */
package app.message;

import androidx.lifecycle.LiveData;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.UserMessage;

public interface UserMessageDao {

    List<UserMessage> findMessages(String userId, String clientId, String status);

    LiveData<List<UserMessage>> findMessagesLive(String userId, String clientId, String status);

    List<UserMessage> findAllMessages(String userId, String clientId);

    LiveData<List<UserMessage>> findAllMessagesLive(String userId, String clientId);

    void insertMessages(List<UserMessage> messages);


    void updateReadState(int msgId, int p);

    void deleteByIds(List<Integer> ids);
}
