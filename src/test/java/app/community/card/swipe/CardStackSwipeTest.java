package app.community.card.swipe;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.community.card.swipe.touch.SwipeTouchHelper;
import com.camera.photoeditor.community.widget.swip.CardLayoutManager;
import photo.collage.cn.R;

/** The community card stack: four cards at most are laid out, and a button swipe throws the top one out. */
@RunWith(RobolectricTestRunner.class)
public class CardStackSwipeTest {

    @Test
    public void skipSwipesTheTopCardLeftAndReportsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        activity.setContentView(list, new ViewGroup.LayoutParams(1000, 1500));
        List<String> swiped = new ArrayList<>();
        SwipeConfig config = new SwipeConfig();
        CardSwipeCallback<Object> callback = new CardSwipeCallback<>(list,
                (index, direction) -> swiped.add(index + ":" + direction), config);
        SwipeTouchHelper helper = new SwipeTouchHelper(callback);
        list.setLayoutManager(new CardLayoutManager(helper, config));
        list.setAdapter(new Cards(6));
        ShadowLooper.idleMainLooper();
        assertEquals(4, list.getChildCount());

        helper.swipe(4);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(List.of("0:4"), swiped);
    }

    private static final class Cards extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int count;

        Cards(int count) {
            this.count = count;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout card = new FrameLayout(parent.getContext());
            card.setLayoutParams(new RecyclerView.LayoutParams(800, 1000));
            View background = new View(parent.getContext());
            background.setId(R.id.bg_pic);
            card.addView(background);
            return new RecyclerView.ViewHolder(card) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
