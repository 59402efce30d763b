/*
 * Builds a vertical list of story titles. onCreateView inflates the layout and calls initView,
 * which starts the banner ad, opens the DBHelper if it is not already open, reads every story and
 * hands the list to the inner adapter. Tapping a row while online shows an interstitial through
 * InterAd, then opens StoryActivity with that story's id once the ad is closed or fails to load;
 * offline, the tap only shows the no-connection alert. The lifecycle methods pause, resume and
 * destroy the banner, and onDestroy also closes the database.
 */
package com.lorrovo.videostatus;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrovo.videostatus.Database.DBHelper;
import com.lorrovo.videostatus.Model.StoryData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

/**
 * Lists the story titles read from DBHelper, with a banner ad above them.
 */
public class StoryFragment extends Fragment {
    /**
     * initView replaces this with the list DBHelper returns, and the adapter keeps a reference to
     * that same list.
     */
    public ArrayList<StoryData> array_story = new ArrayList<>();
    View view;
    Context context;
    DBHelper db = null;
    RecyclerView recycler;
    RecyclerViewAdapter recyclerViewAdapter;
    AdView mAdView;
    AdRequest adRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.character_fragment, null);
        context = getActivity();
        initView();

        return view;
    }

    public void initView() {

        MobileAds.initialize(context, getResources().getString(R.string.MobileAds));
        mAdView = view.findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //---------------------------- db
        try {
            // The helper is opened only when there is none or it is closed, so a repeated initView
            // reuses the open connection.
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
        recycler.setLayoutManager(new LinearLayoutManager(context));
        // Each StoryData carries the id and title used by the rows below.
        array_story = db.getStoryList();
        recyclerViewAdapter = new RecyclerViewAdapter(array_story, context);
        recycler.setAdapter(recyclerViewAdapter);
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
            // The database is closed in onDestroy, not onPause, so it stays open while the
            // fragment is only paused.
            db.close();
        }
    }

    /**
     * Binds each StoryData to one row that shows its title; the row count is the size of the list
     * passed to the constructor.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder> {

        private ArrayList<StoryData> array_story;
        private Context context;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtName;

            public MyViewHolder(View view) {
                super(view);
                txtName = view.findViewById(R.id.txtName);
            }
        }

        public RecyclerViewAdapter(ArrayList<StoryData> array_story, Context context) {
            this.array_story = array_story;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.character_list_item2, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final StoryData storyData = array_story.get(position);
            holder.txtName.setText(storyData.getTitle());
            // As for a character: the interstitial first with a connection, else only the alert.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (InterAd.isInternetOn(context)) {
                        InterAd.getInstance().displayInterstitial(context, new InterAd.MyCallback() {
                            @Override
                            public void callbackCall() {
                                // This runs from the ad's close or failure callback, so the story
                                // opens only after the interstitial has answered; type STORY sends
                                // StoryActivity down its story branch.
                                Intent i = new Intent(context, StoryActivity.class);
                                i.putExtra("Id", storyData.getStoryId());
                                i.putExtra("type", "STORY");
                                startActivity(i);
                            }
                        });
                    } else {
                        InterAd.alert(context);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return array_story.size();
        }
    }
}
