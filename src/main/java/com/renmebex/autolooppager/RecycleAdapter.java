/*
 * Lets a subclass supply pages as view holders. instantiateItem binds a holder, taking one from
 * the recycled pool before creating a new one, and adds its view to the pager. destroyItem removes
 * that view, lets the subclass reset the holder and puts it back in the pool. The holder itself
 * serves as the page key, and isViewFromObject matches it to its view.
 */
package com.renmebex.autolooppager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pager adapter that builds its pages from view holders and reuses the holders of pages that
 * have left the pager.
 */
public abstract class RecycleAdapter<VH extends RecycleAdapter.ViewHolder> extends PagerAdapter {
    private final ArrayList<VH> recycled = new ArrayList<>();

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH holder, int position);

    protected abstract void onRecycleViewHolder(VH holder);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Holders leave the pool from the front, so the one released earliest is reused first.
        VH holder = recycled.isEmpty() ? onCreateViewHolder(container) : recycled.remove(0);
        onBindViewHolder(holder, position);
        container.addView(holder.itemView);
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void destroyItem(ViewGroup container, int position, Object object) {
        VH holder = (VH) object;
        container.removeView(holder.itemView);
        onRecycleViewHolder(holder);
        recycled.add(holder);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((ViewHolder) object).itemView == view;
    }

    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
