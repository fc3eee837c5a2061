package app.core.ui.main.widget.item;

import app.task.flag.NamedCount;

/** One cell of the auto-cycling option grid. */
public interface FocusableItem {
    void setFocus(boolean state);

    void setUi(NamedCount namedCount);
}
