/*
 * Lists related inner content items as image-and-title rows and turns a row tap into a detail
 * navigation request. The click handler is attached once per holder. It reads the tapped item's
 * URL, takes the content type from the third slash-separated part and the id from the fourth, and
 * builds a DetailClickModel for news or photo news. It then records a screen name and calls
 * Util.sendGemiusEvent with the same fixed identifier for both types. Any other content type falls
 * through the switch with no action.
 */
package cbg.android.haberturk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cbg.android.haberturk.R;
import cbg.android.haberturk.enums.DetailClickModelEnum;
import cbg.android.haberturk.interfaces.AdapterItemClickListener;
import cbg.android.haberturk.models.DetailClickModel;
import cbg.android.haberturk.models.newsdetail.InnerContentModel;
import cbg.android.haberturk.utils.Util;

import com.squareup.picasso.Picasso;

import java.util.List;

public class InnerNewsAdapter extends RecyclerView.Adapter<InnerNewsAdapter.InnerNewsViewHolder> {

private List<InnerContentModel> mData;
private Context context;
private AdapterItemClickListener itemClickListener;

public InnerNewsAdapter(Context context, List<InnerContentModel> data,
						AdapterItemClickListener clickListener) {
	this.context = context;
	this.mData = data;
	this.itemClickListener = clickListener;
}

@NonNull
@Override
public InnerNewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
	View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_news_child, parent, false);
	InnerNewsViewHolder holder = new InnerNewsViewHolder(itemView);

	holder.itemView.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The position is read at tap time, not captured when the holder is created, because
			// recycled holders are rebound to other rows; NO_POSITION means the holder currently
			// has no row.
			int position = holder.getAdapterPosition();

			if (position != RecyclerView.NO_POSITION) {
				// For a URL like "/a/news/123", split gives ["", "a", "news", "123"], so index 2
				// is "news" and index 3 is "123". The URL needs at least four parts, or the
				// indexing throws.
				String[] urlParts = mData.get(position).getUrl().split("/");

				String contentType = mData.get(position).getUrl().split("/")[2];
				String newsId = mData.get(position).getUrl().split("/")[3];

				switch (urlParts[2]) {
					case "news":
						if (newsId != null && contentType != null) {
							itemClickListener.onItemClick(new
									DetailClickModel(newsId, DetailClickModelEnum.TONEWSDETAIL.getValue()));
						}

						Util.setScreen("Haber Detay");
						Util.sendGemiusEvent(context, "1wOaeG8Uo51Tq8cI.wt.ONVqfSrZp8drR258sL9dKAX.h7");
						break;

					case "photonews":
						if (newsId != null && contentType != null) {
							itemClickListener.onItemClick(new
									DetailClickModel(newsId, DetailClickModelEnum.PHOTONEWSDETAIL.getValue()));
						}

						Util.setScreen("Foto Haber");
						Util.sendGemiusEvent(context, "1wOaeG8Uo51Tq8cI.wt.ONVqfSrZp8drR258sL9dKAX.h7");
						break;
				}
			}
		}
	});

	return holder;
}

@Override
public void onBindViewHolder(@NonNull InnerNewsViewHolder holder, int position) {
	// The placeholder covers the previous row's picture on a recycled holder until the new image
	// arrives.
	Picasso.get().load(mData.get(position).getImage())
			.placeholder(R.drawable.bg_placeholder)
			.into(holder.imgInnerNews);
	holder.txtInnerNews.setText(mData.get(position).getTitle());
}

@Override
public int getItemCount() {
	return (mData != null ? mData.size() : 0);
}

class InnerNewsViewHolder extends RecyclerView.ViewHolder {
	TextView txtInnerNews;
	ImageView imgInnerNews;

	InnerNewsViewHolder(@NonNull View itemView) {
		super(itemView);
		txtInnerNews = itemView.findViewById(R.id.txt_innerNews);
		imgInnerNews = itemView.findViewById(R.id.img_innerNewsImage);
	}
}
}
