/*
 * Lists weather in a RecyclerView in one of two modes, chosen by whether a DailyModel list was
 * given. With days, each row shows a day's name, icon and degree, with the first row showing the
 * city name instead, and a tap fetches the detail of the first entry in weatherList. Without days,
 * each row is a city from weatherList, and a tap fetches that city's detail. In both modes the
 * WEATHER_DETAIL response is parsed with Gson and opened in WeatherFinanceModuleActivity from the
 * activity that ActivityManager reports as current, and any error shows a failure toast.
 */
package cbg.android.haberturk.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.R;
import cbg.android.haberturk.activities.WeatherFinanceModuleActivity;
import cbg.android.haberturk.models.weather.DailyModel;
import cbg.android.haberturk.models.weather.WeatherModel;
import cbg.android.haberturk.service.enums.RequestSuffix;
import cbg.android.haberturk.service.interfaces.IServiceArrayResponse;
import cbg.android.haberturk.service.requests.BaseJsonArrayRequest;
import cbg.android.haberturk.utils.ActivityManager;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONArray;

    public class WeatherAdapter extends RecyclerView.Adapter<WeatherAdapter.WeatherViewHolder> {

        private Context context;
        private List<DailyModel> items;
        private String cityName;
        /**
         * In day mode only entry 0 of this list is read, as the id for the detail request; in city
         * mode it supplies every row.
         */
        private List<WeatherModel> weatherList;


        public WeatherAdapter(Context context, String cityName,List<DailyModel> items,List<WeatherModel> weatherList) {
            this.context = context;
            this.items = items;
            this.cityName = cityName;
            this.weatherList = weatherList;
        }

        /**
         * This constructor leaves items null, which puts the adapter in city mode; the other
         * constructor does the same if it is given a null day list.
         */
        public WeatherAdapter(Context context,List<WeatherModel> weatherList) {
            this.context = context;
            this.weatherList = weatherList;
        }



        @Override
        public int getItemCount() {
            // Day mode counts the days, so with 7 days and one city the list has 7 rows; city mode
            // counts the cities.
            if(items!=null)
                return items.size();
            else
                return weatherList.size();
        }

        @Override
        public WeatherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext()) .inflate(R.layout.weather_item, parent, false);
            return new WeatherViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final WeatherViewHolder holder, int position) {

                if (items != null) {
                    DailyModel item = items.get(position);
                    if (item != null) {
                        // Position 0 shows cityName instead of a day name, and every other
                        // position shows its day name.
                        holder.txtCity.setText(position == 0 ? cityName : item.getGunAdi());
                        Picasso.get().load(item.getImage()).into(holder.image);
                        // The degree is followed by a space and the Celsius sign, so a value of 24
                        // shows as 24 ℃.
                        holder.txtDegree.setText(item.getDereceYuksek() + " ℃");

                        holder.container.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                    // Every day row requests the same detail, keyed by the id of
                                    // weatherList entry 0, so weatherList must hold at least one
                                    // entry when a day row is tapped.
                                    new BaseJsonArrayRequest.Builder()
                                            .url(RequestSuffix.WEATHER_DETAIL)
                                            .keyword(weatherList.get(0).getId())
                                            .serviceListener(new IServiceArrayResponse() {
                                                @Override
                                                public void onSuccess(JSONArray response) {
                                                    try {
                                                        // Only the first element of the returned array is
                                                        // used; an empty array makes response.get(0) throw a
                                                        // JSONException, which the catch below turns into
                                                        // the failure toast.
                                                        WeatherModel weatherModel = new Gson().fromJson(response.get(0).toString(), WeatherModel.class);
                                                            // The intent is built from, and started on, the
                                                            // activity that ActivityManager reports when the
                                                            // response arrives, not the adapter's own context,
                                                            // and the slide animation is applied to that same
                                                            // activity.
                                                            Intent intent = new Intent(ActivityManager.getInstance().getCurrentActivity(), WeatherFinanceModuleActivity.class);
                                                            intent.putExtra("weather_detail",weatherModel);
                                                            ActivityManager.getInstance().getCurrentActivity().startActivity(intent);
                                                            ActivityManager.getInstance().getCurrentActivity().overridePendingTransition( R.anim.slide_in_left,R.anim.slide_out_left);
                                                    } catch (Exception e) {
                                                        Toast.makeText(ActivityManager.getInstance().getCurrentActivity(),R.string.failed,Toast.LENGTH_SHORT).show();
                                                        e.printStackTrace();
                                                    }
                                                }

                                                @Override
                                                public void onError(String message) {
                                                    // A request failure shows the same toast as a parse
                                                    // failure, and the message is not shown.
                                                    Toast.makeText(ActivityManager.getInstance().getCurrentActivity(),R.string.failed,Toast.LENGTH_SHORT).show();
                                                }
                                            }).build();
                                }});
                                }
            }
            else{
                    WeatherModel item = weatherList.get(position);
                     if (item != null) {
                             holder.txtCity.setText(item.getCityName());
                             // Picasso rejects an empty path, so an image is loaded only when the
                             // value is non-null and non-empty.
                             if (item.getImage() != null && !item.getImage().equals(""))
                                 Picasso.get().load(item.getImage()).into(holder.image);
                             holder.txtDegree.setText(item.getDereceYuksek() + " ℃");

                             holder.container.setOnClickListener(new View.OnClickListener() {
                                 @Override
                                 public void onClick(View v) {
                                        // The position is read when the tap happens rather than
                                        // captured at bind time, so a row that has moved still
                                        // requests its current city; a row being removed reports
                                        // NO_POSITION, and the tap is ignored.
                                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION)
                                            return;
                                        new BaseJsonArrayRequest.Builder()
                                                .url(RequestSuffix.WEATHER_DETAIL)
                                                .keyword(weatherList.get(holder.getAdapterPosition()).getId())
                                                .serviceListener(new IServiceArrayResponse() {
                                                    @Override
                                                    public void onSuccess(JSONArray response) {
                                                        try {
                                                            // As in day mode, only element 0 of the response is
                                                            // parsed, and any exception, including one from an
                                                            // empty array, ends in the failure toast.
                                                            WeatherModel weatherModel = new Gson().fromJson(response.get(0).toString(), WeatherModel.class);
                                                            Intent intent  = new Intent(ActivityManager.getInstance().getCurrentActivity(), WeatherFinanceModuleActivity.class);
                                                            intent.putExtra("weather_detail", weatherModel);
                                                            ActivityManager.getInstance().getCurrentActivity().startActivity(intent);
                                                            ActivityManager.getInstance().getCurrentActivity().overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
                                                        } catch (Exception e) {
                                                            Toast.makeText(ActivityManager.getInstance().getCurrentActivity(),R.string.failed,Toast.LENGTH_SHORT).show();
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                    @Override
                                                    public void onError(String message) {
                                                        Toast.makeText(ActivityManager.getInstance().getCurrentActivity(),R.string.failed,Toast.LENGTH_SHORT).show();
                                                    }
                                                }).build();
                                    }});
                                   }

            }
        }


        /**
         * Holds the row's clickable container, its icon and its two text views, looked up once
         * when the row is inflated from weather_item.
         */
        public class WeatherViewHolder extends RecyclerView.ViewHolder {
            LinearLayout container;
            ImageView image;
            TextView txtCity,txtDegree;

            public WeatherViewHolder(View itemView) {
                super(itemView);
                container=itemView.findViewById(R.id.weather_container);
                image=itemView.findViewById(R.id.img_weatherIcon);
                txtCity=itemView.findViewById(R.id.txt_city);
                txtDegree=itemView.findViewById(R.id.txt_celcius);

            }
        }
    }
