package com.amazon.device.minitvplayer.utils;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

import javax.inject.Inject;
import javax.net.ssl.HttpsURLConnection;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class MiscUtils {

    @Inject
    public MiscUtils() {}

    /**
     * To check whether it contains all required keys
     * @param bundleData to check
     * @param requiredKeys to check input bundle exists with all required bundle keys or not
     * @return false if does not contain any one else true
     */
    public boolean hasKeys(final Map<String, Integer> bundleData, final String[] requiredKeys) {
        // An empty requiredKeys gives true. A null map or array throws NullPointerException.
        for (final String key : requiredKeys) {
            if (!bundleData.containsKey(key)) {
                return false;
            }
        }
        return true;
    }

    /**
     * To open url
     * @param downloadUrl to open connection
     * @return HttpsURLConnection
     * @throws IOException if the connection cannot be opened
     */
    public HttpsURLConnection openUrlConnection(final String downloadUrl) throws IOException {
        // A malformed URL throws MalformedURLException. A non-https URL makes the cast throw
        // ClassCastException. No network connection is made here.
        return (HttpsURLConnection) new URL(downloadUrl).openConnection();
    }

    /**
     * To parse xml input stream
     * @return XmlPullParser
     * @throws XmlPullParserException to throw exception if any
     */
    public XmlPullParser getXmlPullParser() throws XmlPullParserException {
        final XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        // Each call makes a new namespace-aware parser, so prefixed element names are split into
        // namespace and local name.
        factory.setNamespaceAware(true);
        return factory.newPullParser();
    }
}
