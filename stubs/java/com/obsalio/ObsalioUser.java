// Stand-in for the push service's ObsalioUser (SDK not served here).
package com.obsalio;

/**
 * The user whose attributes the app sends with {@link Obsalio#updateUser(ObsalioUser)}. The app
 * subclasses it and adds its own attribute fields.
 */
public class ObsalioUser {

    public ObsalioUser() {
    }
}
