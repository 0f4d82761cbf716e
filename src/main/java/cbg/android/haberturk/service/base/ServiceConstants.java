package cbg.android.haberturk.service.base;

public class ServiceConstants {

    /**
     * Every relative path in ServiceManager is appended directly here, so this must keep its
     * trailing slash.
     */
    public static final String baseUrl = "https://www.haberturk.com/mapi_5_0_3/";
}
