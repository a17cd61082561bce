/*
 * Signs an outgoing HttpURLConnection by computing a keyed MAC over a canonical text form of the
 * request and setting the result as the X-AAPI-Signature header. signConnection gathers the
 * method, raw path, query parameters and request headers. buildSignature then writes them as
 * newline-separated lines, lowercasing and sorting the headers, and hands the bytes to sign, which
 * produces the hex digest and the header text. Per-thread StringBuilders are cleared and reused
 * for the signed text, the query and the header names, so concurrent calls on different threads
 * never share a buffer. signConnection has to run after every other request property is set and
 * before the connection connects.
 */
package com.amazon.api.authentication.signing;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Class responsible for signing API requests (as per AAPI-AAPS authentication/signature protocol)
 */
public final class AAPIRequestSigner {
    /**
     * Lowercase hex digits indexed by a 4-bit value; toHex maps each nibble of a byte through this
     * table.
     */
    private static final char[] HEX_ARRAY = "0123456789abcdef".toCharArray();

    // DateFormat is not thread-safe, so each thread gets its own instance.
    private static final ThreadLocal<DateFormat> DATE_FORMAT = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            // The trailing Z writes a numeric zone offset of the JVM default zone, such as +0000,
            // and Locale.ENGLISH keeps the output independent of the device locale.
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
        }
    };

    /**
     * Buffer for the full text that is MACed; buildSignature clears it with setLength(0) before
     * each use because it still holds the previous call's text.
     */
    private static final ThreadLocal<StringBuilder> SIGNED_STRING = new ThreadLocal<StringBuilder>() {
        @Override
        protected StringBuilder initialValue() {
            return new StringBuilder();
        }
    };

    /**
     * Holds the semicolon-joined header names; it is a separate buffer because
     * appendCanonicalHeaders fills it while SIGNED_STRING is also being written.
     */
    private static final ThreadLocal<StringBuilder> HEADERS = new ThreadLocal<StringBuilder>() {
        @Override
        protected StringBuilder initialValue() {
            return new StringBuilder();
        }
    };

    /**
     * Buffer for the canonical query; callers get a toString copy, so reusing the buffer later on
     * the same thread does not alter a query already returned.
     */
    private static final ThreadLocal<StringBuilder> QUERY = new ThreadLocal<StringBuilder>() {
        @Override
        protected StringBuilder initialValue() {
            return new StringBuilder();
        }
    };

    private final String keyId;
    private final SecretKeySpec secretKey;
    /**
     * Used both as the Mac algorithm name and as text inside the signed string and the header, so
     * it must be a name Mac.getInstance accepts, such as HmacSHA256.
     */
    private final String hashAlgorithm;

    /**
     * SecretKeySpec rejects a null or empty key with IllegalArgumentException, so a bad key fails
     * here rather than at signing time.
     */
    public AAPIRequestSigner(String keyId, byte[] key, String algorithm) {
        this.hashAlgorithm = algorithm;
        this.secretKey = new SecretKeySpec(key, hashAlgorithm);
        this.keyId = keyId;
    }

    /**
     * Must run before the connection connects, since getRequestProperties and setRequestProperty
     * both throw IllegalStateException once connected. Headers are read before the signature
     * header is set, so X-AAPI-Signature is never part of its own signed text.
     */
    public void signConnection(HttpURLConnection connection) throws IOException {
        final Map<String, Collection<String>> headers = getRequestHeaders(connection);
        final String queryString = connection.getURL().getQuery();
        // getPath returns the path as written in the URL, still percent-encoded, and it is signed
        // unchanged.
        final String encodedPath = connection.getURL().getPath();
        // Unlike the path, the query is decoded here and re-encoded in canonicalQueryString, so
        // differently encoded but equal queries sign the same.
        final Map<String, Collection<String>> queryParams = createParametersMap(queryString);
        // One timestamp is used both in the signed text and in the Time= field of the header, so
        // the receiver can rebuild the same text.
        String timeStamp = DATE_FORMAT.get().format(new Date());
        String signature = buildSignature(connection.getRequestMethod(),
                                          encodedPath, queryParams,
                                          headers, hashAlgorithm, keyId,
                                          timeStamp);
        connection.setRequestProperty("X-AAPI-Signature", signature);
    }

    /**
     * Canonicalizes the parameter map into a sorted query string and defers to the string
     * overload; a null or empty map gives an empty query line.
     */
    String buildSignature(String httpMethod,
                          String path,
                          Map<String, Collection<String>> parameters,
                          Map<String, Collection<String>> headers,
                          String hashAlgorithm,
                          String keyId,
                          String timeStamp) {
        return buildSignature(httpMethod, path, canonicalQueryString(parameters), headers, hashAlgorithm, keyId, timeStamp);
    }

    /**
     * Build signature string for the given request per AAPI-AAPS signature
     * protocol.
     */
    public String buildSignature(String httpMethod,
                                 String path,
                                 String parameters,
                                 Map<String, Collection<String>> headers,
                                 String hashAlgorithm,
                                 String keyId,
                                 String timeStamp) {
        StringBuilder signed = SIGNED_STRING.get();
        signed.setLength(0);
        // Signed text layout, one item per line: method, timestamp, key id, algorithm, path and
        // query, then one name:values line per header, and finally the joined header names with no
        // trailing newline.
        signed.append(httpMethod).append('\n');
        signed.append(timeStamp).append('\n');
        signed.append(keyId).append('\n');
        signed.append(hashAlgorithm).append('\n');
        signed.append(path).append('\n');
        if (parameters != null && !parameters.isEmpty()) {
            signed.append(parameters);
        }
        // This newline is appended even without a query, so an empty query still occupies its own
        // line and every later line keeps its position.
        signed.append('\n');
        // Writes the header lines and the joined names into signed, and returns the names for the
        // SignedHeaders field.
        String headerNames = appendCanonicalHeaders(headers, signed);

        try {
            return sign(hashAlgorithm,
                        keyId,
                        timeStamp,
                        signed.toString().getBytes("UTF-8"),
                        headerNames);
        } catch(Exception e) {
            // NoSuchAlgorithmException for an unknown algorithm and InvalidKeyException both
            // surface as an unchecked RuntimeException that wraps the cause.
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns null for a null or empty query. Example: "b=2&a=1&a=&c" gives a->[1], b->[2], c->[];
     * the empty value of "a=" adds nothing, and a name with no '=' maps to an empty list.
     */
    Map<String, Collection<String>> createParametersMap(String queryString) {
        if(queryString == null || queryString.isEmpty())
            return null;

        Map<String, Collection<String>> map = new HashMap<>();
        String[] pairs = queryString.split("&");
        for(String pair : pairs) {
            try {
                // A limit of 2 splits only at the first '=', so a value may itself contain '='.
                String[] nameValue = pair.split("=", 2);
                // URLDecoder also turns '+' into a space, not only %XX sequences.
                String name = URLDecoder.decode(nameValue[0], "UTF-8");
                Collection<String> values = map.get(name);
                if(values == null) {
                    values = new ArrayList<>();
                    map.put(name, values);
                }
                if(nameValue.length > 1 && !nameValue[1].isEmpty()) {
                    String value = URLDecoder.decode(nameValue[1], "UTF-8");
                    values.add(value);
                }
            } catch(UnsupportedEncodingException e) {
                // ignore
            }
        }
        return map;
    }

    private Map<String, Collection<String>> getRequestHeaders(HttpURLConnection conn) {
        Map<String, Collection<String>> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : conn.getRequestProperties().entrySet()) {
        	// Headers with no values are dropped, so they appear neither in the signed text nor in
        	// SignedHeaders.
        	if (!entry.getValue().isEmpty()) {
        		headers.put(entry.getKey(), entry.getValue());
        	}
        }
        return headers;
    }

    /**
     * Each value becomes its own name=value entry, and a name with no values becomes name=.
     * Entries are then sorted as whole strings and joined with '&'. Example: {b:[2], a:[1], c:[]}
     * gives a=1&b=2&c=. URLEncoder writes a space as '+', so a decoded "x y" is signed as x+y.
     */
    private String canonicalQueryString(Map<String, Collection<String>> parameters) {
        if (parameters != null && !parameters.isEmpty()) {
            StringBuilder paramBuilder = QUERY.get();
            try {
                List<String> canonicalParameters = new ArrayList<>();
                for (Map.Entry<String,Collection<String>> e : parameters.entrySet()) {
                    Collection<String> values = e.getValue();
                    if (!values.isEmpty()) {
                        for (String v : values) {
                            String q = URLEncoder.encode(e.getKey(), "UTF-8") + '='+ URLEncoder.encode(v, "UTF-8");
                            canonicalParameters.add(q);
                        }
                    } else {
                        canonicalParameters.add(URLEncoder.encode(e.getKey(), "UTF-8") + '=');
                    }
                }
                paramBuilder.setLength(0);
                // Sorting compares whole entries, so '=' is ordered against the next character of
                // a longer name: a=1 sorts before ab=1. Repeated names order by value, so a=1
                // sorts before a=2.
                Collections.sort(canonicalParameters);
                for (String x : canonicalParameters) {
                    if (paramBuilder.length() > 0) {
                        paramBuilder.append('&');
                    }
                    paramBuilder.append(x);
                }
            } catch (UnsupportedEncodingException e) { }

            return paramBuilder.toString();
        } else {
            return "";
        }
    }

    /**
     * Appends the signed headers to StringBuilder {@code signedString}
     * Returns the signed header names.
     * The signed header names are lowercase, semicolon separated list
     * of the signed header names.
     * @param headers Headers to sign
     * @param signedString String to which signed headers will be appended
     * @return list of lowercase header names of the headers included in the signature
     */
    private String appendCanonicalHeaders(Map<String, Collection<String>> headers, StringBuilder signedString) {

        // Per-thread buffer, cleared before use; its contents are appended to the signed text and
        // also returned as a separate string.
        StringBuilder headerNames = HEADERS.get();
        headerNames.setLength(0);
        if (headers != null) {
            SortedMap<String, Collection<String>> sortedHeaders = new TreeMap<>();
            for (Map.Entry<String, Collection<String>> entry : headers.entrySet()) {
                String headerName = entry.getKey();
                // Locale.ENGLISH keeps lowercasing the same on every device, and the TreeMap
                // orders headers by their lowercase name. Names that differ only in case share one
                // key, so only one of their value lists is kept.
                sortedHeaders.put(headerName.toLowerCase(Locale.ENGLISH), entry.getValue());
            }

            for (Map.Entry<String, Collection<String>> entry : sortedHeaders.entrySet()) {
                if (headerNames.length() > 0) {
                    headerNames.append(';');
                }
                String headerName = entry.getKey();
                headerNames.append(headerName);
                signedString.append(headerName).append(':');
                // The values of one header are concatenated in list order with no separator
                // between them.
                for (String value : entry.getValue()) {
                    signedString.append(value);
                }
                signedString.append('\n');
            }
        }

        // The header names form the last part of the signed text, with no newline after them.
        signedString.append(headerNames);
        return headerNames.toString();
    }

    private String sign(String hashAlgorithm,
                        String keyId,
                        String timeStamp,
                        byte[] signature,
                        String headers) throws InvalidKeyException, NoSuchAlgorithmException, UnsupportedEncodingException {
        // A new Mac is created on each call, so no Mac object is shared between threads.
        Mac mac   = Mac.getInstance(hashAlgorithm);
        mac.init(secretKey);

        byte[] signedBytes = mac.doFinal(signature);
        String signedHex   = toHex(signedBytes);
        // Shape of the result: HmacSHA256 Time=<timestamp> SignedHeaders=accept;host
        // Signature=<hex>/<keyId>.
        return String.format("%s Time=%s SignedHeaders=%s Signature=%s/%s",
                             hashAlgorithm,
                             timeStamp,
                             headers,
                             signedHex,
                             keyId);
    }

    /**
     * Each byte becomes two characters, high nibble first, at index 2i and 2i+1. The & 0xFF turns
     * a negative byte into 0–255, so >>> 4 yields 0–15. For example, byte -1 gives v=255 and
     * writes 'f','f', and 0x0A writes '0','a'.
     */
    private static String toHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;
            hexChars[i << 1]       = HEX_ARRAY[v >>> 4];
            hexChars[(i << 1) + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }
}
