/*
 * Renders one period's reading for a horoscope: its image, name, date range and HTML-formatted
 * comment. setModels records both models and a position of 0–3, mirroring all three into the
 * arguments. onCreateView restores them from the arguments when detailModel is null. init then
 * fills the views, picking the daily, weekly, monthly or yearly section of the detail model by
 * position.
 */
package cbg.android.haberturk.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cbg.android.haberturk.R;
import cbg.android.haberturk.base.BaseFragment;
import cbg.android.haberturk.models.AstrologyDetailModel;
import cbg.android.haberturk.models.HoroscopesModel;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

public class AstrologyDetailItemFragment extends BaseFragment {
    private HoroscopesModel horoscopesModel;
    private AstrologyDetailModel detailModel;
    /**
     * The period index set by setModels; only 0 to 3 fill the name, duration and text views.
     */
    private int position;

    public AstrologyDetailItemFragment() {

    }

    /**
     * Must run before onCreateView, because init reads both models without null checks. Position
     * selects the period: 0 daily, 1 weekly, 2 monthly, 3 yearly. All three are kept in the
     * arguments too, which a fragment re-created by the system gets back.
     */
    public void setModels(HoroscopesModel horoscopesModel, AstrologyDetailModel detailModel, int position) {
        this.horoscopesModel = horoscopesModel;
        this.detailModel = detailModel;
        this.position = position;
        Bundle arguments = new Bundle();
        arguments.putParcelable("horoscope", horoscopesModel);
        arguments.putString("detail", new Gson().toJson(detailModel));
        arguments.putInt("position", position);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.astrology_detail_item, container, false);
        // Only detailModel is tested, but all three fields are restored together, so a re-created
        // page gets its position back along with both models.
        if (detailModel == null) {
            horoscopesModel = getArguments().getParcelable("horoscope");
            detailModel = new Gson().fromJson(getArguments().getString("detail"), AstrologyDetailModel.class);
            position = getArguments().getInt("position");
        }
        init(view);
        return view;
    }


    private void init(View view) {

        ImageView horoscopeImage = view.findViewById(R.id.img_astrology_detail_horocope_image);
        TextView horoscopeName = view.findViewById(R.id.txt_astrology_detail_horoscope_name);
        TextView horoscopeDate = view.findViewById(R.id.txt_astrology_detail_horoscope_date);
        TextView duration = view.findViewById(R.id.txt_astrology_detail_date);
        TextView text = view.findViewById(R.id.txt_astrology_detail_text);


        // The date and image do not depend on position, so they are set before the switch. Picasso
        // loads the image asynchronously and shows the placeholder until it arrives.
        horoscopeDate.setText(horoscopesModel.getTarih());
        Picasso.get().load(detailModel.getBurc_image()).placeholder(R.drawable.bg_placeholder).into(horoscopeImage);

        // Each case reads one nested period object and its tarih and yorum; a null period object
        // throws here. Position 0 shows the bare horoscope name, while 1 to 3 prefix it with the
        // period title, for example the weekly string, a space, then the name. Any other position
        // leaves the name, duration and text as the layout sets them.
        switch (position) {
            case 0:
                horoscopeName.setText(horoscopesModel.getBurc());
                duration.setText(detailModel.getGunluk().getTarih());
                // The comment arrives as HTML, so fromHtml turns its tags into styled text instead
                // of showing them raw.
                text.setText(Html.fromHtml(detailModel.getGunluk().getYorum()));
                break;
            case 1:
                horoscopeName.setText(getResources().getString(R.string.weekly) + " " + horoscopesModel.getBurc());
                duration.setText(detailModel.getHaftalik().getTarih());
                text.setText(Html.fromHtml(detailModel.getHaftalik().getYorum()));
                break;
            case 2:
                horoscopeName.setText(getResources().getString(R.string.monthly) + " " + horoscopesModel.getBurc());
                duration.setText(detailModel.getAylik().getTarih());
                text.setText(Html.fromHtml(detailModel.getAylik().getYorum()));
                break;
            case 3:
                horoscopeName.setText(getResources().getString(R.string.yearly) + " " + horoscopesModel.getBurc());
                duration.setText(detailModel.getYillik().getTarih());
                text.setText(Html.fromHtml(detailModel.getYillik().getYorum()));
                break;
        }
    }
}
