/*
 * Passes miniTV page-load results from a Cordova-backed web view client to the MiniTVWebFragment
 * that hosts it. onPageFinished tells the fragment only once: on the first finished load whose URL
 * contains "amazon.in/minitv". onReceivedError tells it on every error whose request URL contains
 * that text. Both find the fragment through fragmentOf, which returns null unless the Cordova host
 * is a MASHCordovaInterface whose fragment is a MiniTVWebFragment.
 */
package com.amazon.atvin.sambha.mwebinmshop.core;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.amazon.atvin.sambha.mwebinmshop.fragments.MiniTVWebFragment;
import com.amazon.mShop.web.MShopWebViewClient;
import com.amazon.mobile.mash.MASHWebView;
import com.amazon.mobile.mash.api.MASHCordovaInterface;

import org.apache.cordova.CordovaInterface;

/**
 * WebViewClient for minitv-mweb-in-mshop pages (All MiniTV pages), using cordova.
 */
public class MiniTVWebViewClient extends MShopWebViewClient {
	private CordovaInterface cordova;
	/**
	 * Set after the first miniTV load is reported, so every later page finish is ignored for the
	 * rest of this client's life.
	 */
	private boolean isPageFinished = false;

	public MiniTVWebViewClient(CordovaInterface cordova, MASHWebView webView) {
		super(cordova, webView);
		this.cordova = cordova;
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);

		if (!isPageFinished && url != null && fragmentOf(cordova) != null) {
			boolean isMiniTVUrl = url.contains("amazon.in/minitv");
			if (isMiniTVUrl) {
				fragmentOf(cordova).onMiniTVPageLoadFinished();
				isPageFinished = true;
			}
		}
	}

	@Override
	public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
		super.onReceivedError(webView, request, error);

		// No latch here, so each failing miniTV request reports a failure.
		if (request != null && request.getUrl() != null &&  fragmentOf(cordova) != null) {
			boolean isMiniTVUrl = request.getUrl().toString().contains("amazon.in/minitv");
			if (isMiniTVUrl) {
				fragmentOf(cordova).onMiniTVPageLoadFailed();
			}
		}
	}

	/** The miniTV fragment that hosts the page, or null (the Cordova host names its fragment). */
	private static MiniTVWebFragment fragmentOf(CordovaInterface cordova) {
		return cordova instanceof MASHCordovaInterface && ((MASHCordovaInterface) cordova).getFragment() instanceof MiniTVWebFragment
				? (MiniTVWebFragment) ((MASHCordovaInterface) cordova).getFragment() : null;
	}
}
