/*
 * Checks the launcher screen: its labels and a picture of it, the world buttons leading to a level
 * of that world, the snow switch carried through neve.txt into the race, and the new-game offer
 * shown at launch and not again after either answer. Later screens are started from the intents
 * the code itself sends, via segue.
 */
package com.dorrevo.racingpenguin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.dorrevo.penguinfree.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

public class PagamentoTest extends Jogada {

	/** The README's start command: Android's launcher entry, started and pictured. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w640dp-h360dp-land-mdpi")
	public void startsTheLauncher() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Built from the package's launch intent, as the system starts the app.
		Pagamento tela = (Pagamento) Robolectric.buildActivity(Pagamento.class, launcher).setup().get();

		assertEquals("World 1", ((Button) tela.findViewById(R.id.botaoMundo1)).getText().toString());
		assertEquals("World 3", ((Button) tela.findViewById(R.id.botaoMundo3)).getText().toString());
		assertEquals("Snow", ((CheckBox) tela.findViewById(R.id.neve)).getText().toString());

		View raiz = tela.getWindow().getDecorView();
		Bitmap foto = Bitmap.createBitmap(raiz.getWidth(), raiz.getHeight(), Bitmap.Config.ARGB_8888);
		// Native graphics mode lets the decor view really paint into the bitmap, which is saved as
		// a PNG that must not be empty.
		raiz.draw(new Canvas(foto));
		File png = new File("target/launcher.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			foto.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertTrue(png.length() > 0);
	}

	@Test
	public void worldTwoOpensItsLevelsAndPlaysThem() {
		Pagamento tela = Robolectric.buildActivity(Pagamento.class).setup().get();
		tela.findViewById(R.id.botaoMundo2).performClick();
		PrimeiroMundo mundo = segue(tela, PrimeiroMundo.class);
		mundo.niveis[0].performClick();
		segue(mundo, Jogo.class);

		assertEquals(2, Pagamento.mundo);
		// The track length is cruising speed times 60 frames times world 2's 2-star seconds for
		// level 1.
		assertEquals(DrawLogic.VCRUZEIRO * 60 * Jogo.tempoEstrela[1][0][1] / 1000, pista().comprimento, 0.01);
	}

	@Test
	public void snowSwitchIsStoredAndFallsInTheRace() {
		CheckBox neve = Robolectric.buildActivity(Pagamento.class).setup().get().findViewById(R.id.neve);
		assertFalse(neve.isChecked());
		// The click writes 1 to neve.txt, so the next race gets 200 flakes.
		neve.performClick();
		jogo(1);
		assertEquals(200, DrawLogic.nFlocos);
		int comNeve = quadro();

		neve = Robolectric.buildActivity(Pagamento.class).setup().get().findViewById(R.id.neve);
		// The new screen reads neve.txt back, so the switch shows the stored state.
		assertTrue(neve.isChecked());
		neve.performClick();
		jogo(1);
		assertEquals(0, DrawLogic.nFlocos);
		// Each flake is one retangulo call and so one glDrawArrays, so the frame with snow draws
		// exactly 200 more times.
		assertEquals(200, comNeve - quadro());
	}

	static int quadro() {
		// Counts the glDrawArrays calls the shared GL10 sees during one frame.
		desenhos = 0;
		pista().onDrawFrame(gl);
		return desenhos;
	}

	@Test
	public void newGameOfferAfterNoWaitsAWeek() {
		Robolectric.buildActivity(Pagamento.class).setup();
		AlertDialog oferta = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(oferta.isShowing());
		oferta.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs queued main-thread work before the second launch.
		shadowOf(Looper.getMainLooper()).idle();

		Robolectric.buildActivity(Pagamento.class).setup();
		// The latest dialog is still the first one, so the second launch offered nothing new.
		assertSame(oferta, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void newGameOfferYesWithoutStoreNeverReturns() {
		// With activity checking on, starting an intent that no activity resolves throws, as on a
		// device without the store app.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Robolectric.buildActivity(Pagamento.class).setup();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog falha = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Could not open Play Store.", shadowOf(falha).getMessage().toString());

		Robolectric.buildActivity(Pagamento.class).setup();
		// Even after the failed Yes, the next launch shows no offer.
		assertSame(falha, ShadowAlertDialog.getLatestAlertDialog());
	}
}
