package callback;

/**
 * Host of the profile screen, told after the profile was saved.
 */
public interface ProfileListener {
    void onProfileSaved();

    void onInsiderChanged();
}
