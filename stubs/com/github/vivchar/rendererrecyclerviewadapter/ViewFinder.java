// Stand-in for the RendererRecyclerViewAdapter library's ViewFinder: finds a view inside one row.
package com.github.vivchar.rendererrecyclerviewadapter;

import android.view.View;

public interface ViewFinder {
    View find(int id);
}
