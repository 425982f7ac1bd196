/*
 * Models one menu entry as mutable fields behind getters and setters; parseList turns a JSON array
 * into items. parseList fills only title, imageUrl, value and url, each through optString, so
 * missing keys become empty strings. Icon stays 0, and description and both colors keep their
 * empty defaults. An item built without parseList has null title, imageUrl, value and url until
 * they are set.
 */
package model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One menu entry. icon is a drawable id, shown where imageUrl is empty.
 */
public class MenuItem {
    private String title;
    /**
     * Empty rather than null, because MenuAdapter calls isEmpty on description and on both colors
     * without a null check.
     */
    private String description = "";
    private String imageUrl;
    private int icon;
    private String value;
    private String textColor = "";
    private String backgroundColor = "";
    private String url;

    // Each entry is {"title", "image", "url", "value"}. A null array gives no items.
    public static ArrayList<MenuItem> parseList(JSONArray array) throws JSONException {
        ArrayList<MenuItem> items = new ArrayList<>();

        // The null test sits in the loop condition, so a null array skips the loop and returns an
        // empty list.
        for (int i = 0; array != null && i < array.length(); i++) {
            // An entry that is not an object throws JSONException and abandons the whole list.
            JSONObject object = array.getJSONObject(i);
            MenuItem item = new MenuItem();
            item.setTitle(object.optString("title"));
            item.setImageUrl(object.optString("image"));
            item.setValue(object.optString("value"));
            item.setUrl(object.optString("url"));
            items.add(item);
        }

        return items;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
