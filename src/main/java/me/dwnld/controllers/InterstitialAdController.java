/*
 * Shows interstitial ads after a set number of article views or after a ten-minute timer,
 * whichever comes first. The constructor reads the unit id and custom targeting from the gateway's
 * display options, builds one request that every load reuses, and attaches a listener that only
 * logs. onStartAdController arms the delayed handler message and preloads an ad. onNewArticleShown
 * counts views and calls displayInterstitial, which shows a loaded ad or starts a load, then
 * restarts the cycle. The unit id and frequency are static, so every instance shares them, and a
 * constructor that finds an id overwrites the shared one.
 */
package me.dwnld.controllers;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.lang.ref.WeakReference;
import java.util.Map;

import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.AdDisplayOptions;
import me.dwnld.utils.DLog;
import me.dwnld.utils.Utils;

public class InterstitialAdController {
	public static final String TAG = Utils.createLogTag(InterstitialAdController.class);
	/**
	 * Delay in milliseconds before the handler forces a display; 600000 ms is ten minutes.
	 */
	private static final int UPDATE_TIME = 600000;
	/**
	 * Articles shown before a display; static and mutable, so setUpdateNumber changes it for every
	 * controller.
	 */
	private static int UPDATE_NUMBER = 5;
	/**
	 * Shared by all instances; when null or empty, nothing is loaded or shown.
	 */
	private static String interstitialUnitId;
	private int mCounter = 0;
	private final PublisherInterstitialAd mInterstitial;
	private final PublisherAdRequest mAdRequest;
	private final Handler mHandler;

	public static void setUpdateNumber(int updateNumber) {
		UPDATE_NUMBER = updateNumber;
		DLog.d(TAG, "article frequency: " + updateNumber);
	}

	public static void setInterstitialUnitId(String unitId) {
		InterstitialAdController.interstitialUnitId = unitId;
	}

	public InterstitialAdController(Context context) {		
		PublisherAdRequest.Builder adRequestBuilder = new PublisherAdRequest.Builder();
		mInterstitial = new PublisherInterstitialAd(context);
		
		AdDisplayOptions mobileAdInternalModel = Gateway.content().adDisplayOptionsGet();
		// The unit id and targeting are applied only when the options carry an interstitial id;
		// otherwise the ad has no unit id of its own, while the static id may still hold a value
		// set through setInterstitialUnitId.
		if (mobileAdInternalModel != null && mobileAdInternalModel.getDfpAdUnitIdInterstitial() != null) {
			interstitialUnitId = mobileAdInternalModel.getDfpAdUnitIdInterstitial();
			mInterstitial.setAdUnitId(interstitialUnitId);
			
			Map<String, String> dfpParameter = mobileAdInternalModel.getDfpParameters();
			if (dfpParameter != null) {
				// Each display-option parameter becomes a custom targeting key/value pair on the
				// single request used for all loads.
				for (String key : dfpParameter.keySet()) {
					adRequestBuilder.addCustomTargeting(key, dfpParameter.get(key));
				}
			} 
		}

		mInterstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				DLog.i(TAG, "onAdLoaded");
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				String msg = String.format("onAdFailedToLoad (%s)", getErrorReason(errorCode));
				DLog.i(TAG, msg);
			}
		});
		mAdRequest = adRequestBuilder.build();
		mHandler = new MyHandler(this);
	}

	public void onStartAdController() {
		// Message 0 reaches MyHandler after UPDATE_TIME and calls displayInterstitial, so a
		// display is attempted after ten minutes even without enough articles.
		mHandler.sendEmptyMessageDelayed(0, UPDATE_TIME);
		mCounter = 0;
		// Loads the next ad ahead (also after each display, through onRestartAdController), so
		// the view that reaches the frequency shows one rather than only starting its load.
		if (!TextUtils.isEmpty(interstitialUnitId) && !mInterstitial.isLoaded()) {
			mInterstitial.loadAd(mAdRequest);
		}
		DLog.d(TAG, "onStartAdController");
	}

	public void onStopAdController() {
		if (mHandler != null) {
			// A null token removes every pending message, which cancels the ten-minute timer.
			mHandler.removeCallbacksAndMessages(null);
		}
		mCounter = 0;
		DLog.d(TAG, "onStopAdController");
	}

	public void onRestartAdController() {
		DLog.d(TAG, "onRestartAdController");
		// Stopping first removes the pending timer, so starting again does not queue a second one.
		onStopAdController();
		onStartAdController();
	}

	public void onNewArticleShown() {		
		mCounter++;
		DLog.d(TAG, "onNewArticleShown" + mCounter + ", update_frequency= " + UPDATE_NUMBER + " articles");
		// With UPDATE_NUMBER 5, the fifth call displays; displayInterstitial restarts the
		// controller, which sets the counter back to 0. Because the test is >=, lowering the
		// frequency below the current count triggers on the next call.
		if (mCounter >= UPDATE_NUMBER) {
			displayInterstitial();
		}
	}

	public void displayInterstitial() {
		if (TextUtils.isEmpty(interstitialUnitId) == false) {
			try {
				if (mInterstitial.isLoaded() == false) {
					DLog.d(TAG, "interstitial not loaded, loading..");
					mInterstitial.loadAd(mAdRequest);
				} else {
					DLog.d(TAG, "showing interstitial");
					mInterstitial.show();
				}
			} catch (Exception ex) {
				DLog.e(TAG, ex.toString());
			}
			// Runs whether an ad was shown or only loading began, so the counter and timer reset
			// either way.
			onRestartAdController();
		} else {
			DLog.d(TAG, "not displaying interstitial - no interstitialAd unitID");
		}
	}

    /**
     * Turns AdRequest error codes into text for the failure log; any other code gives "unknown
     * reason".
     */
    private String getErrorReason(int errorCode) {
        String errorReason = "";
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorReason = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorReason = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorReason = "No fill";
                break;
            default:
                errorReason = "unknown reason";
        }
        return errorReason;
    }

	static class MyHandler extends Handler {
		/**
		 * Weak so a pending delayed message does not keep the controller reachable; if it has been
		 * collected, the message is ignored.
		 */
		final WeakReference<InterstitialAdController> wrActivity;

		public MyHandler(InterstitialAdController activity) {
			wrActivity = new WeakReference<InterstitialAdController>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			InterstitialAdController activity = wrActivity.get();
			if (activity != null) {
				activity.displayInterstitial();
			}
		}
	}
}
