/*
 * Shows one image per page; the image's drawable resource id is read from the fragment's "item"
 * argument.
 */
package daldalor.malakoff.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import daldalor.malakoff.R;

public class DemoPagerFragment extends Fragment
{
	private ImageView image;
	private int mitem;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The last two arguments ensure LayoutParams are
		// inflated properly.
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_demo_pager, container, false);

		// The arguments must hold an Integer under "item". Otherwise the cast or the unboxing
		// throws.
		mitem = (Integer) getArguments().get("item");
		image = (ImageView) rootView.findViewById(R.id.demo_pager_fragment_image);
		image.setImageResource(mitem);

		return rootView;
	}
}
