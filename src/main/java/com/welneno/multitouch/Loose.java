/*
 * Runs a full-screen activity with two buttons. Play again opens the SelectLevel activity and
 * closes this one. Back to menu just closes this one, returning to whatever activity lies beneath
 * it.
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

public class Loose extends Activity {
  
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title-bar request has to come before setContentView, or the platform rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);        
        setContentView(R.layout.loose);
        
        Button playagainbutton = (Button) findViewById(R.id.playagainbutton);
        
        playagainbutton.setOnClickListener(new OnClickListener() {
        	public void onClick(View v) {
        		startGame();
        	}
        });
        
        Button backtomenubutton = (Button) findViewById(R.id.backtomenubutton);
        
        backtomenubutton.setOnClickListener(new OnClickListener() {
        	public void onClick(View v) {
        		backToMenu();
        	}
        });
        
    }

	private void startGame() {
		Intent i = new Intent(this, SelectLevel.class);
    	startActivity(i);
    	// Finishing here keeps this screen off the back stack behind the level selection.
    	finish();
	}
	
	public void backToMenu() {
    	// Only finishes, so the user lands on the activity that launched this one.
    	finish();
    }
}
