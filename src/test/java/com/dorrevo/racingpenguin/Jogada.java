package com.dorrevo.racingpenguin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Shared steps of the tests: the game's statics set afresh, the screens started as the program
 * starts them, and the GL thread's part played with a GL10 that draws nothing.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Jogada {

	/** glDrawArrays calls seen by {@link #gl}. */
	static int desenhos;

	static final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
			(proxy, method, args) -> {
				if (method.getName().equals("glDrawArrays")) desenhos++;
				Class<?> t = method.getReturnType();
				return t == boolean.class ? (Object) false : t == float.class ? (Object) 0f : t == int.class ? (Object) 0 : null;
			});

	@Before
	public void limpa() {
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(5000, 0));
		Pagamento.mundo = 1;
		PrimeiroMundo.currentLevel = 1;
		PrimeiroMundo.results = new int[3][8];
		PrimeiroMundo.contaTentativas = null;
		Jogo.apertado = 0;
		Jogo.peixe = null;
		Jogo.bomslide = null;
	}

	/** The activity that de started last, created and resumed. */
	static <T extends Activity> T segue(Activity de, Class<T> classe) {
		Intent i = shadowOf(de).getNextStartedActivity();
		assertEquals(classe.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(classe, i).setup().get();
	}

	/** Level nivel of world Pagamento.mundo, chosen on the level screen. */
	static Jogo jogo(int nivel) {
		PrimeiroMundo mundo = Robolectric.buildActivity(PrimeiroMundo.class).setup().get();
		mundo.niveis[nivel - 1].performClick();
		return segue(mundo, Jogo.class);
	}

	static DrawLogic pista() {
		return ((ClearGLSurfaceView) Jogo.mGLView).mRenderer;
	}

	static void toca(int acao) {
		long t = SystemClock.uptimeMillis();
		Jogo.mGLView.dispatchTouchEvent(MotionEvent.obtain(t, t, acao, 100, 100, 0));
	}

	/** Starts the race with a tap and draws frames until the finish; returns the frames drawn. */
	static int corre() {
		DrawLogic d = pista();
		d.onSurfaceCreated(gl, null);
		d.onSurfaceChanged(gl, 640, 360);
		toca(MotionEvent.ACTION_DOWN);
		toca(MotionEvent.ACTION_UP);
		int frames = 0;
		while (!DrawLogic.acabo && frames < 100000) {
			d.onDrawFrame(gl);
			frames++;
		}
		return frames;
	}

	/** Finishes the race as a run of ms milliseconds and shows the results with the next touch. */
	static void termina(long ms) {
		corre();
		Jogo.start = DrawLogic.chegadaTime - ms;
		toca(MotionEvent.ACTION_DOWN);
		toca(MotionEvent.ACTION_UP);
	}

	/** Whether the analytics stand-in logged this line. */
	static boolean registrou(String linha) {
		return ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(l -> l.msg.equals(linha));
	}
}
