/*
 * Public-field holder for one address part: long name, short name and type tags.
 */
package daldalor.model.json.objects;

public class AddressComponents {

	public String long_name;
	public String short_name;
	public String[] types;
}
