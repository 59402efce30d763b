/*
 * Shows a banner ad and a scrolling list of character groups read from the local database, each
 * drawn as a header above a column of tappable names. onCreateView inflates the layout and calls
 * initView, which opens the DBHelper if needed, loads the groups and hands them to the inner
 * adapter. The adapter builds each group's name rows by hand on every bind. Tapping a name runs an
 * InterAd interstitial when online, and its callback then opens StoryActivity for that character.
 * The lifecycle overrides pause, resume and destroy the ad view and close the database.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrovo.videostatus.Database.DBHelper;
import com.lorrovo.videostatus.Model.CharacterData;
import com.lorrovo.videostatus.Model.CharacterListData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class CharacterFragment extends Fragment {
    /**
     * Groups shown by the list; initView replaces this reference with the database result and
     * passes the same list to the adapter.
     */
    public ArrayList<CharacterListData> array_character = new ArrayList<>();
    View view;
    Context context;
    /**
     * Stays null until initView opens it; onDestroy closes it only when set.
     */
    DBHelper db = null;
    RecyclerView recycler;
    RecyclerViewAdapter recyclerViewAdapter;
    AdView mAdView;
    AdRequest adRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout params on the XML root are not resolved against the
        // container.
        view = inflater.inflate(R.layout.character_fragment, null);
        context = getActivity();
        // initView needs view and context set first, since it looks up child views and opens the
        // database with them.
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
            // Opens a new helper only when there is none or the old one is closed, so a repeated
            // initView reuses an open connection.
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
        // If getCharacterList throws, this cleared list is what the adapter receives, so the
        // screen shows no groups.
        array_character.clear();
        try {
            array_character = db.getCharacterList();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        recyclerViewAdapter = new RecyclerViewAdapter(array_character, context);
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
            db.close();
        }
    }

    /**
     * One row per group: a header and a LinearLayout that is filled at bind time with one inflated
     * child view per character, instead of a nested RecyclerView.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder> {

        private ArrayList<CharacterListData> array_character;
        private Context context;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtHeader;
            LinearLayout lltItems;
            public MyViewHolder(View view) {
                super(view);
                txtHeader = view.findViewById(R.id.txtHeader);
                lltItems = view.findViewById(R.id.lltItems);
            }
        }


        public RecyclerViewAdapter(ArrayList<CharacterListData> array_character, Context context) {
            this.array_character = array_character;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.character_list_item, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            CharacterListData model = array_character.get(position);
            holder.txtHeader.setText(model.getHeader());
            LinearLayout lltItems = holder.lltItems;
            final ArrayList<CharacterData> characterList = model.getCharacterList();
            try {
                // Recycled holders still carry the previous group's children, so they are removed
                // first; binding a 3-name group into a holder that showed 5 names leaves exactly
                // 3.
                lltItems.removeAllViews();
                for (int i = 0; i < characterList.size(); i++) {
                    LayoutInflater myinflater = LayoutInflater.from(lltItems.getContext());
                    // Inflated against lltItems with attach false so its layout params suit the
                    // LinearLayout, then added explicitly below.
                    final View myView = myinflater.inflate(R.layout.character_list_item2, lltItems, false);
                    final TextView txtName = myView.findViewById(R.id.txtName);
                    final CharacterData characterData = characterList.get(i);
                    // Each name is shown after a bullet character and a space.
                    txtName.setText("\u25CF ");
                    txtName.append(characterData.getName());
                    lltItems.addView(myView);
                    // characterData is captured per iteration, so each row opens its own character
                    // rather than the last one in the loop.
                    myView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Offline, only InterAd's alert is shown and nothing starts; online,
                            // StoryActivity starts only when the interstitial flow calls
                            // callbackCall.
                            if (InterAd.isInternetOn(context)) {
                                InterAd.getInstance().displayInterstitial(context, new InterAd.MyCallback() {
                                    @Override
                                    public void callbackCall() {
                                        Intent i=new Intent(context, StoryActivity.class);
                                        // The character id goes under "Id" and the fixed marker
                                        // "CHARACTER" under "type".
                                        i.putExtra("Id", characterData.getCharacterId());
                                        i.putExtra("type", "CHARACTER");
                                        startActivity(i);
                                    }
                                });

                            } else {
                                InterAd.alert(context);
                            }

                        }
                    });
                }
            } catch (Exception ex) {
                // The catch wraps the whole loop, so a failure midway keeps the rows added before
                // it.
                ex.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return array_character.size();
        }
    }
}
