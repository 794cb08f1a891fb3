/*
 * Drives the salon detail screen: its ViewPager of category tabs, the service list in each tab,
 * where each service leads next, and the toolbar menu for calling, sharing, directions and the
 * favourite. openSalon reaches the screen through the signed-in home list. tab shows a page and
 * waits for its backend answer. groups and service read views straight from the tab's
 * expandable-list adapter. BookingTest and the other test classes reuse these helpers.
 */
package com.oblerix.app.customer_zalon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class SalonDetailsTest extends AppTestBase {

    /** Opens salon_details from the home's salon row at that position (Urban Nails, Glow Studio, Serene Spa). */
    static salon_details openSalon(int position) {
        mainbottomnavigation home = signIn();
        HomeTest.shown(home, R.id.salon_name, 3);
        // Positions 0, 1 and 2 are the three salons in the home's order.
        row(HomeTest.list(home), position).findViewById(R.id.cv).performClick();
        return Robolectric.buildActivity(salon_details.class, next(home, salon_details.class)).setup().get();
    }

    /** Shows the tab and gives its service list once the backend's answer is in. */
    static ExpandableListView tab(salon_details details, int index) {
        ViewPager pager = (ViewPager) details.findViewById(R.id.htab_viewpager);
        pager.setCurrentItem(index);
        // getItem has to give the fragment that the pager shows. A new instance would never get a
        // view, and the wait below would not end.
        Fragment fragment = ((salon_details.ViewPagerAdapter) pager.getAdapter()).getItem(index);
        // The header's salon name fills only once the tab's answer has arrived.
        waitUntil(() -> fragment.getView() != null && !text(fragment.getView(), R.id.salon_name1).isEmpty());
        return (ExpandableListView) fragment.getView().findViewById(R.id.expandableListViewbody);
    }

    static List<String> groups(ExpandableListView list) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            // Group views are built from the adapter with no view to reuse, so the groups are read
            // without expanding the list or laying it out.
            names.add(text(adapter.getGroupView(i, false, null, list), R.id.categoryname));
        }
        return names;
    }

    static View service(ExpandableListView list, int group, int child) {
        // The child view is built fresh and is not attached to the list; the tests click it
        // directly.
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    /** The resource of the favourite item's icon (index 3 of the menu). */
    static int heart(salon_details details) {
        // Menu item 3 is the favourite, and its icon's resource tells a filled heart from an empty
        // one.
        return shadowOf(((Toolbar) details.findViewById(R.id.htab_toolbar)).getMenu().getItem(3).getIcon()).getCreatedFromResId();
    }

    @Test
    public void eachTabListsItsCategoryFromTheBackendWithTheSalonsCategoryFirst() {
        salon_details glow = openSalon(1);
        TabLayout tabs = (TabLayout) glow.findViewById(R.id.htab_tabs);
        // Six tabs, with the salon's own category first; the salon at home row 0 starts on Nail.
        assertEquals(6, tabs.getTabCount());
        assertEquals("Hair", tabs.getTabAt(0).getText().toString());

        ExpandableListView hair = tab(glow, 0);
        // The list sits two levels below the tab header that holds the salon's name, area and
        // price index.
        View header = (View) hair.getParent().getParent();
        assertEquals("Glow Studio", text(header, R.id.salon_name1));
        assertEquals("Indiranagar", text(header, R.id.salon_area1));
        assertEquals(R.drawable.select_state_price_index_3,
                shadowOf(header.findViewById(R.id.rupeetype1).getBackground()).getCreatedFromResId());
        assertEquals(List.of("Haircut", "Colour"), groups(hair));
        View haircut = service(hair, 0, 0);
        assertEquals("Women's haircut", text(haircut, R.id.subtitle));
        assertEquals("800", text(haircut, R.id.price));
        assertEquals("45 min", text(haircut, R.id.duration));

        String[] expected = {"Hair", "Body", "Nail", "Face", "Hair Removal", "Massage"};
        List<List<String>> groups = List.of(List.of("Haircut", "Colour"), List.of(), List.of(),
                List.of("Facials"), List.of(), List.of("Relaxing"));
        // Tab 0 was checked above, so the loop starts at 1.
        for (int i = 1; i < 6; i++) {
            assertEquals(expected[i], tabs.getTabAt(i).getText().toString());
            assertEquals(groups.get(i), groups(tab(glow, i)));
        }
    }

    @Test
    public void tabsLeftBeforeTheirAnswersAndPicturesArriveStillTakeThem() {
        mainbottomnavigation home = signIn();
        HomeTest.shown(home, R.id.salon_name, 3);
        row(HomeTest.list(home), 1).findViewById(R.id.cv).performClick();
        ActivityController<salon_details> glow = Robolectric.buildActivity(salon_details.class, next(home, salon_details.class)).setup();
        ViewPager pager = (ViewPager) glow.get().findViewById(R.id.htab_viewpager);
        // The current page plus five offscreen pages lets the pager create all six pages at once.
        pager.setOffscreenPageLimit(5);
        List<View> headers = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            headers.add(((salon_details.ViewPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.lvbodyfrag));
        }
        // The screen is destroyed before any picture arrives. The wait then shows that each tab's
        // header still gets a BitmapDrawable.
        glow.pause().stop().destroy();
        waitUntil(() -> headers.stream().allMatch(header -> header.getBackground() instanceof BitmapDrawable));
    }

    @Test
    public void aServiceOfAStaffBasedSalonIsBookedWithAStylist() {
        salon_details glow = openSalon(1);
        // Service 1 of the first group is id 102 with 30 minutes, and at this salon it leads to
        // the stylist screen.
        service(tab(glow, 0), 0, 1).performClick();
        Intent booking = next(glow, Select_stylist.class);
        assertEquals("102", booking.getStringExtra("serviceid"));
        assertEquals("30", booking.getStringExtra("duration"));
    }

    @Test
    public void aServiceOfAnotherSalonGoesStraightToTheTimes() {
        salon_details urban = openSalon(0);
        assertEquals("Nail", ((TabLayout) urban.findViewById(R.id.htab_tabs)).getTabAt(0).getText().toString());
        service(tab(urban, 0), 0, 1).performClick();
        Intent booking = next(urban, appointmenttimings.class);
        assertEquals("202", booking.getStringExtra("serviceid"));
        assertEquals("45", booking.getStringExtra("duration"));
    }

    @Test
    public void theMenuCallsSharesShowsTheWayAndTogglesTheFavourite() throws Exception {
        salon_details serene = openSalon(2);
        // action_search is the call item. Its first tap asks for CALL_PHONE instead of calling.
        shadowOf(serene).clickMenuItem(R.id.action_search);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(serene).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Once the permission is granted, the same item starts the call.
        shadowOf(serene).clickMenuItem(R.id.action_search);
        Intent call = shadowOf(serene).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:08040003333", call.getDataString());

        shadowOf(serene).clickMenuItem(R.id.share1);
        // Sharing starts a chooser, and the shared intent sits in its EXTRA_INTENT.
        Intent share = shadowOf(serene).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("Serene Spa"));

        shadowOf(serene).clickMenuItem(R.id.location_action);
        Intent way = shadowOf(serene).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, way.getAction());
        assertTrue(way.getDataString().endsWith("&daddr=12.9698,77.7500"));

        assertEquals(R.drawable.ic_heart, heart(serene));
        shadowOf(serene).clickMenuItem(R.id.menufav);
        waitUntil(() -> heart(serene) == R.drawable.ic_favorite);
        // The backend holds the favourite: row 0 of its price-sorted salon list reads "1".
        assertEquals("1", post(mainbottomnavigation.salonlisturl, "sort", "price").getJSONArray("result")
                .getJSONObject(0).getString("favourite"));

        // The toolbar's up button finishes the screen.
        shadowOf(serene).clickMenuItem(android.R.id.home);
        assertTrue(serene.isFinishing());
    }
}
