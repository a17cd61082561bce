/* API client stand-in (aapi.client): a small untyped client for the app's JSON resource API over HTTP. */
package aapi.client.impl;

import aapi.client.ContractRepository;

public final class Unsafe {
    private Unsafe() {
    }

    /** A repository without contracts: every entity type is read as untyped JSON. */
    public static ContractRepository repository() {
        return entityType -> true;
    }
}
