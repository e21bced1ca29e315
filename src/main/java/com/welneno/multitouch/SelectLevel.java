/*
 * Shows a full-screen level picker with four buttons that map to levels 0 to 3; a click stores the
 * level in the shared static Variables state, then opens Playground and closes this screen.
 */
package com.welneno.multitouch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class SelectLevel  extends Activity {
		
	@Override
	 public void onCreate(Bundle savedInstanceState)
	 {
	    super.onCreate(savedInstanceState);
	    // Window features must be requested before setContentView, as Android rejects the request
	    // once content has been set.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    
	    setContentView(R.layout.selectlevel);
	    Button easybutton = (Button) findViewById(R.id.easybutton);
	    easybutton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				StartGame(0);
				
			}
		});
	    
	    Button mediumbutton = (Button) findViewById(R.id.mediumbutton);
	    mediumbutton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				StartGame(1);
				
			}
		});
	    
	    Button hardbutton = (Button) findViewById(R.id.hardbutton);
	    hardbutton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				StartGame(2);
				
			}
		});
	    
	    Button impossiblebutton = (Button) findViewById(R.id.impossiblebutton);
	    impossiblebutton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				StartGame(3);
				
			}
		});
	 }
	 /**
	  * The level is written to Variables before Playground starts, so the new activity can read
	  * it; finish() drops the picker from the back stack, so Back does not return here.
	  */
	 protected void StartGame(int level)
		{
			Variables.setLevel(level);
		 	Intent i = new Intent(this, Playground.class);
	     	startActivity(i);
	     	finish();
	     	return;
		}
	

}
