/*
 * Turns a JSON object into KernelTagsConfigData using the optValue and optList helpers. Unlike the
 * other lists here, tags is read without an element mapper.
 */
package com.nordarex.tsdk

import com.nordarex.softpos.emv.terminal.config.KernelTagsConfigData
import org.json.JSONObject

object KernelTagsConfigDataFunction : (JSONObject) -> KernelTagsConfigData {

    override fun invoke(json: JSONObject): KernelTagsConfigData = toKernelTagsConfigData(json)

    fun toKernelTagsConfigData(json: JSONObject) =
        KernelTagsConfigData(
            kernelId = json.optValue("kernelId"),
            tags = json.optList("tags")
        )
}
