// Stand-in for the push service's NMWebWidgetCallbacks (SDK not served here): links tapped in the service's web widgets.
package com.obsalio.callbacks;

public interface NMWebWidgetCallbacks {

    void onDeeplinkTriggered(String deeplink);

    void onOpenUrlTriggered(String url);
}
