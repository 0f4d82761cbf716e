/*
 * Ten plain enum constants with no fields, constructors or methods.
 */
package cbg.android.haberturk.obsalio;

public enum ObsalioConstants {
    HTDokunTarama,
    HTDokun,
    PullToRefresh,
    Yorum,
    WhatsappShare,
    FacebookShare,
    TwitterShare,
    Search,
    YAZAROKUNDU,
    HABEROKUNDU
}
