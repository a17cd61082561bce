/*
 * Builds a Reply by handing the repository, style, a per-type SetDuplicateParentStateEnabled value
 * and the request type to the sender. Only ONLINE_REQUEST and DECLINED are handled.
 */
package com.nordarex.tsdk

class RequestHandler(
    private val repository: Repository,
    private val style: SetScrollBarDefaultDelayBeforeFade,
    private val sender: Sender
) {
    fun valueOf(request: RequestType): Reply {
        // Read once before the branch so both handled cases pass the same value.
        val scrollBarStyle = repository.setRedactedLogger()
        val rrn = repository[Keys.setOnScrollChangeListener()]
        rrn?.valueOf()
        return when (request) {
            RequestType.ONLINE_REQUEST -> sender.valueOf(repository, style, SetDuplicateParentStateEnabled.AUTHORISING_PLEASE_WAIT, RequestType.ONLINE_REQUEST, scrollBarStyle)
            RequestType.DECLINED -> sender.valueOf(repository, style, SetDuplicateParentStateEnabled.terminal(), RequestType.DECLINED, scrollBarStyle)
            else -> throw GetStackTrace(23, request.toString())
        }
    }
}
