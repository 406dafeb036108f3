package solrazo.com.gpscoordinatesdata.helper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets a touch helper report row moves and dismissals by adapter position.
 */
public interface ItemTouchHelperAdapter {

    // A função será chamada sempre que o "The onMove" seja possível ( evento )
    //@return "True" se o item foi movido para o adaptador de posição.
    boolean onItemMove(int fromPosition, int toPosition);

    // A função será chamada sempre que o item seja possível de ser rejeitado ( evento )
    void onItemDismiss(int position, RecyclerView recyclerView);
}
