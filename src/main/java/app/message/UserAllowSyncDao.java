/*
 * Contract for storing and reading a per-user sync permission flag.
 */
package app.message;

import org.ElvaNor.NewSongsOfTheKingdom.entity.UserAllowSync;

public interface UserAllowSyncDao {
    void insert(UserAllowSync userAllowSync);

    int getAllowSync(String user_id);
}
