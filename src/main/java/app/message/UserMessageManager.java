/*
 * Single access point for user messages and the per-user sync flag, backed by DAOs from the app
 * database. Each write (add, delete, status update) goes to UserMessageDao, then the status=0
 * count is recomputed and pushed to SyncAllowanceManager, and getMessages pushes it too before
 * returning. A verified user gets rows for both the user id and the device id, otherwise only the
 * device id; type 0 rows and the current language code as lan apply in both cases.
 */
package app.message;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.blankj.utilcode.util.DeviceIdStore;

import java.util.ArrayList;
import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.entity.UserAllowSync;
import org.ElvaNor.NewSongsOfTheKingdom.entity.UserMessage;
import org.ElvaNor.NewSongsOfTheKingdom.storage.NewSongsDatabase;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;

public class UserMessageManager {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static UserMessageManager instance;

    private UserMessageDao dao;
    private UserAllowSyncDao allowSyncDao;
    private UserMessageManager(){
        dao = NewSongsDatabase.getInstance(App.getAppContext()).getMessageDao();
        allowSyncDao = NewSongsDatabase.getInstance(App.getAppContext()).getAllowSyncDao();
    }
    public static UserMessageManager getInstance(){
        if (instance==null){
            instance = new UserMessageManager();
        }
        return instance;
    }

    public void addMessage(UserMessage message){
        List<UserMessage> messageList = new ArrayList<UserMessage>();
        messageList.add(message);
        addMessages(messageList);
    }

    public void addMessages(List<UserMessage> messages){
        dao.insertMessages(messages);
        SyncAllowanceManager.getInstance().updateSyncState(getUnreadCount());
    }

    public void deleteMessage(int id){
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(id);
        deleteMessages(ids);
    }

    public void deleteMessages(ArrayList<Integer> ids){
        dao.deleteByIds(ids);
        SyncAllowanceManager.getInstance().updateSyncState(getUnreadCount());
    }

    /**
     * The verified check happens once here, so the returned LiveData keeps this query even if
     * verification changes later.
     */
    public LiveData<List<UserMessage>> getMessages(){
        SyncAllowanceManager.getInstance().updateSyncState(getUnreadCount());
        LiveData<List<UserMessage>> messages;
        if (UserManager.getInstance().isVerified()){
            messages = dao.findMessagesLive(UserManager.getInstance().getUserId(),DeviceIdStore.getInstance().getDeviceId(), LocaleUtil.getCurrentLanguageCode());
        }else{
            messages = dao.findAllMessagesLive(DeviceIdStore.getInstance().getDeviceId(), LocaleUtil.getCurrentLanguageCode());
        }

        return messages;
    }

    /**
     * Runs the blocking status=0 finder on the calling thread and returns the list size; a null
     * list counts as 0.
     */
    public int getUnreadCount(){
        List<UserMessage> messages;
        if (UserManager.getInstance().isVerified()){
            messages = dao.findMessages(UserManager.getInstance().getUserId(),DeviceIdStore.getInstance().getDeviceId(), LocaleUtil.getCurrentLanguageCode());
        }else{
            messages = dao.findAllMessages(DeviceIdStore.getInstance().getDeviceId(), LocaleUtil.getCurrentLanguageCode());
        }
        if (messages == null){
            messages = new ArrayList<>();
        }
        return messages.size();
    }

    public boolean isSyncAllowed(){
        return isSyncAllowedFor(UserManager.getInstance().getUserId());
    }

    /**
     * An unsupported language returns true before the user id is checked; otherwise an empty or
     * null id gives false, and the stored flag counts only when it equals 1.
     */
    public boolean isSyncAllowedFor(String userId){
        if (!LocaleUtil.isSupportedLanguage()){
            return true;
        }
        if(TextUtils.isEmpty(userId)){
            return false;
        }
        return allowSyncDao.getAllowSync(userId) == 1;
    }

    /**
     * Does nothing without a user id; true is stored as 1 and false as 0, matching the == 1 check
     * above.
     */
    public void setSyncAllowed(boolean allowed){
        if (TextUtils.isEmpty(UserManager.getInstance().getUserId())){
            return;
        }
        UserAllowSync userAllowSync = new UserAllowSync(UserManager.getInstance().getUserId(),allowed?1:0);
        allowSyncDao.insert(userAllowSync);
    }

    public void updateStatus(int messageId, int status){
        dao.updateReadState(messageId,status);
        SyncAllowanceManager.getInstance().updateSyncState(getUnreadCount());
    }

}
