/*
 * Toggles a download between paused and running. A click asks the remote service to continue or
 * pause based on the activity's paused flag, hides the error message and flips the button's state.
 */
package com.Nornetia.Android;

import android.view.View;

/** helper pause button listener */
class ClawPauseButtonListener implements View.OnClickListener 
{
    ClawPauseButtonListener( ClawActivity activity ) 
    {
        this.activity = activity;
    }
    
    final ClawActivity activity;
    
    public void onClick( View v ) 
    {
    	if( activity.mStatePaused ) 	activity.mRemoteService.requestContinueDownload();
    	else						activity.mRemoteService.requestPauseDownload();

    	activity.mProgressErrorMsg.setVisibility( View.GONE );
    	activity.setButtonPausedState( !activity.mStatePaused );
    }
}
