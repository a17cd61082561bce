package com.nordarex.tsdk

/**
 * Configuration data for kernel tags.
 * 
 * @param kernelId The ID of the kernel
 * @param tags List of tags to configure
 */
data class KernelTagsConfigData(
    val kernelId: Byte,
    val tags: List<String>
)
