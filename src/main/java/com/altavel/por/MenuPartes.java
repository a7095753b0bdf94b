/*
 * Shows a menu of up to four parts plus a progress button, with star ratings drawn from saved
 * scores, a banner ad and a preloaded interstitial. onCreate binds the views and trims the layout
 * for short portrait screens. It then dims every star and the paid parts, attaches the
 * always-available listeners, and calls doRecuperarPuntuacion last. That method reads the "Levels"
 * preferences to unlock parts and light stars. Tapping a part plays a click, records its number in
 * parte and hands it to Levels through doLlamarPrueba. Back returns to MainActivity.
 */
package com.altavel.por;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MenuPartes extends Activity {
	
	/**
	 * Set to 1 when onCreate receives saved state; only 0 lets doIntersticial run.
	 */
	int girado=0;

	
	ImageView img1,img2,img3,img4,img5,img6,img1pro, img2pro, img3pro,imgcnd3,imgcnd4,imgcnd2, imglogo;
	ImageView img31, img32, img33, img21, img22, img23, img11, img12, img13, img41, img42, img43;
	
	TextView tv1;
	
	/**
	 * Part number 1 to 4 of the last tapped button, passed to Levels under the "parte" key.
	 */
	int parte;
	int level;
	int levelmax;
	int level1;
	
	MediaPlayer mp;

	SharedPreferences puntuacion;
	SharedPreferences fullversion;
	
	/**
	 * Replaced each time onCreate runs with girado 0; its listener asks for a fresh ad after every
	 * close, so one stays loaded.
	 */
	public static InterstitialAd interstitial1;
	
	public static AdRequest adRequest2;
	
	/**
	 * Shared static flag, raised to 1 every time doLlamarPrueba opens a part.
	 */
	public static int mostrarAd=0;
	
	/**
	 * 0 means free version; the listeners for parts 3 and 4 check it on every tap.
	 */
	int pro=0;
	
	
   @Override    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menupartes);
        img1 = (ImageView) findViewById(R.id.imageView1);
        img2 = (ImageView) findViewById(R.id.imageView2);
        img3 = (ImageView) findViewById(R.id.imageView3);
        img4 = (ImageView) findViewById(R.id.imageView4);
        img5 = (ImageView) findViewById(R.id.imageView5);
        img6 = (ImageView) findViewById(R.id.imageView6);

        tv1 = (TextView) findViewById(R.id.textView1);
		Typeface custom_font = Typeface.createFromAsset(getAssets(),  "fonts/playtime.ttf");
		
		
		tv1.setTypeface(custom_font);
        
        img1pro = (ImageView) findViewById(R.id.imageView7);
        img2pro = (ImageView) findViewById(R.id.imageView8);
        img3pro = (ImageView) findViewById(R.id.imageView9);

        img11 = (ImageView) findViewById(R.id.imageestre11);
        img12 = (ImageView) findViewById(R.id.imageestre12);
        img13 = (ImageView) findViewById(R.id.imageestre13);
        
        img21 = (ImageView) findViewById(R.id.imageestre21);
        img22 = (ImageView) findViewById(R.id.imageestre22);
        img23 = (ImageView) findViewById(R.id.imageestre23);
        
        
        img31 = (ImageView) findViewById(R.id.imageestre31);
        img32 = (ImageView) findViewById(R.id.imageestre32);
        img33 = (ImageView) findViewById(R.id.imageestre33);
        
        img41 = (ImageView) findViewById(R.id.imageestre41);
        img42 = (ImageView) findViewById(R.id.imageestre42);
        img43 = (ImageView) findViewById(R.id.imageestre43);
        
    	imgcnd2 = (ImageView) findViewById(R.id.imagecnd2);
	    imgcnd3 = (ImageView) findViewById(R.id.imagecnd3);
	    imgcnd4 = (ImageView) findViewById(R.id.imagecnd4);
	    
	    imglogo = (ImageView) findViewById(R.id.logo);

	    // getSize is tried first; where it is absent, the NoSuchMethodError path falls back to
	    // getWidth and getHeight.
	    Display display = getWindowManager().getDefaultDisplay();
	    Point size = new Point();
	    int height, width=0;
	    try{
	        display.getSize(size);
	        width = size.x;
	        height = size.y;
	    }
	    catch(java.lang.NoSuchMethodError ignore){
	        // Older device
	        width = display.getWidth();
	        height = display.getHeight();
	    }
	    
	    Log.e("TTS1", String.valueOf(height));
	    Log.e("TTS1", String.valueOf(width));
	    
	    // Only portrait screens are trimmed. For example, 480x800 hides the logo (800 < 850) but
	    // keeps the title (800 is not below 600), while 320x480 hides both and any landscape size
	    // hides nothing.
	    if (height>width){
	    	if (height<850){
	    		imglogo.setVisibility(View.GONE);
	    	}
	    	if (height<600){
	    		tv1.setVisibility(View.GONE);
	    	}
	    }
	    

        AdView adView = (AdView) this.findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().
        		addTestDevice("54EAB8F168509FFDDF16BD744941621D").
        		addTestDevice("42934CFD8589C1402AC3A8C68D72B876").
        		addTestDevice("3BCD1B2FF5AC2B2CD84E02229EE9CF7B").
        		addTestDevice("9CCB3A7F4C52D47B2ABFB7A84C522798").
        		addTestDevice("DDD5439651FBB954EC38319A7EFB2D02").
        		build();

        adView.loadAd(adRequest);
        
        // no interstitial when the activity is recreated (e.g. after a rotation)
        if (savedInstanceState != null) {
        	girado=1;
        }
        if (girado==0){
            doIntersticial();
        }
        
        //cambio el color
        img11.setAlpha(40);
        img12.setAlpha(40);
        img13.setAlpha(40);
        img21.setAlpha(40);
        img22.setAlpha(40);
        img23.setAlpha(40);
        img31.setAlpha(40);
        img32.setAlpha(40);
        img33.setAlpha(40);
        img41.setAlpha(40);
        img42.setAlpha(40);
        img43.setAlpha(40);
        
        img4.setAlpha(120);
        img5.setAlpha(120);
        
        // With pro at 0 the free branch runs, so img4 and img5 get listeners that only show a
        // toast.
        pro=0;
   
        // si no es full version
        if (pro==0){
        	img4.setOnClickListener(mButtonPart3);
        	img5.setOnClickListener(mButtonPart4);
        	
        	// Hiding imgcnd3 and imgcnd4 here leaves imgcnd2 as the only one of the three that can
        	// still show, until doRecuperarPuntuacion hides it.
        	img1pro.setVisibility(View.GONE);
    	    imgcnd3.setVisibility(View.GONE);
    	    imgcnd4.setVisibility(View.GONE);
        	
        }
        else{
        	img4.setAlpha(255);
        	img5.setAlpha(255);
        	img1pro.setVisibility(View.GONE);
        	img2pro.setVisibility(View.GONE);
        	img3pro.setVisibility(View.GONE); 
        }
        
       
        // Part 1 is always open; img3 (part 2) gets no listener unless doRecuperarPuntuacion finds
        // h61 set to 1.
        img2.setOnClickListener(mButtonPart1);
 
        img6.setOnClickListener(mButtonProgress);
        
        Animation hyperspaceJump = AnimationUtils.loadAnimation(this, R.anim.hyperspace_start);
        img6.startAnimation(hyperspaceJump);
        
        // Must come after the alphas and listeners above, because it overrides them for earned
        // stars and unlocked parts.
        doRecuperarPuntuacion();   
        
    }
   
   /**
    * Dims the image to 127 as press feedback and plays a click player that releases itself on
    * completion. It then opens Levels with parte 1; mButtonPart2 does the same with parte 2.
    */
   View.OnClickListener mButtonPart1 = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			img2.setAlpha(127);
	    	mp = MediaPlayer.create(MenuPartes.this, R.raw.click);
	    	mp.setOnCompletionListener(MediaPlayer::release);
	 	 	mp.start();
	 	 	
	 	 	parte=1;
	 	 	doLlamarPrueba();
	 	 	
		}
   };
 
  View.OnClickListener mButtonPart2 = new View.OnClickListener(){
	@Override
	public void onClick(View v) {
		img3.setAlpha(127);
    	mp = MediaPlayer.create(MenuPartes.this, R.raw.click);
    	mp.setOnCompletionListener(MediaPlayer::release);
 	 	mp.start();
 	 	
 	 	parte=2;
 	 	doLlamarPrueba();
	}
  };
  
  /**
   * While pro is 0 this only shows a toast. doRecuperarPuntuacion reattaches this same listener
   * when h62 is 1, so unlocking by score does not get past the pro check; mButtonPart4 behaves the
   * same way.
   */
  View.OnClickListener mButtonPart3 = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			
			if (pro==0){
		    	String toastText="Only available in Full Version";
				Toast toast = Toast.makeText(getApplicationContext(), toastText, Toast.LENGTH_SHORT);
			    toast.show(); 
		    }
		    else{
			
				img4.setAlpha(127);
		    	mp = MediaPlayer.create(MenuPartes.this, R.raw.click);
		    	mp.setOnCompletionListener(MediaPlayer::release);
		 	 	mp.start();
		 	 	
		 	 	parte=3;
		 	 	doLlamarPrueba();
		    }
		}
	};
	
	
	View.OnClickListener mButtonPart4 = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			
			if (pro==0){
		    	String toastText="Only available in Full Version";
				Toast toast = Toast.makeText(getApplicationContext(), toastText, Toast.LENGTH_SHORT);
			    toast.show(); 
		    }
			else{
			
				img5.setAlpha(127);
		    	mp = MediaPlayer.create(MenuPartes.this, R.raw.click);
		    	mp.setOnCompletionListener(MediaPlayer::release);
		 	 	mp.start();
		 	 	
		 	 	parte=4;
		 	 	doLlamarPrueba();
			}
		}
	};
 
 /**
  * Opens Score and finishes the menu, just as the part buttons do.
  */
 View.OnClickListener mButtonProgress = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			img6.setAlpha(127);
	    	mp = MediaPlayer.create(MenuPartes.this, R.raw.click);
	    	mp.setOnCompletionListener(MediaPlayer::release);
	 	 	mp.start();
	 	 	
	 	 	Intent in = new Intent(MenuPartes.this,  Score.class);
	 	 	startActivity(in);
	 		finish();
		}
 };
	 
 @Override
 public boolean onCreateOptionsMenu(Menu menu) {
     // Inflate the menu; this adds items to the action bar if it is present.
     getMenuInflater().inflate(R.menu.main, menu);
     return true;
 }
 
 /**
  * Passes parte in a Bundle to Levels and finishes, so this menu is not left underneath it.
  */
 public void doLlamarPrueba(){
	 
	 	
		mostrarAd=1;
 		
		Intent in = new Intent( MenuPartes.this, Levels.class);
		Bundle bolsa = new Bundle();
		bolsa.putInt("parte",parte);
		in.putExtras(bolsa);
		startActivity(in);
		finish();
		
		
 }
 
 public void doRecuperarPuntuacion(){
		
    	
	String FICHERO = "Levels";
	// Missing keys read as 0, which leaves parts 2 to 4 locked and every star dimmed.
	puntuacion = getSharedPreferences(FICHERO, MODE_PRIVATE);
		
    	//Recupero los valores
    	
    	int por1=85;
    	int por2=90;
    	int por3=95;

    	
    	// A value of exactly 1 in h61, h62 or h63 unlocks parts 2, 3 and 4 respectively, by hiding
    	// the matching imgcnd and attaching the listener. Keys "61" to "64" hold the scores of
    	// parts 1 to 4.
    	int valh61=puntuacion.getInt("h61", 0);
    	int valh62=puntuacion.getInt("h62", 0);
    	int valh63=puntuacion.getInt("h63", 0);
    	
    	int val61=puntuacion.getInt("61", 0);
    	int val62=puntuacion.getInt("62", 0);
    	int val63=puntuacion.getInt("63", 0);
    	int val64=puntuacion.getInt("64", 0);
    	
    	if (valh61==1){
    		imgcnd2.setVisibility(View.GONE);
    		img3.setOnClickListener(mButtonPart2);
    	}
    	if (valh62==1){
    		imgcnd3.setVisibility(View.GONE);
    		img4.setOnClickListener(mButtonPart3);
    	}
    	if (valh63==1){
    		imgcnd4.setVisibility(View.GONE);
    		img5.setOnClickListener(mButtonPart4);
    	}
    	
    	// One star lights at a score of 85 or more, two at 90, three at 95. For example, val61 =
    	// 92 turns img11 and img12 to 255, while img13 stays at 40.
    	if (val61>=por1){
    		img11.setAlpha(255);
    	}
    	if (val61>=por2){
    		img12.setAlpha(255);
    	}
    	if (val61>=por3){
    		img13.setAlpha(255);
    	}
    	
    	if (val62>=por1){
    		img21.setAlpha(255);
    	}
    	if (val62>=por2){
    		img22.setAlpha(255);
    	}
    	if (val62>=por3){
    		img23.setAlpha(255);
    	}
    	
    	if (val63>=por1){
    		img31.setAlpha(255);
    	}
    	if (val63>=por2){
    		img32.setAlpha(255);
    	}
    	if (val63>=por3){
    		img33.setAlpha(255);
    	}
    	
    	if (val64>=por1){
    		img41.setAlpha(255);
    	}
    	if (val64>=por2){
    		img42.setAlpha(255);
    	}
    	if (val64>=por3){
    		img43.setAlpha(255);
    	}
    	
    }
    
    /**
     * Creates a new interstitial bound to this activity and starts loading it. The listener only
     * logs the load and failure events, and requests another ad when one is closed.
     */
    public void doIntersticial(){
    	
        interstitial1 = new InterstitialAd(this);
        interstitial1.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Begin loading your interstitial.
        requestNewInterstitial();

        interstitial1.setAdListener(new AdListener() { 
            @Override
            public void onAdLoaded() {
                Log.e("con2", "inters MenuPartes LOADED");

            } 
        	@Override
            public void onAdClosed() {
            	Log.e("con2", "inters MenuPartes closed");
                
                requestNewInterstitial();
            } 
        	@Override
        	public void onAdFailedToLoad(int errorCode) {
        		Log.e("con2", "inters MenuPartes onfailed");
        	}
            
        });
        
    }
    
    /**
     * Builds a request that marks the listed devices as test devices and loads it into
     * interstitial1. interstitial1 must already exist, so it is only called from doIntersticial
     * and its close callback.
     */
    private void requestNewInterstitial() {
        Log.e("con2", "inters MenuPartes request");
    	AdRequest adRequest2 = new AdRequest.Builder().
        		addTestDevice("54EAB8F168509FFDDF16BD744941621D").
        		addTestDevice("42934CFD8589C1402AC3A8C68D72B876").
        		addTestDevice("3BCD1B2FF5AC2B2CD84E02229EE9CF7B").
        		addTestDevice("9CCB3A7F4C52D47B2ABFB7A84C522798").
        		addTestDevice("DDD5439651FBB954EC38319A7EFB2D02").
        		build();

        interstitial1.loadAd(adRequest2);
      }
    
    
    /**
     * Back goes to MainActivity and finishes, returning true so the default handling is skipped;
     * every other key falls through to super.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event){ 

    	switch(keyCode){ 
    	case KeyEvent.KEYCODE_BACK: 

    	// Click players release themselves once played; the most recent one is released here at
    	// once.
    	if( mp!= null ){
		   	mp.release();
		   	mp= null;
	 	 }

    	Intent in2 = new Intent( MenuPartes.this, MainActivity.class);
		startActivity(in2);
		finish();

		return true; 
    	} 
    	return super.onKeyDown(keyCode, event); 
    	}
}
