/*
 * Bottom sheet that shows the shared text above a horizontal row of suggestion buttons. Tapping
 * one starts SearchActivity with a plain text search for that suggestion and closes the sheet. The
 * adapter reads the suggestion list given at construction.
 */
package com.amazon.mShop.share.ingress;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

/**
 * The fallback sheet of the share-to-app entry: the shared text and the words and URL parts it
 * was split into, each a button that searches for it.
 */
public class SearchOptionsSheet extends BottomSheetDialog {
    public SearchOptionsSheet(Context context, String searchText, List<String> suggestions) {
        super(context);
        final View root = LayoutInflater.from(context).inflate(R.layout.find_on_amazon_search_options_sheet, null);
        ((TextView) root.findViewById(R.id.find_on_amazon_search_text)).setText(searchText);
        final RecyclerView list = root.findViewById(R.id.find_on_amazon_search_options_url_recycler_view);
        // Horizontal and not reversed, so the suggestions run in list order from the start edge.
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new SuggestionAdapter(suggestions));
        setContentView(root);
    }

    void search(String text) {
        MetricsLogger.getInstance().logRefMarker("fom_sheet_suggestion_clk");
        final Intent intent = new Intent(getContext(), SearchActivity.class);
        intent.putExtra("search_action", "search_pltxt");
        intent.putExtra("search_action_data", text);
        // NEW_TASK lets the activity start from a context that is not an Activity, as the dialog's
        // context can be.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
        // Dismissing after the start fires any dismiss listener, such as the one SearchActivity
        // sets to finish itself.
        dismiss();
    }

    private final class SuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<String> mSuggestions;

        SuggestionAdapter(List<String> suggestions) {
            mSuggestions = suggestions;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View button = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_on_amazon_sheet_button, parent, false);
            // An anonymous subclass because RecyclerView.ViewHolder is abstract; the inflated
            // button itself is the holder's item view.
            return new RecyclerView.ViewHolder(button) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final String suggestion = mSuggestions.get(position);
            final Button button = (Button) holder.itemView;
            button.setText(suggestion);
            // Each bound button searches for the suggestion at its current position, and it is
            // bound again when the holder is reused.
            button.setOnClickListener(v -> search(suggestion));
        }

        @Override
        public int getItemCount() {
            return mSuggestions.size();
        }
    }
}
