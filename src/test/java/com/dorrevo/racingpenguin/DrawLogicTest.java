/*
 * Drives the race renderer through onDrawFrame with the do-nothing GL10, after opening a level as
 * a player would. The tests then set running, Jogo.apertado and the penguin's fields directly, so
 * each one isolates one rule of passo: start and finish, fish pickup, slope speed, take-off and
 * landing, and a track fixed by world and level.
 */
package com.dorrevo.racingpenguin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.dorrevo.penguinfree.R;

import org.junit.Test;

public class DrawLogicTest extends Jogada {

	@Test
	public void touchStartsTheRaceWhichFinishesOnceAndShowsResults() {
		jogo(1);
		DrawLogic d = pista();
		// No touch yet, so running is false and this frame skips passo.
		d.onDrawFrame(gl);
		assertFalse(DrawLogic.running);
		assertEquals(0, d.x, 0);

		// An untouched run is about the 2-star time: 25 s, 1500 frames.
		int frames = corre();
		assertTrue(DrawLogic.running);
		assertTrue(frames > 1000 && frames < 1600);
		long chegada = DrawLogic.chegadaTime;
		float x = d.x;
		// With acabo set, onDrawFrame skips passo, so x and the finish time hold.
		d.onDrawFrame(gl);
		assertEquals(x, d.x, 0);
		assertEquals(chegada, DrawLogic.chegadaTime);

		assertNull(Jogo.mGLView.getRootView().findViewById(R.id.levelcleared));
		toca(MotionEvent.ACTION_DOWN);
		assertNotNull(Jogo.mGLView.getRootView().findViewById(R.id.levelcleared));
	}

	/** Puts the penguin at px, on the ground or acima above it falling at vy, and draws n frames. */
	static void coloca(DrawLogic d, float px, float acima, float vy, int n) {
		d.x = px;
		d.y = d.chao(px) + acima;
		d.vy = vy;
		d.noChao = acima == 0;
		for (int a = 0; a < n; a++) {
			d.onDrawFrame(gl);
		}
	}

	static float ondeInclina(DrawLogic d, float sinal) {
		float px = 0;
		// Steps by 0.1 until the slope times sinal reaches 0.3, so 1 finds an upward slope and -1
		// a downward one.
		while (d.inclinacao(px) * sinal < 0.3f) {
			px += 0.1f;
		}
		return px;
	}

	@Test
	public void fishIsTakenOnceFromTheGroundAndGoodSlidesPlay() {
		jogo(1);
		DrawLogic d = pista();
		DrawLogic.running = true;
		Jogo.apertado = 1;
		// Ten frames of falling lower it by only 0.012·(1+…+10) = 0.66, so from 3 above the ground
		// it passes the second fish out of reach.
		coloca(d, d.peixeX[1] - 0.6f, 3, 0, 10);
		assertFalse(d.pego[1]);
		coloca(d, d.peixeX[0] - 0.6f, 0, 0, 10);
		assertTrue(d.pego[0]);
		assertTrue(Jogo.peixe.isPlaying());
		Jogo.peixe.pause();
		coloca(d, d.peixeX[0] - 0.6f, 0, 0, 10);
		assertFalse(Jogo.peixe.isPlaying());

		Jogo.apertado = 0;
		coloca(d, ondeInclina(d, 1), 0.01f, -1, 1);
		assertTrue(d.noChao);
		assertFalse(Jogo.bomslide.isPlaying());
		coloca(d, ondeInclina(d, -1), 0.01f, -1, 1);
		assertTrue(d.noChao);
		assertTrue(Jogo.bomslide.isPlaying());
	}

	@Test
	public void pressedPenguinGainsGoingDownAndOnlyReleasedFlies() {
		jogo(1);
		DrawLogic d = pista();
		DrawLogic.running = true;
		Jogo.apertado = 1;
		d.vx = DrawLogic.VCRUZEIRO;
		coloca(d, ondeInclina(d, -1), 0, 0, 1);
		// At slope -0.3 and cruising speed, vx becomes 0.15 + 0.02·0.3 = 0.156, since drag adds
		// nothing at cruising speed.
		assertTrue(d.vx > DrawLogic.VCRUZEIRO);
		d.vx = DrawLogic.VCRUZEIRO;
		coloca(d, ondeInclina(d, 1), 0, 0, 1);
		assertTrue(d.vx < DrawLogic.VCRUZEIRO);

		// A crest: the slope turns from up to down.
		float crista = ondeInclina(d, 1);
		while (d.inclinacao(crista) > 0) {
			crista += 0.01f;
		}
		d.vx = 0.4f;
		coloca(d, crista, 0, 0, 1);
		assertTrue(d.noChao);
		Jogo.apertado = 0;
		d.vx = 0.4f;
		// Released at the crest, vy is near zero, so the penguin leaves the ground where the
		// ground ahead falls faster than gravity's 0.012; pressed, it stayed down.
		coloca(d, crista, 0, 0, 1);
		assertFalse(d.noChao);
	}

	@Test
	public void retryLaysTheRaceAfreshAndLevelsDiffer() {
		Jogo jogo = jogo(1);
		termina(1000);
		float[] nivel1 = {pista().chao(10), pista().chao(20), pista().comprimento};
		jogo.findViewById(R.id.stubRetry).performClick();
		segue(jogo, Jogo.class);
		assertFalse(DrawLogic.acabo);
		assertFalse(DrawLogic.running);
		assertEquals(0, pista().x, 0);
		// The new renderer made by Retry reseeds Random from world and level, so the hills repeat,
		// while level 2's seed gives other hills.
		assertEquals(nivel1[0], pista().chao(10), 0);

		jogo(2);
		assertNotEquals(nivel1[0], pista().chao(10), 0.01);
		assertNotEquals(nivel1[1], pista().chao(20), 0.01);
	}
}
