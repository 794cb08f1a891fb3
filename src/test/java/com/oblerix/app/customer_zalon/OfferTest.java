/*
 * Drives redeeming coupons from the first card of the offer list: a PIN dialog comes first, then
 * an invoice dialog, after which the coupon count drops by one. offers brings the home to its
 * loaded offer list. submitPin and redeem walk through the two dialogs. couponsLeft reads the
 * count from a freshly opened detail screen. The first offer starts with three coupons, so three
 * redeems use them all.
 */
package com.oblerix.app.customer_zalon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OfferTest extends AppTestBase {

    /** The home with its offers shown: Urban Nails' gel polish first. */
    static mainbottomnavigation offers() {
        mainbottomnavigation home = signIn();
        // The salons must be bound first, because showOffers waits for an adapter different from
        // the one it sees.
        HomeTest.shown(home, R.id.salon_name, 3);
        HomeTest.showOffers(home);
        HomeTest.shown(home, R.id.offersalon_name, 4);
        return home;
    }

    /** Taps REDEEM on the first card and submits the PIN; gives the PIN dialog. */
    static Dialog submitPin(mainbottomnavigation home, String pin) {
        row(HomeTest.list(home), 0).findViewById(R.id.coupon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Urban Nails", text(dialog.getWindow().getDecorView(), R.id.dialognamesalon));
        ((EditText) dialog.findViewById(R.id.passcode_view)).setText(pin);
        dialog.findViewById(R.id.idsubmit).performClick();
        return dialog;
    }

    /** Redeems on the first card with the right PIN; gives the invoice dialog after its submit. */
    static Dialog redeem(mainbottomnavigation home) {
        Dialog pin = submitPin(home, "1111");
        // A right PIN brings up the invoice dialog, which is found by waiting for a new latest
        // dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != pin);
        Dialog invoice = ShadowDialog.getLatestDialog();
        ((EditText) invoice.findViewById(R.id.detailinvoiceno)).setText("INV-7");
        ((EditText) invoice.findViewById(R.id.bill_amount)).setText("900");
        ((EditText) invoice.findViewById(R.id.discountamt)).setText("300");
        invoice.findViewById(R.id.btn_submit).performClick();
        return invoice;
    }

    static String couponsLeft(mainbottomnavigation home) {
        row(HomeTest.list(home), 0).findViewById(R.id.offercv).performClick();
        salonofferdetail detail = Robolectric.buildActivity(salonofferdetail.class, next(home, salonofferdetail.class)).setup().get();
        View shown = detail.getWindow().getDecorView();
        // The detail screen fills from the backend, so this text stays empty until the answer is
        // in.
        waitUntil(() -> !text(shown, R.id.offerdetailcoupon).isEmpty());
        return text(shown, R.id.offerdetailcoupon);
    }

    @Test
    public void aCardOpensItsOfferFromTheBackend() {
        mainbottomnavigation home = offers();
        row(HomeTest.list(home), 0).findViewById(R.id.offercv).performClick();
        salonofferdetail detail = Robolectric.buildActivity(salonofferdetail.class, next(home, salonofferdetail.class)).setup().get();
        View shown = detail.getWindow().getDecorView();
        waitUntil(() -> !text(shown, R.id.offerdetailname).isEmpty());
        assertEquals("Urban Nails", text(shown, R.id.offerdetailname));
        assertEquals("Koramangala", text(shown, R.id.offerdetailarea));
        assertEquals("600 instead of 900", text(shown, R.id.offerdetaildiscount));
        assertEquals("Gel polish", text(shown, R.id.offerdetailservices));
        assertEquals("3 Coupon Available", text(shown, R.id.offerdetailcoupon));
    }

    @Test
    public void aWrongPinIsRefused() {
        Dialog pin = submitPin(offers(), "0000");
        waitUntil(() -> "Pin Is Invalid".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong PIN leaves the dialog open for another try.
        assertTrue(pin.isShowing());
    }

    @Test
    public void aRedeemUsesOneCouponAndTheListShowsItWhenShownAgain() {
        mainbottomnavigation home = offers();
        Dialog invoice = redeem(home);
        // The invoice dialog closes once the redeem is accepted.
        waitUntil(() -> !invoice.isShowing());
        assertEquals("2 Coupon Available", couponsLeft(home));

        ((BottomNavigationView) home.findViewById(R.id.bottomnavigation)).setSelectedItemId(R.id.nav_salons);
        HomeTest.shown(home, R.id.salon_name, 3);
        HomeTest.showOffers(home);
        HomeTest.shown(home, R.id.offersalon_name, 4);
        assertEquals("REDEEM -2 Coupon Available", text(row(HomeTest.list(home), 0), R.id.coupon));
    }

    @Test
    public void aFourthRedeemIsRefused() {
        mainbottomnavigation home = offers();
        for (int i = 0; i < 3; i++) {
            Dialog invoice = redeem(home);
            waitUntil(() -> !invoice.isShowing());
        }
        // The fourth redeem still passes the PIN step, since redeem waits for the invoice dialog.
        // It is the invoice submit that is refused, and that dialog stays open.
        Dialog fourth = redeem(home);
        settle();
        assertTrue(fourth.isShowing());
        assertEquals("0 Coupon Available", couponsLeft(home));
    }
}
