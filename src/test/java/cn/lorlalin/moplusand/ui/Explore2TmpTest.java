package cn.lorlalin.moplusand.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;
import android.content.Intent;
import android.widget.*;

import cn.lorlalin.moplusand.logic.LogicUserManagerImpl;
import cn.lorlalin.moplusand.net.service.MoplusService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class Explore2TmpTest extends AppTestBase {
	static void settle() throws Exception { for (int i = 0; i < 25; i++) { await(() -> true); Thread.sleep(40); } }

	@Test
	public void explore() throws Exception {
		WndFaceWall wall = login();
		Robolectric.buildService(MoplusService.class).create();
		int me = cn.lorlalin.moplusand.logic.LogicLoginImpl.getSingleton().getMyUserID();
		Peer peer = new Peer("peer2");
		System.out.println("ENTREAT " + peer.call(peer.req("entreat", "touserid='" + me + "' type='0'") + "</entreat>", "entreat"));
		System.out.println("GIFT " + peer.call(peer.req("send-gift", "") + "<receiverid>" + me + "</receiverid><giftid>1</giftid></send-gift>", "send-gift"));
		settle();
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		System.out.println("NOTIFS " + shadowOf(nm).getAllNotifications().size());
		for (Notification n : shadowOf(nm).getAllNotifications()) System.out.println("  " + shadowOf(n).getContentText());
		Intent ci = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
		WndPushEventList pl = open(ci);
		settle();
		ExploreTmpTest.screen(pl);
		System.out.println("NOTIFS after " + shadowOf(nm).getAllNotifications().size());
		ListView lv = pl.findViewById(R.id.listview);
		lv.performItemClick(null, 0, 0);
		Intent next = shadowOf(pl).getNextStartedActivity();
		System.out.println("NEXT " + next + " " + next.getExtras());

		wall.findViewById(R.id.TitleText).performClick();
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.myGridView)).performItemClick(null, 4, 4);
		WndMySpace space = open(nextStarted());
		settle();
		ExploreTmpTest.screen(space);
		space.findViewById(R.id.space_btn2).performClick();
		WndMyGiftList gl = open(nextStarted());
		settle();
		ExploreTmpTest.screen(gl);
		space.findViewById(R.id.space_btn3).performClick();
		WndEventList el = open(nextStarted());
		settle();
		ExploreTmpTest.screen(el);
		space.findViewById(R.id.space_btn6).performClick();
		WndPrePaid pp = open(nextStarted());
		settle();
		ExploreTmpTest.screen(pp);
		((ListView) pp.findViewById(R.id.prepaid_list)).performItemClick(null, 0, 0);
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		System.out.println("DIALOG " + shadowOf(d).getMessage());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		ExploreTmpTest.screen(pp);

		// gifts to peer
		WndSpace ps = peer.visit(wall);
		settle();
		ps.findViewById(R.id.space_btn4).performClick();
		WndGiftList g = open(nextStarted());
		settle();
		((GridView) g.findViewById(R.id.myGridView)).performItemClick(null, 3, 3);
		settle();
		System.out.println("finishing " + g.isFinishing() + " points " + LogicUserManagerImpl.getSingleton().getMyProfile().getPoint());
		ps.findViewById(R.id.space_btn4).performClick();
		g = open(nextStarted());
		settle();
		((GridView) g.findViewById(R.id.myGridView)).performItemClick(null, 3, 3);
		settle();
		d = (AlertDialog) ShadowDialog.getLatestDialog();
		System.out.println("DIALOG " + shadowOf(d).getMessage() + " / " + shadowOf(d).getTitle());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		System.out.println("NEXT " + shadowOf(g).getNextStartedActivity());
		ps.findViewById(R.id.space_btn6).performClick();
		WndEventList pe = open(nextStarted());
		settle();
		ExploreTmpTest.screen(pe);
		((ListView) pe.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		System.out.println("NEXT " + shadowOf(pe).getNextStartedActivity());
	}
}
