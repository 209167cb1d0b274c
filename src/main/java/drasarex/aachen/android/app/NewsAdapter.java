/*
 * Shows FeedItem objects as RecyclerView cards. onCreateViewHolder inflates a custom_newsrow
 * layout per holder, and MyViewHolder looks up its child views once. onBindViewHolder then fills
 * those views from the item at the bound position and loads the image through Picasso. A tap on a
 * card reads the link of the item at the holder's current adapter position and opens it with an
 * ACTION_VIEW intent, so the list handed to the constructor drives both display and clicks.
 */
package drasarex.aachen.android.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.MyViewHolder> {
    List<String> links = new ArrayList<>();
    List<String> summ = new ArrayList<>();
    /**
     * Kept by reference, not copied; may be null, which getItemCount treats as zero items.
     */
    ArrayList<FeedItem> feedItems;
    Context context;

    public NewsAdapter(Context context, ArrayList<FeedItem> feedItems) {
        this.feedItems = feedItems;
        this.context = context;
    }

    // Immer wenn noch ein Viewholder gebraucht wird, wird diese Methode aufgerufen

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the row's layout params are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_newsrow, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Animation beim Anzeigen der Cardview
        YoYo.with(Techniques.FadeIn).playOn(holder.cardView);

        FeedItem current = feedItems.get(position);


        holder.Title.setText(current.getTitel());
        holder.Date.setText(current.getPubDate());
        holder.Category.setText(current.getCategory());
        // Picasso loads asynchronously into the recycled ImageView, so the card appears before its
        // image.
        Picasso.with(context).load(current.getImgsrc()).into(holder.imgview);
        links.add(current.getLink());
        summ.add(current.getSummary());


    }

    @Override
    public int getItemCount() {
        return feedItems == null ? 0 : feedItems.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        CardView cardView;
        TextView Title;
        TextView Date;
        TextView Category;
        ImageView imgview;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The holder is its own click listener, so a tap anywhere on the row reaches onClick.
            itemView.setOnClickListener(this);
            Title = (TextView) itemView.findViewById(R.id.newstext);
            Date = (TextView) itemView.findViewById(R.id.newsdate);
            Category = (TextView) itemView.findViewById(R.id.category);
            imgview = (ImageView) itemView.findViewById(R.id.newsimg);
            cardView = (CardView) itemView.findViewById(R.id.cardview);

        }

        // Event Klick auf eine CardView: der Link wird im Browser geöffnet
        public void showSummary(){
            // getAdapterPosition is read at click time, so it reflects the item's current position
            // rather than the one seen during binding.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(feedItems.get(getAdapterPosition()).getLink()));
            context.startActivity(browserIntent);
        }

       @Override
       public void onClick(View v) {
           showSummary();
       }
    }
}
