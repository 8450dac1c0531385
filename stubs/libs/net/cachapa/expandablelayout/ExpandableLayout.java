/*
 * Stand-in for cachapa's ExpandableLayout, which no registry serves: a frame whose content is
 * shown or hidden by toggle(). Collapsed at first, or expanded with app:el_expanded="true".
 */
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {
    private boolean expanded;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        expanded = attrs != null && attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto", "el_expanded", false);
        setVisibility(expanded ? VISIBLE : GONE);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggle() {
        expanded = !expanded;
        setVisibility(expanded ? VISIBLE : GONE);
    }
}
