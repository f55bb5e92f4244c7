/*
 * Runnable posted to the UI thread that delivers one evaluation result, possibly null, to the
 * listener's activity.
 */
package app.ui.listener

import com.tencent.taisdk.TAIOralEvaluationRet

class OralEvaluationRunnable(private val listener: OralEvaluationListener, private val evaluationRet: TAIOralEvaluationRet?) :
    Runnable {
    override fun run() {
        listener.activity.setResult(evaluationRet)
    }
}
