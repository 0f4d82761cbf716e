/*
 * Click callback that hands over the tapped item untyped, as an Object.
 */
package cbg.android.haberturk.interfaces;

public interface AdapterItemClickListener {
    void onItemClick(Object object);
}
