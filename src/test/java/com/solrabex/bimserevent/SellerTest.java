/*
 * Tests SellerActivity, started with barcode KART-42 after signing in. Ratings are set on each
 * row's SimpleRatingBar. send() types a note, taps send and waits for the success dialog. The note
 * JSON recorded by `server` is compared as a whole string, so field order and which products are
 * listed both matter. Other tests cover zero ratings, a member with no products seeing the
 * kayit_yok state, and a non-seller getting the server's error plus retry.
 */
package com.solrabex.bimserevent;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.solrabex.bimserevent.ui.seller.SellerActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;

public class SellerTest extends AppTestBase {

    private Activity seller(String member) {
        signIn(member);
        return start(SellerActivity.class, new Intent(app, SellerActivity.class).putExtra("BARCODE_VALUE", "KART-42"));
    }

    private static SimpleRatingBar rating(Activity seller, final int row) {
        final RecyclerView rows = ((UltimateRecyclerView) seller.findViewById(R.id.ListViewProducts)).mRecyclerView;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the row is laid out; findViewByPosition returns null before that.
                return rows.getLayoutManager().findViewByPosition(row) != null;
            }
        });
        return (SimpleRatingBar) rows.getLayoutManager().findViewByPosition(row).findViewById(R.id.ProductRating);
    }

    private static SweetAlertDialog send(Activity seller, String note) {
        ((EditText) seller.findViewById(R.id.TxtSellerComment)).setText(note);
        seller.findViewById(R.id.BtnSend).performClick();
        return waitForDialog(SweetAlertDialog.SUCCESS_TYPE);
    }

    @Test
    public void ratedProductsAndTheNoteAreSaved() {
        Activity seller = seller(SELLER);
        SimpleRatingBar first = rating(seller, 0);
        assertEquals("Belge Yönetimi", ((TextView) ((View) first.getParent()).findViewById(R.id.TxtProduct)).getText().toString());
        first.setRating(4);
        rating(seller, 1).setRating(2);

        assertEquals(SweetAlertDialog.SUCCESS_TYPE, send(seller, "Demo istedi").getAlertType());
        assertEquals(1, server.notes().size());
        // Only rated products appear, in row order: product 1 at 4 and product 2 at 2.
        assertEquals("{\"ID\":1,\"SALERUSERID\":2,\"SALERNOTE\":\"Demo istedi\",\"BARCODEDATA\":\"KART-42\","
                + "\"PRODUCTS\":[{\"PRODUCTID\":1,\"PRODUCTPOINT\":4},{\"PRODUCTID\":2,\"PRODUCTPOINT\":2}]}",
                server.notes().get(0).toString());
    }

    @Test
    public void zeroRemovesANewValueReplacesAndOnlyAboveZeroAdds() {
        Activity seller = seller(SELLER);
        SimpleRatingBar first = rating(seller, 0);
        SimpleRatingBar second = rating(seller, 1);
        // A touch on no star reports 0 for a product not rated yet, on an empty and a filled list.
        second.getOnRatingBarChangeListener().onRatingChanged(second, 0f, true);
        first.setRating(2);
        // The second rating replaces the first, so product 1 is listed once with 5.
        first.setRating(5);
        second.getOnRatingBarChangeListener().onRatingChanged(second, 0f, true);
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, send(seller, "").getAlertType());
        assertEquals("[{\"PRODUCTID\":1,\"PRODUCTPOINT\":5}]", server.notes().get(0).get("PRODUCTS").toString());

        // Setting 0 removes product 1, so the next send posts an empty array.
        first.setRating(0);
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, send(seller, "").getAlertType());
        // Index 1 is the second recorded note, because notes build up across sends.
        assertEquals("[]", server.notes().get(1).get("PRODUCTS").toString());
    }

    @Test
    public void aSellerWithoutProductsSeesTheEmptyState() {
        // Another member is derived from SELLER by replacing its two identifiers. For this member
        // the product list is expected to be empty.
        Activity seller = seller(SELLER.replace("seller-1", "seller-3").replace("satis1", "satis3"));
        final ViewGroup list = (ViewGroup) seller.findViewById(R.id.ListViewProducts);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Reads the first child of the state view, then that child's first text.
                ViewGroup state = (ViewGroup) ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0);
                return state != null && app.getString(R.string.kayit_yok).equals(((TextView) state.getChildAt(0)).getText().toString());
            }
        });
    }

    @Test
    public void statusFalseShowsTheServersMessageAndRetry() {
        Activity seller = seller(ATTENDEE);
        SweetAlertDialog dialog = waitForDialog(SweetAlertDialog.ERROR_TYPE);
        assertEquals(SweetAlertDialog.ERROR_TYPE, dialog.getAlertType());
        assertEquals("User is not a seller", dialog.getContentText());

        ViewGroup list = (ViewGroup) seller.findViewById(R.id.ListViewProducts);
        ViewGroup state = (ViewGroup) list.getChildAt(list.getChildCount() - 1);
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals(app.getString(R.string.tekrar_dene), ((TextView) ((ViewGroup) state.getChildAt(0)).getChildAt(1)).getText().toString());
    }
}
