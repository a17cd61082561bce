package com.amazon.mshopap4androidclientlibrary.util;

import android.net.Uri;

import com.amazon.mshopap4androidclientlibrary.constants.AP4Constants;
import com.amazon.mshopap4androidclientlibrary.model.UseCase;
import com.amazon.mshopap4androidclientlibrary.provider.WeblabServiceProvider;

import java.util.Map;
import java.util.Objects;

/**
 * EapRedirectionUtils is a util class with helper methods to get EAP specific related values
 */
public final class EapRedirectionUtils {

    /**
     *
     * @param uri uri
     * @return true or false based on checks for EAP URLs
     */
    public static boolean checkIfEAPUrl(Uri uri) {
        // The whole path must match exactly; the query and fragment play no part. A URI without a
        // path throws here.
        return uri.getPath().equals("/apay/money-transfer/assets/ap4-eap/index.html") || uri.getPath().equals("/apay/money-transfer/eap");
    }

    /**
     *
     * @param uri uri
     * @param parsedHashParams parsedHashParams
     * @return true or false based on checks for intent back of login back use cases
     */
    public static boolean isIntentRedirectionOrLoginBackUseCase(Uri uri, Map<String, String> parsedHashParams) {
        // Both cases require the embedded index.html path and a useCase hash parameter equal to
        // INTENT.
        return checkIfIntentRedirectionBackUseCaseForEmbeddedView(uri, parsedHashParams) || checkIfIntentLogInBackUseCaseForEmbeddedView(uri, parsedHashParams);
    }

    /**
     *
     * @param uri uri
     * @param parsedHashParams parsedHashParams
     * @return true or false based on checks for preloadTag removal use cases
     */
    public static boolean isPreloadTagRemovalUseCase(Uri uri, Map<String, String> parsedHashParams) {
        // The weblab flag is read first, so the deny list is consulted only when it is enabled.
        return WeblabServiceProvider.init().isEapPreloadTagRemovalEnabled() && checkIfUrlIsNotInUseCaseDenyList(uri, parsedHashParams);
    }

    /**
     * This method good for Intent redirection
     *
     * @param uri             current uri string
     * @param parsedHashParams Map<String, String> parsedHashParams
     */
    private static boolean checkIfIntentRedirectionBackUseCaseForEmbeddedView(Uri uri, Map<String, String> parsedHashParams) {
        String currentUseCaseName = parsedHashParams.get("useCase");
        // The path only has to contain the asset path. redirectionBackUsecase only has to be
        // present, with any value.
        return uri.getPath().contains("/apay/money-transfer/assets/ap4-eap/index.html") && parsedHashParams.get("redirectionBackUsecase") != null
                && Objects.equals(currentUseCaseName, UseCase.INTENT.toString());
    }

    /**
     * Login-back is recognised by sourceRef=lp in the query string, while the use case comes from
     * the fragment. Objects.equals keeps absent keys from throwing.
     */
    private static boolean checkIfIntentLogInBackUseCaseForEmbeddedView(Uri uri, Map<String, String> parsedHashParams) {
        Map<String, String> queryMap = UrlUtil.parseStringToKeyValueMap(Objects.requireNonNull(uri).getQuery(), "&", "=");
        String currentUseCaseName = parsedHashParams.get("useCase");
        return uri.getPath().contains("/apay/money-transfer/assets/ap4-eap/index.html") && Objects.equals(queryMap.get("sourceRef"), "lp") && Objects.equals(currentUseCaseName, UseCase.INTENT.toString());
    }

    /**
     * Check if the use case is in deny list
     *
     * @param uri             the current uri
     * @param parsedHashParams Map<String, String> parsedHashParams
     * @return true if it is not in deny list otherwise false
     */
    private static boolean checkIfUrlIsNotInUseCaseDenyList(Uri uri, Map<String, String> parsedHashParams) {
        String currentUseCaseName = parsedHashParams.get("useCase");
        // A URL without a useCase hash parameter is never a preload-tag removal case, nor is a use
        // case on the deny list.
        return uri.getPath().contains("/apay/money-transfer/eap") && null != currentUseCaseName
                && !AP4Constants.urlInterceptionUseCaseDenyList.contains(currentUseCaseName);
    }
}
