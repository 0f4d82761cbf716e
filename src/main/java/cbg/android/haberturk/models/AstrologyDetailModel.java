/*
 * Maps an astrology detail response: the author's name and image, the sign image and date text,
 * and four readings under gunluk, haftalik, aylik and yillik. Each reading is its own inner class
 * with the same yorum and tarih pair, so Gson fills the four blocks separately. Unlike most models
 * here it is not Parcelable, so it cannot go into a Bundle as one.
 */
package cbg.android.haberturk.models;

import com.google.gson.annotations.SerializedName;

public class AstrologyDetailModel {

    @SerializedName("yazar")
    private String yazar;

    @SerializedName("yazar_resim")
    private String yazar_resim;

    @SerializedName("burc_image")
    private String burc_image;

    @SerializedName("burc_tarih")
    private String burc_tarih;

    @SerializedName("gunluk")
    private Gunluk gunluk;

    @SerializedName("haftalik")
    private Haftalik haftalik;

    @SerializedName("aylik")
    private Aylik aylik;

    @SerializedName("yillik")
    private Yillik yillik;

    public String getYazar() {
        return yazar;
    }

    public String getYazar_resim() {
        return yazar_resim;
    }

    public String getBurc_image() {
        return burc_image;
    }

    public String getBurc_tarih() {
        return burc_tarih;
    }

    public Gunluk getGunluk() {
        return gunluk;
    }

    public Haftalik getHaftalik() {
        return haftalik;
    }

    public Aylik getAylik() {
        return aylik;
    }

    public Yillik getYillik() {
        return yillik;
    }

    /**
     * Daily block holding the yorum text and tarih string of the gunluk key. The three classes
     * below repeat this shape for their own keys.
     */
    public class Gunluk {
        @SerializedName("yorum")
        private String yorum;

        @SerializedName("tarih")
        private String tarih;

        public String getTarih() {
            return tarih;
        }

        public String getYorum() {
            return yorum;
        }
    }

    public class Haftalik {
        @SerializedName("yorum")
        private String yorum;

        @SerializedName("tarih")
        private String tarih;

        public String getTarih() {
            return tarih;
        }

        public String getYorum() {
            return yorum;
        }
    }

    public class Aylik {
        @SerializedName("yorum")
        private String yorum;

        @SerializedName("tarih")
        private String tarih;

        public String getTarih() {
            return tarih;
        }

        public String getYorum() {
            return yorum;
        }
    }

    public class Yillik {
        @SerializedName("yorum")
        private String yorum;

        @SerializedName("tarih")
        private String tarih;

        public String getTarih() {
            return tarih;
        }

        public String getYorum() {
            return yorum;
        }
    }
}
