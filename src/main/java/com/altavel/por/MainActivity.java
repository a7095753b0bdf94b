/*
 * Inflates the start layout and wires button1 to MenuPartes and button2 to NativeLanguage; neither
 * listener calls finish, so this activity is not closed when another screen opens.
 */
package com.altavel.por;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The app's start: opens the part menu and the native-language picker.
 */
public class MainActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainactivity);
		findViewById(R.id.button1).setOnClickListener(mButtonParts);
		findViewById(R.id.button2).setOnClickListener(mButtonLanguage);
	}

	/**
	 * Field initializers run while the activity is constructed, before onCreate, so both listeners
	 * exist when onCreate attaches them.
	 */
	View.OnClickListener mButtonParts = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			startActivity(new Intent(MainActivity.this, MenuPartes.class));
		}
	};

	View.OnClickListener mButtonLanguage = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			startActivity(new Intent(MainActivity.this, NativeLanguage.class));
		}
	};
}
