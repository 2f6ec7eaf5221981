/*
 * Builds the results list from a cursor of stored trials through a ResultAdapter and marks the
 * list as the active view. A tap stores the row's id in cursorDetailPosition before opening
 * ResultDetailFragment, which reads it from there. The options menu replaces the current items
 * with the graph menu and sends its export and chart items to MainActivity.
 */
package com.zalsaren.smartone.smartone;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * List screen for stored results: every trial, newest first, one row each. A tap on a row opens
 * that trial in ResultDetailFragment, and the menu switches to the graph or exports a PDF.
 */
public class ResultFragment extends Fragment {

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_result, container, false);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected here would not be
        // called.
        setHasOptionsMenu(true);

        // The list is the chosen view, so back navigation and the detail view come back here.
        MainActivity.mA.graphic = false;

        ListView listView = (ListView) rootView.findViewById(R.id.ListView);
        // Flag 0 asks the CursorAdapter for neither auto-requery nor a content observer.
        listView.setAdapter(new ResultAdapter(getActivity(), MainActivity.mA.db.getTrialsCursor(), 0));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A CursorAdapter gives the row's _id as the item id.
                MainActivity.mA.cursorDetailPosition = (int) id;
                // Opened only after the id is stored, so the detail screen finds the tapped row.
                MainActivity.mA.openFragment(new ResultDetailFragment(), 1, getString(R.string.Results));
            }
        });

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
        super.onCreateOptionsMenu(menu, inflater);
        // Removes items already in the menu, so only the graph menu's items are shown.
        menu.clear();
        inflater.inflate(R.menu.main_graph, menu);
        // The same item opens the chart from here.
        menu.findItem(R.id.show_graph).setTitle(R.string.menu_graph);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.share_result) {
            MainActivity.mA.showExportPdfDialog();
            return true;
        }else if(id == R.id.show_graph){
            MainActivity.mA.showResults(true);
            return true;
        }
        // Other items go to the default handling, which returns false so the activity can handle
        // them.
        return super.onOptionsItemSelected(item);
    }
}
