/*
 * Full-screen settings screen that loads the player name and an orientation code from the private
 * preferences file, then shows them in an EditText and two radio buttons. Orientation is saved as
 * soon as a radio button becomes checked. The name is saved only when onBackClicked runs, which
 * also closes the screen.
 */
package com.welneno.multitouch;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

public class Settings extends Activity {
	public static final String PREFS_NAME = "MyPrefsFile";
	private String mUserName;
	/**
	 * Orientation code as stored under "radio": 0 means never set, 1 portrait, 2 landscape.
	 */
	private int mRadio;

	private static final String TAG = Settings.class.getSimpleName();

	@Override
	 public void onCreate(Bundle savedInstanceState)
	 {
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setContentView(R.layout.settings);
	    SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	    // Null when no name was saved yet; the EditText then keeps its layout default.
	    String username = settings.getString("userName", null);
	    int radio = settings.getInt("radio", 0);
	    
	    this.setUserName(username);
	    this.setRadio(radio);
	    
	    Log.i(TAG,"username: "+mUserName);
	    EditText nameText = (EditText) findViewById(R.id.settings_titletext);
	    
	    if(mUserName!=null)
	    {
		    nameText.setText(mUserName, TextView.BufferType.EDITABLE);
	    }
	    
	    RadioButton radio1 = (RadioButton) findViewById(R.id.radio_portrait);
	    RadioButton radio2 = (RadioButton) findViewById(R.id.radio_landscape);
	    // no stored orientation yet: default to portrait
	    if(mRadio==0)
    	{
    		// Persisting the default here means later reads find 1 instead of 0.
    		SharedPreferences.Editor editor = settings.edit();
    		editor.putInt("radio",1);
    		editor.commit();
    		mRadio=1;
    	}
	    if(mRadio==1)
	    	radio1.setChecked(true);
	    else if(mRadio==2)
	    	radio2.setChecked(true);
	 }
	 private void setRadio(int radio) {
			mRadio=radio;
			
		}
		/**
		 * Only the newly checked button triggers a write; unchecking events are ignored, and ids
		 * other than the two orientation buttons write nothing.
		 */
		public void onRadioButtonClicked(View view) {
		    // Is the button now checked?
		    boolean checked = ((RadioButton) view).isChecked();
		    
		    // Check which radio button was clicked
		    switch(view.getId()) {
		        case R.id.radio_portrait:
		            if (checked)
		                setOrientation(1);
		            break;
		        case R.id.radio_landscape:
		            if (checked)
		            	setOrientation(2);
		            break;
		    }
		}


	 
	 
	 
	 public void onBackClicked(View view) {
		 
	
	        
	        EditText nameText = (EditText) findViewById(R.id.settings_titletext);
	        // A cleared field is stored as an empty string, not null, so the next onCreate fills
	        // the field with empty text.
	        mUserName = nameText.getText().toString();
	        
	        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	        
		    SharedPreferences.Editor editor = settings.edit();
	        editor.putString("userName", mUserName);
	        editor.commit();
			finish();
		
    }
	    
	
	 
		
		/**
		 * Writes the code straight to preferences without updating mRadio, which is read only in
		 * onCreate.
		 */
		private void setOrientation(int i) {
			
	        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	        
		    SharedPreferences.Editor editor = settings.edit();
	        editor.putInt("radio", i);
	        editor.commit();
	        
		}
		private void setUserName(String username) {
			mUserName=username;	
		}
	    
	 
	 

	 
	

	
}
