/*
 * Turns content shared into the app into a search request for SearchActivity, then finishes.
 * startSearchAndFinish sends image shares to an external image-search component and sorts text
 * shares by whether they hold a URL. A URL is deep linked when its host matches a supported
 * marketplace; otherwise it is fetched asynchronously with OkHttp. Three network interceptors
 * record short-link redirects, image-result URLs and a crawler User-Agent during that fetch, and
 * the callback picks an image, attribution, title or fallback-text search from what they caught
 * and from the response body. mDomain and mFullImagePath are shared state written along the way
 * and read by metrics and the preview sheet.
 */
package com.amazon.mShop.share.ingress;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.amazon.core.services.weblab.WeblabService;
import com.amazon.mShop.startup.latency.StartupLatencyReporter;
import com.amazon.mShop.util.DebugUtil;
import com.amazon.mShop.util.ResourcesUtils;
import com.amazon.platform.navigation.util.useraction.LaunchTypeProvider;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;
import com.amazon.vsearch.weblab.ModesWeblabHelper;
import com.google.common.collect.ImmutableSet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;

/**
 * Entry point for the Find on Amazon feature
 */
public class ShareActivity extends FragmentActivity implements LaunchTypeProvider {

    /**
     * Host of the shared URL or image, or "image" before one is found; track replaces an empty
     * value with "db", and it is sent both as the metrics tag and as the foa_source extra.
     */
    private String mDomain;
    /**
     * Last image URI chosen for a search, passed to the preview sheet so it can show the image.
     */
    private String mFullImagePath;
    private final MetricsLogger metricsLogger = MetricsLogger.getInstance();
    /**
     * Gates every image-search branch; when false, found images are only logged as "fom_text_only"
     * and text or fallback searches run instead.
     */
    private boolean isStyleSnapAvailable = false;
    /**
     * Hosts whose redirect Location header AmznShortUrlInterceptor records for later deep linking.
     */
    private static final Set<String> AMZN_SHORT_HOSTS = ImmutableSet.of("amzn.com", "a.co",
            "amzn.asia", "amzn.to", "amzn.in", "amzn.eu");

    /**
     * Starts the Find On Amazon flow for the shared content.
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window flag lets the layout extend past screen limits. The style-snap flag is read
        // before startSearchAndFinish because its branches test it.
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        StartupLatencyReporter.setLaunchType("foa-deep-link");

        ModesWeblabHelper weblabHelper = new ModesWeblabHelper();
        isStyleSnapAvailable = weblabHelper.isStyleSnapEnabled();

        startSearchAndFinish();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes any Find on Amazon preview sheet this activity is still showing once the
        // activity is no longer visible.
        ShareUtils.dismissFindOnAmazonPreviewSheetIfNeeded(this);
    }

    void setIsStyleSnapEnabled() {
        // Re-reads the same flag that onCreate reads, so calling this before startSearchAndFinish
        // changes which branches may start an image search.
        ModesWeblabHelper weblabHelper = new ModesWeblabHelper();
        isStyleSnapAvailable = weblabHelper.isStyleSnapEnabled();
    }


    /**
     * Primary business logic
     */
    void startSearchAndFinish() {
        // Any exception in the dispatch, including one from a share with no MIME type where
        // getType() returns null, ends in handleException, which logs and finishes.
        try {
            if (getIntent().getType().startsWith("image/")) {
                // A null component means no image-search handler is available, so the share is
                // dropped after an error marker.
                ComponentName cn = ShareUtils.getImageSearchComponent(ShareActivity.this);

                if (cn == null) {
                    finish();
                    metricsLogger.logRefMarker("fom_err_no_a9vs");
                    return;
                } else {
                    // The domain must be set before the marker and the search, because both send
                    // mDomain.
                    findImageDomainFrom(getIntent());
                    metricsLogger.logRefMarker("fom_delegate_a9vs");
                    startA9ImageSearch(cn);
                }
            } else {
                metricsLogger.logRefMarker("fom_gen");
                String sharedText = getIntent().getStringExtra(Intent.EXTRA_TEXT);

                // Covers both a missing EXTRA_TEXT and an empty one.
                if (TextUtils.isEmpty(sharedText)) {
                    handleNoText();
                    return;
                }

                if ("text/plain".equals(getIntent().getType())) {
                    Matcher m = Constants.URL_PATTERN.matcher(sharedText);
                    if (m.find()) {
                        String firstUrl = m.group(1);

                        if (firstUrl != null) {
                            if (firstUrl.length() > 0) {
                                // The URL is upgraded to https before its host is read, so mDomain
                                // and later checks see the rewritten URI.
                                Uri uri = translateUriToHTTPSIfNeeded(Uri.parse(firstUrl));
                                mDomain = uri.getHost();
                                track("fom_in_url");

                                boolean isInstagramUrl = ShareUtils.isInstagram(uri);
                                // Early catch Instagram urls, since users have
                                // no ability to share an image directly from
                                // Instagram.
                                if (isInstagramUrl && isStyleSnapAvailable) {
                                    handleInstagramPostUrl(uri.toString());
                                } else {
                                    if (isInstagramUrl) {
                                        track("fom_text_only");
                                    }

                                    // Marketplace hosts start a deep link directly; any other host
                                    // is fetched and parsed asynchronously.
                                    if (!handleAmazonDeepLink(this, uri)) {
                                        attemptToParseInfoFromSource(uri.toString(), sharedText);
                                    }
                                }
                            } else {
                                handleEmptyUrl(sharedText);
                            }
                        } else {
                            handleNullUrl(sharedText);
                        }
                    } else {
                        handlePlainText(sharedText);
                    }
                } else {
                    handleNonImageReturnType();
                }
            }
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Fetches the shared url and tries to derive an Amazon deep link, an image or a text
     * search from the response, falling back to the shared text.
     * @param url The shared url to fetch
     * @param text The shared text used as fallback
     */
    private void attemptToParseInfoFromSource(String url, String text) {
        // Each interceptor is a new object per call, so its captured value belongs only to this
        // request and is read back in onResponse.
        GoogleImageSearchInterceptor googleInterceptor = new GoogleImageSearchInterceptor();
        AmznShortUrlInterceptor amznInterceptor = new AmznShortUrlInterceptor();
        UserAgentInterceptor userAgentInterceptor = new UserAgentInterceptor();

        // Network interceptors run for every network hop, redirects included, so the short-link
        // interceptor sees a 3xx before OkHttp follows it. Only the connect timeout is set to 3
        // seconds.
        OkHttpClient okClientWithCaptureInterceptors = new OkHttpClient.Builder()
                                    .connectTimeout(3, TimeUnit.SECONDS)
                                    .addNetworkInterceptor(googleInterceptor)
                                    .addNetworkInterceptor(amznInterceptor)
                                    .addNetworkInterceptor(userAgentInterceptor)
                                    .build();
        Request request = new Request.Builder().url(url).build();
        try {
            Call call = okClientWithCaptureInterceptors.newCall(request);
            // Callbacks run on an OkHttp dispatcher thread, so every search started from them is
            // started off the main thread.
            call.enqueue(new Callback() {
                // Attempts to parse the image url(s) from the response of
                // /imgres
                // or from the response body of the share url.
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // Priority order: a captured short-link redirect wins even if the final
                        // response failed, then a captured image-result URL when style snap is on,
                        // then the response itself.
                        if (amznInterceptor.getAmazonUrl() != null) {
                            startDeepLink(Uri.parse(amznInterceptor.getAmazonUrl()));
                        } else if (googleInterceptor.getImageUrl() != null && isStyleSnapAvailable) {
                            startImageSearch(Uri.parse(googleInterceptor.getImageUrl()));
                        } else {
                            if (response.isSuccessful()) {
                                // An image URL was found but Style Snap is not
                                // available, so flag it as text only
                                if (googleInterceptor.getImageUrl() != null) {
                                    track("fom_text_only");
                                }

                                if (response.body() == null
                                        || response.body().contentType() == null) {
                                    handleNullResponseBody(text);
                                } else {
                                    String type =
                                            response.body().contentType().type();
                                    String subtype =
                                            response.body().contentType().subtype();
                                    // Only the top-level type decides image; e.g. "image/jpeg"
                                    // gives type "image", subtype "jpeg".
                                    boolean isMimeImage = "image".equals(type);

                                    if (isMimeImage && isStyleSnapAvailable) {
                                        // The fetched URL itself points at an image, so it is
                                        // searched directly.
                                        startImageSearch(
                                                translateUriToHTTPSIfNeeded(
                                                        Uri.parse(url)));
                                    } else if ("html".equals(subtype)) {
                                        try (InputStream is =
                                                response.body().byteStream()) {
                                            // A null charset is handled in handleParsingWithJSoup
                                            // by falling back to utf-8.
                                            handleParsingWithJSoup(
                                                    is,
                                                    response.body()
                                                            .contentType()
                                                            .charset(),
                                                    url,
                                                    text);
                                        }
                                    } else if (isMimeImage) {
                                        // If this isn't styleSnapAvailable above,
                                        // then mark as text only.
                                        track("fom_text_only");
                                        handleNullResponseBody(text);
                                    } else {
                                        // Type and subtype go into the marker name, e.g.
                                        // "application/pdf" becomes
                                        // "fom_unknown_mimetype_application_pdf".
                                        track("fom_unknown_mimetype_" + type + "_" + subtype);
                                        handleNullResponseBody(text);
                                    }
                                }
                            } else {
                                handleUnsuccessfulResponse(text, response.code());
                            }
                        }
                    } catch (Exception e) {
                        handleOkHttpExceptionInResponse(text, e);
                    } finally {
                        // The body is closed on every path, including after parsing or a thrown
                        // exception.
                        if (response.body() != null) {
                            response.body().close();
                        }
                    }
                }

                @Override
                public void onFailure(Call call, final IOException e) {
                    handleNetworkFailure(e, text);
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while creating or enqueueing the call, not network
            // failures, which arrive in onFailure.
            handleOkHttpException(text, e);
        }
    }

    /**
     * Detect whether URI is for a supported Amazon marketplace and then start a deeplink if so.
     * @param activity To start the search result in.
     * @param uri to check for deeplinkable URL.
     * @return true if activity was started, false otherwise.
     */
    static boolean handleAmazonDeepLink(ShareActivity activity, Uri uri) {
        boolean startedDeeplink =
                ShopKitProvider.getService(Localization.class).getSupportedMarketplaces().stream()
                        .anyMatch(marketplace -> {
                            String marketplaceDomain =
                                    marketplace.getDomain().replaceAll("\\.", "\\\\.");
                            Pattern pattern = Pattern.compile(
                                    String.format("^%s$|^www\\.%s$", marketplaceDomain, marketplaceDomain));
                            // A URI without a host passes null here, which throws; the caller's
                            // catch handles it.
                            Matcher matcher = pattern.matcher(uri.getHost());
                            return matcher.find();
                        });

        if (startedDeeplink) {
            activity.startDeepLink(uri);
        }

        return startedDeeplink;
    }


    /**
     * Translate the Uri to https if necessary.
     * @param uri
     * @return
     */
    Uri translateUriToHTTPSIfNeeded(Uri uri) {
        if ("https".equals(uri.getScheme())) {
            return uri;
        }

        final Uri.Builder builder = uri.buildUpon().scheme("https");

        // For this one host the authority is also swapped while the scheme is being upgraded;
        // https URIs return earlier and never reach this step.
        if ("rukmini1.flixcart.com".equals(uri.getHost())) {
            builder.authority("rukminim1.flixcart.com");
        }

        return builder.build();
    }


    /**
     *
     * Parses OG:image and title fields from a webpage.
     *
     * @param is Input stream to parse
     * @param charset The charset of the html file
     * @throws IOException
     */
    void handleParsingWithJSoup(InputStream is, Charset charset, String submittedUrl, String text)
            throws IOException {
        // The submitted URL becomes the base URI, which is what lets absUrl resolve relative
        // og:image paths later.
        Document doc = Jsoup.parse(is, (charset == null ? "utf-8" : charset.name()), submittedUrl);
        String host = Uri.parse(submittedUrl).getHost();

        // Pages from this host take a separate path and never reach the og:image, description or
        // title checks below.
        if ((host != null) && (host.equals("www.reddit.com"))) {
            handleRedditHTML(doc, text);
            return;
        }

        Node imageNode = doc.selectFirst("meta[property=og:image]");

        // Fallback order: og:image, if style snap allows it, then a link in og:description, then
        // og:title, then the document title, and finally the shared text.
        if (!isStyleSnapAvailable) {
            if (imageNode != null) {
                track("fom_text_only");
            }
        } else {
            if (imageNode != null) {
                String imageUrl = imageNode.attr("content");
                if (!imageUrl.isEmpty()) {
                    // For this host, this exact image path is treated as the page served without a
                    // signed-in session, so the preview is not searched.
                    if ((host != null) && (host.equals("www.facebook.com"))
                            && (imageUrl.equals("/images/assets_DO_NOT_HARDCODE/off_platform_sharing_experiences/fb-preview-fallback-post.png"))) {
                        handleMissingAuthentication(text);
                        return;
                    } else {
                        handleOGImageSearch(imageNode.absUrl("content"));
                        return;
                    }
                }
            }
        }

        Node descriptionNode = doc.selectFirst("meta[property=og:description]");
        if (descriptionNode != null) {
            String desc = descriptionNode.attr("content");
            Matcher m = Pattern
                    .compile("(https:\\/\\/www\\.amazon\\.com[^ ]*)|(https:\\/\\/a\\.co[^ ]*)")
                    .matcher(desc);
            if (m.find()) {
                String firstUrl = m.group();
                if (firstUrl != null) {
                     handleAttributionUrl(firstUrl);
                     return;
                }
            }
        }

        Node titleNode = doc.selectFirst("meta[property=og:title]");
        if (titleNode != null) {
            String title = titleNode.attr("content");
            if (!title.isEmpty()) {
                handleOGTitleSearch(title);
                return;
            }
        }

        String title = doc.title();
        if (!title.isEmpty()) {
            handleTitleSearch(title);
            return;
        }

        handleUnsuccessfulParsing(text);
    }

    /**
     * Gets the domain name and full path of the shared image.
     */
    private void findImageDomainFrom(Intent intent) {
        // The first URL in EXTRA_TEXT is preferred over the stream URI as the image's source.
        Uri uri = null;
        String text = getIntent().getStringExtra(Intent.EXTRA_TEXT);

        // Default tag kept when neither a text URL nor a stream URI exists.
        mDomain = "image";
        if (!TextUtils.isEmpty(text)) {
            Matcher m = Constants.URL_PATTERN.matcher(text);

            if (m.find()) {
                String firstUrl = m.group(1);

                if (!TextUtils.isEmpty(firstUrl)) {
                    uri = Uri.parse(firstUrl);
                }
            }
        }

        if (uri == null) {
            // No URL found in the text, fall back to the image URI.
            uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        }

        if (uri != null) {
            // A URI without a host sets mDomain to null, which track later replaces with "db".
            mDomain = uri.getHost();
        }
        mFullImagePath = uri != null ? uri.toString() : null;
    }


    private void handleNonImageReturnType(){
        track("fom_not_text");
        finish();
    }

    private void handleNoText() {
        track("fom_text_no_text");
        finish();
    }

    private void handleInstagramPostUrl(String url) {
        // The post URL is turned into an image URI by ShareUtils and then searched as an image.
        startImageSearch(ShareUtils.createInstagramPostImageUri(url));
    }

    private void handleException(Exception e) {
        DebugUtil.Log.e("FindOnAmazon", e.toString());
        // Sends mDomain as it stands, since this path does not pass through track.
        metricsLogger.logRefMarker("fom_exception", mDomain, e);
        finish();
    }

    private void handlePlainText(String text) {
        track("fom_text_no_url");
        startTextSearch(text);
    }

    private void handleEmptyUrl(String text) {
        track("fom_url_empty");
        startTextSearch(text);
    }

    private void handleNullUrl(String text) {
        track("fom_url_null");
        // A match with no first group falls back to showing the raw text, unlike the empty-URL
        // case, which searches it.
        startBottomSheet(text);
    }

    private void handleOGImageSearch(String url) {
        track("fom_in_og_img");
        startImageSearch(translateUriToHTTPSIfNeeded(Uri.parse(url)));
    }

    private void handleOGTitleSearch(String text) {
        track("fom_in_og_title");
        startTextSearch(text);
    }

    private void handleTitleSearch(String text) {
        track("fom_in_title");
        startTextSearch(text);
    }

    private void handleNetworkFailure(IOException e, String text) {
        DebugUtil.Log.e("FindOnAmazon", e.toString());
        track("fom_in_req_fail");
        startBottomSheet(text);
    }

    private void handleMissingAuthentication(String text) {
        // With the preview sheet enabled, only a close action is offered and no search starts;
        // otherwise the text fallback runs.
        if (ShareUtils.shouldShowFOAPreviewBottomSheet()) {
            track("fom_preview_bottom_sheet_no_auth");
            ShareUtils.handleFindOnAmazonPreviewSheetIfNeeded(this,
                    new SpannableStringBuilder(ResourcesUtils.getString(R.string.find_on_amazon_preview_sheet_title_no_authentication)),
                    ResourcesUtils.getString(R.string.find_on_amazon_preview_sheet_button_text_close),
                    null,
                    this::finish);
        } else {
            track("fom_in_text_fb");
            startBottomSheet(text);
        }
    }

    private void handleUnsuccessfulParsing(String text) {
        track("fom_in_text_fb");
        startBottomSheet(text);
    }

    private void handleOkHttpException(String text, Exception e) {
        metricsLogger.logRefMarker("fom_in_okhttp_fail", mDomain, e);
        startBottomSheet(text);
    }

    private void handleOkHttpExceptionInResponse(String text, Exception e) {
        metricsLogger.logRefMarker("fom_in_okhttp_fail_rs", mDomain, e);
        startBottomSheet(text);
    }

    private void handleNullResponseBody(String text) {
        track("fom_in_url_bd_null");
        startBottomSheet(text);
    }

    private void handleUnsuccessfulResponse(String text, long httpCode) {
        // The HTTP status code is logged so failed fetches can be told apart by code.
        metricsLogger.logRefMarker("fom_in_url_bd_resp", mDomain, httpCode);
        startBottomSheet(text);
    }

    private void handleRedditHTML(Document doc, String text) {
        if (isStyleSnapAvailable) {
            // Looks for a post image whose alt starts with "r/" and whose class attribute is
            // exactly this string; only the first match is used.
            Elements mediaNodes = doc
                    .select("img[alt^=r/][class=i18n-post-media-img media-lightbox-img]");
            if (!mediaNodes.isEmpty()) {
                Element node = mediaNodes.get(0);
                String mediaUrl = node.attr("src");
                if (!mediaUrl.isEmpty()) {
                    handleOGImageSearch(mediaUrl);
                    return;
                }
            }
        }

        // The first post element's post-title attribute is used as a text query when no image was
        // taken.
        Elements nodes = doc.select("shreddit-post");
        if (!nodes.isEmpty()) {
            Element node = nodes.get(0);
            String title = node.attr("post-title");
            if (!title.isEmpty()) {
                handleTitleSearch(title);
                return;
            }
        }

        handleUnsuccessfulParsing(text);
    }

    private void startBottomSheet(String text) {
        // The shared text is passed through unchanged for SearchActivity to show as a fallback.
        final Intent searchIntent = new Intent(this, SearchActivity.class);

        searchIntent.putExtra("search_action", "show_fallback_text");
        searchIntent.putExtra("search_action_data", text);
        startActivity(searchIntent);
        finish();
    }

    /**
     *  Sends the deep link uri to the search activity and then finishes this activity.
     * @param uri Deeplink to open.
     */
    void startDeepLink(Uri uri) {
        final Intent intent = new Intent(this, SearchActivity.class);

        intent.putExtra("search_action", "search_dplk");
        // The URI itself is put as a Parcelable extra, not its string form.
        intent.putExtra("search_action_data", uri);

        // With the preview sheet, the search starts only when the sheet's action runs; otherwise
        // it starts immediately and this activity finishes.
        if (ShareUtils.shouldShowFOAPreviewBottomSheet()) {
            track("fom_share_in_deeplink_prepare_bs");
            ShareUtils.handleFindOnAmazonPreviewSheetIfNeeded(this,
                    new SpannableStringBuilder(ResourcesUtils.getString(R.string.find_on_amazon_preview_sheet_title)),
                    ResourcesUtils.getString(R.string.find_on_amazon_preview_sheet_button_text_dpln),
                    null,
                    () -> {
                        startActivity(intent);
                    });
        } else {
            track("fom_share_in_deeplink");
            startActivity(intent);
            finish();
        }
    }

    /**
     * Copies a content:// extra stream into the cache dir and forwards the file Uri instead.
     * @param startIntent
     * @return The associated Intent for use in backgrounding the search.
     */
    private Intent storeAndForwardExtraStream(Intent startIntent) {
        // Copying only happens under the "T1" treatment; any other value returns the intent
        // unchanged.
        WeblabService weblabService = ShopKitProvider.getService(WeblabService.class);

        final String contentCopy = weblabService
                .getTreatmentAndCacheForAppStartWithTrigger("AXIOM_ANDROID_FOA_CONTENT_URI_COPY_1093219", "C");

        if ("T1".equals(contentCopy)) {
            final Uri originalExtraStream = startIntent.getParcelableExtra(Intent.EXTRA_STREAM);
            if ((originalExtraStream != null)
                    && ContentResolver.SCHEME_CONTENT.equals(originalExtraStream.getScheme())) {
                // The same cache file name is reused, so each copy overwrites the previous one.
                final File sessionCacheContent = new File(getCacheDir(), "foa-content-data");
                try (InputStream in = getContentResolver().openInputStream(originalExtraStream);
                     FileOutputStream out = new FileOutputStream(sessionCacheContent)) {
                    // Copies in 16 KB chunks until read returns -1. A null stream skips the loop,
                    // leaving an empty file that is still forwarded.
                    final byte[] buffer = new byte[1024 * 16];
                    int len;
                    while ((in != null) && ((len = in.read(buffer, 0, buffer.length)) > 0)) {
                        out.write(buffer, 0, len);
                    }
                    final Uri actualExtraStream = Uri.fromFile(sessionCacheContent);
                    mFullImagePath = actualExtraStream.toString();
                    // Mutates the passed intent in place, so later reads of EXTRA_STREAM on it see
                    // the file URI.
                    startIntent.putExtra(Intent.EXTRA_STREAM, actualExtraStream);
                } catch (final IOException e) {
                    // On a copy failure the original content URI stays in the intent.
                    metricsLogger.logRefMarker("fom_delegate_copy_threw", mDomain, e);
                }
            }
        }
        return startIntent;
    }


    private void startA9ImageSearch(ComponentName cn) {
        final Intent intent = getIntent();
        final Intent searchIntent = new Intent(this, SearchActivity.class);

        searchIntent.putExtra("search_action", "search_img_a9");
        searchIntent.putExtra("search_action_data", cn);
        // Called before mFullImagePath is read below, so that read picks up the cached file URI
        // when a copy was made.
        searchIntent.putExtra("search_intent", storeAndForwardExtraStream(intent));
        searchIntent.putExtra("foa_source", mDomain);

        // Extract full path URL for the shared image
        if (intent != null && (intent.getParcelableExtra(Intent.EXTRA_STREAM) != null)) {
            mFullImagePath =  intent.getParcelableExtra(Intent.EXTRA_STREAM).toString();
        }

        if (ShareUtils.shouldShowFOAPreviewBottomSheet()) {
            track("fom_share_in_image_prepare_bs");
            Runnable previewSheetOnCloseRunnable = () -> {
                try {
                    // A failed start is logged rather than thrown, and the activity finishes
                    // either way.
                    startActivity(searchIntent);
                } catch (Exception e) {
                    metricsLogger.logRefMarker("fom_delegate_start_threw", mDomain, e);
                }
                finish();
            };

            ShareUtils.handleFindOnAmazonPreviewSheetIfNeeded(this,
                    new SpannableStringBuilder(ResourcesUtils.getString(R.string.find_on_amazon_preview_sheet_title_img)),
                    ResourcesUtils.getString(R.string.find_on_amazon_preview_sheet_button_text),
                    mFullImagePath,
                    previewSheetOnCloseRunnable);
        } else {
            track("fom_share_in_image");
            try {
                startActivity(searchIntent);
            } catch (Exception e) {
                metricsLogger.logRefMarker("fom_delegate_start_threw", mDomain, e);
            }
            finish();
        }
    }

    void startImageSearch(Uri uri) {
        // Records the image path first so the preview sheet can show it.
        mFullImagePath =  uri != null ? uri.toString() : null;

        final Intent searchIntent = new Intent(this, SearchActivity.class);
        searchIntent.putExtra("search_action", "search_img");
        searchIntent.putExtra("search_action_data", uri);
        searchIntent.putExtra("foa_source", mDomain);
        // Adds the read-URI grant flag to the forwarded intent that carries the image URI.
        searchIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (ShareUtils.shouldShowFOAPreviewBottomSheet()) {
            track("fom_share_in_image_prepare_bs");
            Runnable previewSheetOnCloseRunnable = () -> startActivity(searchIntent);

            ShareUtils.handleFindOnAmazonPreviewSheetIfNeeded(this,
                    new SpannableStringBuilder(ResourcesUtils.getString(R.string.find_on_amazon_preview_sheet_title_img)),
                    ResourcesUtils.getString(R.string.find_on_amazon_preview_sheet_button_text),
                    mFullImagePath,
                    previewSheetOnCloseRunnable);
        } else {
            track("fom_share_in_image");
            startActivity(searchIntent);
            finish();
        }
    }

    private void startTextSearch(String text) {
        final Intent searchIntent = new Intent(this, SearchActivity.class);
        searchIntent.putExtra("search_action", "search_pltxt");
        searchIntent.putExtra("search_action_data", text);

        if (ShareUtils.shouldShowFOAPreviewBottomSheet()) {
            track("fom_share_text_no_url_prepare_bs");
            // The sheet title is built from the shared text itself.
            ShareUtils.handleFindOnAmazonPreviewSheetIfNeeded(
                    this,
                    ShareUtils.getFormattedTextSearchTitle(text),
                    ResourcesUtils.getString(R.string.find_on_amazon_preview_sheet_button_text),
                    null,
                    () -> startActivity(searchIntent));
        } else {
            track("fom_share_text_no_url");
            startActivity(searchIntent);
            finish();
        }
    }

    private void handleAttributionUrl(String url) {
        track("fom_in_attr");
        final Intent searchIntent = new Intent(this, SearchActivity.class);
        // Always starts the search directly, with no preview sheet step.
        searchIntent.putExtra("search_action", "string_attr_url");
        searchIntent.putExtra("search_action_data", url);

        ShareUtils.shouldShowFOAPreviewBottomSheet();
        startActivity(searchIntent);
        finish();
    }

    private void track(String s) {
        // Fills in the "db" tag the first time an empty domain is tracked; later metrics then
        // reuse it.
        if (TextUtils.isEmpty(mDomain)) {
            mDomain = "db";
        }
        metricsLogger.logRefMarker(s, mDomain);
    }

    @Override
    public String getLaunchType() {
        // Same launch type string that onCreate reports to StartupLatencyReporter.
        return "foa-deep-link";
    }


    /**
     * Replaces the User-Agent with a link-preview crawler one for a set of known domains.
     */
    static class UserAgentInterceptor implements Interceptor {
        final static String IMESSAGE_USERAGENT = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_1) AppleWebKit/601.2.4 (KHTML, like Gecko) Version/9.0.1 Safari/601.2.4 facebookexternalhit/1.1 Facebot Twitterbot/1.0";
        final static Set<String> IMESSAGE_UA_DOMAINS =
                ImmutableSet.of("twitter.com", "x.com", "tiktok.com", "vm.tiktok.com", "m.tiktok.com", "uniqlo.com", "costco.com", "facebook.com");

        @Override
        public Response intercept(Chain chain) throws IOException {
            final Request request = chain.request();

            String host = request.url().host();
            if (host.startsWith("www.")) {
                host = host.substring(4);
            }

            if (IMESSAGE_UA_DOMAINS.contains(host)) {
                // Rebuilds the request with only the User-Agent header replaced; other domains
                // pass through unchanged.
                return chain.proceed(new Request.Builder(request)
                        .header("User-Agent", IMESSAGE_USERAGENT)
                        .build());
            }

            return chain.proceed(request);
        }
    }

    /**
     * OkHttp3 Interceptor that captures the imgurl query parameter of a Google /imgres request.
     */
    static class GoogleImageSearchInterceptor implements Interceptor {
        String imgurl;

        String getImageUrl() {
            return imgurl;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            // Because this runs as a network interceptor, a redirect hop to this path is inspected
            // too, and a later matching hop overwrites an earlier value.
            final HttpUrl url = chain.request().url();

            if ("www.google.com".equals(url.host()) && "/imgres".equals(url.encodedPath())) {
                imgurl = url.queryParameter("imgurl");
            }
            return chain.proceed(chain.request());
        }
    }


    /**
     * Records where a short-link host redirects to, so the callback can deep link to that target
     * even if the final response fails.
     */
    static class AmznShortUrlInterceptor implements Interceptor {
        String amazonUrl;

        String getAmazonUrl() {
            return amazonUrl;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            final String host = request.url().host();
            // The host is read from the request before proceeding, because the check needs the
            // hop's own host, not the redirect target.
            Response response = chain.proceed(request);

            // Remember the redirect target of Amazon short-link hosts so it can be
            // opened as a deep link.
            if (response.isRedirect() && AMZN_SHORT_HOSTS.contains(host)) {
                // isRedirect covers 300, 301, 302, 303, 307 and 308; a missing Location header
                // stores null, and a later short-host redirect overwrites an earlier one.
                amazonUrl = response.header("Location");
            }

            return response;
        }
    }

}
