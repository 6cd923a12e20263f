package app.lucky.ui.click;

import android.view.View;

/**
 * Click listener that passes a fixed position and the clicked view to an item click callback.
 */
public final class IndexedClickListener implements View.OnClickListener {

	public final OnItemClickListener listener;

	public final int position;

	public interface OnItemClickListener {

		void onItemClick(int position, View view);

	}

	/** Constructor.
	 * @param listener click listener
	 * @param position the position being represented
	 */
	public IndexedClickListener(OnItemClickListener listener, int position) {
		this.listener = listener;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// The position is the one captured at construction, not looked up at click time; a null
		// listener throws here.
		listener.onItemClick(position, view);
	}

}
