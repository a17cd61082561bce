/* API client stand-in (aapi.client): a small untyped client for the app's JSON resource API over HTTP. */
package aapi.client;

/** How far nested resources referenced by a response are fetched along with it. */
public enum StreamingLevel {
    NONE, NESTED
}
