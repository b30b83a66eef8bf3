/*
 * Fills and clears the two view fields of a WebsiteAdapter ViewHolder: the constructor finds the
 * icon image and the name text in the row view and stores them on the holder, and unbind sets them
 * back to null.
 */
package com.fenrilor.docbao24h;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity$WebsiteAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MainActivity.WebsiteAdapter.ViewHolder target;

    public MainActivity$WebsiteAdapter$ViewHolder_ViewBinding(MainActivity.WebsiteAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mIconImage = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'mIconImage'", ImageView.class);
        target.mNameText = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mNameText'", TextView.class);
    }

    @Override
    public void unbind() {
        MainActivity.WebsiteAdapter.ViewHolder target = this.target;
        // A second call to unbind fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIconImage = null;
        target.mNameText = null;
    }
}
