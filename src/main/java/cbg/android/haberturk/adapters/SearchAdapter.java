/*
 * Builds search results as three sections of a sticky-header grid: weather cards first, then one
 * person card, then generic news results. getSectionCount, getSectionItemCount and
 * getSectionItemViewType fix that layout. onCreateItemViewHolder picks a layout for each view
 * type, and onBindItemViewHolder fills a holder by testing its class. Header labels are hidden for
 * every section, and taps on news results send the NewsItemsModel to a MainPageAdapterClick
 * listener. The three lists are read directly, so they must be non-null, and personModels must
 * hold at least one entry.
 */
package cbg.android.haberturk.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cbg.android.haberturk.R;
import cbg.android.haberturk.enums.SearchViewEnum;
import cbg.android.haberturk.interfaces.MainPageAdapterClick;
import cbg.android.haberturk.models.NewsItemsModel;
import cbg.android.haberturk.models.PersonEventInstitutionPlaceModel;
import cbg.android.haberturk.models.weather.WeatherModel;

import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SearchAdapter extends StickyHeaderGridAdapter {
    private List<NewsItemsModel> searchItems;
    private List<WeatherModel> weatherModelList;
    private List<PersonEventInstitutionPlaceModel> personModels;

    private Context context;
    private Resources resources;
    private MainPageAdapterClick clickListener;

    public SearchAdapter(Context context, List<NewsItemsModel> searchItems, List<PersonEventInstitutionPlaceModel> personModels, List<WeatherModel> weatherModelList, MainPageAdapterClick clickListener) {
        this.context = context;
        this.searchItems = searchItems;
        this.weatherModelList = weatherModelList;
        this.personModels = personModels;
        this.clickListener = clickListener;
        // Resources are cached once so the weather binding can read its unit and label strings
        // without going through the context each time.
        resources = context.getResources();
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_page_header_view, parent, false);
        return new SearchHeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int section) {
        SearchHeaderHolder holder = (SearchHeaderHolder) viewHolder;
        // Every header is bound with its label gone, and nothing here sets header text, so no
        // section shows a title.
        holder.txtLabelView.setVisibility(View.GONE);
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        // The view type from getSectionItemViewType decides the layout: the weather and person
        // types each get their own layout, and generic results use mainpage_dcolumn.
        if (itemType == SearchViewEnum.GENERIC.getValue()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mainpage_dcolumn, parent, false);
            return new GenericSearchHolder(view);
        } else if (itemType == SearchViewEnum.PERSON.getValue()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_person_item, parent, false);
            return new PersonHolder(view);
        } else if (itemType == SearchViewEnum.WEATHER.getValue()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_weather_item, parent, false);
            return new WeatherHolder(view);
        }

        return null;
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder viewHolder, int section, final int offset) {
        if (viewHolder instanceof GenericSearchHolder) {
            // Only section 2 produces a GenericSearchHolder, so offset is the index within
            // searchItems. For example, the third result in that section has offset 2 and binds
            // searchItems.get(2).
            NewsItemsModel searchItem = searchItems.get(offset);
            GenericSearchHolder holder = (GenericSearchHolder) viewHolder;
            // The image loads only when a photo exists; otherwise a null load cancels a recycled
            // holder's earlier one and shows the placeholder. Header and spot text are always set.
            if (searchItem.getPhoto16x9() != null && !searchItem.getPhoto16x9().equals("")) {
                Picasso.get().load(searchItem.getPhoto16x9()).placeholder(R.drawable.bg_placeholder).into(holder.imgMain);
            } else {
                Picasso.get().load((String) null).placeholder(R.drawable.bg_placeholder).into(holder.imgMain);
            }
            holder.txtHeader.setText(searchItem.getHaberBaslik());
            holder.txtSpot.setText(searchItem.getHaberSpot());
        } else if (viewHolder instanceof WeatherHolder) {
            WeatherHolder holder = (WeatherHolder) viewHolder;
            // Section 0 has weatherModelList.size() rows, so offset indexes that list directly.
            // The size check also keeps an empty list from reaching get.
            if (weatherModelList.size() != 0) {
                WeatherModel item = weatherModelList.get(offset);
                holder.txt_city.setText(item.getCityName());
                if (item.getImage() != null && !item.getImage().equals("")) {
                    Picasso.get().load(item.getImage()).into(holder.imgIcon);
                }
                // The degree text is the high temperature plus the celcius suffix, followed on a
                // new line by the literal label. Bold covers the range from 0 up to
                // currentTemp.length() and mid gray covers the rest. With a 4-character degree
                // text, indices 0 to 3 are bold, and index 4 onward, which holds the newline and
                // the label, is gray.
                String currentTemp = item.getDereceYuksek() + resources.getString(R.string.celcius);
                SpannableString spannableString = new SpannableString(currentTemp + "\n" + "En yüksek");
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, currentTemp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.mid_gray)), currentTemp.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.txtWeatherCelcius.setText(spannableString);
                // The humidity line puts the percentage resource before the rate, while the
                // visibility and wind lines put their unit resources after the value.
                holder.txtHumidity.setText(resources.getString(R.string.humidityRate) + " " + resources.getString(R.string.metric_percentage) + " " + item.getHumidityRate());
                holder.txtVisibility.setText(resources.getString(R.string.visibility) + " " + item.getVisibility() + " " + resources.getString(R.string.metric_km));
                holder.txtWind.setText(resources.getString(R.string.windSpeed) + " " + item.getWindSpeed() + " " + resources.getString(R.string.metric_km_h));
                // The first daily entry fills the "today" views and the second the "tomorrow"
                // views; later days are not shown. Both icons load item.getImage(), not the daily
                // entry's own image.
                for (int i = 0; i < item.getDailyModel().size(); i++) {
                    // Each daily span is built the same way as the main one, but from that entry's
                    // own getDereceYuksek; getDailyModel must not be null.
                    String dailyTemp = item.getDailyModel().get(i).getDereceYuksek() + resources.getString(R.string.celcius);
                    SpannableString dailySpan = new SpannableString(dailyTemp + "\n" + "En yüksek");
                    dailySpan.setSpan(new StyleSpan(Typeface.BOLD), 0, dailyTemp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    dailySpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.mid_gray)), dailyTemp.length(), dailySpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (i == 0) {
                        holder.txtTodayWeather.setText(dailySpan);
                        if (item.getImage() != null && !item.getImage().equals("")) {
                            Picasso.get().load(item.getImage()).into(holder.imgWeatherTodayIcon);
                        }
                    } else if (i == 1) {
                        if (item.getImage() != null && !item.getImage().equals("")) {
                            Picasso.get().load(item.getImage()).into(holder.imgWeatherTomorrowIcon);
                        }
                        holder.txtTomorrowWeather.setText(dailySpan);
                    }
                }
            }
        } else if (viewHolder instanceof PersonHolder) {
            final PersonHolder personHolder = (PersonHolder) viewHolder;
            // The person section always has one row and always binds the first entry, whatever the
            // offset.
            PersonEventInstitutionPlaceModel model = personModels.get(0);
            // A null text hides the title, the text and the expand button together. The other
            // branch makes all three visible again, so a holder that was hidden earlier shows them
            // when it is rebound with text.
            if (model.getText() != null) {
                personHolder.txtSpotPerson.setText(model.getText());
                personHolder.txtTitlePerson.setText(model.getTitle());

                // The listener is replaced on each bind. A tap sets the spot text's height to
                // MATCH_PARENT and then notifies all sections so the grid lays the row out again.
                // Bind never resets that height, so the holder keeps the expanded size afterwards.
                personHolder.imgExtendedText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        personHolder.txtSpotPerson.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                        notifyAllSectionsDataSetChanged();
                    }
                });
                personHolder.txtSpotPerson.setVisibility(View.VISIBLE);
                personHolder.txtTitlePerson.setVisibility(View.VISIBLE);
                personHolder.imgExtendedText.setVisibility(View.VISIBLE);
            } else {
                personHolder.txtSpotPerson.setVisibility(View.GONE);
                personHolder.txtTitlePerson.setVisibility(View.GONE);
                personHolder.imgExtendedText.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getSectionItemViewType(int section, int offset) {
        // Section 0 is weather and section 1 is person. Every other section falls to GENERIC, and
        // with getSectionCount returning 3 that means only section 2.
        switch (section) {
            case 0:
                return SearchViewEnum.WEATHER.getValue();
            case 1:
                return SearchViewEnum.PERSON.getValue();
        }

        return SearchViewEnum.GENERIC.getValue();
    }

    @Override
    public int getSectionItemCount(int section) {
        // Weather rows equal weatherModelList.size(), the person section always reports 1, and
        // news rows equal searchItems.size(). With 2 weather entries and 5 results, the grid holds
        // 2 + 1 + 5 = 8 items plus the section headers.
        switch (section) {
            case 0:
                return weatherModelList.size();
            case 1:
                return 1;
            case 2:
                return searchItems.size();
        }

        return 0;
    }

    @Override
    public int getSectionCount() {
        // Fixed at three to match the cases in getSectionItemCount and getSectionItemViewType, so
        // adding a section means updating all three methods.
        return 3;
    }

    //region ViewHolders

    private class SearchHeaderHolder extends HeaderViewHolder {
        TextView txtLabelView;

        SearchHeaderHolder(View itemView) {
            super(itemView);

            txtLabelView = itemView.findViewById(R.id.txt_main_page_header);
        }
    }

    private class WeatherHolder extends ItemViewHolder {
        /**
         * Views for one weather card: the current readings, the today and tomorrow summaries and
         * their icons, all looked up once at creation.
         */
        TextView txtWeatherCelcius, txtVisibility, txtHumidity, txtWind, txtTodayWeather, txtTomorrowWeather, txt_city;
        ImageView imgIcon, imgWeatherTodayIcon, imgWeatherTomorrowIcon;

        public WeatherHolder(View itemView) {
            super(itemView);

            txtWeatherCelcius = itemView.findViewById(R.id.txt_weatherCelcius);
            txtWind = itemView.findViewById(R.id.txt_windSpeed);
            txtVisibility = itemView.findViewById(R.id.txt_visibility);
            txtHumidity = itemView.findViewById(R.id.txt_humidityRate);
            imgIcon = itemView.findViewById(R.id.img_icon);
            txtTodayWeather = itemView.findViewById(R.id.txt_today_weather);
            txtTomorrowWeather = itemView.findViewById(R.id.txt_tomorrow_weather);
            txt_city = itemView.findViewById(R.id.txt_city);
            imgWeatherTodayIcon = itemView.findViewById(R.id.img_weather_today_icon);
            imgWeatherTomorrowIcon = itemView.findViewById(R.id.img_weather_tomorrow_icon);
        }
    }

    private class PersonHolder extends ItemViewHolder {
        TextView txtTitlePerson, txtSpotPerson;
        Button imgExtendedText;

        public PersonHolder(View itemView) {
            super(itemView);

            txtTitlePerson = itemView.findViewById(R.id.txt_titlePerson);
            txtSpotPerson = itemView.findViewById(R.id.txt_spotPerson);
            imgExtendedText = itemView.findViewById(R.id.img_extendText);
        }
    }

    private class GenericSearchHolder extends ItemViewHolder {
        TextView txtHeader, txtSpot;
        ImageView imgMain, imgShare;

        public GenericSearchHolder(View itemView) {
            super(itemView);

            this.txtHeader = itemView.findViewById(R.id.txt_news_main_header);
            this.txtSpot = itemView.findViewById(R.id.txt_news_spot);

            this.imgMain = itemView.findViewById(R.id.img_news_main);
            this.imgShare = itemView.findViewById(R.id.img_share);

            // Attached once per holder in its constructor, unlike the person expand listener,
            // which is set again on every bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flat adapter position is turned into a section and then into an offset
                    // inside that section. That offset indexes searchItems directly because this
                    // holder only appears in the news section. For example, the fourth result has
                    // offset 3 and sends searchItems.get(3).
                    int sectionPosition = getAdapterPositionSection(getAdapterPosition());
                    int itemPosition = getItemSectionOffset(sectionPosition, getAdapterPosition());
                    NewsItemsModel newsModel = searchItems.get(itemPosition);
                    clickListener.onItemClick(newsModel);
                }
            });
        }
    }

    //endregion
}
