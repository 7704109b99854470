/*
 * Checks the level screen's labels: each shows its number and three stars, filled from the saved
 * best of the current world, empty when the file is missing or unreadable, and refreshed on return
 * from a won race. A level button opens Jogo on that level.
 */
package com.dorrevo.racingpenguin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dorrevo.penguinfree.R;

import java.io.ObjectOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class PrimeiroMundoTest extends Jogada {

	static String[] estrelas(PrimeiroMundo tela) {
		String[] textos = new String[8];
		for (int a = 0; a < 8; a++) {
			textos[a] = tela.niveis[a].getText().toString();
		}
		return textos;
	}

	static void semEstrelas() {
		String[] textos = estrelas(Robolectric.buildActivity(PrimeiroMundo.class).setup().get());
		for (int a = 0; a < 8; a++) {
			// Zero stars gives no filled stars and three empty ones.
			assertEquals((a + 1) + "\n☆☆☆", textos[a]);
		}
	}

	@Test
	public void savedStarsShowOnTheLevelsOfTheirWorld() throws Exception {
		int[][] salvos = new int[3][8];
		salvos[0][0] = 3;
		salvos[1][2] = 2;
		salvos[1][7] = 1;
		try (ObjectOutputStream out = new ObjectOutputStream(RuntimeEnvironment.getApplication().openFileOutput("samplefile.txt", Context.MODE_PRIVATE))) {
			out.writeObject(salvos);
		}
		// Only world 2's row is shown, so world 1's three stars on level 1 don't appear.
		Pagamento.mundo = 2;
		String[] textos = estrelas(Robolectric.buildActivity(PrimeiroMundo.class).setup().get());
		assertEquals("1\n☆☆☆", textos[0]);
		assertEquals("3\n★★☆", textos[2]);
		assertEquals("8\n★☆☆", textos[7]);
	}

	@Test
	public void missingOrBrokenFileLeavesNoStars() throws Exception {
		semEstrelas();
		try (OutputStream out = RuntimeEnvironment.getApplication().openFileOutput("samplefile.txt", Context.MODE_PRIVATE)) {
			// Bytes that aren't a serialized object make the file read fail, so the zeroed results
			// from limpa stay.
			out.write("not stars".getBytes());
		}
		semEstrelas();
	}

	@Test
	public void levelFiveStartsJogoOnLevelFive() {
		jogo(5);
		assertEquals(5, PrimeiroMundo.currentLevel);
		assertEquals(DrawLogic.VCRUZEIRO * 60 * Jogo.tempoEstrela[0][4][1] / 1000, pista().comprimento, 0.01);
	}

	@Test
	public void levelWonAndLeftWithMenuShowsItsNewStars() {
		ActivityController<PrimeiroMundo> niveis = Robolectric.buildActivity(PrimeiroMundo.class).setup();
		niveis.get().niveis[2].performClick();
		Jogo jogo = segue(niveis.get(), Jogo.class);
		niveis.pause();
		termina(1000);
		jogo.findViewById(R.id.stubMenu).performClick();
		assertTrue(jogo.isFinishing());
		// Resuming runs onResume, which relabels level 3 with the three stars just won.
		niveis.resume();
		assertEquals("3\n★★★", niveis.get().niveis[2].getText().toString());
	}
}
