/*
 * Starts a BackendServer, points the app at it through the app.serverUrl system property and drops
 * ApiClient's cached instance, so that no client made before the property was set is reused. The
 * test builds the help list activity and lays out its list so a row exists. It taps the first
 * topic and builds the article activity from the intent that tap recorded, then checks the HTML
 * that the WebView was given. An article id the server has nothing for must leave the
 * LoadingLayout in its error state. waitFor is a polling loop that advances the main looper, and
 * find is a depth-first view search.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorsavan.view.LoadingLayout;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import api.ApiClient;
import backend.BackendServer;

/**
 * J52, how-to help: the help list comes from newSong/v1/guide; a topic opens its article from
 * newSong/v1/guideDetails in the WebView; an article the server has no content for shows the
 * network-error view.
 */
@RunWith(RobolectricTestRunner.class)
public class UseHelpActivityTest {
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("app.serverUrl", server.baseUrl());
        // Reflection nulls ApiClient's private static instance field, so the next use builds a
        // client after the URL property above is set.
        java.lang.reflect.Field client = ApiClient.class.getDeclaredField("instance");
        client.setAccessible(true);
        client.set(null, null);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void aTopicOpensItsArticleAndAnEmptyArticleShowsTheErrorView() throws Exception {
        Activity help = Robolectric.buildActivity(UseHelpActivity.class).setup().get();
        RecyclerView list = help.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // A RecyclerView that is never measured and laid out has no size and binds no rows. An
        // exact 1080x3000 pass makes findViewHolderForAdapterPosition(0) non-null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        TextView topic = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_text);
        assertTrue(topic.getText().length() > 0);
        topic.performClick();
        // Robolectric records the start instead of launching, so the article activity is built
        // below from this intent.
        Intent open = shadowOf(help).getNextStartedActivity();
        assertEquals(UseHelpArticleActivity.class.getName(), open.getComponent().getClassName());

        Activity article = Robolectric.buildActivity(UseHelpArticleActivity.class, open).setup().get();
        WebView web = find(article.getWindow().getDecorView(), WebView.class);
        // The article loads asynchronously; wait until loadDataWithBaseURL has been called at
        // least once.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
        assertTrue(page.data.contains("<body"));
        // More than 100 characters rules out a bare or empty page that merely contains a body tag.
        assertTrue(page.data.length() > 100);

        Intent missing = new Intent(article, UseHelpArticleActivity.class).putExtra("articleId", 999999);
        // The new intent carries only articleId 999999 and reuses nothing from the first article's
        // intent.
        Activity empty = Robolectric.buildActivity(UseHelpArticleActivity.class, missing).setup().get();
        LoadingLayout loading = find(empty.getWindow().getDecorView(), LoadingLayout.class);
        assertNotNull(loading);
        // waitFor ends with an assertion, so the test fails if the layout never reaches its error
        // state.
        waitFor(loading::isErroring);
    }

    /**
     * Polls at most 60 times. Each round sleeps 50 ms of real time for background work and
     * advances the main looper 50 ms for posted callbacks, which comes to about 3 s in all. After
     * the loop the condition is asserted once more.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Pre-order, depth-first: the root itself is tested first, and the first match found in child
     * order wins. It returns null when no view in the tree is of that type.
     */
    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T w = find(((ViewGroup) v).getChildAt(i), type);
                if (w != null) return w;
            }
        }
        return null;
    }
}
