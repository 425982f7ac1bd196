/*
 * Holds the parsed form of an action bar button. parse reads text, icon, icon_gravity and url with
 * optString, so missing keys become empty strings. Colors is built only when a colors key is
 * present, and each of its colors again defaults to empty.
 */
package model;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionBarModel {
    /**
     * A text button. colors stays null unless set, and null means none.
     */
    public static class ActionBarButton {
        public String text;
        public String iconUrl;
        public String iconGravity;
        public String url;
        public Colors colors;

        public static ActionBarButton parse(JSONObject object) throws JSONException {
            ActionBarButton button = new ActionBarButton();
            button.text = object.optString("text");
            button.iconUrl = object.optString("icon");
            button.iconGravity = object.optString("icon_gravity");
            button.url = object.optString("url");

            // A colors value that is not a JSON object makes getJSONObject throw JSONException.
            if (object.has("colors")) {
                JSONObject colors = object.getJSONObject("colors");
                button.colors = new Colors();
                button.colors.strokeColor = colors.optString("stroke_color");
                button.colors.textColor = colors.optString("text_color");
                button.colors.backgroundColor = colors.optString("background_color");
            }

            return button;
        }

        public static class Colors {
            public String strokeColor;
            public String textColor;
            public String backgroundColor;
        }
    }
}
