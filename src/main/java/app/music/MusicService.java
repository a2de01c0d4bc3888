/*
 * Declares the playback service's operations over the queue, playlist and player state, and the
 * Stub that a service implementation extends. The Stub registers itself under a descriptor string,
 * and asInterface looks that descriptor up on a binder it is given.
 */
package app.music;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylist;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;

/**
 * The playback service's binder interface, in the shape aidl generates. MusicPlayerService runs in
 * the app's own process, so a client always gets the service's Stub itself through asInterface.
 */
public interface MusicService extends IInterface
{
    void setQueue(List<Track> tracks, SongPlaylist playlist) throws RemoteException;
    void playTracks(List<Track> tracks, int position, SongPlaylist playlist) throws RemoteException;
    boolean insertTracks(List<Track> tracks, int position, SongPlaylist playlist) throws RemoteException;
    void selectIndex(int index) throws RemoteException;
    List<Track> getQueue() throws RemoteException;
    int getQueueIndex() throws RemoteException;
    SongPlaylist getPlaylist() throws RemoteException;
    int position() throws RemoteException;
    void clearQueue() throws RemoteException;
    void removeAt(int index) throws RemoteException;
    void next() throws RemoteException;
    void previous() throws RemoteException;
    boolean hasPrevious() throws RemoteException;
    void rewind() throws RemoteException;
    void pause() throws RemoteException;
    void resume() throws RemoteException;
    void stop() throws RemoteException;
    void reset() throws RemoteException;
    void release() throws RemoteException;
    void seekTo(int position) throws RemoteException;
    void setShuffle(boolean shuffle) throws RemoteException;
    boolean isPlaying() throws RemoteException;
    int getCurrentPosition() throws RemoteException;
    int getDuration() throws RemoteException;
    Track getCurrentTrack() throws RemoteException;
    String getTitle() throws RemoteException;
    String getArtist() throws RemoteException;

    abstract class Stub extends Binder implements MusicService
    {
        /**
         * The key under which attachInterface stores the Stub and queryLocalInterface finds it
         * again; both must use the same string.
         */
        private static final String DESCRIPTOR = "app.music.MusicService";

        public Stub() {
            // Registers this object so that queryLocalInterface on this binder returns it.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and also when the binder's local interface is missing or
         * is not a MusicService; no proxy is built, so a caller must check for null.
         */
        public static MusicService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof MusicService ? (MusicService) local : null;
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the binder.
            return this;
        }
    }
}
