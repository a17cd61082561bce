/*
 * Holds shared constant values for the payment scanner: scheme and URL prefixes for scanned codes,
 * endpoint and landing-page URLs, query-parameter names and values, request codes, timeouts, HTTP
 * header names and intent keys. Nested classes group the bottom-sheet option keys, header values
 * and names, page-load intent fields, and default bottom-sheet URLs. Every member is static final,
 * so the class carries no state and is used without an instance.
 */
package com.amazon.vsearch.amazonpay.helpers;

import java.util.Arrays;
import java.util.List;

public class A9VSAmazonPayConstants {

  /**
   * HTTPS_PREFIX includes the "://" part, while HTTPSSTRING and REDIRECT_URL_PREFIX hold only a
   * scheme name. Because "http" is a prefix of "https", a startsWith test with REDIRECT_URL_PREFIX
   * matches both schemes.
   */
  public static final String HTTPS_PREFIX = "https://";
  public static final String AMAZON_PAY_SUBPAGE_TYPE = "ScanPay";
  public static final String LOG_CV_ALGO_TREATMENT = "cv_algo";

  /**
   * TIME_TO_FAIL is a long of 300_000, half of TEN_MINUTES_IN_MILLIS. TIME_TO_FAIL_INT is a
   * separate int of 20000, so the two are different values, not the same timeout in two types.
   */
  public static final long TIME_TO_FAIL = 300_000L;
  public static final int CAMERA_PERMISSIONS_REQUEST_CODE = 101;
  public static final String STITCHING_ID = "A1";
  public static final String EVENT_POP_TO_ROOT = "event_popToRoot";
  /**
   * BASE_FETCH_RECENTS_URL ends with a slash and GET_TRANSACTIONS starts with one, so a segment
   * placed between them needs no separators of its own.
   */
  public static final String BASE_FETCH_RECENTS_URL = "https://www.amazon.in/apay/money-transfer-v2/";
  public static final String GET_TRANSACTIONS = "/transactions/directed-id";
  public static final String TRANSACTION_TYPE = "PAY";
  public static final String TRANSACTION_STATUS = "Success";
  /**
   * This value begins with "?", so it can only be appended where no query string has started yet;
   * adding it after an existing query would produce a second "?".
   */
  public static final String TRANSACTION_REMARK = "?includeTransactionRemarks=true&ref_=ap4-longhorn&ref=ap4-longhorn";
  public static final double LIGHT_SENSOR_THRESHOLD = 3.0;
  public static final String BACK_PRESS_URL = "backPressUrl";
  public static final String BACK_PRESS_URL_VALUE = "https://www.amazon.in/gp/sva/dashboard.html";
  public static final String NAVIGATION_URI = "navigationUri";
  public static final String ACTION_LAUNCH_SCAN_TO_PAY_SCANNER = "launchScanToPayScanner";
  public static final String ACTION_IS_SCAN_TO_PAY_SCANNER_ENABLED = "isScanToPayScannerEnabled";
  public static final String APAY_FRONTEND_VIP = "amazonpay.amazon.in";
  public static final String APAY_KYC_FRONTEND_VIP = "www.amazon.in";
  public static final String P2M_QR_IDENTIFIER = "amzn_tp=p2m";
  public static final String PRO_QR_IDENTIFIER = "amzn_mt=pro";
  public static final String P2M_IDENTIFIER = "p2m_qr_id_";
  /**
   * "=" and the "&" in DYNAMIC_QR_SEPARATOR are the standard query-string delimiters between a key
   * and its value and between pairs.
   */
  public static final String DYNAMIC_QR_PARAM_VALUE_SEPARATOR = "=";
  /**
   * These launch URLs end in a bare parameter name with no "=", so a caller appends "=" and then
   * the identifier. For example, appending "=abc" gives a query ending in qrIdentifiedKey=abc.
   */
  public static final String AUTOPAY_MANDATE_FEATURE_LAUNCH_URL = "https://www.amazon.in/apay/upi-mandates/create?ingressType=QR&transactionType=QR_MANDATE&upiMandateIdentifierKey";
  public static final String P2M_FEATURE_LAUNCH_URL = "https://amazonpay.amazon.in/scan-and-pay/enter-amount?qrIdentifiedKey";
  /**
   * The URL ends with "?", so parameters such as KUBER_SCAN_CODE_TYPE and KUBER_SCAN_CODE can
   * follow directly as key=value pairs joined by "&".
   */
  public static final String BASE_KUBER_POST_URL = "https://amazonpay.amazon.in/scan/pay/v2/resolvedScanCode?";
  public static final String ACTIVE_SCAN = "ActiveScan";
  public static final String DIGITAL_SCAN = "DigitalScan";
  public static final String SCAN_AND_PAY = "ScanAndPay";
  public static final String KUBER_SCAN_CODE_TYPE = "scanCodeType";
  public static final String KUBER_SCAN_CODE = "scanCode";
  public static final String KUBER_RESPONSE_JSON = "kuberResponseJSON";
  public static final String KUBER_API_KEY = "apiKey";
  public static final String KUBER_API_KEY_VALUE = "YOUR_KUBER_API_KEY";
  public static final String INGRESS_TYPE = "ingressType";
  public static final String INGRESS_CLICK_TIMESTAMP = "clickTimeStamp";
  public static final int TIME_TO_FAIL_INT = 20000;
  public static final String AUTOPAY_MANDATE_IDENTIFIER = "upi_mandate_qr_id";
  /**
   * This prefix starts with UPI_PREFIX, so a startsWith check against UPI_PREFIX also matches
   * mandate codes. The more specific mandate check must run first to tell the two apart.
   */
  public static final String AUTOPAY_MANDATE_QR_CODE_URL_PREFIX = "upi://mandate";
  public static final String P2P_IDENTIFIER = "p2p_qr_id_";
  public static final String UPI_PREFIX = "upi://";
  public static final String REDIRECT_URL_PREFIX = "http";
  public static final String HTTPS_QR_QUERY_PARAM = "redirect_url";
  public static final String KYC_PREFIX = "kyc://";
  public static final String BHARAT_QR_PREFIX = "000201";
  public static final String UPI_CIRCLE_MARKER = "upiCircle";
  public static final String AP4_LONGHORN = "ap4-longhorn";
  public static final String AP4_LONGHORN_RN_VIEW = "https://www.amazon.in/apay/v2/money-transfer/pay-now/landing";
  public static final String PRO_PSP_V1_WEBLAB = "PRO_PSP_V1_675509";
  public static final String PRO_QR_SS_EAP_URL_T1 = "https://www.amazon.in/ts/p2m/eap"; // T2: --> https://www.amazon.in/ts/p2m/eap/remote
  /**
   * T2 is T1 with "/remote" added, so a startsWith test against T1 also matches T2.
   */
  public static final String PRO_QR_SS_EAP_URL_T2 = "https://www.amazon.in/ts/p2m/eap/remote";
  public static final String DYNAMIC_QR_URL_KEY_NAME = "url";
  public static final String DYNAMIC_QR_TYPE_KEY_NAME = "type";
  public static final String DYNAMIC_QR_TYPE_KEY_VALUE = "dynamic";
  public static final String DYNAMIC_QR_SEPARATOR = "&";
  /**
   * This constant has the same value as UPI_PREFIX.
   */
  public static final String DYNAMIC_QR_UPI_INTENT_KEY_NAME = "upi://";
  public static final String HTTPSSTRING = "https";
  public static final String KYC_QR_INGRES_QUERY_PARAM = "ingress";
  public static final String KYC_QR_INGRES_QUERY_PARAM_VALUE = "C2D_QR_SCAN";
  public static final String KYC_QR_USAECAE_QUERY_PARAM = "useCase";
  public static final String KYC_QR_USAECAE_QUERY_PARAM_VALUE = "UKYC";
  public static final String KYC_QR_DETAILS_QUERY_PARAM = "details";
  public static final String HTTPS_REDIRECT_PATH = "scan-and-pay";
  public static final String HTTPS_REDIRECT_PATH2 = "redirect_request";
  public static final String KYC_REDIRECT_PATH = "remoteKYC";
  public static final String REF_MARKER = "refMarker";
  /**
   * This is the four-letter text "NULL", not a null reference, so an equals comparison with it
   * never detects a missing value.
   */
  public static final String NULL = "NULL";
  public static final String QR_CODE = "QR_CODE";
  public static final String SMILE_CODE = "SMILE_CODE";
  public static final String LENS_REF = "amazon_pay_lens";
  public static final String APAY_PAGE = "https://www.amazon.in/amazonpay/home";
  /**
   * Like the launch URLs above, this one ends in a parameter name without "=", ready for a value
   * to be appended.
   */
  public static final String P2P_FEATURE_LAUNCH_URL = "https://www.amazon.com/apay/v2/money-transfer/scan-pay?ingressType=ScanAndPay&transactionType=PAY&ingressNavigationTimeStamp";
  public static final String REF_TAG = "ref_tag";
  public static final String HTTP_INSECURE_URL_TEXT = "URL encoded in this QR Code is not Secure.";
  public static final String REDIRECT_URL_ERROR_TEXT = "Something Went Wrong While Opening URL Encoded in the QR Code. Please Try Again.";
  public static final int REQUEST_CODE = 100;
  public static final int REQUEST_CODE_START_APP_SETTINGS = 1002;
  public static final String SCANNER_AMAZON_PAY_LOGO_CLICK_EXIT = "ScannerAmazonPayLogoClickExit";
  public static final String URI_PACKAGE_SCHEME = "package";
  public static final String URL_INTERCEPTION_PATTERN = "/gp/pwain/landing";
  /**
   * List.of returns an unmodifiable list. Arrays.asList below returns a fixed-size list whose
   * elements can still be replaced through set. Neither list can grow.
   */
  public static final List<String> URL_INTERCEPTION_SCHEME = List.of("https", "com.amazon.mobile.shopping");
  public static final List<String> UrlSchemesEligibleForRedirection = Arrays.asList("amazon.in", "amazon.com");
  /**
   * 600000 is 10 × 60 × 1000.
   */
  public static final int TEN_MINUTES_IN_MILLIS = 600000;
  public static final String UPI_FRONTEND_VIP = "www.amazon.in";

  /**
   * These are key names for bottom-sheet options. DEFAULT_BOTTOM_SHEET_CONFIG holds URLs under
   * matching names for AMAZON_PAY, PAY_TO_MOBILE and PAY_TO_BANK.
   */
  public static class BOTTOM_SHEET_PARAMS{
    public static final String SHOW_MY_QR_PARAM = "showMyQR";
    public static final String AMAZON_PAY_PARAM = "amazonPay";
    public static final String PAY_TO_MOBILE_PARAM = "payToMobile";
    public static final String PAY_TO_BANK_PARAM = "payToBank";
  }

  public static final class HEADER_VALUES {
    /**
     * The content-type and accept values are identical, so requests send and ask for the same
     * media type.
     */
    public static final String APPLICATION_JSON = "application/json";
    public static final String ACCEPT_VALUE = "application/json";
  }

  public static final class HEADERS_PARAMETERS {
    /**
     * The header names are lowercase; HTTP header names are case-insensitive, so servers match
     * them either way.
     */
    public static final String CONTENT_TYPE = "content-type";
    public static final String ACCESS_TOKEN = "x-amz-access-token";
    public static final String ACCEPT = "accept";

  }

  public static class INTENT_CONSTANTS {
    /**
     * Holds the page-load intent action string and the keys for its requester-id and timestamp
     * extras, plus the requester id value itself.
     */
    public static final String PAGE_LOAD_EVENT_ACTION = "amazon.intent.action.EDCO_EVENT_PAGE_LOAD";
    public static final String REQUESTER_ID_KEY = "requesterId";
    public static final String TIME_STAMP_KEY = "timeStampInMillis";
    public static final String REQUESTER_ID = "scan_and_pay";
  }

  public static class DEFAULT_BOTTOM_SHEET_CONFIG{
    /**
     * AMAZON_PAY has the same value as the top-level APAY_PAGE.
     */
    public static final String AMAZON_PAY = "https://www.amazon.in/amazonpay/home";
    public static final String PAY_TO_MOBILE = "https://www.amazon.in/apay/v2/money-transfer/to-mobile/landing";
    public static final String PAY_TO_BANK = "https://www.amazon.in/apay/v2/money-transfer/bank-transfer/landing";
    public static final String PAY_TO_CONTACT = "https://www.amazon.in/apay/v2/money-transfer/send-money/landing?ingressType=P2PUI&transactionType=PAY";
    public static final String SHOW_QR_URL = "https://www.amazon.in/upi/receive-payment?ref_=quickPay_SnP";
  }

}
