/*
 * Plays a video full screen from the launching Intent's URI and ends with RESULT_OK on the first
 * touch or on completion. Pausing and resuming are gated by static flags so lifecycle and focus
 * callbacks can arrive in either order. Pause acts only once the activity is paused and unfocused,
 * and Resume only once it is resumed and focused again. The static flags outlive the activity
 * instance and are reset to their defaults when the video finishes.
 */
package com.Nornetia.Android;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.VideoView;

/*
 * ClawVideoView
 */
public class ClawVideoView extends Activity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, View.OnTouchListener 
{
	private VideoView mVideoView; 
	private LinearLayout mLayout;
	private boolean	mFinished	= false;
	
	/** shared playback state flags */
	static private boolean	mStarted		= false;
	/**
	 * mPaused: the video is held paused; mPauseEvent: onPause seen with no later onResume;
	 * mFocusEvent: the window has focus, also cleared by onStop.
	 */
	static private boolean 	mPaused			= false;
	static private boolean	mPauseEvent		= false;
	static private boolean	mFocusEvent		= true;	
		
	/** pause */
	private void Pause()
	{
		// Example: onPause alone sets mPauseEvent but mFocusEvent stays true, so nothing happens
		// until focus is lost too.
		if( !mPaused && !mFocusEvent && mPauseEvent )
		{
			if( mVideoView.canPause() == true )
			{
				/* pause video */
				mVideoView.pause();
			}
			else
			{
				// Without pause support, playback is stopped and the view suspended.
				mVideoView.stopPlayback();
				mVideoView.pause();
				mVideoView.suspend();
			}
					
			mPaused = true;
		}
	}
	
	/** resume */
	private void Resume()
	{
		// After onStop cleared focus, onResume alone is not enough and playback waits for focus to
		// return.
		if( mPaused && mFocusEvent && !mPauseEvent )
		{
			// A player that could not pause was stopped and released, so the video is opened again.
			if( mVideoView.canPause() == false ) mVideoView.resume();
			mVideoView.start();
						
			mPaused = false;
		}
	}
	
	/** create activity */
    @Override
    public void onCreate( Bundle savedInstanceState ) 
    {
        super.onCreate( savedInstanceState );
        
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        this.getWindow().setFlags( flag, flag );
        // requestWindowFeature has to run before setContentView, which follows.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
                
        mVideoView = new VideoView( this );
        mLayout = new LinearLayout( this );        
        mLayout.setGravity( Gravity.CENTER );
        mLayout.addView( mVideoView );
               
        setContentView( mLayout );

        mVideoView.setOnCompletionListener( this );
        mVideoView.setOnPreparedListener( this );        
        mVideoView.setOnTouchListener( this );
        // Setting the URI starts preparation; onPrepared then decides whether to start playback.
        mVideoView.setVideoURI( getIntent().getData() );
    }

    /** pause the view */
    @Override
    protected void onPause() 
    {
    	super.onPause();
    	
    	mPauseEvent = true;
    	Pause();
    }
    
    /** player is prepared */
    public void onPrepared( MediaPlayer mediaPlayer )       
    {    	
    	// Playback starts unless mStarted or mPaused is set, so a video held paused is not
    	// restarted when preparation completes.
    	boolean doStart = true;
    	if( mStarted == true ) doStart = false;
    	if( mPaused == true ) doStart = false;
    	
    	if( doStart == true )
    	{
    		mVideoView.start();
    	}
    }
    
    /** resume the view */
    @Override
    protected void onResume() 
    {
    	super.onResume();
    	    	
    	mPauseEvent = false;
    	Resume();
    }

    /** stop the view */
    @Override
    public void onStop() 
    {
    	super.onStop();

    	// Clearing focus here keeps a later onResume from restarting playback before focus
    	// returns.
    	mFocusEvent = false;    	
    }
    
	/** focus changed */
    @Override
    public void onWindowFocusChanged( boolean hasFocus ) 
    {
    	super.onWindowFocusChanged( hasFocus );
    	
		mFocusEvent = hasFocus;
		
		if( hasFocus ) 
		{
			Resume();
		}
		else if( !hasFocus )
		{
			Pause();
		}
    }
    
	public boolean onTouch( View v, MotionEvent event )
	{
		boolean ret = false;
		
		if( !mFinished )
		{
			// mFinished stops a second finish when touch and completion both fire.
			setResult( RESULT_OK );
			mFinished = true;
			// Static flags go back to their defaults so the next video starts clean.
			mStarted = false;
			mPaused = false;
			mPauseEvent = false;
			mFocusEvent = true;
			
			finish();
			ret = true;
		}
		
		return( ret );
	}
    
    /** movie completed */
    public void onCompletion( MediaPlayer mediaPlayer ) 
    {    	
    	// Same finishing steps as onTouch; mFinished lets whichever comes first win.
    	if( !mFinished )
    	{
        	setResult( RESULT_OK );
        	mFinished = true;
        	mStarted = false;
        	mPaused = false;
        	mPauseEvent = false;
        	mFocusEvent = true;        	    	
    		finish();
    	}
    }
};
