/*
 * Extends the Obsalio user profile with device, app and notification-preference attributes. Each
 * setter wraps its argument with Optional.fromNullable before storing it. A field whose setter is
 * never called stays a plain null reference.
 */
package cbg.android.haberturk.obsalio;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioUser;
import com.obsalio.internal.Optional;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Obsalio user with extra attributes. Each one is sent under the short key in its annotation, so
 * changing a key changes what is sent.
 */
public class HTObsalioUser extends ObsalioUser {

    @SerializedName("pce")
    private Optional<String> phoneNumber;

    @SerializedName("pcc")
    private Optional<String> appVersion;

    @SerializedName("pcd")
    private Optional<String> osVersion;

    @SerializedName("pcb")
    private Optional<String> osPlatform;

    @SerializedName("pcj")
    private Optional<Boolean> hasContractedSubscription;

    @SerializedName("pck")
    private Optional<Boolean> multidex;

    @SerializedName("pca")
    private Optional<String> manifacturerAndDeviceModel;

    @SerializedName("peb")
    private Optional<Integer> pushAraliklari;

    /**
     * Source retention means the compiler drops this annotation, so it has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PushAraliklari {
    }

    /**
     * The three int values 0, 1 and 2 share their prefix with setPushAraliklari, whose argument is
     * stored under key peb.
     */
    public static final int PUSHARALIKLARI_SADECE_ÖNEMLI_HABERLER = 0;
    public static final int PUSHARALIKLARI_GÜNÜN_GELIŞMELERI = 1;
    public static final int PUSHARALIKLARI_HIÇBIR_ŞEY_KAÇIRMAK_ISTEMIYORUM = 2;

    /**
     * Taking Integer rather than int lets a caller pass null, which goes to fromNullable like
     * every other setter's argument.
     */
    public void setPushAraliklari(Integer pushAraliklari) {
        this.pushAraliklari = Optional.fromNullable(pushAraliklari);
    }


    public void setHasContractedSubscription(Boolean hasSubscription) {
        this.hasContractedSubscription = Optional.fromNullable(hasSubscription);
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = Optional.fromNullable(phoneNumber);
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = Optional.fromNullable(appVersion);
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = Optional.fromNullable(osVersion);
    }

    public void setOsPlatform(String osPlatform) {
        this.osPlatform = Optional.fromNullable(osPlatform);
    }

    public void setManifacturerAndDeviceModel(String manifacturerAndDeviceModel) {
        this.manifacturerAndDeviceModel = Optional.fromNullable(manifacturerAndDeviceModel);
    }

    public void setMultidex(Boolean multidex) {
        this.multidex = Optional.fromNullable(multidex);
    }
}
