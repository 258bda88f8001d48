/*
 * A click lets a download go on: it sets the remote service's download flags, requests
 * continuation and hides the cellular message.
 */
package com.Nornetia.Android;

import android.view.View;

class ClawRetryDownloadListener implements View.OnClickListener 
{
    ClawRetryDownloadListener( ClawActivity activity ) 
    {
        this.activity = activity;
    }

    final ClawActivity activity;

    public void onClick( View v ) 
    {
        /* allow downloading over cellular */
        activity.mRemoteService.setDownloadFlags( 1 );
        activity.mRemoteService.requestContinueDownload();
        activity.mCellMessage.setVisibility( View.GONE );
    }
}
