/*
 * Shows one payment's transfer date and total, then builds one row per PaiementItem in code. Each
 * row has the fund name on the left, the net amount and an arrow on the right, a rounded
 * background, and a 1-pixel separator below it except after the last row. Each row gets a
 * MyClickListener holding its index, which opens DetailPaiement with the same Paiement and that
 * index. The transfer date also becomes the header title.
 */
package daldalor.malakoff.retraite;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import daldalor.malakoff.AnalyticsActivity;
import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.utils.ToolsHelper;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.objects.Paiement;
import daldalor.model.json.objects.PaiementItem;

import param.Outils;

public class PaiementRetraite extends CommonActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Decomptes);

        // Reads the Paiement that ListePaiementsRetraite places under "dernierPaiement" for
        // payments with more than one item.
        Paiement paiement = (Paiement) getIntent().getSerializableExtra("dernierPaiement");

        setContentView(R.layout.paiement_retraite);

        OpenSansTextView v;
        v = (OpenSansTextView) findViewById(R.id.date);
        v.setText(paiement.dateVirement);
        v = (OpenSansTextView) findViewById(R.id.montant_total);
        v.setText(paiement.montantTotal + " €");

        int n = paiement.paiementsList.length;
        LinearLayout list = (LinearLayout) findViewById(R.id.list);

        for(int i=0;i<n;i++){
            PaiementItem item = paiement.paiementsList[i];
            // Rows are built in code rather than inflated, so their number follows
            // paiementsList.length.
            RelativeLayout rl = new RelativeLayout(this);
            rl.setOnClickListener(new MyClickListener(i, paiement));
            v = new OpenSansTextView(this);
            v.setText(item.nomCaisse);
            v.setTextSize(16);
            // Each row is 150 pixels tall, with the fund name centred vertically and cut with an
            // ellipsis at the end when it is too long.
            v.setHeight(150);
            v.setGravity(Gravity.CENTER_VERTICAL);
            v.setEllipsize(TextUtils.TruncateAt.END);
            v.setTextColor(Color.BLACK);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            // Margins given in dp are converted to pixels with ToolsHelper, so spacing scales with
            // screen density.
            params.setMargins(ToolsHelper.getPxFromDp(this, 15),ToolsHelper.getPxFromDp(this, 10),ToolsHelper.getPxFromDp(this, 15),ToolsHelper.getPxFromDp(this, 10));
            v.setLayoutParams(params);
            rl.addView(v);

            v = new OpenSansTextView(this);
            v.setText(item.montantNet + Outils.addSpaceEnd(3, " €"));

            params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            // The amount and the arrow both align to the parent's right edge; the amount uses 25
            // dp side margins and the arrow 15 dp.
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.setMargins(ToolsHelper.getPxFromDp(this, 25),0,ToolsHelper.getPxFromDp(this, 25),0);
            v.setLayoutParams(params);
            v.setTextSize(16);
            // Only the amount uses the bold OpenSans font, which is loaded from assets on each
            // pass of the loop.
            Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(),  "OpenSans-Bold.ttf");
            v.setTypeface(font);
            v.setTextColor(getResources().getColor(R.color.primary));
            rl.addView(v);

            ImageView iv = new ImageView(this);
            iv.setImageResource(R.drawable.blue_arrow_right_accueil);
            params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.setMargins(ToolsHelper.getPxFromDp(this, 15),0,ToolsHelper.getPxFromDp(this, 15),0);
            iv.setLayoutParams(params);
            rl.addView(iv);

            // A single row gets rbt_top_bot; otherwise the first and middle rows get rbt_top and
            // the last row gets rbt_top_bot. Three items give top, top, top_bot.
            if(n==1)
                rl.setBackgroundDrawable( getResources().getDrawable(R.drawable.rbt_top_bot));
            else if (i==0)
                rl.setBackgroundDrawable( getResources().getDrawable(R.drawable.rbt_top));
            else if(i==n-1)
                rl.setBackgroundDrawable( getResources().getDrawable(R.drawable.rbt_top_bot));
            else
                rl.setBackgroundDrawable( getResources().getDrawable(R.drawable.rbt_top));

            list.addView(rl);
            // A separator follows each row except the last, so three rows get two separators and a
            // single row gets none.
            if(n != 1 && i != n-1){
                View fakeSeparator = new View(this);
                params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // A height of 1 makes the separator one pixel tall.
                params.height = 1;
                fakeSeparator.setLayoutParams(params);
                fakeSeparator.setBackgroundColor(getResources().getColor(R.color.divider));
                list.addView(fakeSeparator);
            }
        }


        this.initHeader(paiement.dateVirement, null, true, false,
                true, false, R.drawable.bg_header_login);
    }

    @Override
    protected Boolean needConnection() {
        return true;
    }

    /**
     * Captures the row index and the Paiement when the row is built, because the loop counter
     * changes and cannot be captured by an anonymous listener.
     */
    private class MyClickListener implements View.OnClickListener{

        private int i;
        private Paiement paiement;
        public MyClickListener(int i,final Paiement paiement){
            super();
            this.i = i;
            this.paiement = paiement;
        }
        @Override
        public void onClick(View v) {
            Intent intent;
            intent = new Intent(PaiementRetraite.this, DetailPaiement.class);
            intent.putExtra("dernierPaiement", this.paiement);
            intent.putExtra("indexDetailPaiement", i);
            PaiementRetraite.this.startActivity(intent);
        }
    }
}
