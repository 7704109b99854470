/*
 * Plays whole levels through the shared steps and checks what Jogo shows and does once a race
 * ends: the time and stars, the saved best, the Menu, Retry and Next buttons, the rating and
 * paid-version dialogs, the in-race banner, the music and the analytics log lines. termina fixes
 * each run's length by moving Jogo.start back from the finish time.
 */
package com.dorrevo.racingpenguin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrevo.penguinfree.R;

import java.io.ObjectInputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class JogoTest extends Jogada {

	static String texto(Jogo jogo, int id) {
		return ((TextView) jogo.findViewById(id)).getText().toString();
	}

	static int visivel(Jogo jogo, int id) {
		return jogo.findViewById(id).getVisibility();
	}

	@Test
	public void resultsShowLevelTimeStarsAndSendStarEvents() {
		Jogo jogo = jogo(1);
		// 19270 ms shows as 19.2s, so the time is cut, not rounded, to tenths; with 19300 ms
		// losing the third star, the 3-star limit lies between the two.
		termina(19270);
		assertEquals("Level 1 Cleared!", texto(jogo, R.id.levelcleared));
		assertEquals("Time  19.2s", texto(jogo, R.id.tvTime));
		assertEquals(View.VISIBLE, visivel(jogo, R.id.estrela3));
		assertTrue(jogo.win.isPlaying());
		assertTrue(registrou("event mundo 1; level 1. Ganhou terceira estrela"));

		jogo = jogo(1);
		termina(19300);
		// A run short of a star also shows that star's time limit.
		assertEquals("Time  19.3s - Time to 3 stars 19.3s", texto(jogo, R.id.tvTime));
		assertEquals(View.INVISIBLE, visivel(jogo, R.id.estrela3));
		assertEquals(View.VISIBLE, visivel(jogo, R.id.estrela2));

		jogo = jogo(1);
		termina(25000);
		assertEquals("Time  25.0s - Time to 2 stars 25.0s", texto(jogo, R.id.tvTime));
		assertEquals(View.INVISIBLE, visivel(jogo, R.id.estrela2));
	}

	static int salvo(int nivel) throws Exception {
		// Reads the best stars straight from the saved file, taking world 1's row.
		try (ObjectInputStream in = new ObjectInputStream(RuntimeEnvironment.getApplication().openFileInput("samplefile.txt"))) {
			return ((int[][]) in.readObject())[0][nivel - 1];
		}
	}

	@Test
	public void onlyBetterStarsAreSaved() throws Exception {
		jogo(2);
		termina(20000);
		assertEquals(2, PrimeiroMundo.results[0][1]);
		assertEquals(2, salvo(2));

		jogo(2);
		// A slower run earning fewer stars leaves both the in-memory and the saved best at 2.
		termina(30000);
		assertEquals(2, PrimeiroMundo.results[0][1]);
		assertEquals(2, salvo(2));
	}

	@Test
	public void menuRetryAndNext() {
		Jogo jogo = jogo(3);
		termina(1000);
		jogo.findViewById(R.id.stubMenu).performClick();
		assertTrue(jogo.isFinishing());

		jogo = jogo(3);
		termina(1000);
		// Retry and Next each finish this race and open a new Jogo, adding one try to the slot of
		// the level they open: index 2 for level 3, then index 3 for level 4.
		jogo.findViewById(R.id.stubRetry).performClick();
		assertTrue(jogo.isFinishing());
		jogo = segue(jogo, Jogo.class);
		assertEquals(1, PrimeiroMundo.contaTentativas[2]);
		assertEquals(3, PrimeiroMundo.currentLevel);

		termina(1000);
		jogo.findViewById(R.id.stubNext).performClick();
		assertTrue(jogo.isFinishing());
		segue(jogo, Jogo.class);
		assertEquals(1, PrimeiroMundo.contaTentativas[3]);
		assertEquals(4, PrimeiroMundo.currentLevel);

		jogo = jogo(8);
		termina(1000);
		// Level 8 has no next level, so Next only closes the race.
		jogo.findViewById(R.id.stubNext).performClick();
		assertTrue(jogo.isFinishing());
		assertNull(shadowOf(jogo).getNextStartedActivity());
	}

	/** The Yes button of a dialog made by Jogo. */
	static View sim(Dialog dialog) {
		ViewGroup ll = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		// Assumes the dialog's layout keeps its buttons in one group, with Yes second.
		return ll.getChildAt(1);
	}

	@Test
	public void qualifyingThreeStarRunAsksForARatingOnce() throws Exception {
		// With slot 0 preset to eight tries, a 3-star run on level 2 makes Menu ask for a rating
		// instead of leaving, and records 1 in rate.txt.
		PrimeiroMundo.contaTentativas = new int[] {8, 0, 0, 0, 0, 0, 0, 0};
		Jogo jogo = jogo(2);
		termina(1000);
		jogo.findViewById(R.id.stubMenu).performClick();
		assertFalse(jogo.isFinishing());
		Dialog pedido = ShadowDialog.getLatestDialog();
		assertTrue(pedido.isShowing());
		try (ObjectInputStream in = new ObjectInputStream(jogo.openFileInput("rate.txt"))) {
			assertEquals(1, in.readObject());
		}
		sim(pedido).performClick();
		assertTrue(registrou("event deu rating na fase2"));
		assertEquals("market://details?id=com.dorrevo.penguinfree", shadowOf(jogo).getNextStartedActivity().getDataString());
		// Once the prompt has been shown, Menu leaves as usual.
		jogo.findViewById(R.id.stubMenu).performClick();
		assertTrue(jogo.isFinishing());

		// World 1 already holds 3 stars: no prompt.
		jogo.deleteFile("rate.txt");
		jogo = jogo(3);
		termina(1000);
		jogo.findViewById(R.id.stubMenu).performClick();
		assertTrue(jogo.isFinishing());
	}

	@Test
	public void noAdsOffersThePaidVersion() {
		Jogo jogo = jogo(1);
		termina(1000);
		jogo.findViewById(R.id.noAdsStub).performClick();
		assertTrue(registrou("event no ads stub"));
		sim(ShadowDialog.getLatestDialog()).performClick();
		assertEquals("market://details?id=com.dorrevo.penguinpaid", shadowOf(jogo).getNextStartedActivity().getDataString());
	}

	@Test
	public void inGameBannerShowsBetweenThirtyAndFortyPercent() {
		jogo(1);
		toca(MotionEvent.ACTION_DOWN);
		assertEquals(View.INVISIBLE, Jogo.adView3.getVisibility());
		// Moving start back 45000·35/100 = 15750 ms puts the race inside the banner's window;
		// 20250 ms is past it.
		Jogo.start = System.currentTimeMillis() - 45000 * 35 / 100;
		toca(MotionEvent.ACTION_DOWN);
		assertEquals(View.VISIBLE, Jogo.adView3.getVisibility());
		Jogo.start = System.currentTimeMillis() - 45000 * 45 / 100;
		toca(MotionEvent.ACTION_DOWN);
		assertEquals(View.INVISIBLE, Jogo.adView3.getVisibility());
	}

	@Test
	public void soundsPlayAndAnalyticsSessionOpensAndCloses() {
		// Built without the level screen, so the world 1 and level 1 set by limpa apply.
		ActivityController<Jogo> tela = Robolectric.buildActivity(Jogo.class).setup();
		assertTrue(tela.get().musicajogo.isPlaying());
		assertTrue(registrou("start session Jogo YOUR_FLURRY_API_KEY"));
		// Pausing and stopping the screen closes the analytics session.
		tela.pause().stop();
		assertTrue(registrou("end session Jogo"));
	}
}
