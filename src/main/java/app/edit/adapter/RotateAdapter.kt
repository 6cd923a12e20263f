/*
 * Lists rotate options as equal-width cells spanning the screen, each with an icon and a title.
 * The adapter itself is the one click listener for every cell: onBindViewHolder stores the
 * position in the view's tag, and onClick hands that tag to selectedListener. Enabled items show
 * startValue with white text, and disabled ones show endValue with the item_not_choose colour.
 */
package app.edit.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bitmap.ScreenMetrics
import app.edit.menu.effect.RangeParams
import photo.collage.cn.R

class RotateAdapter(var context: Context?, var items: ArrayList<RangeParams>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {
    var selectedListener: OnItemClickListener? = null

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(this.context).inflate(R.layout.item_editor_rotate, group, false);
        view.setOnClickListener(this)
        val layoutParams = view.layoutParams;
        // Splits the screen width, less 32dp, evenly among the items. For example, 1080 px minus
        // 96 px (32dp at density 3) over 4 items gives 246 px. Views are only created while items
        // has entries, so the divisor is not zero here.
        layoutParams.width = (ScreenMetrics.screenWidth - ScreenMetrics.dpToPx(32f)) / items.size
        view.layoutParams = layoutParams
        return RotateViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onClick(view: View?) {
        selectedListener?.onItemClick(view!!, view!!.tag as Int)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val rotateViewHolder = holder as RotateViewHolder
        rotateViewHolder.itemView.tag = position;
        // Sets startValue before the enabled check, and the disabled branch then overwrites it
        // with endValue.
        rotateViewHolder.imageView?.setImageResource(items.get(position).startValue!!)

        rotateViewHolder.textView?.text = items.get(position).title
        if (items.get(position).enabled) {
            rotateViewHolder.imageView?.setImageResource(items.get(position).startValue!!)

            rotateViewHolder.textView?.setTextColor(Color.WHITE)
        } else {
            rotateViewHolder.imageView?.setImageResource(items.get(position).endValue!!)
            rotateViewHolder.textView?.setTextColor(context?.resources?.getColor(R.color.item_not_choose)!!)
        }
    }

    class RotateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView? = null
        var textView: TextView? = null

        init {
            imageView = view.findViewById(R.id.item_image);
            textView = view.findViewById(R.id.item_text);
        }
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
