/*
 * Process-wide holder of the signed-in user. On creation the single instance loads the first
 * stored user, or an empty User if the table is empty, and keeps it in memory. Each update writes
 * through UserDao first and then mirrors the change on the cached User, so getters never touch the
 * database. The predicates decide by account type and status codes. logout combines a status
 * change, an insider reset and a third-party sign-out.
 */
package app.message;

import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.entity.User;
import org.ElvaNor.NewSongsOfTheKingdom.storage.NewSongsDatabase;

public class UserManager {

    private static UserManager instance;
    private UserDao dao;
    private User currentUser;

    private UserManager() {
        // Building the manager reads the database synchronously, so the first getInstance call
        // does disk I/O on the calling thread.
        dao = NewSongsDatabase.getInstance(App.getAppContext()).getUserDao();
        List<User> users = dao.getAllUsers();
        if (users.size() == 0) {
            currentUser = new User();
        } else {
            // With several rows only the first is used; saveUser keeps the table to one row.
            currentUser = users.get(0);
        }
    }

    private boolean saveUser(User user) {
        // Deleting first leaves at most one user row, so the constructor's get(0) finds this user
        // next time.
        dao.deleteAllUsers();
        long row = dao.insertUser(user);
        // A rowid of 1 or more counts as saved; a failed insert yields -1 and so false.
        return row >= 1;
    }

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * Only account type 1 or 2 leads to a third-party sign-out, and type 2 also needs a current
     * activity; other types do nothing.
     */
    void signOutThirdParty() {
        if (isFacebookAccount()) {
            if (AccessToken.d() != null) {
                LoginManager.e().q();
            }
        } else if (isGoogleAccount()) {
            if (App.getInstance().getCurrentActivity() != null) {
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.E)
                        .b()
                        .c()
                        .d("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
                        .a();

                GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(App.getInstance().getCurrentActivity(), gso);
                mGoogleSignInClient.s();
                mGoogleSignInClient.r();
            }
        }
    }

    public void updateClientId(String id) {
        // Null or empty ids are ignored, leaving both the database and the cached user unchanged.
        if (TextUtils.isEmpty(id)) return;
        dao.updateClientId(id);
        currentUser.setClientId(id);
    }

    public boolean replaceUser(User user) {
        boolean isSaved = saveUser(user);
        // currentUser switches to the given user whether or not the save succeeded; the return
        // value reports only the save.
        currentUser = user;
        return isSaved;
    }

    public void updateStatus(int status) {
        // With a null user id no row changes, but the cached status is still updated.
        dao.updateStatus(currentUser.getUserId(), status);
        currentUser.setStatus(status);
    }

    public void clearInsider(){
        dao.clearInsider(currentUser.getUserId());
        currentUser.setInsider("");
    }

    /**
     * Get the user avatar url
     *
     * @return the avatar url
     */
    public String getAvatar() {
        return currentUser.getAvatar();
    }

    /**
     * Get the user's client id, or an empty string if none is set
     */
    public String getClientId() {
        if (TextUtils.isEmpty(currentUser.getClientId())) {
            return "";
        }
        return currentUser.getClientId();
    }

    public String getCountry() {
        return currentUser.getCountry();
    }

    public String getFirstName() {
        if (currentUser.getFirstName() == null)
            return "";
        else
            return currentUser.getFirstName();
    }

    public String getLastName() {
        if (currentUser.getLastName() == null)
            return "";
        else
            return currentUser.getLastName();
    }

    public String getRecoveryEmail() {
        return currentUser.getRecoveryEmail();
    }

    public String getSignature() {
        return currentUser.getSignature();
    }

    public int getStatus() {
        return currentUser.getStatus();
    }

    public User getUser() {
        return currentUser;
    }

    public String getUserId() {
        if (currentUser == null) return "";
        return currentUser.getUserId();
    }

    public String getUserUrl() {
        return currentUser.getUserUrl();
    }

    public boolean isUnregistered() {
        // Account type codes tested here: -1 unregistered, 0 local with a user id, 1 Facebook, 2
        // Google.
        return currentUser.getAccountType() == -1;
    }

    public boolean isStatusNegative() {
        // Same test as isSuspended: any negative status, e.g. -1, gives true.
        return currentUser.getStatus() < 0;
    }

    public boolean isLocalAccount() {
        return currentUser.getAccountType() == 0
                && !TextUtils.isEmpty(currentUser.getUserId());
    }

    public boolean isFacebookAccount() {
        return currentUser.getAccountType() == 1;
    }

    public boolean isGoogleAccount() {
        return currentUser.getAccountType() == 2;
    }

    public boolean hasInsider() {
        return currentUser.getInsider() != null &&
                !currentUser.getInsider().isEmpty();
    }

    public boolean isVerified() {
        return currentUser.getStatus() == 1;
    }

    public boolean isActiveAccount() {
        // True for status 1, or for status -1 on an account whose type is not -1; e.g. type 0 with
        // status -1 is active, type -1 with status -1 is not.
        return currentUser.getStatus() == 1 ||
                (currentUser.getAccountType() != -1
                        && currentUser.getStatus() == -1);
    }

    /**
     * Suspended account
     */
    public boolean isSuspended() {
        return currentUser.getStatus() < 0;
    }

    public void logout() {
        // Sets status 3 in the database and the cache, then blanks insider; updateInsider's SQL
        // also writes status 3, so the stored status stays 3.
        updateStatus(3);
        currentUser.setInsider("");
        dao.updateInsider(currentUser.getUserId(), "");
        signOutThirdParty();
    }

    public void updatePassword(String pwd) {
        // The DAO update has no WHERE clause, so the password is written to every stored row.
        dao.updatePassword(pwd);
        currentUser.setPwd(pwd);
    }


    public void updateRecoveryEmail(String email) {
        dao.updateRecoveryEmail(email);
        currentUser.setRecoveryEmail(email);
    }

}
