/*
 * Handles taps on the read and recite buttons inside rows of the masterpiece details list by
 * opening the matching screen. Both branches copy the book's author, name, country and cover
 * picture from the activity into the intent. The read screen also gets the tapped position and the
 * whole serialized sentence data. The recite screen gets only that row's content and id. Taps on
 * any other child view are ignored.
 */
package app.ui.listener

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.ui.MasterpieceDetailsActivity
import com.priritro.appstore.phone.ui.MasterpieceDetailsReadActivity
import com.priritro.appstore.phone.ui.MasterpieceDetailsReciteActivity

class MasterpieceItemClickListener(private val activity: MasterpieceDetailsActivity) : BaseQuickAdapter.OnItemChildClickListener{
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when(view?.id){
            R.id.masterpiece_details_list_item_iv_read_read -> {
                val intent = Intent(activity,MasterpieceDetailsReadActivity::class.java)
                    .putExtra("author", activity.author)
                    .putExtra("book_name", activity.bookName)
                    .putExtra("country", activity.country)
                    .putExtra("cover_pic", activity.coverPic)
                    .putExtra("masterpiece_details_item_pos", position)
                    .putExtra("sentence_serializable", activity.sentenceSerializable)
                activity.startActivity(intent)


            }
            R.id.masterpiece_details_list_item_iv_read_recite -> {

                val intent = Intent(activity,MasterpieceDetailsReciteActivity::class.java)
                    .putExtra("author", activity.author)
                    .putExtra("book_name", activity.bookName)
                    .putExtra("country", activity.country)
                    .putExtra("cover_pic", activity.coverPic)
                    .putExtra("content",activity.sentenceBeanList!![position].content)
                    .putExtra("sentence_id",activity.sentenceBeanList!![position].id)

                activity.startActivity(intent)
            }
        }
    }
}
