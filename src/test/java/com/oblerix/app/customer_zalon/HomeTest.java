/*
 * Drives the home screen, whose single RecyclerView shows the salons or the offers according to
 * the bottom navigation, along with its search box, its filter screens and the heart buttons on
 * the rows. Each test signs in, waits until the adapter holds the expected number of rows, and
 * reads row texts through shown. Filter choices come back in one of two ways: as an activity
 * result, or as an intent that starts the home anew. Favourites are checked against the backend by
 * posting to the list URLs.
 */
package com.oblerix.app.customer_zalon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HomeTest extends AppTestBase {

    /**
     * Salons and offers share this view; only its adapter changes.
     */
    static RecyclerView list(Activity home) {
        return (RecyclerView) home.findViewById(R.id.homelist);
    }

    static List<String> shown(Activity home, int nameId, int count) {
        RecyclerView list = list(home);
        // Waits for an adapter holding exactly count rows, so a list that is still loading or
        // filtering is not read.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // nameId depends on the list: salon_name on salon rows, offersalon_name on offer rows.
            names.add(text(row(list, i), nameId));
        }
        return names;
    }

    static void showOffers(Activity home) {
        // Keeps the adapter shown now; the offers are in place once another adapter replaces it.
        // Called while the offers already show, the wait would never end.
        RecyclerView.Adapter<?> salons = list(home).getAdapter();
        ((BottomNavigationView) home.findViewById(R.id.bottomnavigation)).setSelectedItemId(R.id.nav_offers);
        waitUntil(() -> list(home).getAdapter() != salons);
    }

    @Test
    public void theHomeListsSalonsAndOffersAndLeadsToTheirScreens() {
        mainbottomnavigation home = signIn();
        // nearest first from the user's place
        assertEquals(List.of("Urban Nails", "Glow Studio", "Serene Spa"), shown(home, R.id.salon_name, 3));
        View urban = row(list(home), 0);
        assertEquals("Koramangala", text(urban, R.id.salon_area));
        assertEquals("1 Offer", text(urban, R.id.offers));
        urban.findViewById(R.id.cv).performClick();
        Intent details = next(home, salon_details.class);
        // The salon row passes its id and its category as strings.
        assertEquals("2", details.getStringExtra("salonid"));
        assertEquals("3", details.getStringExtra("saloncat"));

        showOffers(home);
        // Four offers, two of them from the third salon.
        assertEquals(List.of("Urban Nails", "Glow Studio", "Serene Spa", "Serene Spa"), shown(home, R.id.offersalon_name, 4));
        View gel = row(list(home), 0);
        assertEquals("600", text(gel, R.id.offerdiscprice));
        assertEquals(" on Gel polish", text(gel, R.id.offerservices));
        // The coupon text joins REDEEM with the number of coupons left.
        assertEquals("REDEEM -3 Coupon Available", text(gel, R.id.coupon));
        // The second offer is shown as a percent rather than a price.
        assertEquals("Get 20%", text(row(list(home), 1), R.id.offerdiscprice));
        gel.findViewById(R.id.offercv).performClick();
        Intent offer = next(home, salonofferdetail.class);
        // The offer carries its salon's id, the same one the salon row sends, along with its own
        // offer id.
        assertEquals("2", offer.getStringExtra("id"));
        assertEquals("502", offer.getStringExtra("offer_id"));

        ((BottomNavigationView) home.findViewById(R.id.bottomnavigation)).setSelectedItemId(R.id.nav_bookings);
        next(home, bookingdetails.class);
    }

    @Test
    public void searchNarrowsTheShownListByNameOrArea() {
        mainbottomnavigation home = signIn();
        shown(home, R.id.salon_name, 3);
        type(home, R.id.searchbox, "Glow");
        assertEquals(List.of("Glow Studio"), shown(home, R.id.salon_name, 1));
        // A lower-case word that is in no shown name still narrows the list to one salon, so the
        // search looks past the name.
        type(home, R.id.searchbox, "white");
        assertEquals(List.of("Serene Spa"), shown(home, R.id.salon_name, 1));
        // Empty text brings back all three salons.
        type(home, R.id.searchbox, "");
        shown(home, R.id.salon_name, 3);

        showOffers(home);
        type(home, R.id.searchbox, "Serene");
        // On the offers, the same box filters the offer rows.
        assertEquals(List.of("Serene Spa", "Serene Spa"), shown(home, R.id.offersalon_name, 2));
    }

    @Test
    public void filterSalonsChoiceReordersAndNarrowsTheSalons() {
        // The controller is kept so that the home can be paused and resumed around the result.
        ActivityController<mainbottomnavigation> controller = Robolectric.buildActivity(mainbottomnavigation.class, signInIntent()).setup();
        mainbottomnavigation home = controller.get();
        shown(home, R.id.salon_name, 3);
        home.findViewById(R.id.filterbutton).performClick();
        // From the salon list the filter button opens Filter_salon; from the offers it opens
        // filteractivity.
        Intent open = next(home, Filter_salon.class);

        Filter_salon filter = Robolectric.buildActivity(Filter_salon.class, open).setup().get();
        filter.findViewById(R.id.filter_ll_discount).performClick();
        filter.findViewById(R.id.rel_filter_third_price_index).performClick();
        filter.findViewById(R.id.img_rupee4_salon).performClick();
        filter.findViewById(R.id.buttonapply_salon).performClick();
        controller.pause();
        // The filter's result intent is handed back as the answer to the very intent that opened
        // it.
        shadowOf(home).receiveResult(open, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        controller.resume();
        assertEquals(List.of("Serene Spa", "Glow Studio"), shown(home, R.id.salon_name, 2));
    }

    @Test
    public void filterActivityShowsTheOffersWithAtLeastTheChosenDiscount() {
        mainbottomnavigation home = signIn();
        showOffers(home);
        home.findViewById(R.id.filterbutton).performClick();
        filteractivity filter = Robolectric.buildActivity(filteractivity.class, next(home, filteractivity.class)).setup().get();
        filter.findViewById(R.id.disc25).performClick();
        filter.findViewById(R.id.img_popularity).performClick();
        filter.findViewById(R.id.buttonapply).performClick();

        // filteractivity does not return a result. It starts the home anew with its choices, and a
        // home built from that intent shows the filtered offers.
        mainbottomnavigation filtered = Robolectric.buildActivity(mainbottomnavigation.class, next(filter, mainbottomnavigation.class)).setup().get();
        // Gel polish is 33% off, the massages 50% and the facial 42%; the salons by rating
        assertEquals(List.of("Serene Spa", "Serene Spa", "Urban Nails"), shown(filtered, R.id.offersalon_name, 3));
        // With the price tier turned on and then off again, the last apply sends no tiers.
        assertEquals(List.of(), tiersAppliedOnThenOff(filter, R.id.img_rupee4, R.id.buttonapply));
    }

    /** Applies again with a price tier on, then with it off: gives the tiers that the last apply sent. */
    static List<String> tiersAppliedOnThenOff(Activity filter, int tier, int apply) {
        filter.findViewById(tier).performClick();
        filter.findViewById(apply).performClick();
        filter.findViewById(tier).performClick();
        filter.findViewById(apply).performClick();
        // Each apply starts the home again. This call takes the first apply's intent, so the next
        // call gives the second's. Any earlier apply's intent must already have been taken.
        next(filter, mainbottomnavigation.class);
        return next(filter, mainbottomnavigation.class).getStringArrayListExtra("valuesArray");
    }

    @Test
    public void nearbyFilterChoiceWorksThroughTheSameReading() {
        signInIntent();
        // Built with no intent. Its apply starts the home with the choices, as filteractivity's
        // does.
        Nearbyfilter filter = Robolectric.buildActivity(Nearbyfilter.class).setup().get();
        filter.findViewById(R.id.img_popularity_near).performClick();
        filter.findViewById(R.id.buttonapply_near).performClick();
        mainbottomnavigation home = Robolectric.buildActivity(mainbottomnavigation.class, next(filter, mainbottomnavigation.class)).setup().get();
        // Popularity puts home row 1's salon first and row 0's salon last.
        assertEquals(List.of("Glow Studio", "Serene Spa", "Urban Nails"), shown(home, R.id.salon_name, 3));
        assertEquals(List.of(), tiersAppliedOnThenOff(filter, R.id.img_rupee4_near, R.id.buttonapply_near));
    }

    @Test
    public void aHeartTapIsHeldByTheBackendAndShownOnItsOwnRow() throws Exception {
        mainbottomnavigation home = signIn();
        shown(home, R.id.salon_name, 3);
        View glow = row(list(home), 1).findViewById(R.id.makefavouirite1);
        glow.performClick();
        // Waits for the backend to hold the favourite before the row is checked. Settling then
        // lets the row show the new state.
        waitUntil(() -> favourite(1).equals("1"));
        settle();
        assertEquals(R.drawable.favorite, shadowOf(glow.getBackground()).getCreatedFromResId());

        // the rows now differ: the last one bound is not a favourite, the tapped one is
        glow.performClick();
        waitUntil(() -> favourite(1).equals("0"));
        settle();
        assertEquals(R.drawable.unfavorite, shadowOf(glow.getBackground()).getCreatedFromResId());
        // The row that was not tapped stays "0" in the backend.
        assertEquals("0", favourite(mainbottomnavigation.salonlisturl, 0));

        showOffers(home);
        shown(home, R.id.offersalon_name, 4);
        // Hearts on offer rows 0 and 3; the backend holds each on its own offer row.
        row(list(home), 0).findViewById(R.id.makefavouirite).performClick();
        waitUntil(() -> favourite(mainbottomnavigation.offerlisturl, 0).equals("1"));
        View facial = row(list(home), 3).findViewById(R.id.makefavouirite);
        facial.performClick();
        waitUntil(() -> favourite(mainbottomnavigation.offerlisturl, 3).equals("1"));
        assertEquals(R.drawable.favorite, shadowOf(facial.getBackground()).getCreatedFromResId());
    }

    private static String favourite(int position) {
        return favourite(mainbottomnavigation.salonlisturl, position);
    }

    private static String favourite(String url, int position) {
        try {
            // Always posts with sort "location", the home's own order, so a position here is the
            // same row as on screen.
            JSONArray rows = post(url, "sort", "location").getJSONArray("result");
            return rows.getJSONObject(position).getString("favourite");
        } catch (Exception e) {
            // Wrapping the checked JSON exceptions lets this run inside waitUntil conditions and
            // still fail the test.
            throw new AssertionError(e);
        }
    }
}
