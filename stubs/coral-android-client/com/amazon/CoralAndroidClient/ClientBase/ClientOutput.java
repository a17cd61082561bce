// Stand-in for the Coral Android client library (not served): the output a service call answers with.
package com.amazon.CoralAndroidClient.ClientBase;

public interface ClientOutput {
}
