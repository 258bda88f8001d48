/*
 * Stands in for the Claw engine's side of Playhaven (libClawNativeApp): each native callback records
 * its call in Engine.
 */
package com.Nornetia.stubs;

import com.norlania.playhaven.Playhaven;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Playhaven.class)
public class ShadowPlayhaven {
    @Implementation
    protected static void FailedPHAd() {
        Engine.record("FailedPHAd");
    }

    @Implementation
    protected static void ClosedPHAd() {
        Engine.record("ClosedPHAd");
    }

    @Implementation
    protected static void DisplayedPHAd() {
        Engine.record("DisplayedPHAd");
    }

    @Implementation
    protected static void MakePurchase(String product) {
        Engine.record("MakePurchase", product);
    }
}
