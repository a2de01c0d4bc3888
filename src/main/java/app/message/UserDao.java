/*
 * Contract for the local user table: read all rows, insert, wipe, and field-level updates, some
 * aimed at one user_id and some at every row.
 */
package app.message;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.User;

public interface UserDao {

    List<User> getAllUsers();

    long insertUser(User user);

    void deleteAllUsers();

    void updateClientId(String id);

    void updateStatus(String userId, int status);

    void updateInsider(String userId, String insider);

    void clearInsider(String userId);

    void updatePassword(String pwd);

    void updateRecoveryEmail(String recoveryEmail);



}
