/*
 * Starts MainActivity with toolbar JSON and checks the resulting views. The first case gives a
 * logo, a title color, a background and two icon buttons. It waits for Picasso to load the logo,
 * then checks the colors, that only the first badge shows, and that each button opens its relative
 * or absolute URL. The second case checks that a buttons list hides the single text button and
 * that a logo that fails to load is hidden. The third runs in night mode. It checks that a lone
 * text button shows while the icon buttons hide, and that resource colors replace the JSON colors.
 */
package app.topmenu;

import static app.StartApp.opened;
import static app.StartApp.visibility;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.kafepulsa_2.apk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import app.MainActivity;
import app.StartApp;

@RunWith(RobolectricTestRunner.class)
public class ToolbarBinderTest {
    /**
     * An absolute file URL has a scheme, so resolveUrl leaves it unchanged and Picasso reads it
     * from disk. The path is taken relative to the working directory.
     */
    static final String IMAGE = "file://" + new File("src/main/res/drawable/preload_circle.png").getAbsolutePath();

    /**
     * The cast fails unless the toolbar background is a ColorDrawable.
     */
    private static int background(MainActivity activity) {
        return ((ColorDrawable) activity.findViewById(R.id.toolbar).getBackground()).getColor();
    }

    @Test
    public void showsLogoTitleAndTwoButtonsThatOpenTheirUrls() throws Exception {
        MainActivity activity = StartApp.start("{'toolbar': {'logo': '" + IMAGE + "', 'title': 'Shop', 'title_color': '#FFEB3B', 'background_color': '#00796B',"
                + " 'buttons': [{'icon': '" + IMAGE + "', 'url': 'akun/inbox', 'badge': true}, {'icon': '" + IMAGE + "', 'url': 'https://example.test/cart'}]}}");
        ImageView logo = activity.findViewById(R.id.topMenuV4toolbarLogo);
        // Picasso decodes off the main thread, so the looper is pumped until the logo holds a
        // drawable.
        StartApp.waitFor(() -> logo.getDrawable() != null);

        assertNotNull(logo.getDrawable());
        assertEquals("Shop", ((TextView) activity.findViewById(R.id.topMenuV4toolbarTitle)).getText().toString());
        assertEquals(Color.parseColor("#FFEB3B"), ((TextView) activity.findViewById(R.id.topMenuV4toolbarTitle)).getCurrentTextColor());
        assertEquals(View.GONE, visibility(activity, R.id.topMenuV4toolbarSubtitle));
        assertEquals(Color.parseColor("#00796B"), background(activity));
        assertEquals(View.VISIBLE, visibility(activity, R.id.topMenuV4toolbarBtn));
        assertEquals(View.VISIBLE, visibility(activity, R.id.topMenuV4toolbarBtn2));
        // Only the first entry sets badge true, so only its badge is expected visible.
        assertEquals(View.VISIBLE, visibility(activity, R.id.topMenuV4toolbarBtn1Badge));
        assertEquals(View.GONE, visibility(activity, R.id.topMenuV4toolbarBtn2Badge));

        // "akun/inbox" has no scheme and is joined to base_url, while the second URL keeps its
        // scheme and passes through unchanged.
        assertEquals("http://localhost:8080/akun/inbox", opened(activity, activity.findViewById(R.id.topMenuV4toolbarBtn1Btn)));
        assertEquals("https://example.test/cart", opened(activity, activity.findViewById(R.id.topMenuV4toolbarBtn2Btn)));
    }

    @Test
    public void buttonsWinOverSingleButtonAndFailedLogoHides() throws Exception {
        // The logo file does not exist, so its load fails. buttons has one entry, so the second
        // icon button should stay hidden even though button is also given.
        MainActivity activity = StartApp.start("{'toolbar': {'logo': 'file:///missing.png', 'title': 'Shop', 'subtitle': 'Open',"
                + " 'buttons': [{'icon': '" + IMAGE + "', 'url': ''}], 'button': {'text': 'Top up', 'icon': '', 'icon_gravity': 'end', 'url': 'akun/deposit'}}}");
        View logo = activity.findViewById(R.id.topMenuV4toolbarLogo);
        // Waits for the failed load to hide the logo, not for a drawable.
        StartApp.waitFor(() -> logo.getVisibility() == View.GONE);

        assertEquals(View.GONE, logo.getVisibility());
        assertEquals(View.VISIBLE, visibility(activity, R.id.topMenuV4toolbarSubtitle));
        assertEquals(View.GONE, visibility(activity, R.id.topMenuV4toolbarBtn2));
        assertEquals(View.GONE, visibility(activity, R.id.toolbarV1));
    }

    @Test
    @Config(qualifiers = "night")
    public void singleButtonInNightKeepsResourceDefaults() {
        // The night qualifier makes isDarkMode true. title_color, background_color and the
        // button's text_color are then expected to be ignored in favor of white and the resource
        // background.
        MainActivity activity = StartApp.start("{'toolbar': {'title': 'Shop', 'title_color': '#FFEB3B', 'background_color': '#00796B', 'button': {'text': 'Top up',"
                + " 'icon': '" + IMAGE + "', 'icon_gravity': 'end', 'url': 'akun/deposit', 'colors': {'stroke_color': '', 'text_color': '#000000', 'background_color': ''}}}}");
        MaterialButton button = activity.findViewById(R.id.toolbarV1);

        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.GONE, visibility(activity, R.id.topMenuV4toolbarBtn));
        assertEquals("Top up", button.getText().toString());
        // icon_gravity "end" is expected to become ICON_GRAVITY_TEXT_END.
        assertEquals(MaterialButton.ICON_GRAVITY_TEXT_END, button.getIconGravity());
        assertEquals(Color.WHITE, button.getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.topMenuV4toolbarTitle)).getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.primaryToDark), background(activity));

        assertEquals("http://localhost:8080/akun/deposit", opened(activity, button));
    }
}
