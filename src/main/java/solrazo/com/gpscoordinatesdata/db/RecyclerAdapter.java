/*
 * Supplies a list of Place objects to a RecyclerView. Each row is inflated from row_template, and
 * binding only stores the Place at that position in the row's holder. The list is kept by
 * reference, so the item count follows changes made to it elsewhere.
 */
package solrazo.com.gpscoordinatesdata.db;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import solrazo.com.gpscoordinatesdata.R;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.itemHolder> {
    private ArrayList<Place> mPlaces;

    public RecyclerAdapter(ArrayList<Place> mPlaces) {
        this.mPlaces = mPlaces;
    }

    /**
     * Inflating with attachToRoot false lets the RecyclerView attach the row itself, while parent
     * still supplies the layout params.
     */
    @NonNull
    @Override
    public itemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //attach xml layout to RecyclerView
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_template, parent, false);
        return new itemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull itemHolder holder, int position) {
        // position indexes mPlaces directly, so it must match the list's current size.
        Place place = mPlaces.get(position);
        holder.bindItem(place);
    }
    @Override
    public int getItemCount() {
        return mPlaces.size();
    }


    public static class itemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private static final String ITEM_KEY = "ITEM";
        private TextView mItemDate;
        private Place mPlace;
        private TextView mItemDescription;

        public itemHolder(@NonNull View itemView) {
            super(itemView);

            // The holder serves as the click listener for its whole row.
            itemView.setOnClickListener(this);
                    }

        @Override
        public void onClick(View v) {
            itemView.getContext();
        }

        public void bindItem(Place item) {
            mPlace = item;
        }
    }
    }
