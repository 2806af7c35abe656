/*
 * Opens the top-up screen from menu tile 6, checks the three server packages and the balance of
 * 50, then buys the first package. After confirming, the purchase is expected to fail with the
 * prepaid_fail toast, and the balance stays at 50.
 */
package cn.lorlalin.moplusand.ui;

import static org.junit.Assert.*;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Top-up packages come from the server; buying one is answered unpaid and adds nothing. */
public class PrePaidTest extends AppTestBase {

	@Test
	public void buyingIsAnsweredUnpaid() throws Exception {
		WndFaceWall wall = login();
		wall.findViewById(R.id.TitleText).performClick();
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.myGridView)).performItemClick(null, 6, 6);
		WndPrePaid prepaid = open(nextStarted());
		ListView list = prepaid.findViewById(R.id.prepaid_list);
		// Three rows, one per package.
		await(() -> list.getChildCount() == 3);
		assertEquals("100 U币 1.00元 = 100U币", ((TextView) list.getChildAt(0)).getText().toString());
		TextView points = prepaid.findViewById(R.id.prepaid_point);
		assertEquals("当前U币：50", points.getText().toString());

		list.performItemClick(null, 0, 0);
		// AlbumTest.confirm answers the confirmation dialog for the purchase.
		AlbumTest.confirm();
		await(() -> prepaid.getString(R.string.prepaid_fail).equals(ShadowToast.getTextOfLatestToast()));
		// The failed purchase leaves the balance unchanged.
		assertEquals("当前U币：50", points.getText().toString());
	}
}
