package com.dorrevo.racingpenguin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Level screen of world Pagamento.mundo: eight levels, each with its saved stars.
 */
public class PrimeiroMundo extends Activity {

	static int currentLevel=1;

	/**
	 * Tries per level slot; Jogo makes it on the first Retry or Next.
	 */
	static int[] contaTentativas;

	/**
	 * Best stars indexed [mundo-1][level-1], saved by Jogo to samplefile.txt.
	 */
	static int[][] results=new int[3][8];

	Button[] niveis=new Button[8];

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		Object salvos = Pagamento.leArquivo(this, "samplefile.txt");
		if (salvos != null)
		{
			results = (int[][]) salvos;
		}

		LinearLayout ll = new LinearLayout(this);
		for(int a=0;a<8;a++)
		{
			final int nivel=a+1;
			niveis[a] = new Button(this);
			niveis[a].setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v){
					currentLevel=nivel;
					startActivity(new Intent(PrimeiroMundo.this, Jogo.class));
				}
			});
			ll.addView(niveis[a], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		setContentView(ll);
	}

	/**
	 * Shows the stars afresh, so a level won in Jogo shows its new stars on return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		for(int a=0;a<8;a++)
		{
			int estrelas=results[Pagamento.mundo-1][a];
			niveis[a].setText(Integer.toString(a+1)+"\n"+"★★★".substring(0,estrelas)+"☆☆☆".substring(estrelas));
		}
	}

	/**
	 * Stand-in for the Pontiflex ad network, an ad service that is not rebuilt here.
	 */
	static void mostraPontiflex() {
	}
}
