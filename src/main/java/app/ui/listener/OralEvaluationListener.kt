/*
 * Receives oral-evaluation results from the SDK and hands each intermediate result to the activity
 * on its UI thread through OralEvaluationRunnable. The final-result, end-of-speech and volume
 * callbacks take no action.
 */
package app.ui.listener

import com.priritro.appstore.phone.ui.OriginalActivity
import com.tencent.taisdk.TAIError
import com.tencent.taisdk.TAIOralEvaluationData
import com.tencent.taisdk.TAIOralEvaluationListener
import com.tencent.taisdk.TAIOralEvaluationRet

class OralEvaluationListener(val activity: OriginalActivity) :
    TAIOralEvaluationListener {
    override fun onEvaluationData(
        dto: TAIOralEvaluationData?,
        tai: TAIOralEvaluationRet?,
        error: TAIError?
    ) {

        // Passes the result on even when it is null; dto and error are dropped.
        activity.runOnUiThread(OralEvaluationRunnable(this,tai))
    }

    override fun onFinalEvaluationData(
        dto: TAIOralEvaluationData?,
        tai: TAIOralEvaluationRet?,
        error: TAIError?
    ) {

    }

    override fun onEndOfSpeech() {

    }

    override fun onVolumeChanged(volume: Int) {

    }

}
