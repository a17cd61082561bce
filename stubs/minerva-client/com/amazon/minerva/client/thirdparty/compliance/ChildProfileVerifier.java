/* Metrics client stand-in (Minerva): keeps the events it records in memory and logs them. */
package com.amazon.minerva.client.thirdparty.compliance;

public interface ChildProfileVerifier {
    boolean isChildProfile();
}
