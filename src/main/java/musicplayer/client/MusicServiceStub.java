/*
 * Implements the MusicService binder by forwarding each call to a MusicPlayerService held only
 * through a WeakReference, so the stub does not keep the service alive. Every method dereferences
 * serviceRef.get() without a check, so each call requires the service to still be reachable.
 * Several calls map onto differently named service operations; for instance resume toggles
 * playback and clearQueue reloads the playlist. MediaSessionManager holds the stub directly.
 */
package musicplayer.client;

import android.os.RemoteException;

import java.lang.ref.WeakReference;
import java.util.List;

import app.music.MusicService;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylist;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.musicPlayer.MusicPlayerService;

public class MusicServiceStub extends MusicService.Stub
{
    private final WeakReference<MusicPlayerService> serviceRef;

    public MusicServiceStub(MusicPlayerService service) {
        this.serviceRef = new WeakReference<>(service);
    }

    public void addTrack(Track track) throws RemoteException {
        ((MusicPlayerService)this.serviceRef.get()).addTrackNext(track);
    }

    /**
     * Returns whatever the service's playTrackById reports; MusicPlayerManager.enqueue passes it
     * through.
     */
    public boolean insertTracks(List<Track> tracks, int position, SongPlaylist playlist) throws RemoteException {
        return ((MusicPlayerService)this.serviceRef.get()).playTrackById(tracks, position, playlist);
    }

    /**
     * Calls the service's loadPlaylist; MusicPlayerManager.clearQueue routes here.
     */
    public void clearQueue() throws RemoteException {
        ((MusicPlayerService)this.serviceRef.get()).loadPlaylist();
    }

    /**
     * Plays the entry at index through playIndex; MusicPlayerManager.playTrackAt routes here.
     */
    public void selectIndex(int index) throws RemoteException {
        ((MusicPlayerService)this.serviceRef.get()).playIndex(index);
    }

    public SongPlaylist getPlaylist() throws RemoteException {
        return ((MusicPlayerService)this.serviceRef.get()).getPlaylist();
    }

    public void previous() throws RemoteException {
        ((MusicPlayerService)this.serviceRef.get()).playPrevious();
    }

    public Track getCurrentTrack() throws RemoteException {
        return ((MusicPlayerService)this.serviceRef.get()).getCurrentTrack();
    }


    public void playTracks(List<Track> tracks,int position, SongPlaylist n) throws RemoteException {
        this.serviceRef.get().setPlaylistAndPlayIndex( tracks, position,n);
    }

    /**
     * Same effect as pause(), since both call pausePlayback; MusicPlayerManager.restart routes
     * here.
     */
    public void release() throws RemoteException {
        ((MusicPlayerService)this.serviceRef.get()).pausePlayback();
    }

    public void setQueue(List<Track> tracks, SongPlaylist n) throws RemoteException {
        ((MusicPlayerService)this.serviceRef.get()).setPlaylistAndPlay(tracks, n);
    }

    public boolean hasNext() throws RemoteException {
        return  !((MusicPlayerService)this.serviceRef.get()).isPlaying();
    }

    /**
     * The service's buffered position, narrowed to int.
     * MusicPlayerManager.getPlaybackPosition reads this.
     */
    public int getQueueIndex() throws RemoteException {
        return (int)((MusicPlayerService)this.serviceRef.get()).getBufferedPosition();
    }

    public void enqueue(Track track) throws RemoteException {
        ((MusicPlayerService)this.serviceRef.get()).addAndPlay(track);
    }

    public boolean hasPrevious() throws RemoteException {
        return  ((MusicPlayerService)this.serviceRef.get()).isBuffering();
    }

    /**
     * Returns the current song type, which MusicPlayerManager.getSubtitle shows.
     */
    public String getArtist() throws RemoteException {
        return ((MusicPlayerService)this.serviceRef.get()).getCurrentSongType();
    }

    public void setShuffle(boolean shuffle) throws RemoteException {
        (this.serviceRef.get()).refreshForeground(shuffle);
    }

    /**
     * Returns the service's playback position, narrowed to int by the cast.
     */
    @Override
    public int getCurrentPosition() throws RemoteException {
        // A position above 2,147,483,647 ms (about 24.8 days) does not fit and wraps to a negative
        // int.
        return (int)(this.serviceRef.get()).getCurrentPosition();
    }

    /**
     * Returns the service's duration, narrowed to int.
     */
    @Override
    public int getDuration() throws RemoteException {
        return (int)((MusicPlayerService)this.serviceRef.get()).getDuration();
    }

    @Override
    public boolean isPlaying() throws RemoteException {
        return this.serviceRef.get().isPlaying();
    }

    /**
     * Reloads the current track's path; MusicPlayerManager.resume routes here.
     */
    @Override
    public void rewind() throws RemoteException {
        ((MusicPlayerService)this.serviceRef.get()).reloadCurrentTrackPath();
    }

    @Override
    public void next() throws RemoteException {
        ((MusicPlayerService)this.serviceRef.get()).playNext(false);
    }

    @Override
    public void pause() throws RemoteException {
        ((MusicPlayerService)this.serviceRef.get()).pausePlayback();
    }

    /**
     * Returns the queue index, not a time; MusicPlayerManager.getPosition reads it.
     */
    @Override
    public int position() throws RemoteException {
        return ((MusicPlayerService)this.serviceRef.get()).getCurrentIndex();
    }

    /**
     * Clears the playlist; MusicPlayerManager.pauseService routes here.
     */
    @Override
    public void reset() throws RemoteException {
        ((MusicPlayerService)this.serviceRef.get()).clearPlaylist();
    }

    @Override
    public void seekTo(int i) throws RemoteException {
        this.serviceRef.get().seekTo(i);
    }

    /**
     * Delegates to stopAndClear, whereas pause and release only call pausePlayback.
     */
    @Override
    public void stop() throws RemoteException {
        ((MusicPlayerService)this.serviceRef.get()).stopAndClear();
    }

    @Override
    public String getTitle() throws RemoteException {
        return ((MusicPlayerService)this.serviceRef.get()).getCurrentTitle();
    }
    public void removeAt(int index) throws RemoteException {
        ((MusicPlayerService)this.serviceRef.get()).removeTrack(index);
    }

    /**
     * MediaSessionManager counts this list for the track count in its metadata.
     */
    public List<Track> getQueue() throws RemoteException {
        return ((MusicPlayerService)this.serviceRef.get()).getTracks();
    }

    /**
     * Toggles playback in the service; MusicPlayerManager.togglePlay and the media session's play,
     * pause and stop events all end here.
     */
    public void resume() throws RemoteException {
        ((MusicPlayerService)this.serviceRef.get()).togglePlayback();
    }

}
