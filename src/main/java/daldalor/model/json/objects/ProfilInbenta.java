package daldalor.model.json.objects;

/**
 * Six public boolean profile flags, each false unless set.
 */
public class ProfilInbenta {
	public boolean allocataire;
	public boolean prevoyancetous;
	public boolean santeindiv;
	public boolean santetous;
	public boolean cotisant;
	public boolean plus55ans;
}
