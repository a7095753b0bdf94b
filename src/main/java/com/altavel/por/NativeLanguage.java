/*
 * Lets the user pick a native language from eleven flagged rows with radio buttons and saves the
 * choice as a numeric code under "lang" in the "Language" preferences. Stored codes do not follow
 * list order, so the adapter maps code to position when drawing and mAccept maps position back to
 * code when saving. The adapter's selectedPosition, together with the activity fields vez and
 * idioma, carries the current choice between redraws and the accept button. Accepting also resets
 * two "CheckBox" entries, then returns to MainActivity.
 */
package com.altavel.por;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

public class NativeLanguage extends Activity {

	ImageView img1;
	SharedPreferences records;
    MediaPlayer mp;
	
    ListView lista1;
    
    SharedPreferences language;
    SharedPreferences searchtts;
    /**
     * Stored code 1 to 11, or 0 when the key is missing.
     */
    int lang;
    /**
     * Stays 0 until the user taps a radio button; while it is 0, every getView recomputes the
     * selection from lang.
     */
    int vez=0;
    /**
     * List position of the current choice, converted back to a code in mAccept.
     */
    int idioma;
    
    
    /**
     * First visible row and its pixel offset, saved before a redraw so the scroll can be restored.
     */
    int index;
    int top;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nativelanguage);
        img1 = (ImageView) findViewById(R.id.imageView1);
        lista1 = (ListView) findViewById(R.id.listView1);
        
        lista1.getFirstVisiblePosition();
                   
        String FICHERO = "Language";
		
		language = getSharedPreferences(FICHERO, MODE_PRIVATE);
        
		 lang=language.getInt("lang", 0);
		 
        // Positions 0 to 10 in this order map to codes 3, 4, 1, 5, 6, 7, 8, 9, 10, 11, 2. getView
        // reads only the flag and name; the checked radio comes from selectedPosition.
        LineLanguage[] datos=new LineLanguage[] {
        			new LineLanguage(getResources().getDrawable(R.drawable.flagarabe2),"Arabic",false),
        			new LineLanguage(getResources().getDrawable(R.drawable.flagchina),"Chinese",false),
        			new LineLanguage(getResources().getDrawable(R.drawable.flagusa),"English (American)",false),
        			new LineLanguage(getResources().getDrawable(R.drawable.flaggb),"English (British)",false),
        			new LineLanguage(getResources().getDrawable(R.drawable.flagfrancais),"French",false),
        			new LineLanguage(getResources().getDrawable(R.drawable.flaggerman1),"German",false),
        			new LineLanguage(getResources().getDrawable(R.drawable.flagitalian),"Italian",true),
        			new LineLanguage(getResources().getDrawable(R.drawable.flagjapanese),"Japanese",false),
        			new LineLanguage(getResources().getDrawable(R.drawable.flagkorean),"Korean",false),
        			new LineLanguage(getResources().getDrawable(R.drawable.flagrussian),"Russian",false),
        			new LineLanguage(getResources().getDrawable(R.drawable.flagspanish),"Spanish",false),
        	};

        AdaptadorLanguages adap = new AdaptadorLanguages(this, datos) {

        	// A single field shared by every row, so only the row at this position shows checked.
        	int selectedPosition=0;

        	@Override
        	public View getView(final int position, View ConvertView, ViewGroup parent) {

        		View v=ConvertView;

        		// Reuses a recycled row and inflates one only when none is given.
        		if(v==null) {
        			v=context.getLayoutInflater().inflate(R.layout.languages, null);
        		}

        		ImageView flag = (ImageView) v.findViewById(R.id.imageView1);
        		flag.setImageDrawable(datos[position].getFlag());

        		TextView nombrepais = (TextView) v.findViewById(R.id.language);
        		nombrepais.setText(datos[position].getNombrepais());

        		RadioButton rb = (RadioButton) v.findViewById(R.id.radio1);
        		// For example, lang 2 gives position 10 (Spanish). Code 0 or anything outside 1 to
        		// 11 matches no branch, so selectedPosition keeps its value, 0 at start, which
        		// checks Arabic.
        		if(vez==0){
        			
            		if (lang==1){
            			selectedPosition=2;
            		}
            		if (lang==2){
            			selectedPosition=10;
            		}
            		if (lang==3){
            			selectedPosition=0;
            		}
            		if (lang==4){
            			selectedPosition=1;
            		}
            		if (lang==5){
            			selectedPosition=3;
            		}
            		if (lang==6){
            			selectedPosition=4;
            		}
            		if (lang==7){
            			selectedPosition=5;
            		}
            		if (lang==8){
            			selectedPosition=6;
            		}
            		if (lang==9){
            			selectedPosition=7;
            		}
            		if (lang==10){
            			selectedPosition=8;
            		}
            		if (lang==11){
            			selectedPosition=9;
            		}
            		
            		idioma=selectedPosition;

        		}
        		

        		//Si la posicion coincide con la seleccionada, activa el radio button
        		rb.setChecked(position==selectedPosition);

        		// The tag lets the click handler read which position this recycled button
        		// currently stands for.
        		rb.setTag(position);
        		rb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedPosition = (Integer)view.getTag();
                        
                        // Save the scroll position of the list
                        index=lista1.getFirstVisiblePosition();
                        View va =lista1.getChildAt(0);
                        top = (va == null) ? 0 : va.getTop();
                        
                        // Invalidating redraws every row so the previously checked button clears.
                        // setSelectionFromTop then puts back the saved first row and offset, so
                        // the list does not jump.
                        notifyDataSetInvalidated();
                        
                        lista1.setSelectionFromTop(index, top);
                		
                		idioma=selectedPosition;
                		
                		// From here on, getView stops overwriting the user's pick with the stored
                		// lang.
                		vez=1;
                      
                    }
                });
        		

        		return(v);

        	}
        };

        lista1.setAdapter(adap);
  
        img1.setOnClickListener(mAccept);
    }
    
	 View.OnClickListener mAccept = new View.OnClickListener(){
			public void onClick(View v) {

				doClick();
						
				String FICHERO = "Language";
				language = getSharedPreferences(FICHERO, MODE_PRIVATE);
				
				SharedPreferences.Editor editor = language.edit();
				
				// Inverse of the mapping in getView. For example, idioma 10 saves code 2 and
				// idioma 0 saves 3, so a saved choice is checked again on the next visit.
				if (idioma==0){
	    			lang=3;
	    		}
				if (idioma==1){
	    			lang=4;
	    		}
	    		if (idioma==2){
	    			lang=1;
	    		}
	    		if (idioma==3){
	    			lang=5;
	    		}
	    		if (idioma==4){
	    			lang=6;
	    		}
	    		if (idioma==5){
	    			lang=7;
	    		}
	    		if (idioma==6){
	    			lang=8;
	    		}
	    		if (idioma==7){
	    			lang=9;
	    		}
	    		if (idioma==8){
	    			lang=10;
	    		}
	    		if (idioma==9){
	    			lang=11;
	    		}
	    		if (idioma==10){
	    			lang=2;
	    		}
				
				editor.putInt("lang", lang);
				// Finalizamos la transaccion   
				editor.commit(); 
				
				// Both "CheckBox" entries are reset to "NOT checked" each time a language is
				// accepted.
				String checkBoxResult,fichero1;
			
				checkBoxResult = "NOT checked";

				fichero1="CheckBox";
				searchtts=getSharedPreferences(fichero1, MODE_PRIVATE);
				
				SharedPreferences.Editor editor2=searchtts.edit();
				editor2.putString("skipMessage", checkBoxResult);
				editor2.putString("skipMessage1", checkBoxResult);
				editor2.commit();
							
				Intent in2 = new Intent( NativeLanguage.this, MainActivity.class);
				 
				startActivity(in2);
					
				finish();
			
			}
		 };
		 
	    /**
	     * Creates a new player on every tap, and each one releases itself when it finishes; mp
	     * keeps only the latest for the Back handler.
	     */
	    public void doClick(){
	    	
	    	mp = MediaPlayer.create(NativeLanguage.this, R.raw.click);
		 	mp.start();
		 	
		 	mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
		    	 public void onCompletion (MediaPlayer mp){
		                mp.release();
		            }
		        });
	    	
	    }

		 

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    
    
    
    /**
     * Back leaves without saving the choice, releases the latest click player and returns to
     * MainActivity.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event){ 

    	switch(keyCode){ 
    	case KeyEvent.KEYCODE_BACK: 
    	if( mp!= null ){
		   	mp.release();
		   	mp= null;
	 	 }
    	
    	Intent in2 = new Intent( NativeLanguage.this, MainActivity.class);
		startActivity(in2);
		finish();

		return true; 
    	} 
    	return super.onKeyDown(keyCode, event); 
    	}
    
   
}
