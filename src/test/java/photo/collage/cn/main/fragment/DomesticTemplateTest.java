package photo.collage.cn.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import ads.AdJobsTest;
import com.camera.photoeditor.edit.EditorHost;
import app.edit.menu.effect.MenuType;
import com.camera.photoeditor.edit.EditActivity;
import com.camera.photoeditor.ui.main.PhotoPickActivity;
import com.camera.photoeditor.ui.main.PhotoPickTest;
import photo.collage.cn.R;
import photo.collage.cn.base.BaseNavigatorTitleActivity;
import photo.collage.cn.setting.DomesticSettingActivity;
import photo.collage.cn.template.DomesticTemplateDetailFragment;
import standin.ResourceHostBase;

/**
 * The domestic template tab: the catalogue's tags as tabs, a tag's templates in a grid, a template opens its detail
 * page (nav_template in the titled host), "make" there opens the photo picker in template mode, and a picked photo
 * opens the editor on the template.
 */
@RunWith(RobolectricTestRunner.class)
public class DomesticTemplateTest extends ResourceHostBase {

    @Test
    public void aTemplateOfATagOpensItsDetailAndThenThePickerForTheTemplate() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(DomesticSettingActivity.class).setup().get();
        DomesticTemplateFragment tab = new DomesticTemplateFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, tab).commitNow();
        ShadowLooper.idleMainLooper();
        TabLayout tabs = tab.getView().findViewById(R.id.tab_layout);
        assertEquals("Frame", tabs.getTabAt(0).getText().toString());

        ShadowLooper.idleMainLooper();
        DomesticTemplateListFragment list = (DomesticTemplateListFragment) activity.getSupportFragmentManager().findFragmentByTag("f0");
        RecyclerView grid = list.getView().findViewById(R.id.recycler_view);
        assertEquals(1, grid.getAdapter().getItemCount());
        // The template shows its preview from the resource host.
        View item = EditorHost.shown(grid, 0);
        ImageView preview = item.findViewById(R.id.iv_template);
        for (int i = 0; i < 200 && preview.getDrawable() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull(preview.getDrawable());
        standin.WindowTap.tap(item);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseNavigatorTitleActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Frame1", detail.getStringExtra("domestic_template_template_item_name"));

        FragmentActivity host = Robolectric.buildActivity(BaseNavigatorTitleActivity.class, detail).setup().get();
        NavHostFragment nav = (NavHostFragment) host.getSupportFragmentManager().findFragmentById(R.id.container);
        DomesticTemplateDetailFragment page = (DomesticTemplateDetailFragment) nav.getChildFragmentManager().getPrimaryNavigationFragment();
        ViewPager2 pager = page.getView().findViewById(R.id.viewpager);
        View shown = EditorHost.shown((RecyclerView) pager.getChildAt(0), 0);
        // The page shows the template's large preview from the resource host.
        ImageView large = shown.findViewById(R.id.iv_photo);
        for (int i = 0; i < 200 && large.getDrawable() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull(large.getDrawable());
        standin.WindowTap.tap(shown.findViewById(R.id.btn_make));
        Intent picker = shadowOf(host).getNextStartedActivity();
        assertEquals("com.camera.photoeditor.ui.main.PhotoPickActivity", picker.getComponent().getClassName());
        assertEquals("Frame1", picker.getStringExtra("extra_template_name"));
        standin.WindowTap.tap(host.findViewById(R.id.image_view)); // the title bar's back closes the detail
        assertTrue(host.isFinishing());

        // A photo picked there (after the picker's interstitial) opens the editor on the template.
        PhotoPickTest.photos(1);
        ActivityController<PhotoPickActivity> picking = Robolectric.buildActivity(PhotoPickActivity.class, picker).setup();
        PhotoPickActivity pick = picking.get();
        PhotoPickTest.tapPhoto(PhotoPickTest.open(pick, 1), 0);
        ShadowLooper.idleMainLooper();
        if (AdJobsTest.showsFullScreenAd(pick)) { // the interstitial, when one was loaded in time
            AdJobsTest.closeFullScreenAd(picking);
            ShadowLooper.idleMainLooper();
        }
        Intent editor = shadowOf(pick).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/p0.png", editor.getStringExtra("FilePath"));
        assertEquals(MenuType.MENU_TEMPLATE, editor.getSerializableExtra("AutoRoute"));
        assertEquals("Frame1", editor.getStringExtra("extra_template_name"));
    }
}
