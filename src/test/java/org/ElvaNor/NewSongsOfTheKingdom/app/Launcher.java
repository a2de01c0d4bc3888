/*
 * Finds the app's launcher activity through the package manager, builds it, and then follows the
 * activities it starts, one per simulated second for ten seconds, so the last one built is the
 * screen reported. After that it alternates real sleeps with looper time so background replies get
 * posted. It then prints the fragment tree and the text tree through two recursive helpers that
 * indent two spaces per level, and renders the decor view into a PNG. The server is stopped in a
 * finally block whether or not any step throws.
 */
package org.ElvaNor.NewSongsOfTheKingdom.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import backend.BackendServer;

/**
 * Not a test: `mvn -B test -Dtest=Launcher` starts the app as the host would. It starts the backend
 * stand-in, points the app's server settings at it, launches the manifest's launcher activity with
 * the real App, lets the splash hand over, then prints the activity showing, its visible fragments
 * and texts, and writes target/screenshots/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void run() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty("app.serverUrl", server.baseUrl());
        System.setProperty("youtube.apiUrl", server.youtubeUrl());
        org.ElvaNor.NewSongsOfTheKingdom.user.AccountTestSupport.aesSettings();
        try {
            Context ctx = RuntimeEnvironment.getApplication();
            // The package filter keeps other apps' launchers out of the query; the first match is
            // taken, and an empty list throws at get(0).
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
            List<ResolveInfo> found = ctx.getPackageManager().queryIntentActivities(main, 0);
            String name = found.get(0).activityInfo.name;
            System.out.println("== launcher activity: " + name);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            // The launch intent is handed over so the activity sees ACTION_MAIN as it would when
            // started from the home screen.
            Activity shown = Robolectric.buildActivity(cls, main).setup().get();
            // the splash hands over after its delay: run it, then start what it started
            for (int i = 0; i < 10; i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                // Only the newest activity is asked, and only for one intent per second, so a
                // chain such as splash then main is followed step by step.
                Intent next = Shadows.shadowOf(shown).getNextStartedActivity();
                // An intent with no component names no class to build and is skipped.
                if (next != null && next.getComponent() != null) {
                    System.out.println("== started: " + next.getComponent().getClassName());
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                    shown = Robolectric.buildActivity(c, next).setup().get();
                }
            }
            // let server answers arrive and be shown
            for (int i = 0; i < 20; i++) {
                // The real sleep gives background threads wall time, which idleFor does not;
                // twenty rounds are two seconds of real time and four of looper time.
                Thread.sleep(100);
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            }
            System.out.println("== activity showing: " + shown.getClass().getName());
            if (shown instanceof FragmentActivity) {
                fragments(((FragmentActivity) shown).getSupportFragmentManager(), 1);
            }
            View root = shown.getWindow().getDecorView();
            dump(root, 1);
            // Sized from the laid-out decor view; with the qualifiers above, 360dp at xhdpi (two
            // pixels per dp) is 720 pixels wide for a full-width window.
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            // A relative path, resolved against the working directory, which under Maven is
            // normally the project directory.
            File out = new File("target/screenshots/launcher.png");
            out.getParentFile().mkdirs();
            try (FileOutputStream os = new FileOutputStream(out)) {
                // PNG is lossless, so the quality argument 100 has no effect on the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("== screen: " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * A hidden fragment is skipped together with its children, because recursion happens only for
     * visible ones.
     */
    private static void fragments(FragmentManager fm, int depth) {
        for (Fragment f : fm.getFragments()) {
            if (!f.isVisible()) continue;
            System.out.println("  ".repeat(depth) + "fragment " + f.getClass().getName());
            fragments(f.getChildFragmentManager(), depth + 1);
        }
    }

    /**
     * Returning on anything not VISIBLE also drops its whole subtree; buttons and other TextView
     * subclasses are printed too, but only when their text is not empty.
     */
    private static void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + " \"" + ((TextView) v).getText() + "\"");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
