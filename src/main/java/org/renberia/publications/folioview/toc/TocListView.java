/*
 * Builds a white list view whose rows are the titles of the given folio parts, in list order, each
 * shown in the platform's one-line list item layout.
 */
package org.renberia.publications.folioview.toc;

import android.content.Context;
import android.graphics.Color;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.renberia.publications.model.Article;
import org.renberia.publications.model.FolioPart;

/**
 * The table of contents: the folio's articles by title.
 */
public class TocListView extends ListView {

    public TocListView(Context context, List<FolioPart> articles) {
        super(context);
        setBackgroundColor(Color.WHITE);
        List<String> titles = new ArrayList<String>();
        for (FolioPart article : articles) {
            // Every part must be an Article; the cast throws ClassCastException for any other part
            // type.
            titles.add(((Article) article).getTitle());
        }
        setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, titles));
    }
}
