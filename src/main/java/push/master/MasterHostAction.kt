/*
 * Wraps two-argument lambdas as untyped Function2 values so that callers can pass master-host
 * steps generically. GET_MASTER asks the elections object to report the master through the
 * callback. PARSE_MASTER takes the master from an AIDL result's data.
 */
package push.master

import com.vk.push.common.AppInfo
import com.vk.push.core.base.AidlResult
import com.vk.push.core.base.AsyncCallback
import com.vk.push.core.hostinfo.MasterElections
import com.vk.push.core.masterhost.MasterHost

internal class MasterHostAction(
    val arity: Int,
    val invoke2: (Any, Any) -> Any,
) : Function2<Any, Any, Any> {

    override fun invoke(p1: Any, p2: Any): Any {
        return invoke2(p1, p2)
    }

    companion object {
        val GET_MASTER =
            MasterHostAction(2) { p1: Any, p2: Any ->
                val masterElections = p1 as MasterElections
                val asyncCallback = p2 as AsyncCallback
                masterElections.getMaster(asyncCallback)
            }

        val PARSE_MASTER =
            MasterHostAction(2) { p1: Any, p2: Any ->
                val result = p1 as AidlResult
                val appInfo = p2 as AppInfo
                // A mismatched argument or data type throws ClassCastException instead of
                // producing a failed Result.
                val masterHost = result.data as MasterHost
                Result.success(masterHost.master)
            }
    }
}
