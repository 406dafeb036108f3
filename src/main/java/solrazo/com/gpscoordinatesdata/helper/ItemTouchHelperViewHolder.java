package solrazo.com.gpscoordinatesdata.helper;

public interface ItemTouchHelperViewHolder {

    /**
     * Paired with onItemClear, which must undo what this changes.
     */
    void onItemSelected();
     //voltar o estado da visualização de item para o original após "clear"
    void onItemClear();

}
