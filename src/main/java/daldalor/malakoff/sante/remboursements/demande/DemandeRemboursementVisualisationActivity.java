/*
 * Shows one attachment image full screen with pinch zoom. The File comes from the "document"
 * extra, Picasso loads it into the ImageView, and PhotoViewAttacher adds zoom to that same view.
 * The close button acts like Back.
 */
package daldalor.malakoff.sante.remboursements.demande;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;

import com.squareup.picasso.Picasso;

import java.io.File;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Activité Visualisation des téléchargements de documents Step Two
 */
public class DemandeRemboursementVisualisationActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demande_remboursement_visualisation);

        Intent intent = getIntent();
        // Reads back the File that DemandeRemboursementStepTwoActivity.onItemPreview put under the
        // same "document" key.
        File document = (File)intent.getExtras().get("document");

        ImageView scannedImage = (ImageView)findViewById(R.id.scannedImage);
        // Active le zoom sur l'image
        new PhotoViewAttacher(scannedImage);

        Picasso.with(this)
                .load(document)
                .into(scannedImage);

        //Fermer l'activité
        View close = findViewById(R.id.topbar_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected Boolean needConnection() {
        return true;
    }
}
