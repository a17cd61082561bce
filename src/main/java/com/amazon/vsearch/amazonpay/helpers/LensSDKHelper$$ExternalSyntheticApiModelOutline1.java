/*
 * Declares an empty final class in this package with no members.
 */
package com.amazon.vsearch.amazonpay.helpers;

public final /* synthetic */ class LensSDKHelper$$ExternalSyntheticApiModelOutline1 {
}
