/*
 * Home screen with a banner ad, an auto-looping pager holding one fixed banner item, and a
 * two-column grid of categories taken from MainActivity. Tapping a grid card or the banner first
 * runs loadintretial, which shows a progress dialog, loads an interstitial and shows it once
 * loaded. When the ad fails to load or is closed, the dialog is dismissed and a MyCallback runs,
 * asking MainActivity via setvideos to open that category's videos. onCreateView runs initView
 * before fillimg; initView sets context and adRequest, and adRequest is reused by every
 * interstitial load.
 */
package com.lorrovo.videostatus;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrovo.videostatus.Database.DBHelper;
import com.lorrovo.videostatus.Model.VideoData;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.renmebex.autolooppager.AutoLoopPager;
import com.renmebex.autolooppager.RecycleAdapter;

import java.util.ArrayList;

public class HomeFragment extends Fragment {
    View view;
    Context context;
    private AutoLoopPager autoLoopPager;
    /**
     * Static, so it is shared by every instance of this fragment.
     */
    public static ArrayList<VideoData> array_video = new ArrayList<>();
    /**
     * Items for the looping pager; fillimg rebuilds it each time the view is created.
     */
    public ArrayList<model> al_banner = new ArrayList<>();
    RecyclerView recycler;
    DBHelper db = null;
    CatListAdapter catListAdapter;
    LoopPagerAdapter loopPagerAdapter;
    ArrayList<model> al_cat = new ArrayList<model>();
    ProgressDialog progressDialog;
    AdView mAdView;
    AdRequest adRequest;
    InterstitialAd mInterstitialAd;
    MyCallback myCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.video_fragment, null);
        context = getActivity();
        initView();
        fillimg();
        return view;
    }


    public void initView() {

        MobileAds.initialize(context, getResources().getString(R.string.MobileAds));
        mAdView=view.findViewById(R.id.adView);
       // The same request serves the banner here and each later interstitial load in
       // loadintretial.
       adRequest = new AdRequest.Builder().addTestDevice("61842298AB6226022794C03D76CB7A51").build();


        mAdView.loadAd(adRequest);
        //---------------------------- db
        try {
            // Opens a new helper only when there is none or the old one is closed.
            if (db == null || !db.isOpen()) {
                db = new DBHelper(context);
                db.open();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("Error in DB open", e.toString());
        }
        recycler = view.findViewById(R.id.recycler);
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(new GridLayoutManager(context, 2));
        array_video.clear();
        // The category list comes from the host activity, so this fragment must be attached to a
        // MainActivity or the cast throws.
        al_cat = ((MainActivity) getActivity()).al_cat();
         catListAdapter = new CatListAdapter(al_cat, context);
        recycler.setAdapter(catListAdapter);
        // The grid does not take part in nested scrolling with the container it sits in.
        recycler.setNestedScrollingEnabled(false);
    }


    @Override
    public void onPause() {
        super.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (db != null) {
            db.close();
        }
    }

    /**
     * Builds a new InterstitialAd on each call. With isprogress true, a non-cancelable dialog
     * blocks the screen until the ad fails or is closed; myCallback is the step to run after the
     * ad is gone.
     */
    public void loadintretial(final boolean isprogress, final MyCallback myCallback) {
        if (isprogress) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle("Load Ads");
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        mInterstitialAd = new InterstitialAd(getActivity());

        mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));

        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // Shows the ad as soon as it loads; the callback waits for onAdClosed, so the user
                // sees the ad before navigating.
                showInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // progressDialog stays null unless some call passed isprogress true, hence the
                // check.
                if (progressDialog != null)
                    progressDialog.dismiss();
                // A failed load still lets the tap go through, just without an ad.
                myCallback.callbackCall();

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (progressDialog != null)
                    progressDialog.dismiss();
                myCallback.callbackCall();

            }
        });
    }

    private void showInterstitial() {
        // Shows only a fully loaded ad; show is never called on an ad still loading.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Fills the pager with a single fixed item built from a string resource, a mipmap image and a
     * fixed title.
     */
    public void fillimg() {
        autoLoopPager = view.findViewById(R.id.autoPager);
        al_banner = new ArrayList<>();
        al_banner.add(new model(getString(R.string._1), R.mipmap.gg, "ram"));
        loopPagerAdapter = new LoopPagerAdapter(al_banner, getActivity());
        autoLoopPager.setAdapter(loopPagerAdapter);
        autoLoopPager.setVisibility(View.VISIBLE);
    }

    /**
     * Adapter for the looping pager; it uses the library's RecycleAdapter, which takes getCount
     * and a create method without a view type.
     */
    public class LoopPagerAdapter extends RecycleAdapter<LoopPagerAdapter.MyViewHolder> {
        private ArrayList<model> array_cat_list;
        private Context context;

        public class MyViewHolder extends RecycleAdapter.ViewHolder {
            public ImageView iv_cat;
            CardView cardView;

            public MyViewHolder(View view) {
                super(view);
                iv_cat = view.findViewById(R.id.iv_cat);
                cardView = view.findViewById(R.id.cardview);
            }
        }

        public LoopPagerAdapter(ArrayList<model> array_cat_list, Context context) {
            this.array_cat_list = array_cat_list;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_pager, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        protected void onRecycleViewHolder(MyViewHolder holder) {
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final model model = array_cat_list.get(position);
            // img holds a drawable resource id, which Glide loads into the page.
            Glide.with(context).load(model.getImg()).into(holder.iv_cat);
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The banner always opens the category at index 0, whatever page was tapped.
                    loadintretial(true, new MyCallback() {
                        @Override
                        public void callbackCall() {
                            ((MainActivity) getActivity()).setvideos(array_cat_list.get(0).getTitle(), array_cat_list.get(0).getPlaylistid(), array_cat_list.get(0).getImg());
                        }
                    });
                }
            });
        }

        @Override
        public int getCount() {
            return array_cat_list.size();
        }
    }

    /**
     * Adapter for the category grid; each card shows a title and an image loaded with Glide.
     */
    public class CatListAdapter extends RecyclerView.Adapter<CatListAdapter.MyViewHolder> {

        private ArrayList<model> array_cat_list;
        private Context context;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView iv_cat;
            public TextView tv_cat;
            CardView cardView;

            public MyViewHolder(View view) {
                super(view);
                iv_cat = view.findViewById(R.id.iv_cat);
                tv_cat = view.findViewById(R.id.tv_cat);
                cardView = view.findViewById(R.id.cardview);
            }
        }


        public CatListAdapter(ArrayList<model> array_cat_list, Context context) {
            this.array_cat_list = array_cat_list;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cat_list_item_home, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final model model = array_cat_list.get(position);
            holder.tv_cat.setText(model.getTitle());

            Glide.with(context)
                    .load(model.getImg())
                    .into(holder.iv_cat);

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback opens the category at the position captured when this card was
                    // bound.
                    loadintretial(true, new MyCallback() {
                        @Override
                        public void callbackCall() {
                            ((MainActivity) getActivity()).setvideos(array_cat_list.get(position).getTitle(), array_cat_list.get(position).getPlaylistid(), array_cat_list.get(position).getImg());
                        }
                    });
                }
            });
        }

        @Override
        public int getItemCount() {
            return array_cat_list.size();
        }
    }

    /**
     * Runs once the interstitial flow ends, whether the ad failed to load or was closed.
     */
    interface MyCallback {
        void callbackCall();
    }
}
