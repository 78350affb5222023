/*
 * Shows one shop received as a Serializable extra: its name in the header and in a text field, its
 * category, its address, and its images in a ViewPager with one ShopImageFragment per image
 * string. The Boutique is kept in a field, so the pager adapter and localiserBoutique can read it
 * after onCreate.
 */
package daldalor.malakoff.infocontact.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.infocontact.shop.fragment.ShopImageFragment;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.objects.Boutique;

/**
 * Fiche d'une boutique : ses photos (une ShopImageFragment par image), nom, zone et adresse de la
 * boutique que ListShopActivity passe en extra "boutique" (le détail de DetailBoutiqueResponse).
 * Le bouton de localisation ouvre MapShopActivity.
 */
public class ShopDetailActivity extends CommonActivity {

    private Boutique boutique;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_detail);

        // The "boutique" extra is required: without it the field is null and the next line throws.
        boutique = (Boutique) getIntent().getSerializableExtra("boutique");

        initHeader(boutique.getNom(), null, true, false, false, Model.getInstance().isConnected(), R.drawable.bg_header_grey);

        ((ViewPager) findViewById(R.id.shop_detail_images)).setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Pages are built on demand. Each gets its image string under "item", so position
                // 2 shows getImages().get(2).
                ShopImageFragment image = new ShopImageFragment();
                Bundle b = new Bundle();
                b.putString("item", boutique.getImages().get(position));
                image.setArguments(b);
                return image;
            }

            @Override
            public int getCount() {
                // An empty image list gives an empty pager.
                return boutique.getImages().size();
            }
        });
        ((OpenSansTextView) findViewById(R.id.shop_detail_nom)).setText(boutique.getNom());
        ((OpenSansTextView) findViewById(R.id.shop_detail_categorie)).setText(boutique.getCategorie());
        ((OpenSansTextView) findViewById(R.id.shop_detail_adresse)).setText(boutique.getAdresse());
    }

    public void localiserBoutique(View v) {
        Intent intent = new Intent(this, MapShopActivity.class);
        // Passes the same shop on, under the same key, to the map screen.
        intent.putExtra("boutique", boutique);
        startActivity(intent);
    }

    @Override
    protected Boolean needConnection() {
        // This sheet never asks for a connected session.
        return false;
    }
}
