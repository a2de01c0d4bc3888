package org.ElvaNor.NewSongsOfTheKingdom.localMusic;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import app.dao.MusicRepository;
import org.robolectric.Robolectric;

/** Test helper for the My-tab jobs: the backend stand-in, bounded waits, lists. */
public final class MyTabSupport {
    private MyTabSupport() {
    }

    public static BackendServer start() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty("app.serverUrl", server.baseUrl());
        System.setProperty("youtube.apiUrl", server.youtubeUrl());
        // the client the application made before this test named its server
        set(Class.forName("api.ApiClient"), "instance", null, null);
        return server;
    }

    private static org.robolectric.android.controller.ServiceController<?> service;

    public static void stop(BackendServer server) throws Exception {
        // lists laid out while the service goes must not reach it through the client
        musicplayer.client.MusicPlayerManager.service = null;
        if (service != null) service.destroy();
        service = null;
        server.stop();
        System.clearProperty("app.serverUrl");
        System.clearProperty("youtube.apiUrl");
    }

    /** The app's tap throttles keep their last tap in statics, in real time. */
    public static void rearmTaps() throws Exception {
        set(app.util.ClickThrottle.class, "lastTapTime", null, 0L);
        set(app.util.ClickThrottle.class, "lastCheckTime", null, 0L);
    }

    public static void set(Class<?> c, String name, Object on, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(on, value);
    }

    /** Starts MainActivity, waits for the repository and taps the bottom bar's My item. */
    public static MainActivity openMy() throws Exception {
        // the My tab's first-use tip anchors to R.id.main_viewpager, which no layout holds: taken as seen
        org.ElvaNor.NewSongsOfTheKingdom.config.TipPreferences.getInstance().prefs().edit()
                .putBoolean("is_first_show_input_songs", false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // with no playlist the player panel turns itself off 500 ms after the start, which cancels a tap then in progress
        idle(600);
        await(() -> app.dao.MusicRepository.getInstance() != null);
        // the first-run agreement covers the app until agreed; its end asks for the mic and storage
        if (org.ElvaNor.NewSongsOfTheKingdom.config.TipPreferences.getInstance().isFirstOpen()) {
            idle(300);
            org.ElvaNor.NewSongsOfTheKingdom.app.Finger.tap(main.findViewById(R.id.action_button));
            for (int i = 0; i < 10; i++) idle(100);
            while (shadowOf(main).getNextStartedActivity() != null) ;
        }
        pointDownloadsAtThisApp();
        // the player service MainActivity binds (Robolectric runs no bound service by itself)
        service = Robolectric.buildService(org.ElvaNor.NewSongsOfTheKingdom.musicPlayer.MusicPlayerService.class).create();
        musicplayer.client.MusicPlayerManager.service = app.music.MusicService.Stub.asInterface(service.get().onBind(new android.content.Intent()));
        View item = main.findViewById(R.id.menu_local);
        if (item != null) item.performClick();
        idle(100);
        return main;
    }

    /** The download controller is a static final singleton: points it at this application's database. */
    public static void pointDownloadsAtThisApp() throws Exception {
        org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicRoom.MusicRoomDatabase db =
                org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicRoom.MusicRoomDatabase.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        Object dc = app.dao.extra.DownloadController.getInstance();
        set(dc.getClass(), "jobDao", dc, db.downloadJobDao());
        set(dc.getClass(), "trackRepository", dc, db.trackDao());
        set(dc.getClass(), "localTrackRepository", dc, db.localTrackDao());
        set(dc.getClass(), "fileRepository", dc, db.playlistTrackDao());
    }

    public static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Idles the main looper with short sleeps until the condition holds (at most ~20 s). */
    public static boolean await(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 400 && !cond.getAsBoolean(); i++) {
            idle(50);
            Thread.sleep(50);
        }
        return cond.getAsBoolean();
    }

    public static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
            T inner = find(f.getChildFragmentManager(), cls);
            if (inner != null) return inner;
        }
        return null;
    }

    /** The row at a position as the list's adapter binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static RecyclerView.ViewHolder bind(RecyclerView rv, int position) {
        RecyclerView.Adapter a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return h;
    }

    /** The texts of every row the list's adapter binds, one line a row. */
    public static String rows(RecyclerView rv) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            b.append(texts(bind(rv, i).itemView)).append('\n');
        }
        return b.toString();
    }

    /** Taps the row at a position as the list draws it, or its child with the id (0: the row itself). */
    public static void tapRow(RecyclerView rv, int position, int id) {
        idle(50);
        org.ElvaNor.NewSongsOfTheKingdom.app.Finger.frames(rv.getRootView());
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        if (h == null) throw new AssertionError("row " + position + " is not drawn");
        org.ElvaNor.NewSongsOfTheKingdom.app.Finger.tap(id == 0 ? h.itemView : h.itemView.findViewById(id));
    }

    public static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /** Local songs as an import leaves them: a track row (negative id) and a local_track row each. */
    public static void seedLocal(File dir, String[][] songs) throws Exception {
        List<Track> tracks = new ArrayList<>();
        List<LocalTrack> locals = new ArrayList<>();
        for (int i = 0; i < songs.length; i++) {
            File f = new File(dir, "s" + i + ".mp3");
            java.nio.file.Files.write(f.toPath(), new byte[]{1, 2, 3});
            Track t = new Track();
            t.setId(-1 - i);
            t.setTitle(songs[i][0]);
            t.setPath(f.getPath());
            tracks.add(t);
            LocalTrack l = new LocalTrack();
            l.id = -1 - i;
            l.title = songs[i][0];
            l.album = songs[i][1];
            l.artist = songs[i][2];
            l.path = f.getPath();
            locals.add(l);
        }
        MusicRepository.getInstance().getTrackDao().insertTracks(tracks);
        MusicRepository.getInstance().getLocalMusicDao().insertAll(locals);
    }

    /** Opens the ⋮ menu of the local song at a list position (1 = the first song) and taps a menu row. */
    public static void songMenu(LocalSongFragment local, int position, int menuRow) {
        androidx.viewpager.widget.ViewPager pager = local.getView().findViewById(R.id.vp_local_song);
        RecyclerView songs = pager.getChildAt(0).findViewById(R.id.rv_song_list);
        bind(songs, position).itemView.findViewById(R.id.iv_song_detail_more).performClick();
        idle(100);
        android.app.Dialog menu = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        bind(menu.findViewById(R.id.rv_popup_list), menuRow).itemView.performClick();
        idle(100);
    }

    public static LocalSongFragment openLocalSongs(MainActivity main) throws Exception {
        LocalSongPageFragment page = find(main.getSupportFragmentManager(), LocalSongPageFragment.class);
        page.getView().findViewById(R.id.tv_local_song).performClick();
        await(() -> find(main.getSupportFragmentManager(), LocalSongFragment.class) != null);
        LocalSongFragment local = find(main.getSupportFragmentManager(), LocalSongFragment.class);
        idle(200);
        return local;
    }

}
