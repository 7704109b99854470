/*
 * Runs one level as a full-screen landscape activity, then shows its results. onCreate reads saved
 * snow and rating-prompt settings from internal files and creates the sound players, the OpenGL
 * view and a hidden banner. It then attaches a touch listener that carries the rest of the flow.
 * Each touch updates the shared press flag and starts the run on the first press. The first touch
 * after DrawLogic reports the finish inflates the results panel, grades the time into one to three
 * stars against tempoEstrela, saves any better grade and wires the panel's buttons. onPause
 * releases the sound players and onResume rebuilds them.
 */
package com.dorrevo.racingpenguin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.dorrevo.penguinfree.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class Jogo extends Activity {
	    
	/**
	 * Static; each onCreate replaces it with a new view, which onPause and onResume then pause and
	 * resume.
	 */
	static GLSurfaceView mGLView;
	
	/**
	 * Set on a three-star finish that qualifies for the rating prompt; the Menu, Retry and Next
	 * buttons then show the prompt on their first press instead of acting.
	 */
	boolean displayDialog=false;
	
	/**
	 * 0 until the rating prompt has been shown, then 1; loaded from rate.txt in onCreate and saved
	 * back there when the prompt appears, so it survives restarts.
	 */
	int alreadyAsked=0;
	/**
	 * Total of PrimeiroMundo.contaTentativas over the eight levels, recomputed on a three-star
	 * finish.
	 */
	int quantasVezesJogo=0;
	/**
	 * Becomes 1 if any first-world level already held three stars before this result is saved; it
	 * is never reset within one activity.
	 */
	int jaTinhaTresEstrelas=0;
	
	/**
	 * Instance players are fresh for each activity; peixe and bomslide are static, so one player
	 * is shared across Jogo instances until onPause releases it.
	 */
	MediaPlayer win;
	MediaPlayer musicajogo;
	static MediaPlayer peixe;
	static MediaPlayer bomslide;

	/**
	 * Epoch millis when the run began: set in onCreate, then set again by the touch that starts
	 * DrawLogic.
	 */
	static long start;
	/**
	 * The finish time in milliseconds, copied from DrawLogic.chegadaTime when the results show.
	 */
	static long end;
	/**
	 * Run time in tenths of a second once the results are computed.
	 */
	static long passedTime;
	
	/**
	 * Star grade for this finish, from 1 to 3.
	 */
	int estrelas;
	
	/**
	 * Results layout stub; a ViewStub can be inflated only once, and the acabo guard makes sure it
	 * is.
	 */
	static ViewStub stub;

	/**
	 * True once this activity has handled the finish, so later touches skip the results block;
	 * cleared in onCreate because the static field outlives the previous instance.
	 */
	static boolean acabo;
	
	/**
	 * This activity, kept for the listeners, which need it as a Context and as an Activity.
	 */
	Context myContext;
	
	/**
	 * 1 while a finger is down and 0 after it lifts; also cleared in onResume so a touch cut short
	 * by a pause does not stay pressed.
	 */
	public static int apertado=0;
	
	/**
	 * Root layout from R.layout.jogo; the GL view is added to it at runtime.
	 */
	static RelativeLayout LL;
	
	/**
	 * In-game banner, loaded while hidden and made visible only within a time window checked on
	 * each touch.
	 */
	static AdView adView3;

	/**
	 * Indexed [Pagamento.mundo-1][PrimeiroMundo.currentLevel-1][k] for three worlds of eight
	 * levels, in milliseconds: k=2 is the three-star limit, k=1 the two-star limit, and k=0 sets
	 * the banner window. For world 1, level 1 the row is {45000, 25000, 19300}, so a 19.2 s finish
	 * earns three stars, 22 s earns two and 30 s earns one.
	 */
	static float[][][] tempoEstrela={{{5000+40000,5000+20000,5000+14300},{0000+40000,0000+25000,5000+14700},{5000+25000,5000+14000,5000+9000},{5000+60000,5000+33000,5000+26200},
		{5000+42000, 5000+27000,5000+21000},{5000+25000,5000+15000,5000+9000},{2000+55000,3000+44000,6000+30400},{5000+50000,5000+44000,5000+36000}},
		{{55000,38000,32000},{38000,27000,24800},{45000,35000,30500},{40000,30000,25500},{27000,17000,13500},{43000,33000,24700},{45000,35000,27800},{37000,29200,24200}},
		{{58000,25000,19900},{37000,27000,22300},{39000,29000,24600},{59000,49000,44700},{43000,33000,28200},{43000,33000,29000},{75000,65000,59700},{85000,72000,65000}}};
	
	@Override
	public void onCreate(Bundle icicle) {	
		
		myContext=this;
		
		acabo=false;
		
		// If neve.txt is missing or unreadable this stays 0, so snow stays off.
		int nevando = 0;

		try {
			// The file holds one serialized Integer; each caught failure is only logged and leaves
			// the default.
			FileInputStream fIn  = openFileInput("neve.txt");
			ObjectInputStream in = new ObjectInputStream(fIn);
			nevando = (Integer) in.readObject();	
			in.close();

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();		
		}
		
		// 0 turns snow off and 1 sets 200 flakes; any other stored value leaves DrawLogic.nFlocos
		// as it was.
		if(nevando==0)
		{
			DrawLogic.nFlocos=0;
		}
		else if(nevando==1)
		{			
			DrawLogic.nFlocos=200;
		
		}
		
		try {
			// Same read pattern as neve.txt; without the file alreadyAsked stays 0 and the prompt
			// remains possible.
			FileInputStream fIn  = openFileInput("rate.txt");
			ObjectInputStream in = new ObjectInputStream(fIn);
			alreadyAsked = (Integer) in.readObject();	
			in.close();

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();		
		}

		
		// MediaPlayer.create returns null when the resource cannot be prepared, so the later uses
		// here are null-checked.
		if (win == null)
		{
			win = MediaPlayer.create(Jogo.this, R.raw.win2);
		}
		if (musicajogo == null)
		{
			musicajogo = MediaPlayer.create(Jogo.this, R.raw.mundo1);
			if (musicajogo != null)
			{
				// Background music starts as soon as its player exists; the results block pauses
				// it.
				musicajogo.start();
			}
		}
		if (bomslide == null)
		{
			bomslide = MediaPlayer.create(Jogo.this, R.raw.slide1);
		}
		if (peixe == null)
		{
			peixe = MediaPlayer.create(Jogo.this, R.raw.peixe);
		}
		
        super.onCreate(icicle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// Window features must be requested before the setContentView call below, or the framework
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Provisional start; the first touch that sets DrawLogic.running resets it.
		start=System.currentTimeMillis();
        mGLView = new ClearGLSurfaceView(this, Jogo.this);
        
        setContentView(R.layout.jogo);
        LL =(RelativeLayout) findViewById(R.id.jogoLayout);
        
        LL.addView(mGLView);
                
		// The banner starts loading at once but stays hidden until the touch handler opens its
		// window.
		adView3 = new AdView(this, AdSize.BANNER, AdConfig.ADMOB_ID);
		RelativeLayout inGameAdLayout = (RelativeLayout)findViewById(R.id.inGameAdLayout);
		inGameAdLayout.addView(adView3);
		adView3.loadAd(new AdRequest());
		adView3.setVisibility(View.INVISIBLE);
		
		stub= (ViewStub)findViewById(R.id.stub1);
				 
        // All finish handling runs inside this listener, so the results appear on the first touch
        // after DrawLogic.acabo turns true, not at the moment the race ends.
        mGLView.setOnTouchListener(new View.OnTouchListener() { //adiciona o listener
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                
                //this is what happens when you touch the screen
            		
            		if(System.currentTimeMillis()-start>tempoEstrela[Pagamento.mundo-1][PrimeiroMundo.currentLevel-1][0]*3f/10f && System.currentTimeMillis()-start<tempoEstrela[Pagamento.mundo-1][PrimeiroMundo.currentLevel-1][0]*4f/10f)
            		{
            			// With the level's k=0 time T, the banner shows while 0.3T < elapsed <
            			// 0.4T and hides after 0.4T; for T = 45000 ms that is between 13.5 s and
            			// 18 s. Touches before 0.3T leave it as it is.
            			adView3.setVisibility(View.VISIBLE);
            		}
            		else if(System.currentTimeMillis()-start>tempoEstrela[Pagamento.mundo-1][PrimeiroMundo.currentLevel-1][0]*4f/10f)
            		{
            			adView3.setVisibility(View.INVISIBLE);
            		}
            		
                	// Runs once per activity: DrawLogic.acabo marks the finish, and the local
                	// acabo, set at the end of the block, stops a second pass and a second
                	// stub.inflate.
                	if(DrawLogic.acabo&&!acabo)
                	{ 
                			
                		 if(musicajogo!=null)
             			{
                			 // The music is paused rather than released, so onPause can still
                			 // release it later.
                			 musicajogo.pause();
             			}
                		
              			   /* call to ViewStub.inflate() - fetches/expands layout xml file and returns
              			    * the inflated view hierarchy */
              			stub.inflate();
              		
              			
			   			if(win!=null)
			   			{
			   				win.start();
			   			}
			   			
			   			
			   			// Three new banners for the results panel; the local adView3 hides the
			   			// field of the same name, which keeps its own banner.
			   			AdView adView = new AdView(((Activity)myContext), AdSize.BANNER, AdConfig.ADMOB_ID);
						AdView adView2 = new AdView(((Activity)myContext), AdSize.BANNER, AdConfig.ADMOB_ID);
						AdView adView3 = new AdView(((Activity)myContext), AdSize.BANNER, AdConfig.ADMOB_ID);

						RelativeLayout layout = (RelativeLayout)findViewById(R.id.stubadmob);
			   			
						// About 45% of the time adView goes first, otherwise adView2 does; adView3
						// is always last.
						if(Math.random()>0.55f)
						{

							layout.addView(adView);

							adView.loadAd(new AdRequest());
                		
							layout.addView(adView2);

							adView2.loadAd(new AdRequest());

							layout.addView(adView3);

							adView3.loadAd(new AdRequest());
						}
						else
						{
							layout.addView(adView2);

							adView2.loadAd(new AdRequest());

							layout.addView(adView);

							adView.loadAd(new AdRequest());
                		
							layout.addView(adView3);

							adView3.loadAd(new AdRequest());
						}

					    
						TextView tvTime = (TextView) Jogo.this.findViewById(R.id.tvTime);
						ImageView e2 = (ImageView) Jogo.this.findViewById(R.id.estrela2);
						ImageView e3 = (ImageView) Jogo.this.findViewById(R.id.estrela3);
												
						// start is subtracted from this, so chegadaTime must be on the same
						// millisecond clock as start.
						end=DrawLogic.chegadaTime;
						
						// The integer division by 100 below truncates to tenths: 19 347 ms becomes
						// 193, shown as 19.3s.
						passedTime = end-start;
						//esse abaixo faz dar 1 casa decimal
						passedTime=passedTime/100;
						
						tvTime.setText("Time  "+Float.toString((float)passedTime/10f)+"s");
						tvTime.setTextColor(Color.WHITE);
						
						TextView lCleared = (TextView) findViewById(R.id.levelcleared);
						lCleared.setText("Level "+Integer.toString(PrimeiroMundo.currentLevel)+" Cleared!");
						
						// The comparison multiplies the truncated time by 100, so 19 399 ms counts
						// as 19 300 and misses a 19 300 ms limit, while 19 299 ms counts as 19 200
						// and meets it.
						if(passedTime*100<tempoEstrela[Pagamento.mundo-1][PrimeiroMundo.currentLevel-1][2])//3 stars
						{
							
							// The rating prompt is armed only if it was never shown, more than
							// seven attempts were counted across the eight levels, and no
							// first-world level already held three stars; with contaTentativas
							// null the total is 0 and nothing is armed.
							if(alreadyAsked==0)
							{
							
								quantasVezesJogo=0;
								
								if(PrimeiroMundo.contaTentativas!=null)
								{
									for(int a=0;a<8;a++)
									{
										quantasVezesJogo+=PrimeiroMundo.contaTentativas[a];
									}
								}
								
								if(quantasVezesJogo>7)
								{
									for(int a=0;a<8;a++)
									{
										// This reads world one's results whatever world is being
										// played, and it runs before this finish is saved below.
										if(PrimeiroMundo.results[0][a]==3)
										{
											jaTinhaTresEstrelas=1;	
										}						
									}
									
									if(jaTinhaTresEstrelas==0){
										displayDialog=true;
									}
								}
							}
							
							
							estrelas=3;
						}
						else if(passedTime*100<tempoEstrela[Pagamento.mundo-1][PrimeiroMundo.currentLevel-1][1])//2 stars
						{
							estrelas=2;
							// The hint gives the next threshold in seconds, for example 19300 /
							// 1000 = 19.3s.
							tvTime.setText("Time  "+Float.toString((float)passedTime/10f)+"s"+" - Time to 3 stars "+Float.toString(tempoEstrela[Pagamento.mundo-1][PrimeiroMundo.currentLevel-1][2]/1000f)+"s");
							e3.setVisibility(View.INVISIBLE);
						}
						else//1 star
						{
							estrelas=1;
							tvTime.setText("Time  "+Float.toString((float)passedTime/10f)+"s"+" - Time to 2 stars "+Float.toString(tempoEstrela[Pagamento.mundo-1][PrimeiroMundo.currentLevel-1][1]/1000f)+"s");
							e3.setVisibility(View.INVISIBLE);
							e2.setVisibility(View.INVISIBLE);
						}														
						
						// Previous best for this level, read before the update; each newly reached
						// star logs its own event, so going from 0 to 3 stars logs three.
						int estrelasAntigas = PrimeiroMundo.results[Pagamento.mundo-1][PrimeiroMundo.currentLevel-1];

						if(estrelasAntigas<=0)
						{
							FlurryAgent.onEvent("mundo "+Integer.toString(Pagamento.mundo)+"; level "+Integer.toString(PrimeiroMundo.currentLevel)+". Ganhou primeira estrela");
						}
						if(estrelas>=2 && estrelasAntigas<=1)
						{
							FlurryAgent.onEvent("mundo "+Integer.toString(Pagamento.mundo)+"; level "+Integer.toString(PrimeiroMundo.currentLevel)+". Ganhou segunda estrela");
						}
						if(estrelas>=3 && estrelasAntigas<=2)
						{
							FlurryAgent.onEvent("mundo "+Integer.toString(Pagamento.mundo)+"; level "+Integer.toString(PrimeiroMundo.currentLevel)+". Ganhou terceira estrela");
						}
						
						// Only an improvement is stored, so a worse replay never lowers the saved
						// grade.
						if(PrimeiroMundo.results[Pagamento.mundo-1][PrimeiroMundo.currentLevel-1]<estrelas)
						{
							PrimeiroMundo.results[Pagamento.mundo-1][PrimeiroMundo.currentLevel-1]=estrelas;
						
							//salva
							try {
							        // The whole results array is written with Java serialization,
							        // replacing the file's previous content; failures are only
							        // logged, leaving memory ahead of the file.
							        FileOutputStream fOut = openFileOutput("samplefile.txt",Context.MODE_WORLD_READABLE);
							        ObjectOutputStream out = new ObjectOutputStream(fOut);
							        out.writeObject(PrimeiroMundo.results);
							      
							        out.flush();
							        out.close();
							
							} catch (IOException e) {
								e.printStackTrace();
									}
						}
						
						// The no-ads button logs an event and offers the paid version.
						Button bNoAds = ((Button)findViewById(R.id.noAdsStub));
						bNoAds.setOnClickListener(new OnClickListener()
						{
							 @Override
							  public void onClick(View v){
							      
								 FlurryAgent.onEvent("no ads stub");
								 showBuyDialog(myContext);
							         
								 }
						});
						
						// With a prompt armed, Menu shows the rating dialog and stays; the next
						// press finishes the activity.
						Button bMenu = ((Button)findViewById(R.id.stubMenu));
						bMenu.setOnClickListener(new OnClickListener()
						{
							 @Override
							  public void onClick(View v){
							      
								 if(displayDialog&&alreadyAsked==0)
								 {
									 showRateDialog(myContext,PrimeiroMundo.currentLevel);
								
									 // Set and saved before the player answers, so the prompt is
									 // not shown again even if the dialog is just dismissed.
									 alreadyAsked=1;
								
									 displayDialog=false;
								 
									 try {
				        		                FileOutputStream fOut = openFileOutput("rate.txt",Context.MODE_WORLD_READABLE);
				        		                ObjectOutputStream out = new ObjectOutputStream(fOut);
				        		                out.writeObject(alreadyAsked);
				        		              
				        		                out.flush();
				        		                out.close();
				        		        
				        		        } catch (IOException e) {
				        		                e.printStackTrace();
				        		        }
								 }
								 else
								 {
									 Jogo.this.finish();
								 }
								 }
						});
						
						// Retry counts one more attempt for the current level, at index
						// currentLevel-1, then starts a fresh Jogo for the same level.
						Button bRetry = ((Button)findViewById(R.id.stubRetry));
						bRetry.setOnClickListener(new OnClickListener()
						{
							 @Override
							  public void onClick(View v){
							      
								 if(displayDialog&&alreadyAsked==0)
								 {
									 showRateDialog(myContext,PrimeiroMundo.currentLevel);
								
									 alreadyAsked=1;
								
									 displayDialog=false;
								 
									 try {
				        		                FileOutputStream fOut = openFileOutput("rate.txt",Context.MODE_WORLD_READABLE);
				        		                ObjectOutputStream out = new ObjectOutputStream(fOut);
				        		                out.writeObject(alreadyAsked);
				        		              
				        		                out.flush();
				        		                out.close();
				        		        
				        		        } catch (IOException e) {
				        		                e.printStackTrace();
				        		        }
								 }
								 else
								 {
									 if(PrimeiroMundo.contaTentativas==null)
									 {
										 // Created with one slot per level when nothing was loaded
										 // or made yet.
										 PrimeiroMundo.contaTentativas=new int[8];
									 }
									 PrimeiroMundo.contaTentativas[PrimeiroMundo.currentLevel-1]++;
									 Jogo.this.finish();
									 Intent myIntent = new Intent(Jogo.this, Jogo.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									 Jogo.this.startActivity(myIntent);
									 PrimeiroMundo.mostraPontiflex();
								 }							 
							      
							 }
						});
						
						// Next advances one level; on level 8 it only finishes.
						Button bNext = ((Button)findViewById(R.id.stubNext));
						bNext.setOnClickListener(new OnClickListener()
						{
							 @Override
							  public void onClick(View v){
							      
								 if(displayDialog&&alreadyAsked==0)
								 {
									 showRateDialog(myContext,PrimeiroMundo.currentLevel);
								
									 alreadyAsked=1;
								
									 displayDialog=false;
								 
									 try {
				        		                FileOutputStream fOut = openFileOutput("rate.txt",Context.MODE_WORLD_READABLE);
				        		                ObjectOutputStream out = new ObjectOutputStream(fOut);
				        		                out.writeObject(alreadyAsked);
				        		              
				        		                out.flush();
				        		                out.close();
				        		        
				        		        } catch (IOException e) {
				        		                e.printStackTrace();
				        		        }
								 }
								 else
								 {									 
									 if(PrimeiroMundo.currentLevel<8)
									 {
										 if(PrimeiroMundo.contaTentativas==null)
										 {
											 PrimeiroMundo.contaTentativas=new int[8];
										 }
										 // Levels are 1-based, so index currentLevel is the next
										 // level's slot: from level 3 this counts an attempt at
										 // level 4, then currentLevel becomes 4.
										 PrimeiroMundo.contaTentativas[PrimeiroMundo.currentLevel]++;
										 PrimeiroMundo.currentLevel++;
										 Jogo.this.finish();
										 Intent myIntent = new Intent(Jogo.this, Jogo.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										 Jogo.this.startActivity(myIntent);
										 PrimeiroMundo.mostraPontiflex();
						             }
									 else if(PrimeiroMundo.currentLevel==8)
									 {
										 Jogo.this.finish();
									 }
								 }
									 							
							}
						});

						// Set last, after every panel view and listener is in place.
						acabo=true;
                	}
            	
                	
                // Only down and up change the press flag; moves leave it as it is.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                	apertado=1;
                	// The first press while DrawLogic is not running starts it and restarts the
                	// clock, so the measured time runs from that press.
                	if(!DrawLogic.running)
					{
						DrawLogic.running=true;
						start=System.currentTimeMillis();
					}
                									
                	} else if (event.getAction() == MotionEvent.ACTION_UP) {
                		apertado=0;
                }
                
                // Returning false leaves the event unconsumed.
                return false;
            }
        });	
    }
    
    /**
     * Releases all four players and nulls them so onResume builds new ones; the static players are
     * released too, so other instances see null.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mGLView.onPause();
        if (musicajogo!=null)
        {
        	musicajogo.release();
        }
        musicajogo=null;
        
        if (win!=null)
        {
        	win.release();
        }
        win=null;
        if (bomslide!=null)
        {
        	bomslide.release();
        }
        bomslide=null;
        
        if (peixe!=null)
        {
        	peixe.release();
        }
        peixe=null;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        mGLView.onResume();
        
        apertado=0;
        // On a first launch onCreate has already made the players and these checks skip; after
        // onPause they recreate all four, and the music starts again from the beginning.
        if (peixe == null)
        {
        	peixe = MediaPlayer.create(Jogo.this, R.raw.peixe);
        }
        if (bomslide == null)
		{
			bomslide = MediaPlayer.create(Jogo.this, R.raw.slide1);
		}
    	if(win==null)
        {
        	win = MediaPlayer.create(Jogo.this, R.raw.win2);
        } 
    	if (musicajogo == null)
        {
			 musicajogo = MediaPlayer.create(Jogo.this, R.raw.mundo1);
			 if (musicajogo!=null)
			 {
				 musicajogo.start();
			 }
    	}
    }
    
    /**
     * Flurry sessions open here and close in onStop, matching the activity's visible lifetime.
     */
    @Override
	protected void onStart()
	{
	    super.onStart();
	    // Flurry session
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}
	
	@Override
	protected void onStop()
	{
	    super.onStop();
	    // Flurry session end
		FlurryAgent.onEndSession(this);
	    
	}
    
    /**
     * Static so any listener can call it with a Context; Yes logs an event, opens the paid
     * version's store listing and closes the dialog, while No only closes it.
     */
    public static void showBuyDialog(Context mContext) {
        final Context context = mContext;
        
        final Dialog dialog = new Dialog(mContext);
        dialog.setTitle("Get rid of ads");
        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);
        
        TextView tv = new TextView(mContext);
        tv.setText("Would you like to buy the fully ulocked ads free version for $0.99?");
        tv.setWidth(300);
        tv.setPadding(4, 0, 4, 10);
        ll.addView(tv);
        
        Button b1 = new Button(mContext);
        b1.setText("Yes, sure!");
        b1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                	FlurryAgent.onEvent("quero comprar");
                	Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dorrevo.penguinpaid"));
                    context.startActivity(myIntent);
                	dialog.dismiss();
                }
            });
        ll.addView(b1);
        
        Button b2 = new Button(mContext);
        b2.setText("No, thanks");
        b2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                	dialog.dismiss();                	
                }
            });
        ll.addView(b2);
        
        dialog.setContentView(ll);
        dialog.show();
    }
	
	/**
	 * Same layout as showBuyDialog; level is captured only for the event name, and Yes opens this
	 * app's own store listing.
	 */
	public static void showRateDialog(Context mContext, final int level) {
        final Context context = mContext;
        
        final Dialog dialog = new Dialog(mContext);
        dialog.setTitle("Congratulations! You won 3 stars!");
        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);
        
        TextView tv = new TextView(mContext);
        tv.setText("Love the Penguin? Give it 5 stars for FREE updates!");
        tv.setWidth(300);
        tv.setPadding(4, 0, 4, 10);
        ll.addView(tv);
        
        Button b1 = new Button(mContext);
        b1.setText("Yes, sure!");
        b1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                	
                	FlurryAgent.onEvent("deu rating na fase" + Integer.toString(level));
                	
                	Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dorrevo.penguinfree"));
                    context.startActivity(myIntent);
                	dialog.dismiss();
                }
            });
        ll.addView(b1);
        
        Button b2 = new Button(mContext);
        b2.setText("No, thanks");
        b2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                	dialog.dismiss();                	
                }
            });
        ll.addView(b2);
        
        dialog.setContentView(ll);
        dialog.show();
    }

}
