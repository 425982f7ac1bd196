/*
 * Checks the default home menu through a real activity start; without a top_menu key, MainActivity
 * takes the DefaultTopMenuView branch. One case passes a title, a count of 5 and hide_background
 * true. It expects three rows with the count shown on the third, no background on the layout, and
 * the second row opening the deposit path resolved against base_url. The other case starts with no
 * extra and expects the count hidden and the background kept.
 */
package app.topmenu;

import static app.StartApp.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kafepulsa_2.apk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.MainActivity;
import app.StartApp;

@RunWith(RobolectricTestRunner.class)
public class DefaultTopMenuViewTest {
    /**
     * getChildAt indexes the laid-out rows of the RecyclerView; the view is then found by id
     * inside that row.
     */
    private static TextView text(RecyclerView recyclerView, int position, int id) {
        return recyclerView.getChildAt(position).findViewById(id);
    }

    @Test
    public void showsThreeEntriesAndOpensDeposit() {
        // org.json accepts single-quoted strings, which keeps the inline JSON readable.
        MainActivity activity = StartApp.start("{'default': {'title': 'Rp 25.000', 'count': 5, 'hide_background': true}}");
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);

        assertEquals(3, recyclerView.getChildCount());
        assertEquals("Rp 25.000", text(recyclerView, 0, R.id.menuTitle).getText().toString());
        assertEquals("Deposit", text(recyclerView, 1, R.id.menuTitle).getText().toString());
        assertEquals("Notifications", text(recyclerView, 2, R.id.menuTitle).getText().toString());
        assertEquals("5", text(recyclerView, 2, R.id.menuValue).getText().toString());
        assertEquals(View.VISIBLE, text(recyclerView, 2, R.id.menuValue).getVisibility());
        assertNull(activity.findViewById(R.id.layout).getBackground());

        assertEquals("http://localhost:8080/akun/deposit", opened(activity, recyclerView.getChildAt(1)));
    }

    // The start without a configuration gives count 0 and keeps the background.
    @Test
    public void startWithoutConfigurationShowsNoCountAndKeepsBackground() {
        MainActivity activity = StartApp.start(null);
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);

        assertEquals(3, recyclerView.getChildCount());
        assertEquals(View.GONE, text(recyclerView, 2, R.id.menuValue).getVisibility());
        assertNotNull(activity.findViewById(R.id.layout).getBackground());
    }
}
