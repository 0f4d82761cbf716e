/*
 * Shows finance instruments with name, last price, percent change and a direction icon, and on a
 * tap fetches that instrument's details and opens WeatherFinanceModuleActivity with them. The list
 * is set through setFinanceModelsList, which refreshes every row on each call. The detail response
 * is handled through ActivityManager's current activity, not the adapter's context: that activity
 * starts the new screen, applies the slide animation and shows the failure toasts.
 */
package cbg.android.haberturk.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.R;
import cbg.android.haberturk.activities.WeatherFinanceModuleActivity;
import cbg.android.haberturk.models.finance.FinanceDetailsModel;
import cbg.android.haberturk.models.finance.FinanceModel;
import cbg.android.haberturk.service.enums.RequestSuffix;
import cbg.android.haberturk.service.interfaces.IServiceObjectResponse;
import cbg.android.haberturk.service.requests.BaseJsonObjectRequest;
import cbg.android.haberturk.utils.ActivityManager;
import cbg.android.haberturk.utils.BluekaiHelper;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONObject;

public class FinanceAdapter extends RecyclerView.Adapter<FinanceAdapter.FinanceViewHolder> {

    private List<FinanceModel> financeModels;
    private Context context;

    public FinanceAdapter(Context context) {
        this.context = context;
    }

    /**
     * No comparison with the old list is made, so every call, even with the same instance, rebinds
     * all rows.
     */
    public void setFinanceModelsList(List<FinanceModel> financeModels) {
        this.financeModels = financeModels;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FinanceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.finance_item, parent, false);
        return new FinanceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FinanceViewHolder holder, int position) {
        FinanceModel model = financeModels.get(position);
        if (model != null) {
            holder.txtName.setText(model.getSecName());
            holder.txtValue.setText(model.getLastPrice());
            // The direction string picks colour and icon: "1" gives the increase colour and high
            // icon, "-1" the decrease colour and low icon, and any other value, such as "0", the
            // stable ones. A string switch matches with equals.
            switch (model.getDirection()) {
                case "1":
                    holder.txtValue.setTextColor(ContextCompat.getColor(context, R.color.finance_increase));
                    // Picasso loads the local drawable into the icon view, replacing whatever a
                    // recycled row showed.
                    Picasso.get().load(R.drawable.high_finance1).into(holder.imgChangeIcon);
                    break;
                case "-1":
                    holder.txtValue.setTextColor(ContextCompat.getColor(context, R.color.finance_decrease));
                    Picasso.get().load(R.drawable.low_finance).into(holder.imgChangeIcon);
                    break;
                default:
                    holder.txtValue.setTextColor(ContextCompat.getColor(context, R.color.finance_stable));
                    Picasso.get().load(R.drawable.finance_stable).into(holder.imgChangeIcon);
                    break;
            }
            // The percent sign is put in front of the value, so a change of "1.25" displays as
            // "%1.25".
            holder.txtPercentage.setText("%" + model.getPercentChange());
        }
    }

    @Override
    public int getItemCount() {
        if (financeModels != null) {
            return financeModels.size();
        }
        return 0;
    }


    /**
     * Caches the views of one finance_item row and attaches the click handler that fetches that
     * row's details.
     */
    class FinanceViewHolder extends RecyclerView.ViewHolder {
        private TextView txtName, txtValue, txtPercentage;
        private ImageView imgChangeIcon;

        FinanceViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txt_stockName);
            txtValue = itemView.findViewById(R.id.txt_stockValue);
            txtPercentage = itemView.findViewById(R.id.txt_stockPercentage);
            imgChangeIcon = itemView.findViewById(R.id.img_changeIcon);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request is for FINANCE_DETAIL, with the secId of the clicked row's item
                    // as its keyword, read at click time.
                    new BaseJsonObjectRequest.Builder()
                            .url(RequestSuffix.FINANCE_DETAIL)
                            .keyword(financeModels.get(getAdapterPosition()).getSecId())
                            .serviceListener(new IServiceObjectResponse() {
                                @Override
                                public void onSuccess(JSONObject response) {
                                    try {
                                        // The whole response is mapped by Gson onto
                                        // FinanceDetailsModel; any exception from parsing, the
                                        // event or starting the activity is caught and shown as
                                        // the failed toast.
                                        FinanceDetailsModel financeDetailsModel = new Gson().fromJson(response.toString(), FinanceDetailsModel.class);
                                        // The page hint is the name in lower case with spaces
                                        // removed, so "Euro TL" is sent as "&phint=page=eurotl".
                                        BluekaiHelper.sendBluekaiEvent("&phint=page=" + financeDetailsModel.getSecName().toLowerCase().replaceAll(" ", "").trim());
                                        Intent intent = new Intent(ActivityManager.getInstance().getCurrentActivity(), WeatherFinanceModuleActivity.class);
                                        // For this putExtra to compile, FinanceDetailsModel must
                                        // be Parcelable or Serializable.
                                        intent.putExtra("finance_detail", financeDetailsModel);
                                        ActivityManager.getInstance().getCurrentActivity().startActivity(intent);
                                        // Called right after startActivity so the slide animations
                                        // apply to this transition.
                                        ActivityManager.getInstance().getCurrentActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                    } catch (Exception e) {
                                        Toast.makeText(ActivityManager.getInstance().getCurrentActivity(), R.string.failed, Toast.LENGTH_SHORT).show();
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onError(String error) {
                                    // The error text is not shown; every failure shows the same
                                    // failed message.
                                    Toast.makeText(ActivityManager.getInstance().getCurrentActivity(), R.string.failed, Toast.LENGTH_SHORT).show();
                                }
                            }).build();
                }
            });
        }
    }
}
