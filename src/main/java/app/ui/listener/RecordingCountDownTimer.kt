/*
 * Drives the recording countdown on the recite screen. Each tick shows the remaining seconds. On
 * finish it restores the idle label, colour and button image, stops recording and uploads the
 * file. The upload needs both uCode and the session id from the activity; if either is null,
 * recording stops but nothing is sent.
 */
package app.ui.listener

import android.os.CountDownTimer
import android.widget.ImageView
import android.widget.TextView
import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.ui.MasterpieceDetailsReciteActivity
import app.util.RecordingUploader
import app.util.RecordingUtils

class RecordingCountDownTimer(private val activity: MasterpieceDetailsReciteActivity, millisInFuture : Long, countDownInterval: Long) :
    CountDownTimer(millisInFuture, countDownInterval){
    override fun onTick(millisUntilFinished: Long) {
        activity.findViewById<TextView>(R.id.masterpiece_details_recite_tv_recording_text)
            .setText("朗读中   ${millisUntilFinished/1000}秒")
    }

    override fun onFinish() {
        activity.findViewById<TextView>(R.id.masterpiece_details_recite_tv_recording_text).setText("开始朗读")
        activity.findViewById<TextView>(R.id.masterpiece_details_recite_tv_recording_text)
            .setTextColor(activity.resources.getColor(R.color.original_tv_recording_text_color_false))
        activity.loadImageInto(
            activity.findViewById<ImageView>(R.id.masterpiece_details_recite_iv_recording_btn),
            R.drawable.original_recording_btn_false
        )

        RecordingUtils.stopRecording()

        val uCode : String? = activity.uCode
        if(uCode != null){
            val strJSESSIONID : String? = activity.strJSESSIONID
            if(strJSESSIONID != null){
                RecordingUploader.upload(
                    RecordingUtils.recordingFile!!.absolutePath,
                    uCode,
                    activity.sentenceId,
                    strJSESSIONID
                )
            }
        }

    }
}
