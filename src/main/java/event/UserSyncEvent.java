package event;

/**
 * Posted sticky once the user database is ready, so the main screen starts the account sync.
 */
public class UserSyncEvent {
}
