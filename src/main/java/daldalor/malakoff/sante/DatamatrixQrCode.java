/*
 * Displays the health-card screen: a datamatrix image read from external storage plus the name,
 * NIR and amc text saved in MyProperties. Nothing is fetched from the network; the screen only
 * renders what earlier steps stored locally.
 */
package daldalor.malakoff.sante;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.model.MyProperties;
import daldalor.malakoff.widget.opensans.OpenSansTextView;

import java.io.File;

public class DatamatrixQrCode extends CommonActivity {
	
	private MyProperties mp;
	private OpenSansTextView nomPrenom;
	private OpenSansTextView numeroNir;
	private OpenSansTextView amc;
	private OpenSansTextView information;
	private ImageView qrCodeImage;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.datamatrix_qr_code);
        initHeader("Carte Tiers-Payant", null, true, false, true, false, R.drawable.bg_header_login);
        
		mp = new MyProperties(this);
        nomPrenom = (OpenSansTextView) findViewById(R.id.nomprenom);;
        numeroNir = (OpenSansTextView) findViewById(R.id.numeronir);
        amc = (OpenSansTextView) findViewById(R.id.amc);
        information = (OpenSansTextView) findViewById(R.id.information);
        qrCodeImage = (ImageView) findViewById(R.id.qrCodeImage);
        
        //Image

        File mediaStorage = new File(Environment.getExternalStorageDirectory().getPath() + "/pdf");
     // The image is expected at /pdf/datamatrix.png under external storage; when the file is
     // absent the ImageView keeps its layout content.
     File file = new File(mediaStorage, "datamatrix.png");
    	if(file.exists()){
            Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            qrCodeImage.setImageBitmap(myBitmap);
       }
        
        
        nomPrenom.setText(mp.getDatamatrixNomPrenom());
        numeroNir.setText(mp.getDatamatrixNir());
        // The amc line is hidden when its stored value is empty and shown with that value
        // otherwise.
        if(mp.getDatamatrixAmc().equals("")){
        	amc.setVisibility(View.GONE);
        } else {
        	amc.setVisibility(View.VISIBLE);
        	amc.setText(mp.getDatamatrixAmc());
        	
        
        }
        information.setText("Le code datamatrix est réservé à l'usage des professionnels de santé.");
	}

	@Override
	protected Boolean needConnection() {
        return false;
    }
	
}
