/*
 * Hosts the game view in a full-screen activity. The screen orientation comes from a saved
 * preference and is applied before super.onCreate. The view's init is queued so it runs after
 * onCreate has returned. Pausing or stopping freezes the view and shows a cover with buttons, and
 * resumeGame hides the cover again. Back asks for confirmation: "no" or cancelling resumes, and
 * "yes" uses the default back behavior.
 */
package com.welneno.multitouch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class Playground extends Activity {
  
	public static final String PREFS_NAME = "MyPrefsFile";
	private View coverview;
	private RelativeLayout buttoncontainer;
	private MultiTouchView mview;
	private static String TAG = Playground.class.getSimpleName();
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
		SharedPreferences defaultPreferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // A missing preference reads as 0. Values 0 and 1 give portrait, and any other value gives
        // landscape.
        int radio = defaultPreferences.getInt("radio", 0);
        
        // set the right orientation
        if (radio == 1 || radio == 0) {
        	setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
    	
        
        super.onCreate(savedInstanceState);
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Log.i(TAG, "orient -1- :" + display.getWidth() +" " +display.getHeight());
        // Must come before setContentView, which follows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);        
        setContentView(R.layout.main);
        
        mview = (MultiTouchView) findViewById(R.id.mview);
        
        // Posting defers init through the view's message queue until after onCreate returns, and
        // passes this activity as the owner.
        mview.post(new Runnable() {
			@Override
			public void run() {
				mview.init(Playground.this);
			}
		});
        
        coverview = findViewById(R.id.cover);
        buttoncontainer = (RelativeLayout) findViewById(R.id.buttoncontainer);
        
    }
    
    @Override
    protected void onStart() {
 	   Log.d(TAG, "onStart");
 	   super.onStart();
    }

    @Override
    protected void onRestart() {
 	   Log.d(TAG, "onRestart");
 	   super.onRestart();
    }

    @Override
    protected void onResume() {
 	   Log.d(TAG, "onResume");
 	   super.onResume();
    }
 
    @Override
    protected void onPause() {
 	   Log.d(TAG, "onPause");
 	   super.onPause();
 	   // pauseView also runs in onStop, so a normal stop calls it twice. It has to tolerate
 	   // repeated calls.
 	   mview.pauseView();
 	   coverview.setVisibility(View.VISIBLE);
 	   buttoncontainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStop() {
 	   Log.d(TAG, "onStop");
 	   super.onStop();
 	   mview.pauseView();
 	   coverview.setVisibility(View.VISIBLE);
 	   buttoncontainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
 	   Log.d(TAG, "onDestroy");
 	   super.onDestroy();
 	   mview.destroyView();
    }
    
    /**
     * Takes a View so it fits the click-handler signature. Hiding the cover and resuming share
     * doResume with the dialog callbacks.
     */
    public void resumeGame(View view) {
    	doResume();
    }
    
    private void doResume() {
       	coverview.setVisibility(View.INVISIBLE);
       	buttoncontainer.setVisibility(View.INVISIBLE);
       	mview.resumeGame();
    }
    
    public void backToMenu(View view) {
    	mview.backToMenu();
    }
    
    @Override
    public void onBackPressed() {
    	// Calling onPause directly freezes the game and shows the cover while the dialog is open.
    	onPause();
        AlertDialog alertDialog = new AlertDialog.Builder(this)
        .setTitle(getResources().getString(R.string.quit_dialog_title))
        .setMessage(getResources().getString(R.string.quit_text))
        .setNegativeButton(android.R.string.no, new OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
            	doResume();
            }
        })
        .setPositiveButton(android.R.string.yes, new OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
            	// Calls Activity's own back handling rather than this override, which would
            	// otherwise open the dialog again.
            	Playground.super.onBackPressed();
            }
        })
        .create();
        
        alertDialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				doResume();
			}
		});
        
    	alertDialog.show();
    }
    
}
