package event;

/**
 * The home data (banners, albums, new songs) was reloaded.
 */
public class DataRefreshEvent {
}
