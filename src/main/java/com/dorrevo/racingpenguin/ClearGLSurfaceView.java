package com.dorrevo.racingpenguin;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * The race view of Jogo: its renderer, DrawLogic, moves and draws the race.
 */
public class ClearGLSurfaceView extends GLSurfaceView {

	DrawLogic mRenderer;

	public ClearGLSurfaceView(Context context, Jogo jogo) {
		super(context);
		mRenderer = new DrawLogic();
		setRenderer(mRenderer);
	}
}
