/*
 * RecyclerView adapter over model items that shows each item's image, its name followed by a
 * 1-based position number, and its title inside a card, hiding the card for items flagged as the
 * current click. Taps are not handled here: each card reports its position to the
 * CatAdapterbigCallback given to the constructor, and the caller decides what follows.
 */
package com.lorrovo.videostatus;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class Customadapter extends RecyclerView.Adapter<Customadapter.SingleItemRowHolder> {
    ArrayList<model> list = new ArrayList<model>();
    Context context;
    /**
     * Item of the most recent bind; a single field shared by all binds, not stored per holder.
     */
    model mi;
    String cat;
    /**
     * Static, so each new adapter overwrites it for every instance.
     */
    private static LayoutInflater inflater = null;
    CatAdapterbigCallback callback;

    public Customadapter(Activity activity, ArrayList<model> l,CatAdapterbigCallback callback, String cat) {
        this.list = l;
        this.context = activity;
        this.cat = cat;
        this.callback=callback;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, null);
        return new SingleItemRowHolder(v);

    }

    @Override
    public void onBindViewHolder(final SingleItemRowHolder holder, final int position) {
        try {
            mi = list.get(position);
            // A flagged item keeps its row but its card is GONE; the else branch matters because a
            // recycled holder may still hold a card hidden for an earlier item.
            if(mi.isIscurrentclick()){
                holder.cardView.setVisibility(View.GONE);
            }else{
                holder.cardView.setVisibility(View.VISIBLE);
            }
            holder.image.setImageResource(mi.getImg());
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position captured when this row was last bound.
                    callback.onItemClicked(position);
                }
            });
            // The counter is 1-based, so position 0 with name "Video" shows "Video 1".
            holder.tvName.setText(mi.getName()+" "+(position+1));
            holder.tv_cat.setText(mi.getTitle());

        } catch(Exception e) {
            // Any failure while binding is printed, and the holder keeps whatever it showed
            // before.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (null != list ? list.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        TextView tvName,tv_cat;
        ImageView image;
        CardView cardView;

        public SingleItemRowHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tv_cat = view.findViewById(R.id.tv_cat);
            cardView = view.findViewById(R.id.card_base);
            image = view.findViewById(R.id.img_sub_cat);

        }

    }

    /**
     * Implemented by the screen that owns the list; receives the adapter position of the tapped
     * card.
     */
    public interface CatAdapterbigCallback{
        void onItemClicked(int position);
    }


}
