package cbg.android.haberturk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.R;
import cbg.android.haberturk.models.AuthorsCategoryModel;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AuthorsCategoryAdapter extends RecyclerView.Adapter<AuthorsCategoryAdapter.AuthorsCategoryViewHolder> {
    private ArrayList<AuthorsCategoryModel> items;
    private Context context;
    private OnAuthorsCategoryItemClick onAuthorsCategoryItemClick;

    @Override
    public int getItemCount() {
        // There is no null check here, so the constructor must receive a non-null list.
        return items.size();
    }

    public AuthorsCategoryAdapter(Context context, ArrayList<AuthorsCategoryModel> items, OnAuthorsCategoryItemClick onAuthorsCategoryItemClick) {
        this.context = context;
        this.items = items;
        this.onAuthorsCategoryItemClick = onAuthorsCategoryItemClick;
    }

    @Override
    public AuthorsCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.authors_category_item, parent, false);
        final AuthorsCategoryViewHolder viewHolder = new AuthorsCategoryViewHolder(view);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time and skipped when it is NO_POSITION, which
                // happens while the row is being removed or while data changes are still waiting
                // for layout.
                if (viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onAuthorsCategoryItemClick.onItemClicked(viewHolder.getAdapterPosition());
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final AuthorsCategoryViewHolder holder, int position) {
        AuthorsCategoryModel model = items.get(position);
        // Picasso is called only for a non-null, non-empty URL; for anything else no request is
        // made.
        if (model.getImage() != null && !model.getImage().equals(""))
            Picasso.get().load(model.getImage()).placeholder(R.drawable.bg_placeholder).into(holder.image);
        holder.txtHeader.setText(model.getHaberBaslik());
    }

    /**
     * Receives the adapter position rather than the model, so callers index into their own copy of
     * the list.
     */
    public interface OnAuthorsCategoryItemClick {
        void onItemClicked(int position);
    }


    class AuthorsCategoryViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView txtHeader;
        LinearLayout container;

        AuthorsCategoryViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.container);
            image = view.findViewById(R.id.img_author_category);
            txtHeader = view.findViewById(R.id.txt_author_category);
        }
    }
}
