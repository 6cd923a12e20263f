/*
 * Binds a bottom unlock dialog layout to an UnlockDialog and turns taps on four views into calls
 * on it. The constructor maps ten view slots, creates one IndexedClickListener for each index from
 * 1 to 4, and requests a full rebind. executeBindings() then attaches them: index 1 to the root, 2
 * to middleView, 3 to bottomView and 4 to topView. onItemClick switches on that index and calls
 * the dialog that is set at tap time, and it does nothing while none is set. dirtyFlags is read
 * and written under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.lucky.ui.click.IndexedClickListener;

import com.camera.photoeditor.ui.dialog.UnlockDialog;

import photo.collage.cn.R;

public class DialogBottomUnlockBinding extends UnlockDialogBinding2 implements IndexedClickListener.OnItemClickListener
{

	/**
	 * Gives each view id its slot in the bindings array. Slots 0 to 3 are left to the layout's
	 * binding tags.
	 */
	@Nullable
	public static final SparseIntArray sViewsWithIds;

	static
	{
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.bg_card, 4);
		sViewsWithIds.put(R.id.unlock_dialog_video_btn_image, 5);
		sViewsWithIds.put(R.id.unlock_dialog_video_text, 6);
		sViewsWithIds.put(R.id.unlock_dialog_video_progressbar, 7);
		sViewsWithIds.put(R.id.unlock_dialog_pro_btn_image, 8);
		sViewsWithIds.put(R.id.unlock_dialog_pro_text, 9);
	}

	@Nullable
	public final View.OnClickListener clickListenerFour;
	@Nullable
	public final View.OnClickListener clickListenerOne;
	@Nullable
	public final View.OnClickListener clickListenerTwo;
	@Nullable
	public final View.OnClickListener clickListenerThree;
	/**
	 * 0x1 marks a new UnlockDialog and 0x2 a full invalidation. executeBindings() acts only on
	 * 0x2.
	 */
	public long dirtyFlags = -1L;

	public DialogBottomUnlockBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
	{
		// 10 is the array size, covering slots 0 to 9.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
	}

	private DialogBottomUnlockBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings)
	{
		// The arguments follow the base constructor's order, not slot order. bg_card at slot 4
		// comes first and the root at slot 0 second, so a reorder here must match the base
		// signature.
		super(bindingComponent, root, 0, (View) bindings[4],
				(ConstraintLayout) bindings[0],
				(View) bindings[3],
				(View) bindings[1], (ImageView) bindings[8],
				(TextView) bindings[9],
				(View) bindings[2],
				(ImageView) bindings[5],
				(ProgressBar) bindings[7],
				(TextView) bindings[6]);
		this.rootLayout.setTag(null);
		this.topView.setTag(null);
		this.middleView.setTag(null);
		this.bottomView.setTag(null);
		root.setTag(androidx.databinding.library.R.id.dataBinding, this);
		// listeners
		clickListenerFour = new IndexedClickListener(this, 4);
		clickListenerOne = new IndexedClickListener(this, 1);
		clickListenerTwo = new IndexedClickListener(this, 2);
		clickListenerThree = new IndexedClickListener(this, 3);
		invalidateAll();
	}

	@Override
	public void executeBindings()
	{
		long dirtyFlags = -1L;
		synchronized (this)
		{
			// The flags are copied and cleared together under the lock. A setUnlockDialog() call
			// during this pass therefore leaves 0x1 set for the next pass.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// Listeners are reattached only on a full invalidation. A new dialog needs no rebind,
		// because each tap reads mUnlockDialog afresh.
		if ((dirtyFlags & 0x2L) != 0)
		{
			this.rootLayout.setOnClickListener(clickListenerOne);
			this.topView.setOnClickListener(clickListenerFour);
			this.middleView.setOnClickListener(clickListenerTwo);
			this.bottomView.setOnClickListener(clickListenerThree);
		}
	}

	@Override
	public boolean hasPendingBindings()
	{
		synchronized (this)
		{
			if (dirtyFlags != 0)
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll()
	{
		synchronized (this)
		{
			// Assignment clears any pending 0x1, which no pass in this binding reads.
			dirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId)
	{
		switch (localFieldId)
		{
			default:
				return false;
		}
	}

	@Override
	public boolean setVariable(int variableId, @Nullable final Object variable)
	{
		boolean variableSet = true;
		// 14 is the dialog variable id. Other ids return false and leave the dialog unchanged.
		if (14 == variableId)
		{
			setUnlockDialog((UnlockDialog) variable);
		}
		else
		{
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setUnlockDialog(@Nullable UnlockDialog UnlockDialog)
	{
		this.mUnlockDialog = UnlockDialog;
		synchronized (this)
		{
			// OR keeps a pending full invalidation.
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(14);
		super.requestRebind();
	}

	@Override
	public final void onItemClick(int position, View v)
	{

		// Example: a tap on bottomView arrives as position 3, so startRewardVideo() runs if a
		// dialog is set. Any position outside 1 to 4 falls to default and is ignored.
		switch (position)
		{
			// Tapping the root and tapping middleView both close the dialog.
			case 1:
				{
					// Each case copies mUnlockDialog once, so the null check and the call see the
					// same object.
					final UnlockDialog callbackInstance = this.mUnlockDialog;
					final boolean callbackInstanceJavaLangObjectNull =
							(callbackInstance != null ? true : false);
					if (callbackInstanceJavaLangObjectNull)
					{
						callbackInstance.logAndDismiss();
					}
					break;
				}
			case 2:
				{
					final UnlockDialog callbackInstance1 = this.mUnlockDialog;
					final boolean callbackInstanceJavaLangObjectNull1 =
							(callbackInstance1 != null ? true : false);
					if (callbackInstanceJavaLangObjectNull1)
					{
						callbackInstance1.logAndDismiss();
					}
					break;
				}
			case 3:
				{
					final UnlockDialog callbackInstance2 = this.mUnlockDialog;
					final boolean callbackInstanceJavaLangObjectNull2 =
							(callbackInstance2 != null ? true : false);
					if (callbackInstanceJavaLangObjectNull2)
					{
						// bottomView starts the reward video; topView opens the billing page.
						callbackInstance2.startRewardVideo();
					}
					break;
				}
			case 4:
				{
					final UnlockDialog callbackInstance3 = this.mUnlockDialog;
					final boolean callbackInstanceJavaLangObjectNull3 =
							(callbackInstance3 != null ? true : false);
					if (callbackInstanceJavaLangObjectNull3)
					{
						callbackInstance3.unlockWithBilling();
					}
					break;
				}
			default:
				break;
		}
	}
}
