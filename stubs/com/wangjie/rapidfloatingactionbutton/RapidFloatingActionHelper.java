// Stand-in for RapidFloatingActionButton's RapidFloatingActionHelper (com.wangjie.rapidfloating-
// actionbutton is not served on Maven Central): joins the layout, its button and the menu
// content; build() makes a button tap open or close the menu.
package com.wangjie.rapidfloatingactionbutton;

import android.content.Context;
import android.view.View;

public class RapidFloatingActionHelper {

    private final RapidFloatingActionLayout layout;
    private final RapidFloatingActionButton button;
    private final View content;

    public RapidFloatingActionHelper(Context context, RapidFloatingActionLayout layout,
                                     RapidFloatingActionButton button, View content) {
        this.layout = layout;
        this.button = button;
        this.content = content;
    }

    public RapidFloatingActionHelper build() {
        layout.attach(button, content);
        button.setOnClickListener(v -> layout.toggleContent());
        return this;
    }

    public void collapseContent() {
        layout.collapseContent();
    }
}
