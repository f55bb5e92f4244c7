/*
 * Implements the SDK's oral-evaluation result callback; onResult ignores the error it receives.
 */
package app.ui.listener

import com.tencent.taisdk.TAIError
import com.tencent.taisdk.TAIOralEvaluationCallback

class OralEvaluationCallback : TAIOralEvaluationCallback {
    override fun onResult(error: TAIError?) {

    }
}
