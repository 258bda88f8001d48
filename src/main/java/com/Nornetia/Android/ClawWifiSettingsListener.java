/*
 * Opens the system Wi-Fi settings screen from the held activity when its view is clicked.
 */
package com.Nornetia.Android;

import android.content.Intent;
import android.view.View;

class ClawWifiSettingsListener implements View.OnClickListener 
{
    ClawWifiSettingsListener( ClawActivity activity ) 
    {
        this.activity = activity;
    }

    final ClawActivity activity;

    public void onClick( View v ) 
    {
        activity.startActivity( new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS) );
    }
}
