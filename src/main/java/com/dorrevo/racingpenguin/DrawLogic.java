package com.dorrevo.racingpenguin;

import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The race of world Pagamento.mundo, level PrimeiroMundo.currentLevel: the penguin slides over
 * hills to the finish line. Each frame moves it one fixed step (60 a second) and draws it.
 */
public class DrawLogic implements GLSurfaceView.Renderer {

	/** Set by Jogo on the first touch; the race moves only while it is true. */
	static boolean running;
	/** True once the finish line is reached. */
	static boolean acabo;
	/** System.currentTimeMillis() when the finish line was reached. */
	static long chegadaTime;
	/** Falling snowflakes drawn, set by Jogo from neve.txt. */
	static int nFlocos;

	/** Speed per frame that the penguin keeps on its own. */
	static final float VCRUZEIRO=0.15f;
	static final float GRAVIDADE=0.012f;
	/** How much a slope speeds up or slows down the pressed penguin. */
	static final float PESO=0.02f;
	/** Share of the gap to the cruising speed made up each frame. */
	static final float ARRASTO=0.01f;
	static final float BONUS_PEIXE=0.01f;
	static final float BONUS_SLIDE=0.01f;
	/** Width of the visible track; the height follows the screen's shape. */
	static final float LARGURA=16f;
	static final int PONTOS=80;

	float comprimento;
	float a1, k1, f1, a2, k2, f2;
	float[] peixeX, peixeY;
	boolean[] pego;

	float x, y, vx=VCRUZEIRO, vy;
	boolean noChao=true;

	float altura=LARGURA*9f/16f;
	float[] flocos;

	FloatBuffer vertices=ByteBuffer.allocateDirect(4*4*(PONTOS+1)).order(ByteOrder.nativeOrder()).asFloatBuffer();
	FloatBuffer quadrado=ByteBuffer.allocateDirect(4*8).order(ByteOrder.nativeOrder()).asFloatBuffer().put(new float[]{-0.5f, -0.5f, 0.5f, -0.5f, -0.5f, 0.5f, 0.5f, 0.5f});

	public DrawLogic() {
		running=false;
		acabo=false;

		// At cruising speed and 60 frames a second the track takes the level's 2-star time.
		comprimento=VCRUZEIRO*60f*Jogo.tempoEstrela[Pagamento.mundo-1][PrimeiroMundo.currentLevel-1][1]/1000f;

		Random r=new Random(Pagamento.mundo*10+PrimeiroMundo.currentLevel);
		a1=0.8f+0.8f*r.nextFloat();
		k1=0.4f+0.2f*r.nextFloat();
		f1=6.3f*r.nextFloat();
		a2=0.2f+0.4f*r.nextFloat();
		k2=1f+0.5f*r.nextFloat();
		f2=6.3f*r.nextFloat();

		int n=(int)(comprimento/16f);
		peixeX=new float[n];
		peixeY=new float[n];
		pego=new boolean[n];
		for(int a=0;a<n;a++)
		{
			peixeX[a]=16f*a+8f+4f*r.nextFloat();
			peixeY[a]=chao(peixeX[a])+0.4f;
		}

		y=chao(0);
		quadrado.position(0);

		flocos=new float[nFlocos*2];
		for(int a=0;a<nFlocos;a++)
		{
			flocos[2*a]=LARGURA*r.nextFloat();
			flocos[2*a+1]=altura*r.nextFloat();
		}
	}

	float chao(float px) {
		return a1*(float)Math.sin(k1*px+f1)+a2*(float)Math.sin(k2*px+f2);
	}

	float inclinacao(float px) {
		return a1*k1*(float)Math.cos(k1*px+f1)+a2*k2*(float)Math.cos(k2*px+f2);
	}

	/**
	 * One fixed step of the race.
	 */
	void passo() {
		vx+=(VCRUZEIRO-vx)*ARRASTO;
		if(noChao)
		{
			float s=inclinacao(x);
			// Pressed to the ground the penguin gains speed going down and loses it going up.
			if(Jogo.apertado==1)
			{
				vx-=PESO*s;
			}
			vx=Math.max(vx,VCRUZEIRO/2f);
			vy=s*vx;
			x+=vx;
			// Released, it leaves the ground where the ground falls away faster than it would.
			if(Jogo.apertado==0 && y+vy-GRAVIDADE>chao(x))
			{
				noChao=false;
				y+=vy;
			}
			else
			{
				y=chao(x);
			}
		}
		else
		{
			vy-=GRAVIDADE;
			x+=vx;
			y+=vy;
			if(y<=chao(x))
			{
				y=chao(x);
				noChao=true;
				// Landing on a downward slope is a good slide.
				if(inclinacao(x)<0)
				{
					vx+=BONUS_SLIDE;
					if(Jogo.bomslide!=null)
					{
						Jogo.bomslide.start();
					}
				}
			}
		}

		for(int a=0;a<peixeX.length;a++)
		{
			if(!pego[a] && Math.abs(x-peixeX[a])<0.5f && Math.abs(y+0.3f-peixeY[a])<0.6f)
			{
				pego[a]=true;
				vx+=BONUS_PEIXE;
				if(Jogo.peixe!=null)
				{
					Jogo.peixe.start();
				}
			}
		}

		if(x>=comprimento)
		{
			acabo=true;
			chegadaTime=System.currentTimeMillis();
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glClearColor(0.55f, 0.8f, 1f, 1f);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		altura=LARGURA*h/w;
		gl.glViewport(0, 0, w, h);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(0, LARGURA, 0, altura, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		if(running && !acabo)
		{
			passo();
		}

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glLoadIdentity();

		// The view follows the penguin, a quarter of the width from the left.
		float esquerda=x-LARGURA/4f;
		float baixo=y-altura*0.4f;
		gl.glTranslatef(-esquerda, -baixo, 0);

		for(int a=0;a<=PONTOS;a++)
		{
			float px=esquerda+a*LARGURA/PONTOS;
			vertices.put(4*a, px);
			vertices.put(4*a+1, chao(px));
			vertices.put(4*a+2, px);
			vertices.put(4*a+3, baixo);
		}
		gl.glColor4f(0.95f, 0.97f, 1f, 1f);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 2*(PONTOS+1));

		gl.glColor4f(1f, 0.5f, 0f, 1f);
		for(int a=0;a<peixeX.length;a++)
		{
			if(!pego[a])
			{
				retangulo(gl, peixeX[a], peixeY[a], 0.4f, 0.4f);
			}
		}

		gl.glColor4f(0.9f, 0.1f, 0.1f, 1f);
		retangulo(gl, comprimento, baixo+altura/2f, 0.3f, altura);

		gl.glColor4f(0.1f, 0.1f, 0.15f, 1f);
		retangulo(gl, x, y+0.3f, 0.6f, 0.6f);

		// Snow falls across the screen, not the track.
		gl.glLoadIdentity();
		gl.glColor4f(1f, 1f, 1f, 1f);
		for(int a=0;a<flocos.length/2;a++)
		{
			flocos[2*a+1]-=0.03f;
			if(flocos[2*a+1]<0)
			{
				flocos[2*a+1]+=altura;
			}
			retangulo(gl, flocos[2*a], flocos[2*a+1], 0.08f, 0.08f);
		}
	}

	void retangulo(GL10 gl, float cx, float cy, float w, float h) {
		gl.glPushMatrix();
		gl.glTranslatef(cx, cy, 0);
		gl.glScalef(w, h, 1);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, quadrado);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glPopMatrix();
	}
}
