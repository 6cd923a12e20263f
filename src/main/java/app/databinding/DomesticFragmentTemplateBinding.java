/*
 * Binds the domestic template screen layout to a DomesticTemplateFragment and makes its image view
 * open the settings screen. The constructor maps five view slots, creates a single
 * IndexedClickListener with index 1, and requests a full rebind; executeBindings() then attaches
 * that listener to imageView. On a tap, onItemClick takes the fragment set at that moment and
 * starts DomesticSettingActivity. It then reports a homepage_tab_click event to both Flurry and
 * Umeng analytics, using the same one-entry map for each.
 */
package app.databinding;

import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import app.lucky.ui.click.IndexedClickListener;

import com.camera.photoeditor.PhotoApplication;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.Map;

import photo.collage.cn.R;
import photo.collage.cn.main.fragment.DomesticTemplateFragment;
import photo.collage.cn.setting.DomesticSettingActivity;

public class DomesticFragmentTemplateBinding extends DomesticTemplateBinding implements IndexedClickListener.OnItemClickListener
{

	/**
	 * Slots 2 to 4 come from view ids; slots 0 and 1 come from the layout's binding tags.
	 */
	@Nullable
	public static final SparseIntArray sViewsWithIds;

	static
	{
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.top_container, 2);
		sViewsWithIds.put(R.id.tab_layout, 3);
		sViewsWithIds.put(R.id.viewpager, 4);
	}

	@NonNull
	public final ConstraintLayout rootLayout;
	@Nullable
	public final View.OnClickListener settingsClickListener;
	/**
	 * 0x1 marks a new fragment and 0x2 a full invalidation. The constructor's invalidateAll()
	 * replaces the -1 start value.
	 */
	public long dirtyFlags = -1L;

	public DomesticFragmentTemplateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
	{
		// 5 slots, for indexes 0 to 4.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
	}

	private DomesticFragmentTemplateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings)
	{
		// The casts must match the views at those slots, or construction fails with a
		// ClassCastException.
		super(bindingComponent, root, 0, (ImageView) bindings[1],
				(TabLayout) bindings[3],
				(View) bindings[2],
				(ViewPager2) bindings[4]);
		this.imageView.setTag(null);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		root.setTag(androidx.databinding.library.R.id.dataBinding, this);
		// listeners
		settingsClickListener = new IndexedClickListener(this, 1);
		invalidateAll();
	}

	@Override
	public void executeBindings()
	{
		long dirtyFlags = -1L;
		synchronized (this)
		{
			// The flags are copied and cleared under the lock, so a change made during this pass
			// sets a fresh bit for the next one.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// Only bit 0x2 attaches the listener. setFragment() sets 0x1, which needs no rebind
		// because the fragment is read at tap time.
		if ((dirtyFlags & 0x2L) != 0)
		{
			this.imageView.setOnClickListener(settingsClickListener);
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
			// Assignment rather than OR drops a pending 0x1, which executeBindings() never reads.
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
		// 14 is the fragment variable id; other ids are rejected with false.
		if (14 == variableId)
		{
			setFragment((DomesticTemplateFragment) variable);
		}
		else
		{
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setFragment(@Nullable DomesticTemplateFragment fragment)
	{
		this.mFragment = fragment;
		synchronized (this)
		{
			// OR keeps a pending 0x2 intact.
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(14);
		super.requestRebind();
	}

	@Override
	public final void onItemClick(int position, View v)
	{

		switch (position)
		{
			case 1:
				{
					final DomesticTemplateFragment callbackInstance = this.mFragment;
					final boolean hasCallbackInstance =
							(callbackInstance != null ? true : false);
					if (hasCallbackInstance)
					{
						// The settings screen is started first, and the click is logged
						// afterwards.
						callbackInstance.startActivity(new Intent(callbackInstance.getActivity(), DomesticSettingActivity.class));
						// The map holds a single entry, tab=setting. Both analytics calls share
						// it, so they report the same attributes.
						final Map<String, String> map = Collections.singletonMap("tab", "setting");
						FlurryAgent.logEvent("homepage_tab_click", map);
						FlurryEventRecordStatus flurryEventRecordStatus = FlurryEventRecordStatus.kFlurryEventRecorded;
						// Umeng is given the application context from PhotoApplication rather than
						// the fragment.
						MobclickAgent.onEvent(PhotoApplication.getInstance().getApplicationContext(), "homepage_tab_click", map);
					}
					break;
				}
			default:
				break;
		}
	}
}
