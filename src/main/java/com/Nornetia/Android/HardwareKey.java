package com.Nornetia.Android;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/* HardwareKey.java
 *
 * Class helper to retrieve Hardware Key
 */
public class HardwareKey 
{
	/** get the native Android/hardware key we used to identify the client */ 
	public static String Get() 
	{
		String id = null;	
		
		/* all is done using the ANDROID_ID, unless it's the known invalid value
		 * ...then fallback to TelephonyManager */
		UUID uuid = null;
		try 
		{
			String androidId = Settings.Secure.getString( ClawActivityCommon.mActivity.getContentResolver(), Settings.Secure.ANDROID_ID );
			
			// Any ANDROID_ID except a missing one or this one value is used; those trigger the
			// telephony fallback.
			if (androidId != null && !"9774d56d682e549c".equals(androidId)) 
			{
			    Log.d(HardwareKey.class.getName(), "Android ID is a valid id.  using ANDROID_ID: " + androidId );
			    // nameUUIDFromBytes is deterministic, so the same ID always yields the same UUID
			    // string.
			    uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
			} 
			else 
			{
			    TelephonyManager tManager = (TelephonyManager) ClawActivityCommon.mActivity.getSystemService(Context.TELEPHONY_SERVICE);
			    String deviceId = tManager.getDeviceId(); // null on devices without telephony hardware
			    if (deviceId != null) 
			    {
			        Log.d(HardwareKey.class.getName(), "Telephony Device ID is a valid id.  using telephony device ID: " + deviceId);
			    	uuid = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"));
			    }
			}
		}
		catch( UnsupportedEncodingException e ) 
		{
			Log.d(HardwareKey.class.getName(), "UnsupportedEncodingException" );
			// A failing "utf8" lookup is rethrown unchecked.
			throw new RuntimeException(e);
		}
	
		if( uuid != null ) 	id = uuid.toString();
		else
		{
			// Fixed fallback when neither source gives an ID; every such device gets the same key.
			id = "cra5umanuJep4EprE3TUxETREdRuV64aP6Wr7cha4ArupHaSw5t7ajEc78YUw584";
			Log.d(HardwareKey.class.getName(), "no valid ID found - using default key: " + id );
		}  
		 
		return( id );
	}
}
