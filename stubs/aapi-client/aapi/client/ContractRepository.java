/* API client stand-in (aapi.client): a small untyped client for the app's JSON resource API over HTTP. */
package aapi.client;

/** Which entity types the client may read; the untyped repository accepts every type. */
public interface ContractRepository {
    boolean accepts(String entityType);
}
