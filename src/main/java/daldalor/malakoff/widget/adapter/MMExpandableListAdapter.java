/*
 * Binds a list of Message objects to rows inflated from the solutions_budget_item layout, and
 * reuses recycled rows through a view holder kept in the view tag. For each row, getView puts the
 * same accroche in both headline views, shows a category pictogram when a category is set, and
 * joins the paragraphs into one text block. It then searches the global TBS data for a RebondTbs
 * whose type matches the page given at construction and whose code matches the message. When one
 * is found, it shows a link row whose click is handed to the host CommonActivity.
 */
package daldalor.malakoff.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.ToutMApplication;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.enums.TYPE_CATEGORIE;
import daldalor.model.json.objects.Message;
import daldalor.model.json.objects.RebondTbs;

import java.util.List;

public class MMExpandableListAdapter extends BaseAdapter {

	private Context context;
	private List<Message> items;
	/**
	 * Compared with each RebondTbs type message to decide which rebond links belong to this list.
	 */
	private String page;

	public MMExpandableListAdapter(Context context, List<Message> items, String page) {
		this.context = context;
		this.items = items;
		this.page = page;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SolutionsViewHolder holder;

		// First use of this row: inflate it and cache every child view in a holder, so later
		// recycles skip the findViewById lookups.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.solutions_budget_item, null);

			holder = new SolutionsViewHolder();
			holder.accroche = (OpenSansTextView) convertView.findViewById(R.id.solutions_accroche);
			holder.accrocheBis = (OpenSansTextView) convertView.findViewById(R.id.solutions_accroche_bis);
			holder.texte = (OpenSansTextView) convertView.findViewById(R.id.solutions_texte);
			holder.picto = (ImageView)convertView.findViewById(R.id.solutions_picto);
			holder.pictoBis = (ImageView)convertView.findViewById(R.id.solutions_picto_bis);
			holder.arrow = (ImageView)convertView.findViewById(R.id.solutions_arrow);
			holder.rebondContainer = (LinearLayout) convertView.findViewById(R.id.solutions_rebond_container);
			holder.rebond = (OpenSansTextView) convertView.findViewById(R.id.solutions_rebond);
			convertView.setTag(holder);
		} else {
			holder = (SolutionsViewHolder) convertView.getTag();
		}

		Message item = getItem(position);
		holder.accroche.setText(item.getAccroche());
		holder.accrocheBis.setText(item.getAccroche());

		if (item.getCategorie() != null) {
			TYPE_CATEGORIE type = TYPE_CATEGORIE.find(item.getCategorie());
			holder.picto.setImageResource(type.getRessourcePicto());
			holder.pictoBis.setImageResource(type.getRessourcePicto());

			holder.picto.setVisibility(View.VISIBLE);
			// pictoBis gets the same image but stays INVISIBLE, so it keeps its space in the
			// layout; GONE in the else branch removes both views from the layout.
			holder.pictoBis.setVisibility(View.INVISIBLE);
		} else {
			holder.picto.setVisibility(View.GONE);
			holder.pictoBis.setVisibility(View.GONE);
		}

		// Each paragraph is followed by a newline, so ["a", "b"] gives "a\nb\n", and an empty list
		// leaves the text empty.
		String texte = "";
		for (String paragraphe : item.getParagraphes()) {
			texte = texte + paragraphe + "\n";
		}
		holder.texte.setText(texte);

		// Rebond
		holder.rebondContainer.setVisibility(View.GONE);
		// Reset before matching, so a recycled row does not keep the previous message's link
		// visible or its click target.
		holder.rebondContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		if (item.getCodeMessage() != null && item.getRebond() != null && ToutMApplication.getTbsData() != null) {
            holder.rebond.setText(item.getRebond() + " >");
            // Every matching rebond sets the listener again, so when several match, the last one
            // in the TBS list decides the click.
            for(final RebondTbs rebond : ToutMApplication.getTbsData().getRebondsTBS()) {
                if(rebond.getTypeMessage() != null && rebond.getTypeMessage().equals(page)) {
                    if(rebond.getCodeMessage() != null && rebond.getCodeMessage().equals(item.getCodeMessage())) {
                        holder.rebondContainer.setVisibility(View.VISIBLE);
                        // An external URL opens in a web view titled with the service name;
                        // otherwise the internal URL is passed as a rebond id. Either click needs
                        // the context to be a CommonActivity, or the cast throws.
                        if(rebond.getUrlExterne() != null) {
                            final String url = rebond.getUrlExterne();
                            final String title = rebond.getNomService();
                            holder.rebondContainer.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    ((CommonActivity) context).goWebView(url, title, true);
                                }
                            });
                        } else {
                            final String idRebond = rebond.getUrlInterne();
                            holder.rebondContainer.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    ((CommonActivity) context).goRebond(idRebond);
                                }
                            });
                        }
                    }
                }
            }
		}

		return convertView;
	}



	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Message getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	static class SolutionsViewHolder {
		public OpenSansTextView accroche, accrocheBis, texte, rebond;
		public ImageView picto, pictoBis, arrow;
		public LinearLayout rebondContainer;
	}

}
