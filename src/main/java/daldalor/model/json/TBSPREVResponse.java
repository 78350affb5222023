/*
 * Holds a MessagePrev and two lists, one of BeneficiaireTbs entries and one of Message entries,
 * behind getters and setters that neither check nor copy. Serializing an instance writes all
 * three, so each referenced type must be serializable for it to succeed; a null list is written as
 * null.
 */
package daldalor.model.json;

import daldalor.model.json.objects.BeneficiaireTbs;
import daldalor.model.json.objects.Message;
import daldalor.model.json.objects.MessagePrev;

import java.io.Serializable;
import java.util.List;

public class TBSPREVResponse implements Serializable
{
	private MessagePrev messagesPrev;
	private List<BeneficiaireTbs> referentielBeneficiaire;
	private List<Message> referentielMessagePrev;

	public MessagePrev getMessagesPrev() {
		return messagesPrev;
	}

	public void setMessagesPrev(MessagePrev messagesPrev) {
		this.messagesPrev = messagesPrev;
	}

	public List<BeneficiaireTbs> getReferentielBeneficiaire() {
		return referentielBeneficiaire;
	}

	public void setReferentielBeneficiaire(List<BeneficiaireTbs> referentielBeneficiaire) {
		this.referentielBeneficiaire = referentielBeneficiaire;
	}

	public List<Message> getReferentielMessagePrev() {
		return referentielMessagePrev;
	}

	public void setReferentielMessagePrev(List<Message> referentielMessagePrev) {
		this.referentielMessagePrev = referentielMessagePrev;
	}

}
