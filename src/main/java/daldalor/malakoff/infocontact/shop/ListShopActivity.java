/*
 * Lists shops in a sticky-header list grouped by category. onCreate attaches an adapter that reads
 * the boutiques field and fetches the full list in the background. When the list arrives, it
 * replaces that field, the category list is rebuilt and the adapter is refreshed. Tapping a row
 * stores the shop in the boutique field, fetches its details in the background and opens
 * ShopDetailActivity with them. The adapter, both tasks and the click listener all share the
 * boutiques, nomZonesGeographiques and boutique fields.
 */
package daldalor.malakoff.infocontact.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import daldalor.malakoff.AnalyticsActivity;
import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.model.DataManager;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.BoutiquesResponse;
import daldalor.model.json.DetailBoutiqueResponse;
import daldalor.model.json.exceptions.MobileException;
import daldalor.model.json.objects.Boutique;

import java.io.IOException;
import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ListShopActivity extends CommonActivity {

    private StickyListHeadersListView shopsListView;

    /**
     * The shop last tapped. The detail task reads its ID from this field while running in the
     * background.
     */
    private Boutique boutique;
    /**
     * Starts empty in onCreate, so the adapter reports zero rows until the fetch replaces it.
     * getHeaderId is therefore never called before nomZonesGeographiques exists.
     */
    private ArrayList<Boutique> boutiques;
    /**
     * The distinct categories in first-seen order. A category's index in this list is the header
     * ID of its shops.
     */
    private ArrayList<String> nomZonesGeographiques;
    private CustomBaseAdapter adapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boutiques = new ArrayList<Boutique>();
        setContentView(R.layout.list_shops);

        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_PV_Boutiques_Liste);

        if (Model.getInstance().isConnected()) {
            // Only the sixth header flag depends on whether the user is connected.
            initHeader(getString(R.string.list_shops_title), null, true, false, false, true, R.drawable.bg_header_grey);
        } else {
            initHeader(getString(R.string.list_shops_title), null, true, false, false, false, R.drawable.bg_header_grey);
        }
        this.shopsListView = (StickyListHeadersListView) findViewById(R.id.list_shops_shopsListView);

        adapter = new CustomBaseAdapter(this);
        shopsListView.setAdapter(adapter);
        shopsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
                // The tapped row's shop is stored in the field before the detail request starts,
                // because the background task reads it from there.
                boutique = boutiques.get(position);
                goShopDetail(v, boutique.getBoutiqueID());
            }
        });

        getListShops();
    }

    private void getListShops() {
        loading();
        AsyncTask<Object, Object, Object> getListShops = new AsyncTask<Object, Object, Object>() {

            private BoutiquesResponse boutiquesResponse;
            private Exception e;

            @Override
            protected Object doInBackground(Object... params) {
                try {
                    // Fetched off the main thread. IOException and MobileException are kept in e
                    // for onPostExecute to report.
                    boutiquesResponse = DataManager.getInstance().getListBoutiques();
                } catch (IOException e) {
                    this.e = e;
                } catch (MobileException e) {
                    this.e = e;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                ListShopActivity.this.cancel();
                if (e != null) {
                    onError(e.getMessage());
                } else if (boutiquesResponse != null) {
                    // The response list replaces the field, and the adapter reads boutiques
                    // through this field, so it sees the new list.
                    boutiques = (ArrayList<Boutique>) boutiquesResponse.getList_boutiques();

                    // Distinct categories, in order of first appearance, used as sticky headers
                    nomZonesGeographiques = new ArrayList<String>();
                    // contains is a linear scan, so categories A, B, A, C produce the list A, B,
                    // C.
                    for (Boutique currentShop : boutiques) {
                        if (!nomZonesGeographiques.contains(currentShop.getCategorie()))
                            nomZonesGeographiques.add(currentShop.getCategorie());
                    }
                    // Refreshing only after both fields are set lets getHeaderId find every shop's
                    // category.
                    adapter.notifyDataSetChanged();
                } else {
                    // With neither an error nor a response, the screen closes.
                    finish();
                }
            }
        };
        getListShops.execute();
    }

    /**
     * Shows the loading state and fetches the shop's details in the background. On success it
     * passes the details_boutique object to ShopDetailActivity under the "boutique" extra; caught
     * errors go to onError.
     */
    private void goShopDetail(final View v, final Long boutiqueID) {
        loading();
        AsyncTask<Object, Object, Object> getDetailShop = new AsyncTask<Object, Object, Object>() {

            private DetailBoutiqueResponse detailBoutiqueResponse;
            private Exception e;

            @Override
            protected Object doInBackground(Object... params) {
                try {
                    detailBoutiqueResponse = DataManager.getInstance().getDetailBoutique(String.valueOf(boutique.getBoutiqueID()));
                } catch (IOException e) {
                    this.e = e;
                } catch (MobileException e) {
                    this.e = e;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                // cancel() runs first whatever the outcome, pairing with the loading() call made
                // before the task started.
                ListShopActivity.this.cancel();
                if (e != null) {
                    onError(e.getMessage());
                } else if (detailBoutiqueResponse != null) {
                    Intent intent = new Intent(ListShopActivity.this, ShopDetailActivity.class);
                    intent.putExtra("boutique", detailBoutiqueResponse.getDetails_boutique());
                    startActivity(intent);
                }
            }
        };
        getDetailShop.execute();
    }

    @Override
    protected Boolean needConnection() {
        return false;
    }

    /**
     * Keeps a row's views in the row's tag, so a recycled row skips the findViewById lookups.
     */
    static class ViewHolder {

        OpenSansTextView txtNomBoutique;
        OpenSansTextView txtAdresseBoutique;
        ImageView imageArrow;

    }

    /**
     * The same caching for header views, which hold only the category label.
     */
    static class HeaderViewHolder {

        OpenSansTextView txtCategorie;

    }

    /**
     * Adapter over the activity's boutiques and nomZonesGeographiques fields, so each call
     * reflects their current contents rather than a copy.
     */
    class CustomBaseAdapter extends BaseAdapter implements StickyListHeadersAdapter {

        private LayoutInflater inflater;

        public CustomBaseAdapter(Activity activityCtx) {
            inflater = LayoutInflater.from(activityCtx);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // A row is inflated only when the list offers no recycled view. Otherwise the
                // holder in the tag is reused, and only the two texts are rebound.
                convertView = (RelativeLayout) getLayoutInflater().inflate(R.layout.list_shops_item, null);
                holder = new ViewHolder();
                holder.txtNomBoutique = (OpenSansTextView) convertView.findViewById(R.id.list_shops_item_name);
                holder.txtAdresseBoutique = (OpenSansTextView) convertView.findViewById(R.id.list_shops_item_address);
                holder.imageArrow = (ImageView) convertView.findViewById(R.id.list_shops_item_arrow);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Boutique bout = (Boutique) getItem(position);
            holder.txtNomBoutique.setText(bout.getNom());
            holder.txtAdresseBoutique.setText(bout.getAdresse());
            return convertView;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            HeaderViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.list_shops_header, null);
                holder = new HeaderViewHolder();
                holder.txtCategorie = (OpenSansTextView) convertView.findViewById(R.id.list_shops_header_categorie);
                convertView.setTag(holder);
            } else {
                holder = (HeaderViewHolder) convertView.getTag();
            }
            // The header shows the category of the shop at this position. Consecutive rows with
            // the same header ID share one header.
            Boutique zoneGeo = (Boutique) getItem(position);
            holder.txtCategorie.setText(zoneGeo.getCategorie());
            return convertView;
        }

        @Override
        public int getCount() {
            // Follows the current boutiques list, so the count is zero before the fetch completes.
            return boutiques.size();
        }

        @Override
        public Object getItem(int position) {
            return boutiques.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row ID.
            return position;
        }

        /**
         * Returns the index of the shop's category in nomZonesGeographiques. With categories A, B,
         * C, a shop in C gets 2, and a new header appears wherever the ID changes between
         * consecutive rows.
         */
        @Override
        public long getHeaderId(int position) {
            for (String nomZone : nomZonesGeographiques) {
                if (boutiques.get(position).getCategorie().equals(nomZone)) {
                    return nomZonesGeographiques.indexOf(nomZone);
                }
            }
            // When no category matches, the row falls back to header ID 0 and is grouped with the
            // first category.
            return 0;
        }

    }
}
