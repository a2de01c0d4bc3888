package org.ElvaNor.NewSongsOfTheKingdom.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import api.ApiClient;
import backend.BackendServer;

/**
 * J51, contact us: the Contact tab of ContactUsActivity lists the contact links that
 * androidservice/getContactLink returns, each row with its title.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("app.serverUrl", server.baseUrl());
        java.lang.reflect.Field client = ApiClient.class.getDeclaredField("instance");
        client.setAccessible(true);
        client.set(null, null);
        // the refresh throttle is a process-wide static
        java.lang.reflect.Field last = ContactUsFragment.class.getDeclaredField("lastRefreshTime");
        last.setAccessible(true);
        last.set(null, 0L);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void theContactTabListsTheServersLinks() throws Exception {
        ContactUsActivity page = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        ViewPager pager = page.findViewById(R.id.vp_contact_us);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment contact = page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ContactUsFragment).findFirst().get();
        RecyclerView list = contact.requireView().findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title);
        assertTrue(title.getText().length() > 0);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }
}
