/*
 * Builds the home screen from the JSON string in the launching intent's "config" extra. The
 * toolbar model is parsed first and given the toolbar view. If a top_menu object is present, it
 * drives a TopMenuView that receives the toolbar model. Without top_menu, the toolbar is bound
 * here and a DefaultTopMenuView is built from the optional "default" object. Either way, the built
 * view's root goes into the container.
 */
package app;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.kafepulsa_2.apk.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.topmenu.DefaultTopMenuView;
import app.topmenu.DefaultTopMenuView.DefaultTopMenuModel;
import app.topmenu.ToolbarBinder;
import app.topmenu.TopMenuView;
import core.AppContext;

/**
 * The home screen: the toolbar above the top menu, built from the JSON in the extra "config".
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AppContext appContext = new AppContext(this);
        LinearLayout container = findViewById(R.id.container);
        String config = getIntent().getStringExtra("config");

        try {
            // A missing extra is read as "{}". That object has neither key, so it takes the
            // default branch with an empty toolbar model.
            JSONObject object = new JSONObject(config != null ? config : "{}");
            ToolbarBinder.ToolbarModel toolbar = ToolbarBinder.ToolbarModel.parse(object.has("toolbar") ? object.getJSONObject("toolbar") : new JSONObject());
            // parse sees only JSON, so the view is attached afterwards and travels with the model
            // into both branches.
            toolbar.toolbar = findViewById(R.id.toolbar);

            if (object.has("top_menu")) {
                TopMenuView.TopMenuModel model = TopMenuView.TopMenuModel.parse(object.getJSONObject("top_menu"));
                model.toolbar = toolbar;
                container.addView(new TopMenuView(appContext, model).bind().root);

            } else {
                // Only this branch binds the toolbar itself; the other hands the model to
                // TopMenuView.
                new ToolbarBinder(appContext, toolbar).bind();
                DefaultTopMenuModel model = DefaultTopMenuModel.parse(object.has("default") ? object.getJSONObject("default") : new JSONObject());
                container.addView(new DefaultTopMenuView(appContext, model).bind().root);
            }

        } catch (JSONException e) {
            // onCreate cannot declare JSONException. Malformed JSON, or a "toolbar", "top_menu" or
            // "default" value that is not an object, ends creation here.
            throw new IllegalArgumentException("Bad home configuration", e);
        }
    }
}
