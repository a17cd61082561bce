/*
 * Tracks the device's default network and reports its connection type, cellular generation and
 * internet reachability to the page as a CONNECTIVITY_CHANGE_EVENT dispatched on the WebView.
 * register() subscribes a callback to default-network changes and takes an initial snapshot. Each
 * callback then stores the new network or capabilities under the module's lock and calls
 * updateAndSendEvent, which derives the three values and passes them to
 * sendConnectivityChangeEvent. That method compares them with the last values sent and dispatches
 * only when one differs, so repeated callbacks with the same state send nothing. unregister()
 * removes the callback.
 */
package com.amazon.atvin.sambha.mwebinmshop.core;

import static android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT;
import static android.telephony.TelephonyManager.NETWORK_TYPE_CDMA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EDGE;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B;
import static android.telephony.TelephonyManager.NETWORK_TYPE_GPRS;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSPA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_IDEN;
import static android.telephony.TelephonyManager.NETWORK_TYPE_LTE;
import static android.telephony.TelephonyManager.NETWORK_TYPE_NR;
import static android.telephony.TelephonyManager.NETWORK_TYPE_UMTS;
import static android.telephony.TelephonyManager.NETWORK_TYPE_UNKNOWN;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.webkit.WebView;

import com.amazon.atvin.sambha.exceptions.MWebInMShopException;
import com.amazon.atvin.sambha.mwebinmshop.utils.WebViewUtils;
import com.amazon.atvin.sambha.utils.LogUtil;
import com.amazon.device.crashmanager.CrashDetectionHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public class NetworkInfoModule {
    private static final String TAG = LogUtil.makeLogTag(NetworkInfoModule.class);
    private final ConnectivityManager mConnectivityManager;
    private final WebView mWebView;
    /**
     * The network and capabilities last seen, written by register and by the callbacks; null
     * capabilities are read as having no network.
     */
    private Network mNetwork;
    private NetworkCapabilities mNetworkCapabilities;
    /**
     * The values last dispatched to the page, used to suppress duplicate events. They start as
     * UNKNOWN, null and false, so a first snapshot with no network ("NONE") still differs from
     * them and is sent.
     */
    private String mConnectionType;
    private String mCellularGeneration;
    private boolean mIsInternetReachable;
    private final ConnectivityNetworkCallback mNetworkCallback;

    public NetworkInfoModule(final Activity activity, final WebView webView) {
        mNetwork = null;
        mNetworkCapabilities = null;
        mConnectionType = "UNKNOWN";
        mCellularGeneration = null;
        mIsInternetReachable = false;
        mWebView = webView;
        mNetworkCallback = new ConnectivityNetworkCallback();
        mConnectivityManager = activity.getSystemService(ConnectivityManager.class);
    }

    /**
     * The callback is registered before the active network is read, so a change arriving between
     * the two steps still reaches the callback. The method is synchronized on the same lock the
     * callbacks take, so the initial snapshot and callback updates don't interleave. A
     * SecurityException is reported to the crash helper instead of being thrown.
     */
    public synchronized void register() {
        try {
            mConnectivityManager.registerDefaultNetworkCallback(mNetworkCallback);
            mNetwork = mConnectivityManager.getActiveNetwork();
            mNetworkCapabilities = mConnectivityManager.getNetworkCapabilities(mNetwork);
            updateAndSendEvent();
        } catch (SecurityException se) {
            CrashDetectionHelper.getInstance().caughtException(new MWebInMShopException(se, MWebInMShopException.NETWORK_CALLBACK_SECURITY_EXCEPTION));
        }
    }

    /**
     * This method is not synchronized. A SecurityException, or an IllegalArgumentException from an
     * unregistered callback, is reported to the crash helper instead of being thrown.
     */
    public void unregister() {
        try {
            mConnectivityManager.unregisterNetworkCallback(mNetworkCallback);
        } catch (SecurityException se) {
            CrashDetectionHelper.getInstance().caughtException(new MWebInMShopException(se, MWebInMShopException.NETWORK_CALLBACK_SECURITY_EXCEPTION));
        } catch (IllegalArgumentException iae) {
            // iae thrown when no network callback is registered.
            CrashDetectionHelper.getInstance().caughtException(new MWebInMShopException(iae, MWebInMShopException.NETWORK_CALLBACK_NOT_REGISTERED));
        }
    }

    /**
     * @return the downstream bandwidth in kilobits per second, or 0 when no network capabilities are available
     */
    public static int getLinkDownstreamBandwidthKbps(Activity activity) {
        final ConnectivityManager connectivityManager = activity.getSystemService(ConnectivityManager.class);
        final Network activeNetwork = connectivityManager.getActiveNetwork();
        final NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        // Capabilities can be null when there is no active network, so the Optional maps that case
        // to 0.
        final int linkDownstreamBandwidthKbps = Optional.ofNullable(networkCapabilities).map(NetworkCapabilities::getLinkDownstreamBandwidthKbps).orElse(0);
        LogUtil.logd(TAG, "Current network speed is " + linkDownstreamBandwidthKbps);
        return linkDownstreamBandwidthKbps;
    }

    /**
     * Maps the legacy NetworkInfo subtype to a generation label; for example, NETWORK_TYPE_HSPAP
     * gives "4G" and NETWORK_TYPE_EHRPD gives "3G". A null input, NETWORK_TYPE_UNKNOWN and any
     * subtype not listed all return null.
     */
    public static String getCellularGenerationFromNetworkInfo(NetworkInfo networkInfo) {
        if (networkInfo == null) {
            return null;
        }
        switch (networkInfo.getSubtype()) {
            case NETWORK_TYPE_GPRS:
            case NETWORK_TYPE_EDGE:
            case NETWORK_TYPE_1xRTT:
            case NETWORK_TYPE_CDMA:
            case NETWORK_TYPE_IDEN:
                return "2G";
            case NETWORK_TYPE_UMTS:
            case NETWORK_TYPE_EVDO_0:
            case NETWORK_TYPE_EVDO_A:
            case NETWORK_TYPE_HSDPA:
            case NETWORK_TYPE_HSUPA:
            case NETWORK_TYPE_HSPA:
            case NETWORK_TYPE_EVDO_B:
            case NETWORK_TYPE_EHRPD:
                return "3G";
            case NETWORK_TYPE_LTE:
            case NETWORK_TYPE_HSPAP:
                return "4G";
            case NETWORK_TYPE_NR:
                return "5G";
            case NETWORK_TYPE_UNKNOWN:
            default:
                return null;
        }
    }

    /**
     * Requires mNetworkCapabilities to be non-null, which holds because updateAndSendEvent calls
     * this only on that branch. The result is true only when the network offers internet, is
     * validated, reports nonzero downstream bandwidth and passes a suspension check that depends
     * on the platform level.
     */
    private boolean isInternetAvailable(final NetworkInfo networkInfo) {
        final boolean isNetworkNotSuspended;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android P, the flag is true when the NOT_SUSPENDED capability is absent, and
            // that makes the result false.
            isNetworkNotSuspended = !mNetworkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED);
        } else {
            // Before P, the flag is true only when the network and its info both exist and the
            // detailed state is anything but CONNECTED. With a null network or null info it stays
            // false and does not block the result.
            isNetworkNotSuspended = mNetwork != null && networkInfo != null && !networkInfo.getDetailedState().equals(NetworkInfo.DetailedState.CONNECTED);
        }
        return mNetworkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                && mNetworkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                && mNetworkCapabilities.getLinkDownstreamBandwidthKbps() != 0
                && !isNetworkNotSuspended;
    }

    /**
     * Transports are checked in a fixed order and the first match wins. For example, capabilities
     * listing both TRANSPORT_WIFI and TRANSPORT_VPN return "WIFI", because VPN is tested later.
     */
    private String getConnectionType() {
        if (mNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            return "BLUETOOTH";
        } else if (mNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "CELLULAR";
        } else if (mNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ETHERNET";
        } else if (mNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "WIFI";
        } else if (mNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            return "VPN";
        } else {
            return "UNKNOWN";
        }
    }

    /**
     * Objects.equals is used for the generation because it is null for any network that isn't
     * cellular. mConnectionType always holds a string, since it starts as UNKNOWN and is only set
     * from a non-null networkType, so calling equals on it cannot throw.
     */
    private void sendConnectivityChangeEvent(final String networkType, final String cellularGeneration, final boolean isInternetReachable) {
        if (!mConnectionType.equals(networkType)
                || !Objects.equals(mCellularGeneration, cellularGeneration)
                || isInternetReachable != mIsInternetReachable) {
            mConnectionType = networkType;
            mCellularGeneration = cellularGeneration;
            mIsInternetReachable = isInternetReachable;
            LogUtil.logd(TAG, new StringBuilder()
                    .append("Current network type is ").append(mConnectionType).append(", cellular generation is ").append(mCellularGeneration)
                    .append(" And Internet connection is ").append(mIsInternetReachable ? " " : "not ").append("Available")
                    .toString());
            final Map eventDetails = new HashMap<>();
            eventDetails.put("networkType", mConnectionType);
            eventDetails.put("cellularGeneration", mCellularGeneration);
            eventDetails.put("isInternetReachable", mIsInternetReachable);
            // Posting runs the dispatch on the WebView's thread, because this method can be
            // reached from the ConnectivityManager callback thread.
            mWebView.post(() -> WebViewUtils.dispatchCustomEventWithDetail(mWebView, "CONNECTIVITY_CHANGE_EVENT", eventDetails, null));
        }
    }

    /**
     * Every caller here runs this under the module's lock. Null capabilities yield NONE, a null
     * generation and unreachable. The generation is looked up only for CELLULAR, so any other
     * transport sends null.
     */
    private void updateAndSendEvent() {
        final String networkType;
        final String cellularGeneration;
        final boolean isInternetReachable;
        if (mNetworkCapabilities == null) {
            networkType = "NONE";
            cellularGeneration = null;
            isInternetReachable = false;
        } else {
            networkType = getConnectionType();
            // The NetworkInfo for the stored network feeds both the generation lookup and the
            // pre-P suspension check.
            final NetworkInfo networkInfo = mConnectivityManager.getNetworkInfo(mNetwork);
            cellularGeneration = Objects.equals(networkType, "CELLULAR") ? getCellularGenerationFromNetworkInfo(networkInfo) : null;
            isInternetReachable = isInternetAvailable(networkInfo);
        }
        sendConnectivityChangeEvent(networkType, cellularGeneration, isInternetReachable);
    }

    /**
     * Each override takes the module's lock, updates the shared network state and re-derives the
     * event.
     */
    private class ConnectivityNetworkCallback extends ConnectivityManager.NetworkCallback {
        @Override
        public void onAvailable(final Network network) {
            synchronized (NetworkInfoModule.this) {
                // Only the network changes here; the capabilities keep their previous value until
                // onCapabilitiesChanged delivers new ones.
                mNetwork = network;
                updateAndSendEvent();
            }
        }

        @Override
        public void onLost(final Network network) {
            synchronized (NetworkInfoModule.this) {
                // Clearing the capabilities is enough to make updateAndSendEvent report NONE;
                // mNetwork still holds the lost network.
                mNetworkCapabilities = null;
                updateAndSendEvent();
            }
        }

        @Override
        public void onUnavailable() {
            synchronized (NetworkInfoModule.this) {
                mNetworkCapabilities = null;
                updateAndSendEvent();
            }
        }

        @Override
        public void onCapabilitiesChanged(final Network network, final NetworkCapabilities networkCapabilities) {
            synchronized (NetworkInfoModule.this) {
                mNetwork = network;
                // Both values are replaced together, so the next derivation reads the NetworkInfo
                // of the same network whose capabilities it checks.
                mNetworkCapabilities = networkCapabilities;
                updateAndSendEvent();
            }
        }
    }
}
