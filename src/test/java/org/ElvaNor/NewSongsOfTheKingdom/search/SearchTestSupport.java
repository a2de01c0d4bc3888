package org.ElvaNor.NewSongsOfTheKingdom.search;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Test helper: the backend stand-in, bounded waits. */
final class SearchTestSupport {
    private SearchTestSupport() {
    }

    static BackendServer startBackend() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty("app.serverUrl", server.baseUrl());
        System.setProperty("youtube.apiUrl", server.youtubeUrl());
        // the client the application made before this test named its server
        Field f = Class.forName("api.ApiClient").getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        return server;
    }

    /** The player service binds as on a device: hands its own binder to bindService. */
    static org.ElvaNor.NewSongsOfTheKingdom.musicPlayer.MusicPlayerService bindPlayer() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        org.ElvaNor.NewSongsOfTheKingdom.musicPlayer.MusicPlayerService player =
                org.robolectric.Robolectric.buildService(org.ElvaNor.NewSongsOfTheKingdom.musicPlayer.MusicPlayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, org.ElvaNor.NewSongsOfTheKingdom.musicPlayer.MusicPlayerService.class),
                player.onBind(new android.content.Intent()));
        return player;
    }

    /** Puts English hymns of the stand-in's library into the local DB, as the sync would (after the first launch's start-up work). */
    static void seedLibrary() {
        app.dao.TrackDao dao = app.dao.MusicRepository.getInstance().getTrackDao();
        String[][] hymns = {{"101", "Grace Like Morning Rain", "alb1"}, {"102", "Walk in the Light", "alb1"},
                {"103", "A Song of Thanks", "alb2"}, {"105", "Amen, Amen", "alb1"}};
        java.util.List<org.ElvaNor.NewSongsOfTheKingdom.entity.Track> tracks = new java.util.ArrayList<>();
        int order = 1;
        for (String[] h : hymns) {
            org.ElvaNor.NewSongsOfTheKingdom.entity.Track t = new org.ElvaNor.NewSongsOfTheKingdom.entity.Track();
            t.setId(Integer.parseInt(h[0]));
            t.setTitle(h[1]);
            t.setName(h[1]);
            t.setType(1);
            t.setOrderNumber(order++);
            t.setLan("en");
            t.setHighDownloadUrl("/medias/en/songs/high/" + h[0] + ".mp3");
            t.setLowDownloadUrl("/medias/en/songs/low/" + h[0] + ".mp3");
            tracks.add(t);
        }
        dao.insertTracks(tracks);
    }

    /** Holds the row for position 0 bound, as the list would show it. */
    static RecyclerView.ViewHolder bind(RecyclerView rv, int position) {
        RecyclerView.Adapter a = rv.getAdapter();
        RecyclerView.ViewHolder vh = a.createViewHolder(rv, a.getItemViewType(position));
        a.bindViewHolder(vh, position);
        return vh;
    }

    /** Stops the stand-in. */
    static void stopBackend(BackendServer server) throws Exception {
        server.stop();
        System.clearProperty("app.serverUrl");
        System.clearProperty("youtube.apiUrl");
    }

    static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Idles the main looper with short sleeps until the condition holds (at most ~8 s). */
    static boolean await(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 160; i++) {
            idle(50);
            if (cond.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return cond.getAsBoolean();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T find(FragmentActivity act, Class<T> cls) {
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == cls) return (T) f;
        }
        return null;
    }

    static int rows(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }
}
