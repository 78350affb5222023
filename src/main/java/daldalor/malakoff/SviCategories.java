/*
 * Holds the customer service settings as a Serializable object with plain accessors and no
 * validation: an online flag, two integer limits and a BoutonsInfo tree.
 */
package daldalor.malakoff;

import daldalor.model.json.BoutonsInfo;

import java.io.Serializable;

public class SviCategories implements Serializable{

	/**
	 * The fields are boxed, so each is null until set; unboxing isSviOnlineV2 or either limit
	 * while unset throws NullPointerException.
	 */
	private Boolean sviOnlineV2;
	private Integer sviNbCreneauxMax;
    private Integer sviNbJoursMax;
	private BoutonsInfo[] arborescence;
	
	public Boolean isSviOnlineV2() {
		return sviOnlineV2;
	}

	public Integer getSviNbCreneauxMax() {
		return sviNbCreneauxMax;
	}

	public Integer getSviNbJoursMax() {
		return sviNbJoursMax;
	}

	public BoutonsInfo[] getArborescence() {
		return arborescence;
	}

	public void setSviOnlineV2(Boolean sviOnlineV2) {
		this.sviOnlineV2 = sviOnlineV2;
	}

	public void setSviNbCreneauxMax(Integer sviNbCreneauxMax) {
		this.sviNbCreneauxMax = sviNbCreneauxMax;
	}

	public void setSviNbJoursMax(Integer sviNbJoursMax) {
		this.sviNbJoursMax = sviNbJoursMax;
	}

	public void setArborescence(BoutonsInfo[] arborescence) {
		this.arborescence = arborescence;
	}

	 
}
