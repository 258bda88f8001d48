package com.Nornetia.Android;

/*
 * ClawConfig
 * Build settings of the game
 */
class ClawConfig 
{
	public static final int GL_ES1 = 1;
	public static final int GL_ES2 = 2;

	/** OpenGL ES version the game uses */
	public static int mGl = GL_ES2;

	/** salt of the license obfuscator (20 bytes) */
	public static final byte[] mLicenseSalt = 
	{
		-46, 65, 30, -128, -103, -57, 74, -64, 51, 88,
		-95, -45, 77, -117, -36, -113, -11, 32, -64, 89
	};

	/** The Google Play licensing public key of the app is not part of these sources. */
	public static String getLicenseKey() 
	{
		return( "" );
	}
}
