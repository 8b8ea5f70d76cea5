/*
 * Adapts one wrapped object, held in delegate, to several callback interfaces: URL lookup,
 * profile-install diagnostics, OkHttp callbacks, list-change notifications and child-bounds
 * queries. Each override casts delegate to the type that method needs and forwards to it. An
 * instance therefore only supports the methods whose type matches its delegate, and any other call
 * throws. NetworkRequestExecutor wraps a coroutine continuation in one so that the enqueued call
 * resumes the suspended request.
 */
package app.net

import adcallback.AdLoadCallback
import adrequest.AdLoadRequest
import android.content.Context
import android.util.Log
import android.view.View
import androidx.profileinstaller.ProfileInstallReceiver
import com.google.android.gms.internal.ads.dh_2
import com.google.android.gms.internal.ads.di_2
import com.google.android.gms.internal.ads.qp_2
import com.huawei.wisesecurity.ucs.common.log.LogUcs
import com.huawei.wisesecurity.ucs.credential.outer.GrsCapability
import executors.AdExecutors
import fetch.ValueFetcher
import flags.FlagRegistry
import grs.GrsUrlProvider
import java.io.IOException
import kotlin.coroutines.Continuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import profiling.ProfileInstallDiagnostics
import recycler.AdapterObserver
import recycler.RecyclerAdapter
import recycler.RecyclerLayoutManager
import recycler.RecyclerLayoutParams
import recycler.ViewBoundsCallback

class DelegatingAdapter(var delegate: (Any?)) : ProfileInstallDiagnostics, GrsUrlProvider,
    Callback, AdapterObserver, ViewBoundsCallback {
  public companion object {
    @JvmStatic
    public fun initialize(context: Context, loaderProvider: AdLoadRequest, environment: AdLoadCallback) {
      dh_2.a(context)

      // Both values are cast to Boolean, so a null or non-Boolean value throws; the background
      // branch runs only when both are true.
      val runFixesInWorkThread = (di_2.j.r() as Boolean) && (FlagRegistry.instance.reader.read(dh_2.ib) as Boolean)

      if (runFixesInWorkThread) {
        AdExecutors.background.execute(androidx.appcompat.app.c_2(context, loaderProvider, environment, 18, false))
      } else {
        // Unlike the background branch, this passes only requestInfo from the request.
        qp_2(0, context, loaderProvider.requestInfo).A(environment)
      }
    }
  }

  /**
   * Leaves delegate null, so every forwarding method throws until delegate is assigned.
   */
  public constructor() : this(null)

  public override fun ucsComponentUrl(): String = "${ getGrsUrl("CDN")}tsms/ucscomponent/ucscomponent.jws"

  public override fun credentialsUrl(): String = "${ getGrsUrl("ROOT")}/tsms/v2/credentials"

  public override fun haUrl(): String = getGrsUrl("HA")

  /**
   * Example: left 100, leftMargin 8 and decor left inset 4 give 88; layoutParams must be
   * RecyclerLayoutParams or the cast throws.
   */
  public override fun getDecoratedLeft(view: View): Int {
    val layoutParams = view.layoutParams as RecyclerLayoutParams
    return view.left - layoutParams.leftMargin - (view.layoutParams as RecyclerLayoutParams).decorInsets.left
  }

  public override fun onDiagnosticCompressed() {
    Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
  }

  /**
   * Codes 6, 7 and 8 log at error level with throwable attached, which must then be null or a
   * Throwable; other codes log at debug, and unnamed ones such as 9 log an empty message. The code
   * reaches the ProfileInstallReceiver only after logging.
   */
  public override fun onResultReceived(resultCode: Int, throwable: Any?) {
    val resultName = when (resultCode) {
      1 -> "RESULT_INSTALL_SUCCESS"
      2 -> "RESULT_ALREADY_INSTALLED"
      3 -> "RESULT_UNSUPPORTED_ART_VERSION"
      4 -> "RESULT_NOT_WRITABLE"
      5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
      6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
      7 -> "RESULT_IO_EXCEPTION"
      8 -> "RESULT_PARSE_EXCEPTION"
      10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
      11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
      else -> ""
    }
    if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
      Log.e("ProfileInstaller", resultName, throwable as Throwable?)
    } else {
      Log.d("ProfileInstaller", resultName)
    }
    (delegate as ProfileInstallReceiver).setResultCode(resultCode)
  }

  /**
   * The list callbacks pass positions and counts to the adapter's observable unchanged.
   */
  public override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
    (delegate as RecyclerAdapter).observable.notifyItemRangeInserted(positionStart, itemCount)
  }

  public override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
    (delegate as RecyclerAdapter).observable.notifyItemRangeRemoved(positionStart, itemCount)
  }

  public override fun childCount(): Int = (delegate as RecyclerLayoutManager).getChildCount()

  /**
   * Example: width 1080 with paddingEnd 32 gives 1048.
   */
  public override fun endSpace(): Int = (delegate as RecyclerLayoutManager).width - (delegate as RecyclerLayoutManager).getPaddingEnd()

  public override fun getChildAt(index: Int): View = (delegate as RecyclerLayoutManager).getChildAt(index)

  /**
   * Example: right 500, rightMargin 8 and decor right inset 4 give 512.
   */
  public override fun getDecoratedRight(view: View): Int {
    val layoutParams = view.layoutParams as RecyclerLayoutParams
    return view.right + layoutParams.rightMargin + (view.layoutParams as RecyclerLayoutParams).decorInsets.right
  }

  public suspend fun fetchValue(key: String): Result<Any?> = (delegate as ValueFetcher).fetchValue(key)

  public fun getGrsUrl(serviceName: String): String {
    val grsUrl = (delegate as GrsCapability).synGetGrsUrl("com.huawei.tsms", serviceName)
    LogUcs.i("OuterGrsUrlImpl", "synGetGrsUrl : {0}", grsUrl)
    return grsUrl
  }

  /**
   * A cancelled call does not resume the continuation, because NetworkRequestExecutor cancels the
   * call from invokeOnCancellation while the coroutine is already ending.
   */
  public override fun onFailure(call: Call, exception: IOException): Unit {
    if (!call.isCanceled()) {
      val result = Result.failure<okhttp3.Response>(exception)
      (delegate as Continuation<okhttp3.Response>).resumeWith(result)
    }
  }

  /**
   * No cancel check here, so a response for a cancelled call is still passed to resumeWith.
   */
  public override fun onResponse(call: Call, response: Response): Unit {
    val result = Result.success<okhttp3.Response>(response)
    (delegate as Continuation<okhttp3.Response>).resumeWith(result)
  }

  public override fun onItemRangeChanged(positionStart: Int, payload: Any?, itemCount: Int) {
    (delegate as RecyclerAdapter).observable.notifyItemRangeChanged(positionStart, payload, itemCount)
  }

  public override fun onItemMoved(fromPosition: Int, toPosition: Int) {
    (delegate as RecyclerAdapter).observable.notifyItemMoved(fromPosition, toPosition)
  }
}
