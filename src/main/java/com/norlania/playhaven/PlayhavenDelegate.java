/*
 * Single listener shared by content requests that ask for listeners. Display, dismissal and both
 * failure callbacks are forwarded to Playhaven's native hooks; the will- and request callbacks do
 * nothing. A purchase prompt stores the purchase in Playhaven.purchase before handing its product
 * to native code, so a later purchaseResult call can report and clear it.
 */
package com.norlania.playhaven;

import com.playhaven.src.common.PHAPIRequest;
import com.playhaven.src.publishersdk.content.PHContent;
import com.playhaven.src.publishersdk.content.PHPublisherContentRequest;
import com.playhaven.src.publishersdk.content.PHPublisherContentRequest.PHDismissType;
import com.playhaven.src.publishersdk.content.PHPurchase;

import org.json.JSONObject;

class PlayhavenDelegate implements PHPublisherContentRequest.ContentDelegate,
		PHPublisherContentRequest.FailureDelegate,
		PHPublisherContentRequest.PurchaseDelegate {
	
	public void willGetContent(PHPublisherContentRequest request) {
	}

	public void willDisplayContent(PHPublisherContentRequest request, PHContent content) {
	}

	public void didDisplayContent(PHPublisherContentRequest request, PHContent content) {
		Playhaven.DisplayedPHAd();
	}

	public void didDismissContent(PHPublisherContentRequest request, PHDismissType type) {
		Playhaven.ClosedPHAd();
	}
	
	/**
	 * Both this and didFail signal FailedPHAd, so native code gets the same hook for either
	 * failure path.
	 */
	public void contentDidFail(PHPublisherContentRequest request, Exception e) {
		Playhaven.FailedPHAd();
	}

	public void requestSucceeded(PHAPIRequest request, JSONObject responseData) {
	}

	public void requestFailed(PHAPIRequest request, Exception e) {
	}

	public void didFail(PHPublisherContentRequest request, String error) {
		Playhaven.FailedPHAd();
	}

	public void shouldMakePurchase(PHPublisherContentRequest request, PHPurchase purchase) {
		Playhaven.purchase = purchase;
		Playhaven.MakePurchase(purchase.product);
	}
	
}
