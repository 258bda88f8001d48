/*
 * Stand-in for the PlayHaven SDK (an ad service, not rebuilt): a request for the content of a
 * placement. Without credentials it fails; with them it displays plain content at once, and setting
 * it back to Preloaded dismisses what it displayed.
 */
package com.playhaven.src.publishersdk.content;

import android.app.Activity;

import com.playhaven.src.common.PHAPIRequest;
import com.playhaven.src.common.PHConfig;

public class PHPublisherContentRequest extends PHAPIRequest {
    public enum PHRequestState {
        Preloaded,
        Displayed
    }

    public enum PHDismissType {
        ApplicationTriggered
    }

    public interface ContentDelegate {
        void willGetContent(PHPublisherContentRequest request);

        void willDisplayContent(PHPublisherContentRequest request, PHContent content);

        void didDisplayContent(PHPublisherContentRequest request, PHContent content);

        void didDismissContent(PHPublisherContentRequest request, PHDismissType type);
    }

    public interface FailureDelegate {
        void didFail(PHPublisherContentRequest request, String error);
    }

    public interface PurchaseDelegate {
        void shouldMakePurchase(PHPublisherContentRequest request, PHPurchase purchase);
    }

    private final String placement;
    private PHRequestState state = PHRequestState.Preloaded;
    private FailureDelegate failureDelegate;
    private ContentDelegate contentDelegate;

    public PHPublisherContentRequest(Activity activity, String placement) {
        this.placement = placement;
    }

    public void setOnFailureListener(FailureDelegate delegate) {
        failureDelegate = delegate;
    }

    public void setOnContentListener(ContentDelegate delegate) {
        contentDelegate = delegate;
    }

    /** No ad server stands behind the stand-in, so no purchase is ever offered to this delegate. */
    public void setOnPurchaseListener(PurchaseDelegate delegate) {
    }

    public void send() {
        if (PHConfig.token == null || PHConfig.secret == null) {
            if (failureDelegate != null) {
                failureDelegate.didFail(this, "no token or secret for placement " + placement);
            }
            return;
        }
        PHContent content = new PHContent();
        if (contentDelegate != null) {
            contentDelegate.willGetContent(this);
            contentDelegate.willDisplayContent(this, content);
        }
        state = PHRequestState.Displayed;
        if (contentDelegate != null) {
            contentDelegate.didDisplayContent(this, content);
        }
    }

    public void setTargetState(PHRequestState target) {
        if (target == PHRequestState.Preloaded && state == PHRequestState.Displayed) {
            state = PHRequestState.Preloaded;
            if (contentDelegate != null) {
                contentDelegate.didDismissContent(this, PHDismissType.ApplicationTriggered);
            }
        }
    }
}
