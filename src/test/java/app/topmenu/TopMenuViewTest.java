/*
 * Exercises the TopMenuView branch of MainActivity. The first case loads example.json from the
 * working directory and checks every part in one screen: toolbar title, layout color, the carousel
 * dots, the grid headline, the info row and the card colors and stroke. It also checks that clicks
 * on both lists, the first carousel page and the second headline entry open their resolved URLs.
 * The second case, in night mode, uses empty content and a single headline with a button. The
 * third calls TopMenuVariant.parse directly for the grid, single-headline, null and failing
 * results.
 */
package app.topmenu;

import static app.StartApp.opened;
import static app.StartApp.visibility;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.kafepulsa_2.apk.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.MainActivity;
import app.StartApp;
import app.topmenu.TopMenuView.TopMenuModel.TopMenuData.TopMenuVariant;

@RunWith(RobolectricTestRunner.class)
public class TopMenuViewTest {
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Both helpers cast, so the view must be a TextView, or have a ColorDrawable background.
     */
    private static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void startsWithTheExampleShowsEveryPartAndOpensClickedEntries() throws Exception {
        MainActivity activity = StartApp.start(StartApp.read("example.json"));
        // Drains pending main-looper tasks so that children exist before they are counted and
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pager = activity.findViewById(R.id.pager);
        ViewGroup dots = activity.findViewById(R.id.dot);
        MaterialCardView card = activity.findViewById(R.id.cardView);

        assertEquals("Home", text(activity.findViewById(R.id.topMenuV4toolbarTitle)));
        assertEquals(Color.parseColor("#1565C0"), color(activity.findViewById(R.id.layout)));
        assertEquals(View.GONE, visibility(activity, R.id.empty));
        // The indicator's first child holds one dot per page, so two dots stand for two pages.
        assertEquals(2, ((ViewGroup) dots.getChildAt(0)).getChildCount());
        assertEquals(View.VISIBLE, visibility(activity, R.id.headlineV2));
        // The first grid entry's value is shown in its menuValue view, because parse maps value to
        // subtitle.
        assertEquals("Rp 25.000", text(activity.findViewById(R.id.headLineMenu1).findViewById(R.id.menuValue)));
        assertEquals(View.VISIBLE, visibility(activity, R.id.topMenuInfoLayout));
        assertEquals("Deposits are free this week", text(activity.findViewById(R.id.topMenuInfo)));
        assertEquals(Color.parseColor("#FFF8E1"), card.getCardBackgroundColor().getDefaultColor());
        assertEquals(2, card.getStrokeWidth());
        assertEquals(Color.parseColor("#FFE082"), color(activity.findViewById(R.id.borderLeft)));

        // opened reads the next started activity, so each assertion must follow its own click in
        // this order.
        assertEquals("http://localhost:8080/pulsa", opened(activity, ((ViewGroup) activity.findViewById(R.id.recyclerView2)).getChildAt(0)));
        assertEquals("http://localhost:8080/akun/deposit", opened(activity, ((ViewGroup) activity.findViewById(R.id.recyclerView)).getChildAt(0)));
        // ViewPager2's first child is its internal RecyclerView, whose first child is the first
        // page.
        assertEquals("http://localhost:8080/promo/1", opened(activity, ((ViewGroup) pager.getChildAt(0)).getChildAt(0)));
        assertEquals("http://localhost:8080/akun/poin", opened(activity, activity.findViewById(R.id.headLineMenu2)));
    }

    @Test
    @Config(qualifiers = "night")
    public void emptyContentSingleHeadlineNoInfoAndNightColors() {
        // content is empty, so there are no carousel or list items. The variant has icon and text
        // but no menu, so it parses as a single headline. The info icon is empty.
        MainActivity activity = StartApp.start("{'top_menu': {'content': {}, 'data': {'card_background_color': '#FFF8E1', 'stroke_color': '#FF0000',"
                + " 'variant': {'icon': '" + ToolbarBinderTest.IMAGE + "', 'text': 'Cashback', 'button': 'Claim', 'url': 'promo/claim'}, 'info': {'icon': '', 'text': 'Free'}}}}");
        MaterialCardView card = activity.findViewById(R.id.cardView);

        // With nothing to show, the second list and the dots are expected hidden and the empty
        // view shown.
        assertEquals(View.GONE, visibility(activity, R.id.recyclerView2));
        assertEquals(View.GONE, visibility(activity, R.id.dot));
        assertEquals(View.VISIBLE, visibility(activity, R.id.empty));
        // No subtitle key is given, so topMenuText2 is expected hidden, matching HeadlineBinder's
        // empty check.
        assertEquals(View.VISIBLE, visibility(activity, R.id.headlineV1));
        assertEquals("Cashback", text(activity.findViewById(R.id.topMenuText1)));
        assertEquals(View.GONE, visibility(activity, R.id.topMenuText2));
        // The info icon is empty, so the whole info row is expected hidden although text is set.
        assertEquals(View.GONE, visibility(activity, R.id.topMenuInfoLayout));
        // In night mode, stroke_color and card_background_color are expected to be ignored: stroke
        // width 0 and a background other than the given color.
        assertEquals(0, card.getStrokeWidth());
        assertNotEquals(Color.parseColor("#FFF8E1"), card.getCardBackgroundColor().getDefaultColor());
        // In night mode, divider2 is expected to take the gray resource color.
        assertEquals(activity.getResources().getColor(R.color.gray), color(activity.findViewById(R.id.divider2)));
        assertEquals("http://localhost:8080/promo/claim", opened(activity, activity.findViewById(R.id.topMenuButton)));
    }

    @Test
    public void variantParseGivesGridSingleHeadlineOrNull() throws JSONException {
        // Two menu entries give a grid with no headline. The first entry's value fills its
        // subtitle, and a missing color key becomes "".
        TopMenuVariant grid = TopMenuVariant.parse(new JSONObject("{'menu': [{'icon': 'a', 'title': 'b', 'value': 'Rp 25.000', 'url': 'c'}, {'icon': 'a', 'title': 'b', 'subtitle': '1', 'url': 'c'}]}"));
        assertNull(grid.headline);
        assertEquals("Rp 25.000", grid.menu.first.subtitle);
        assertEquals("", grid.menu.first.titleColor);

        // An empty menu array with icon and text falls back to a single headline, and the missing
        // subtitle becomes "".
        TopMenuVariant single = TopMenuVariant.parse(new JSONObject("{'menu': [], 'icon': 'a.png', 'text': 'Cashback'}"));
        assertNull(single.menu);
        assertEquals("Cashback", single.headline.text);
        assertEquals("", single.headline.subtitle);

        // text without icon gives null rather than an exception.
        assertNull(TopMenuVariant.parse(new JSONObject("{'text': 'Cashback'}")));
        // A second menu entry that lacks the grid keys makes parse throw JSONException.
        assertThrows(JSONException.class, () -> TopMenuVariant.parse(new JSONObject("{'menu': [{'icon': 'a', 'title': 'b', 'url': 'c'}, {}]}")));
    }
}
