/*
 * Exposes the music service to the rest of the app through static methods. startAndBind starts
 * MusicPlayerService and binds it with a ConnectionRelay, which stores the connected binder in the
 * shared static service field. Each control and query method then forwards to that field when it
 * is non-null and logs any RemoteException. Until the connection arrives, or after the last
 * binding is undone, commands do nothing and queries return defaults such as 0, false, null or
 * empty objects. Two static maps track bindings: one keyed by wrapper context, one holding the
 * app-wide handle.
 */
package musicplayer.client;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

import app.music.MusicService;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylist;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.musicPlayer.MusicPlayerService;
import org.ElvaNor.NewSongsOfTheKingdom.utils.DeviceUtils;

public class MusicPlayerManager
{
    /**
     * Written by ConnectionRelay on connect, set to null on disconnect and by unbind once no
     * binding remains; each forwarding method null-checks it.
     */
    public static MusicService service;
    /**
     * Maps each wrapper created in startAndBind to its relay, so unbind can find the connection to
     * hand to unbindService. Keys are weak, so an entry lasts only while something, such as the
     * returned ServiceHandle, still references the wrapper.
     */
    private static final WeakHashMap<Context, ConnectionRelay> sessionsByContext = new WeakHashMap<>();

    public static void seekTo(int progress) {
        try {
            if(service != null) {
                service.seekTo(progress);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    /**
     * Through the stub's release(), this pauses playback in the service.
     */
    public static void restart() {
        try {
            if(service != null) {
                service.release();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void setPlaylist(List<Track> tracks,SongPlaylist playlist) {
        try {
            if(service != null && playlist != null) {
                service.setQueue( tracks,playlist);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void setShuffle(boolean shuffle) {
        try {
            if(service != null) {
                service.setShuffle(shuffle);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void stop() {
        try {
            if(service != null) {
                service.stop();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Through the stub's rewind(), this reloads the current track's path in the service;
     * togglePlay is the method that toggles playback.
     */
    public static void resume() {
        try {
            if(service != null) {
                service.rewind();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null token is ignored. A handle whose wrapper has no relay stops after being dropped from
     * the app-wide map. The last unbind sets service to null, so later calls do nothing until a
     * new connection arrives.
     */
    public static void unbind(ServiceHandle token) {
        if (token == null) {
            return;
        }
        // values().remove drops the first mapping whose value equals the token, so the app-wide
        // handle is forgotten even when its relay is already gone.
        clientsByContext.values().remove(token);
        ContextWrapper contextWrapper = token.context;
        ConnectionRelay conn = sessionsByContext.get(contextWrapper);
        if (conn == null) {
            return;
        }
        contextWrapper.unbindService(conn);
        sessionsByContext.remove(contextWrapper);
        if (sessionsByContext.isEmpty()) {
            service = null;
        }
    }

    public static ServiceHandle bind(Context context, ServiceConnection callback) {
        // The context must be an Activity or this cast throws ClassCastException; an activity
        // hosted inside another binds through its parent.
        Activity realActivity = ((Activity)context).getParent();
        if (realActivity == null) {
            realActivity = (Activity)context;
        }

        return startAndBind(realActivity, callback);
    }

    /**
     * Rebinds when no app-wide handle is stored or when checkStale is false; the old handle is
     * unbound (null is ignored) and replaced. For example, checkStale true with a stored handle
     * returns that handle untouched, while a failed bind stores null, so the next call retries.
     */
    public static ServiceHandle bindToApp( ServiceConnection callback,boolean checkStale) {
        if(clientsByContext.get(App.getAppContext()) == null || !checkStale) {
            unbind(clientsByContext.get(App.getAppContext()));
            clientsByContext.clear();
            ServiceHandle  realActivity = startAndBind( App.getAppContext(), callback);
            clientsByContext.put(App.getAppContext(),realActivity);
        }

        return clientsByContext.get(App.getAppContext());
    }
    /**
     * Through the stub's reset(), this clears the service's playlist.
     */
    public static void pauseService() {
        try {
            if(service != null) {
                service.reset();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    /**
     * Filled only by bindToApp, which clears it before each put, so it holds at most one handle,
     * keyed by the application context.
     */
    private static HashMap<Context, ServiceHandle> clientsByContext = new HashMap<>();
    /**
     * Starts the service before binding, using the foreground variant when DeviceUtils reports
     * support. Returns null if bindService returns false or anything throws; the exception is
     * swallowed, so callers must handle a null handle.
     */
    private static ServiceHandle startAndBind(Context context, ServiceConnection callback)
    {
        ContextWrapper contextWrapper = new ContextWrapper(context);
        try
        {
            if (DeviceUtils.supportsForegroundService())
            {
                context.startForegroundService(new Intent(context, MusicPlayerService.class));
            }
            else
            {
                context.startService(new Intent(context, MusicPlayerService.class));
            }
            ConnectionRelay conn = new ConnectionRelay(callback, contextWrapper.getApplicationContext());
            // Flags of 0 leave out BIND_AUTO_CREATE, so this binding relies on the service started
            // just above.
            if (contextWrapper.bindService((new Intent()).setClass(contextWrapper, MusicPlayerService.class), conn, 0))
            {
                sessionsByContext.put(contextWrapper, conn);
                return new MusicPlayerManager.ServiceHandle(contextWrapper);
            }
        }
        catch (Exception e)
        {

        }
        return null;
    }
    /**
     * The stub's getQueueIndex yields the service's buffered position.
     */
    public static int getPlaybackPosition (){

        try {
            if(service != null) {

                return  service.getQueueIndex();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            return  0;
        }
        return  0;
    }

    /**
     * Through the stub, this yields the service's playback position.
     */
    public static int getCurrentPosition() {

        try {
            if(service != null) {

                return service.getCurrentPosition();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            return  0;
        }
        return  0;
    }

    public static int getDuration() {
        try {
            if(service != null) {

                return  service.getDuration();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            return  0;
        }
        return  0;
    }
    /**
     * Returns a new empty list rather than null when unbound or when the call fails.
     */
    public static List<Track> getPlaylistTracks() {
        try {
            if(service != null) {

                return  service.getQueue();
            }
        } catch (RemoteException e) {
            e.printStackTrace();

        }
        return  new ArrayList<>();
    }
    /**
     * -99999 is returned when there is no service, no current track, or the call fails.
     */
    public static int getCurrentTrackId() {
        try {
            Track current = service != null ? service.getCurrentTrack() : null;
            if(current != null) {

                return  current.getId();
            }
        } catch (RemoteException e) {
            e.printStackTrace();

        }
        return  -99999;
    }
    /**
     * Returns a new empty SongPlaylist when unbound or when the call fails.
     */
    public static SongPlaylist getPlaylist() {

        try {
            if(service != null) {

                return service.getPlaylist();
            }
        } catch (RemoteException e) {
            e.printStackTrace();

        }
        return  new SongPlaylist();
    }

    public static Track getCurrentTrack(){
        Track track = null;
        try {
            if(service != null) {

                return service.getCurrentTrack();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
              }

        return track;
    }
    /**
     * Returns the handle stored by bindToApp, or null; handles returned by bind are never stored
     * in that map.
     */
    public static ServiceHandle getConnection() {
        if(clientsByContext.get(App.getAppContext()) != null) {
            ServiceHandle handle = clientsByContext.get(App.getAppContext());
            return handle;
        }
        return null;
    }
    public static String getTitle() {
        try {
            if(service != null) {

                return service.getTitle();
            }
        } catch (RemoteException e) {
            e.printStackTrace();

        }
        // The fallback text is the desc_no_song resource read through App's current activity, so
        // that activity must exist.
        return   App.getInstance().getCurrentActivity().getResources().getString(R.string.desc_no_song);
    }

    public static String getSubtitle() {
        try {
            if(service != null) {

                return service.getArtist();
            }
        } catch (RemoteException e) {
            e.printStackTrace();

        }
        return   App.getInstance().getCurrentActivity().getResources().getString(R.string.desc_no_song);
    }

    public static boolean isPlaying() {
        try {
            if(service != null) {

                return service.isPlaying();
            }
        } catch (RemoteException e) {
            e.printStackTrace();

        }
        return false;
    }

    public static boolean isRepeating() {
        try {
            if(service != null) {

                return service.hasPrevious();
            }
        } catch (RemoteException e) {
            e.printStackTrace();

        }
        return false;
    }

    public static void next() {

        try {
            if(service != null) {

                service.next();
            }
        } catch (RemoteException e) {
            e.printStackTrace();

        }
    }

    public static void pause() {
        try {
            if(service != null) {

                service.pause();
            }
        } catch (RemoteException e) {
            e.printStackTrace();

        }

    }

    public static void playTrackAt(int position) {
        try {
            if(service != null) {

                service.selectIndex(position);
            }
        } catch (RemoteException e) {
            e.printStackTrace();

        }

    }

    /**
     * Does nothing without a playlist; otherwise it hands the tracks, start position and playlist
     * to the service's setPlaylistAndPlayIndex.
     */
    public static void playPlaylistAt(int position, List<Track> tracks,SongPlaylist playlist) {

        try {
            if(service != null && playlist != null) {

                service.playTracks(tracks,position,playlist);
            }
        } catch (RemoteException e) {
            e.printStackTrace();

        }

    }

    /**
     * Returns false when unbound, when playlist is null, or when the service's playTrackById
     * reports false.
     */
    public static boolean enqueue(List<Track> tracks, int position,SongPlaylist playlist) {
        try {
            if(service != null && playlist != null) {

                return service.insertTracks(tracks,position, playlist);
            }
        } catch (RemoteException e) {
            e.printStackTrace();

        }
        return  false;
    }

    /**
     * Through the stub's resume(), this toggles playback in the service.
     */
    public static void togglePlay() {

        try {
            if(service != null) {

                service.resume();
            }
        } catch (RemoteException e) {
            e.printStackTrace();

        }

    }
    /**
     * Returns the service's current queue index, not a time position.
     */
    public static int  getPosition() {
        try {
            if(service != null) {
                return MusicPlayerManager.service.position();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return 0;
    }

    public static void skipPrevious() {
        try {
            if(service != null) {
                MusicPlayerManager.service.previous();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }


    public static void clearQueue() {
        try {
            if(service != null) {
                MusicPlayerManager.service.clearQueue();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    public static void setSpeed(int speed) {
        try {
            if(service != null) {
                MusicPlayerManager.service.removeAt(speed);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }
    /**
     * Publishes the binder as the shared service before calling the delegate, so the delegate's
     * onServiceConnected can already use the static methods. On disconnect the delegate runs first
     * and service is cleared afterward.
     */
    public static final class ConnectionRelay implements ServiceConnection
    {
        private final ServiceConnection delegate;

        ConnectionRelay(ServiceConnection delegate, Context context)
        {
            this.delegate = delegate;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            MusicPlayerManager.service = MusicService.Stub.asInterface(service);
            if (delegate != null) {
                delegate.onServiceConnected(name, service);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            if (delegate != null) {
                delegate.onServiceDisconnected(name);
            }
            MusicPlayerManager.service = null;
        }
    }

    /**
     * Opaque token whose wrapper context is the key unbind uses to find the relay.
     */
    public static final class ServiceHandle
    {
        ContextWrapper context;

        ServiceHandle(ContextWrapper context)
        {
            this.context = context;
        }
    }
}
