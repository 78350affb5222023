/*
 * Shows one shop image: the "item" argument holds a path that is appended to the DataManager
 * hostname, and UrlImageViewHelper loads the resulting URL into the ImageView.
 */
package daldalor.malakoff.infocontact.shop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import daldalor.malakoff.R;
import daldalor.malakoff.model.DataManager;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

public class ShopImageFragment extends Fragment {
	
	private ImageView image;
	private String mitem;

	public ShopImageFragment() {}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_shop_image, container,
				false);
		
		// The fragment must be created with an arguments Bundle; without one, extras is null and
		// the next line throws.
		final Bundle extras = getArguments();
		mitem = (String) extras.get("item");
		
		image = (ImageView) rootView.findViewById(R.id.shop_image_item_shopImage);
		
		if (mitem != null) {
			
			String urlImage = DataManager.getInstance().getHostname() + mitem;
						
			// URLs ending in a slash are skipped, so a path "shop/" loads nothing while
			// "shop/a.png" loads.
			if (urlImage != null && urlImage.contains("/") && urlImage.lastIndexOf("/") != urlImage.length()-1) {
				urlImage.substring(urlImage.lastIndexOf("/") + 1);
				UrlImageViewHelper.setUrlDrawable(image, urlImage);
			}
		}
		
		return rootView;
	}

}
