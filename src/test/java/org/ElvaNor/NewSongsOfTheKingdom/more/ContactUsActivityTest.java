package org.ElvaNor.NewSongsOfTheKingdom.more;

import static org.ElvaNor.NewSongsOfTheKingdom.app.DrawerTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.Finger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * J51, contact us from the drawer: the Contact tab of ContactUsActivity lists the contact links
 * that androidservice/getContactLink returns, each row with its title; the Hotline tab lists the
 * gospel hotlines, a hotline's second number dials it and the footer leads back to Leave a message.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = startBackend();
    }

    @After
    public void tearDown() throws Exception {
        stopBackend(server);
    }

    private static RecyclerView tab(ContactUsActivity page, int index, Class<? extends Fragment> type, int listId) throws Exception {
        ViewPager pager = page.findViewById(R.id.vp_contact_us);
        pager.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = fragment(page.getSupportFragmentManager(), type).requireView().findViewById(listId);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)   // text measured as drawn
    public void theContactTabListsTheServersLinks() throws Exception {
        ContactUsActivity page = openFromDrawer(openMain(), R.id.tv_contact_us, ContactUsActivity.class);
        RecyclerView list = tab(page, 1, ContactUsFragment.class, R.id.rv_list);
        TextView title = row(list, 0).findViewById(R.id.title);
        assertTrue(title.getText().length() > 0);
        // the longest tab title shows whole in its tab
        TextView first = ((com.flyco.tablayout.SlidingTabLayout) page.findViewById(R.id.tabs_contact_us)).getTitleView(0);
        assertTrue(first.getPaint().measureText(first.getText().toString()) <= first.getWidth() - first.getTotalPaddingLeft() - first.getTotalPaddingRight());
    }

    @Test
    public void aHotlinesSecondNumberDialsIt() throws Exception {
        ContactUsActivity page = openFromDrawer(openMain(), R.id.tv_contact_us, ContactUsActivity.class);
        RecyclerView list = tab(page, 2, HotlineFragment.class, R.id.rv_hotline);
        android.view.View twoNumbers = row(list, 0);
        assertEquals("United States", ((TextView) twoNumbers.findViewById(R.id.tv_contact_country)).getText().toString());
        twoNumbers.findViewById(R.id.iv_second_call_button).performClick();
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("+15550101", dial.getData().getSchemeSpecificPart());
        // the footer row, last, leads back to the Leave a message tab
        list.requestLayout();
        int footer = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(footer);
        Finger.frames(list.getRootView());
        Finger.tap(list.findViewHolderForAdapterPosition(footer).itemView);
        assertEquals(0, ((ViewPager) page.findViewById(R.id.vp_contact_us)).getCurrentItem());
    }
}
