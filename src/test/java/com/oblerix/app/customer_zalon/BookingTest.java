/*
 * Drives the booking flow through Robolectric: picking a stylist, then the times screen with its
 * day list, period tabs and twelve slots, then the confirm dialog and the bookings list. Each test
 * gets a chosen hour of the day by swapping the default time zone; it starts at 10:30, and some
 * tests move it again. The helpers chain: times opens a salon and then the times screen, open
 * waits until the slots are coloured, and book taps a slot, waits for confirm to turn active and
 * returns the dialog that follows. Free and taken slots differ only in text colour.
 */
package com.oblerix.app.customer_zalon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BookingTest extends AppTestBase {

    /**
     * Text colour of a slot shown as free. TAKEN is the colour of a slot that cannot be booked,
     * and the tests compare slot colours only against these two.
     */
    private static final int AVAILABLE = Color.parseColor("#D80027");
    private static final int TAKEN = Color.parseColor("#d3d3d3");
    /**
     * Slot view ids in screen order. Index i is the period's start plus 15·i minutes, so in the
     * 9-12 period index 0 is 9:00, index 4 is 10:00 and index 11 is 11:45.
     */
    private static final int[] TIMES = {R.id.id1, R.id.id2, R.id.id3, R.id.id4, R.id.id5, R.id.id6,
            R.id.id7, R.id.id8, R.id.id9, R.id.id10, R.id.id11, R.id.id12};
    /**
     * The default zone as it was before any test shifted it; it is put back after each test.
     */
    private TimeZone zone;

    /** The booking screen picks its period from the hour: here it is 10:30 in the morning, the 9-12 period. */
    @Before
    public void halfPastTen() {
        // Saved before at() replaces the default, so restoreZone still undoes it when a test calls
        // at() again.
        zone = TimeZone.getDefault();
        at(10 * 60 + 30);
    }

    /** Makes it that minute of the day by the default time zone. */
    static void at(int minute) {
        // currentTimeMillis % 86400000 is the UTC time of day, so this offset makes local time
        // equal the wanted minute. Example: at 01:00 UTC with minute 1320 (22:00), 79200000 -
        // 3600000 gives 75600000, an offset of +21 h.
        long offset = minute * 60000L - System.currentTimeMillis() % 86400000L;
        // Lowers an offset of 12 h or more by one day without changing the local time of day. The
        // +21 h above becomes 118800000 % 86400000 - 43200000 = -10800000, which is -3 h.
        offset = (offset + 12 * 3600000L) % 86400000L - 12 * 3600000L;
        // Only the zone changes while the real clock keeps running, so the chosen minute holds at
        // the moment of the call and moves on with the test.
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "booking"));
    }

    @After
    public void restoreZone() {
        // Without this, the shifted zone would carry into later tests in the same JVM.
        TimeZone.setDefault(zone);
    }

    /** Opens the times of Glow Studio's women's haircut for a stylist, as the salon row leaves the salon saved. */
    static appointmenttimings times(String stylist) {
        SalonDetailsTest.openSalon(1);
        Intent intent = new Intent().putExtra("serviceid", "101").putExtra("duration", "45").putExtra("stylistid", stylist);
        // The times screen gets only the service, the duration and the stylist from these extras.
        return open(intent.setClassName("com.oblerix.app.customer_zalon", appointmenttimings.class.getName()));
    }

    static appointmenttimings open(Intent intent) {
        appointmenttimings times = Robolectric.buildActivity(appointmenttimings.class, intent).setup().get();
        // The last slot leaves the R.color.appointment colour only once the screen has coloured
        // its slots, so colour checks never read the starting colour.
        waitUntil(() -> ((TextView) times.findViewById(R.id.id12)).getCurrentTextColor() != times.getColor(R.color.appointment));
        return times;
    }

    static int colour(appointmenttimings times, int index) {
        return ((TextView) times.findViewById(TIMES[index])).getCurrentTextColor();
    }

    /** The one row that the bookings screen lists. */
    static String onlyBooking() {
        bookingdetails bookings = Robolectric.buildActivity(bookingdetails.class).setup().get();
        LinearLayout rows = (LinearLayout) bookings.findViewById(R.id.lvbookingdetail);
        // Waits for exactly one row, so it suits only tests that book once. The row's text puts
        // the salon, the service and the time on separate lines.
        waitUntil(() -> rows.getChildCount() == 1);
        return ((TextView) rows.getChildAt(0)).getText().toString();
    }

    static Dialog book(appointmenttimings times, int index) {
        times.findViewById(TIMES[index]).performClick();
        View confirm = times.findViewById(R.id.confirmbooking);
        // Confirm turns colorPrimary only after the tapped slot's check passes, so on a taken slot
        // this wait is never met.
        waitUntil(() -> ((ColorDrawable) confirm.getBackground()).getColor() == times.getColor(R.color.colorPrimary));
        confirm.performClick();
        // getLatestDialog is null until some dialog has been shown, hence the null test before
        // isShowing.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aStylistIsChosenOrAnyIsLeftToTheSalon() {
        salon_details glow = SalonDetailsTest.openSalon(1);
        SalonDetailsTest.service(SalonDetailsTest.tab(glow, 0), 0, 0).performClick();
        Select_stylist stylists = Robolectric.buildActivity(Select_stylist.class, next(glow, Select_stylist.class)).setup().get();
        ListView list = (ListView) stylists.findViewById(R.id.listviewstylist);
        // The two stylists load even while the list is hidden. The hidden list is the any-stylist
        // default, which sends stylistid "0".
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.GONE, list.getVisibility());
        stylists.findViewById(R.id.btnstylistnxt).performClick();
        assertEquals("0", next(stylists, appointmenttimings.class).getStringExtra("stylistid"));

        stylists.findViewById(R.id.radioButtonstylist).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        // Taps position 0 and then position 1. The next intent shows that position 1's stylist id
        // is 12.
        stylist(list, 0).performClick();
        View kiran = stylist(list, 1);
        assertEquals("Kiran", text(kiran, R.id.stylistname));
        kiran.performClick();
        // only the stylist tapped last is marked
        assertEquals(View.GONE, stylist(list, 0).findViewById(R.id.checkimage).getVisibility());
        assertEquals(View.VISIBLE, stylist(list, 1).findViewById(R.id.checkimage).getVisibility());
        stylists.findViewById(R.id.btnstylistnxt).performClick();
        Intent intent = next(stylists, appointmenttimings.class);
        assertEquals("101", intent.getStringExtra("serviceid"));
        assertEquals("45", intent.getStringExtra("duration"));
        assertEquals("12", intent.getStringExtra("stylistid"));

        // Switching back to any stylist drops the pick, so the id returns to "0".
        stylists.findViewById(R.id.radioButtonanystylist).performClick();
        stylists.findViewById(R.id.btnstylistnxt).performClick();
        assertEquals("0", next(stylists, appointmenttimings.class).getStringExtra("stylistid"));
    }

    /** Lays the stylists out and gives the row at that position. */
    static View stylist(ListView list, int position) {
        // A ListView makes its child views only in layout, and getChildAt counts the children on
        // screen. Rows are fetched again after each tap.
        layOut(list);
        return list.getChildAt(position);
    }

    @Test
    public void theScreenOpensOnThePeriodOfTheHourAndAnotherDayHasAllItsPeriods() {
        at(9 * 60 + 30);
        assertEquals("9:00", text(times("12").getWindow().getDecorView(), R.id.id1));
        // At 22:00, after all of today's periods, the screen shows the period that starts at 6:00.
        at(22 * 60);
        appointmenttimings evening = times("12");
        assertEquals("6:00", text(evening.getWindow().getDecorView(), R.id.id1));
        // Day row 1 is the next day. There the 9-12 period can still be chosen and its first slot
        // is free.
        row((RecyclerView) evening.findViewById(R.id.my_recycler_viewtime), 1).performClick();
        settle();
        evening.findViewById(R.id.lv9to12).performClick();
        settle();
        assertEquals(AVAILABLE, colour(evening, 0));
    }

    @Test
    public void aDayTappedIsMarkedAndShowsItsOwnTimes() {
        // Books 9:00 today for stylist 12, so that today and the next day differ at slot 0.
        book(times("12"), 0);
        appointmenttimings times = times("12");
        assertEquals(TAKEN, colour(times, 0));
        RecyclerView days = (RecyclerView) times.findViewById(R.id.my_recycler_viewtime);
        row(days, 1).performClick();
        // The next day has no booking, so slot 0 turns free once that day's times have loaded.
        waitUntil(() -> colour(times, 0) == AVAILABLE);
        assertTrue(row(days, 1).isSelected());
        assertFalse(row(days, 0).isSelected());
    }

    @Test
    public void theMorningTimesAreShownFreeAndAFreeOneIsConfirmed() {
        appointmenttimings times = times("12");
        assertEquals("9:00", text(times.getWindow().getDecorView(), R.id.id1));
        assertEquals("11:45", text(times.getWindow().getDecorView(), R.id.id12));
        // The clock reads 10:30, yet even the times before it are shown free.
        for (int i = 0; i < 12; i++) {
            assertEquals(AVAILABLE, colour(times, i));
        }
        View confirm = times.findViewById(R.id.confirmbooking);
        assertEquals(times.getColor(R.color.grayclr), ((ColorDrawable) confirm.getBackground()).getColor());
        times.findViewById(R.id.id5).performClick();
        waitUntil(() -> ((ColorDrawable) confirm.getBackground()).getColor() == times.getColor(R.color.colorPrimary));
    }

    @Test
    public void confirmingBooksTheTimeAndTheDialogLeadsHomeOrBackToTheSalon() {
        appointmenttimings times = times("12");
        Dialog dialog = book(times, 0);
        View shown = dialog.getWindow().getDecorView();
        assertEquals("Glow Studio", text(shown, R.id.salonnamebooking));
        assertEquals("Women's haircut", text(shown, R.id.salonservice));
        // SimpleDateFormat uses the default zone that at() shifted, so this is the same day the
        // screen books on.
        Date today = new Date();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(today) + " " + new SimpleDateFormat("EEEE").format(today) + " 9:00 am",
                text(shown, R.id.salontime));

        shown.findViewById(R.id.salongoback).performClick();
        // The goback button leads to the home screen. The bookagain button reopens the salon,
        // whose first tab is its own category.
        next(times, mainbottomnavigation.class);
        shown.findViewById(R.id.salonbookagain).performClick();
        salon_details again = Robolectric.buildActivity(salon_details.class, next(times, salon_details.class)).setup().get();
        assertEquals("Hair", ((TabLayout) again.findViewById(R.id.htab_tabs)).getTabAt(0).getText().toString());
    }

    @Test
    public void aBookedTimeIsTakenForThatStylistOnly() {
        // Index 1 is 9:15, and with 45 minutes stylist 12 is busy until 10:00.
        book(times("12"), 1);
        appointmenttimings again = times("12");
        // booked from 9:15 to 10:00: another 45-minute haircut can start at 10:00 at the earliest
        for (int i = 0; i < 4; i++) {
            // 9:00 is taken as well, since 45 minutes from it reach into the booking.
            assertEquals(TAKEN, colour(again, i));
        }
        assertEquals(AVAILABLE, colour(again, 4));
        again.findViewById(R.id.id2).performClick();
        // Tapping a slot shown as taken gives this toast instead of starting a check.
        assertEquals("Booking Not Available", ShadowToast.getTextOfLatestToast());
        // picking a free time leaves the taken ones grey
        again.findViewById(R.id.id5).performClick();
        assertEquals(TAKEN, colour(again, 0));

        // Stylist 11 has no booking, so 9:15 stays free for them.
        assertEquals(AVAILABLE, colour(times("11"), 1));
    }

    @Test
    public void aTimeBookedMeanwhileIsRefusedWhenConfirmedAndWhenChecked() {
        appointmenttimings first = times("12");
        View confirm = first.findViewById(R.id.confirmbooking);
        // no time picked yet: nothing is sent
        confirm.performClick();
        settle();
        assertEquals(0, ShadowToast.shownToastCount());
        first.findViewById(R.id.id1).performClick();
        waitUntil(() -> ((ColorDrawable) confirm.getBackground()).getColor() == first.getColor(R.color.colorPrimary));
        // A second screen books 9:00 for the same stylist, while the first screen still shows 9:00
        // free and its confirm active.
        Dialog booked = book(times("12"), 0);
        confirm.performClick();
        waitUntil(() -> "Booking Not Available".equals(ShadowToast.getTextOfLatestToast()));
        // The refused confirm opens no new dialog, so the latest dialog is still the second
        // screen's.
        assertSame(booked, ShadowDialog.getLatestDialog());
        // Counted before 9:15 is tapped, so the equality at the end shows that neither the failing
        // check nor the tap on the grey confirm made a toast.
        int shown = ShadowToast.shownToastCount();

        // 9:15 meets the 9:00 booking: its check fails and confirm sends nothing
        first.findViewById(R.id.id2).performClick();
        settle();
        assertEquals(first.getColor(R.color.grayclr), ((ColorDrawable) confirm.getBackground()).getColor());
        confirm.performClick();
        settle();
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void theBookingsScreenListsTheUsersBookings() {
        book(times("12"), 2);
        String row = onlyBooking();
        assertTrue(row, row.startsWith("Glow Studio\nWomen's haircut\n"));
        assertTrue(row, row.endsWith(" 9:30 am"));
    }

    @Test
    public void aServiceOfASalonWithoutStaffBookingIsBookedListedAndThenTaken() {
        salon_details urban = SalonDetailsTest.openSalon(0);
        // This salon's service goes straight to the times screen, with no stylist step.
        SalonDetailsTest.service(SalonDetailsTest.tab(urban, 0), 0, 0).performClick();
        Intent intent = next(urban, appointmenttimings.class);
        book(open(intent), 0);
        // The same intent, opened again, shows slot 0 taken, so the booking holds without a
        // stylist.
        assertEquals(TAKEN, colour(open(intent), 0));
        String row = onlyBooking();
        assertTrue(row, row.startsWith("Urban Nails\nClassic manicure\n"));
    }

    @Test
    public void aTimeOfALaterPeriodIsBookedInThatPeriod() {
        appointmenttimings times = times("12");
        times.findViewById(R.id.lv3to6).performClick();
        settle();
        // The 3-6 period starts at 3:00, so index 4 is 4:00, and the dialog gives it as pm.
        assertEquals("4:00", text(times.getWindow().getDecorView(), R.id.id5));
        String booked = text(book(times, 4).getWindow().getDecorView(), R.id.salontime);
        assertTrue(booked, booked.endsWith(" 4:00 pm"));
    }

    @Test
    public void bookAgainShowsTheFavouriteMadeOnTheSalonAndLeadsToIt() throws Exception {
        salon_details glow = SalonDetailsTest.openSalon(1);
        // The favourite is set before booking so that book again can show it on the reopened
        // salon.
        shadowOf(glow).clickMenuItem(R.id.menufav);
        waitUntil(() -> SalonDetailsTest.heart(glow) == R.drawable.ic_favorite);
        SalonDetailsTest.service(SalonDetailsTest.tab(glow, 0), 0, 0).performClick();
        Select_stylist stylists = Robolectric.buildActivity(Select_stylist.class, next(glow, Select_stylist.class)).setup().get();
        // No stylist is picked, so the booking goes to any stylist.
        stylists.findViewById(R.id.btnstylistnxt).performClick();
        appointmenttimings times = open(next(stylists, appointmenttimings.class));
        book(times, 0).getWindow().getDecorView().findViewById(R.id.salonbookagain).performClick();

        salon_details again = Robolectric.buildActivity(salon_details.class, next(times, salon_details.class)).setup().get();
        assertEquals(R.drawable.ic_favorite, SalonDetailsTest.heart(again));
        shadowOf(again).clickMenuItem(R.id.location_action);
        assertTrue(shadowOf(again).getNextStartedActivity().getDataString().endsWith("&daddr=12.9784,77.6408"));
        shadowOf(again).clickMenuItem(R.id.menufav);
        waitUntil(() -> SalonDetailsTest.heart(again) == R.drawable.ic_heart);
        // After the heart is tapped off, row 0 of the backend's salon list reads "0".
        assertEquals("0", post(mainbottomnavigation.salonlisturl).getJSONArray("result").getJSONObject(0).getString("favourite"));
    }
}
