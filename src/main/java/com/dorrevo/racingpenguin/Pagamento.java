package com.dorrevo.racingpenguin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.dorrevo.penguinfree.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Launcher. World n sets mundo and opens its level screen; the snow switch keeps its state in
 * neve.txt, which Jogo reads.
 */
public class Pagamento extends Activity {

	/**
	 * The chosen world, 1 to 3. Jogo indexes with mundo-1, so it starts valid.
	 */
	static int mundo=1;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.pagamento);

		int[] botoes={R.id.botaoMundo1,R.id.botaoMundo2,R.id.botaoMundo3};
		for(int i=0;i<3;i++)
		{
			final int n=i+1;
			((Button)findViewById(botoes[i])).setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v){
					mundo=n;
					startActivity(new Intent(Pagamento.this, PrimeiroMundo.class));
				}
			});
		}

		CheckBox neve = (CheckBox)findViewById(R.id.neve);
		neve.setChecked(Integer.valueOf(1).equals(leArquivo(this, "neve.txt")));
		neve.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton b, boolean marcado){
				// 1 for snow, 0 for none, as Jogo.onCreate reads it.
				try {
					FileOutputStream fOut = openFileOutput("neve.txt",Context.MODE_WORLD_READABLE);
					ObjectOutputStream out = new ObjectOutputStream(fOut);
					out.writeObject(marcado ? 1 : 0);

					out.flush();
					out.close();

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});

		if (CheckNewGameDialog.shouldShow(this))
		{
			CheckNewGameDialog.show(this);
		}
	}

	/**
	 * The object stored in arquivo through ObjectOutputStream, or null when the file is missing or
	 * unreadable.
	 */
	static Object leArquivo(Context context, String arquivo) {
		try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(arquivo))) {
			return in.readObject();

		} catch (IOException | ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}
