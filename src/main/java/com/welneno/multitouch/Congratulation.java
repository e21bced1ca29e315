/*
 * End-of-game screen. It reads the stored user name and best score, raises the best score when the
 * points passed in the launching intent beat it, and shows the points. It also writes one toplist
 * row labelled with the current level. Its two buttons either start a new round through level
 * selection or close the screen.
 */
package com.welneno.multitouch;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

public class Congratulation extends Activity {

	/**
	 * Private preferences file holding the "userName" and "bestScore" keys read and written here.
	 */
	public static final String PREFS_NAME = "MyPrefsFile";

	private int points;
	private int mBestScore;
	private String mUserName;
	
	private ToplistDbAdapter mDbHelper;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView ( R.layout.congratulation );
		
		// Retrieve the stored user name and best score
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// The name is null when none was ever stored, and that null is passed on to the toplist
		// row.
		String username = settings.getString("userName", null);
		this.setUserName(username);
		int bestscore = settings.getInt("bestScore", 0);
		this.setBestScore(bestscore);

		// get the points
		final Bundle extras = getIntent().getExtras();
		// getInt returns 0 when the "points" extra is missing.
		points = extras.getInt("points");
		
		// Only a strictly higher score is written. For example, with a best of 120, 150 points
		// stores 150, while 120 points leaves the best unchanged.
		if ( points > mBestScore )
		{
			// Save user preferences. We need an Editor object to 
		    // make changes.
			
		    SharedPreferences bestscoreSP = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		    SharedPreferences.Editor editor = bestscoreSP.edit();
		    editor.putInt("bestScore", points);
		    this.setBestScore(points);

		    // Commit the edits!
		    editor.commit();
		}
		
		final TextView pointsText = ((TextView) findViewById(R.id.looseTextView1));
		pointsText.setText(Integer.toString(points));
		
		// play again
        final Button playagainbutton = ((Button) findViewById ( R.id.playagainbutton ));        
        playagainbutton.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		startGame();
        	}
        });
        
		// back to menu
        final Button backtomenubutton = ((Button) findViewById ( R.id.backtomenubutton ));        
        backtomenubutton.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		backToMenu();
        	}
        });
		
        // A toplist row is added on every creation of this screen, whether or not the best score
        // improved.
        savePoints();
	}

	private void setBestScore(int bestscore) {
		this.mBestScore = bestscore;
	}
	
	private void startGame()
	{           
        final Intent i = new Intent(this, SelectLevel.class);
        this.startActivity(i);
        
        // Finishing here keeps this screen out of the back stack behind the level selection.
        this.finish();
	}
	
	public void backToMenu()
    {
    	this.finish();
    }
    
    public void savePoints () {    	
    	// The helper is opened only for this one insert and is closed and dropped at the end, so
    	// every call opens a fresh one.
    	if ( mDbHelper == null )
    	{
    		mDbHelper = new ToplistDbAdapter(this);    	
        	mDbHelper.open();
    	}
    	    	
    	String level = "";
    	
    	// Levels 0 to 3 map to their lowercased localized names. Any other value keeps the initial
    	// label.
    	switch ( Variables.getLevel() )
    	{
    		case 0:
    			level = getResources().getString( R.string.selectlevel_easy ).toLowerCase( Locale.getDefault() );
    			break;
    		case 1:
    			level = getResources().getString( R.string.selectlevel_medium ).toLowerCase( Locale.getDefault() );
    			break;
    		case 2:
    			level = getResources().getString( R.string.selectlevel_hard ).toLowerCase( Locale.getDefault() );
    			break;
    		case 3:
    			level = getResources().getString( R.string.selectlevel_impossible ).toLowerCase( Locale.getDefault() );
    			break;
    	}

    	// The points are stored as text, for example "150".
    	mDbHelper.createListItem( mUserName, Integer.toString( points ), level );
    	
    	mDbHelper.close();
    	mDbHelper = null;
    }

	private void setUserName(String username) {
		this.mUserName = username;
	}
}
