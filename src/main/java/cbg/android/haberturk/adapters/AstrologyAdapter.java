/*
 * Shows horoscope entries as a list of cards, each with an image, a name, and a start and end date
 * split from one date-range string. A tap on a card reports that card's current adapter position
 * to OnAstrologyItemClick, and the caller looks up the entry itself.
 */
package cbg.android.haberturk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.R;
import cbg.android.haberturk.models.HoroscopesModel;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AstrologyAdapter extends RecyclerView.Adapter<AstrologyAdapter.AstrologyViewHolder> {
    private ArrayList<HoroscopesModel> items;
    private Context context;
    private OnAstrologyItemClick onAstrologyItemClick;

    public AstrologyAdapter(Context context, ArrayList<HoroscopesModel> items, OnAstrologyItemClick onAstrologyItemClick) {
        this.context = context;
        this.items = items;
        this.onAstrologyItemClick = onAstrologyItemClick;
    }


    @Override
    public AstrologyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.astrology_item, parent, false);
        return new AstrologyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AstrologyViewHolder holder, int position) {
        // A null entry binds nothing at all.
        HoroscopesModel horoscopesModel = items.get(position);
        if (horoscopesModel != null) {
            // Picasso loads only when an image URL is present; otherwise a null load cancels a
            // recycled holder's earlier one and shows the placeholder.
            if (horoscopesModel.getImage() != null && !horoscopesModel.getImage().equals("")) {
                Picasso.get()
                        .load(horoscopesModel.getImage())
                        .placeholder(R.drawable.bg_placeholder)
                        .into(holder.imgHoroscope);
            } else {
                Picasso.get().load((String) null).placeholder(R.drawable.bg_placeholder).into(holder.imgHoroscope);
            }

            holder.txtHoroscopeName.setText(horoscopesModel.getBurc());
            // Only the whole string is trimmed, so "A - B" splits into "A " and " B" with the
            // inner spaces kept. Text after a second dash is not shown.
            String dateRange[] = horoscopesModel.getTarih().trim().split("-");
            holder.txtStartDate.setText(dateRange[0]);
            holder.txtEndDate.setText(dateRange[1]);
            // The listener is replaced on every bind but reads the position when tapped, so it
            // reports the card's current place in the list.
            holder.astrologyContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAstrologyItemClick.onItemClicked(holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class AstrologyViewHolder extends RecyclerView.ViewHolder{
        ImageView imgHoroscope;
        TextView txtHoroscopeName;
        TextView txtStartDate;
        TextView txtEndDate;
        RelativeLayout astrologyContainer;


        AstrologyViewHolder(View view){
            super(view);
            astrologyContainer = view.findViewById(R.id.astrology_container);
            imgHoroscope = view.findViewById(R.id.img_astrology_item);
            txtHoroscopeName = view.findViewById(R.id.txt_astrology_name);
            txtStartDate = view.findViewById(R.id.txt_astrology_date_start);
            txtEndDate = view.findViewById(R.id.txt_astrology_date_end);
        }
    }

    /**
     * Implemented by the screen hosting the list, which receives the card's adapter position as an
     * index into the list passed to the constructor.
     */
    public interface OnAstrologyItemClick{
        void onItemClicked(int position);
    }
}
